package com.galderex.ilive;

import javax.swing.event.ChangeEvent;

/**
 * Tells that the list of RS485 devices on the rack's units, or their names, changed.
 */
public class cRS485ChangeEvent extends ChangeEvent
{
	public cRS485ChangeEvent(cRS485DeviceBrowser Browser)
	{
		super(Browser);
	}
}

package com.galderex.gui;

import javax.swing.event.ChangeListener;

/**
 * The model of a continuous control (a gain, a level): its controller value, and listeners
 * told when the value changes (on any thread).
 */
public interface iCRMContCDrv
{
	public int ReadControllerValue();

	public void addChangeListener(ChangeListener Listener);

	public void removeChangeListener(ChangeListener Listener);
}

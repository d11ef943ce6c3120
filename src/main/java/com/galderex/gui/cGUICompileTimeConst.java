package com.galderex.gui;

/**
 * Constants of the GUI widgets.
 */
public class cGUICompileTimeConst
{
	/**
	 * The state of a two-state switch.
	 */
	public enum eSwitchState
	{
		OFF,
		ON
	}
}

package com.galderex.gui;

import com.galderex.gui.cGUICompileTimeConst.eSwitchState;

import java.awt.event.ActionListener;

/**
 * The model of a two-state switch: its state, and action listeners told when the state changes.
 */
public interface iGUISwitchDriver
{
	public eSwitchState GetSwitchState();

	public void SetSwitchState(eSwitchState State);

	public void addActionListener(ActionListener Listener);

	public void removeActionListener(ActionListener Listener);
}

package com.galderex.gui;

/**
 * Shows one popup message and one popup text field at a time for a window.
 */
public interface iPopupManager extends iPopupParent, iDirectPopupMessageParent
{
	public void Destruct();
}

package com.galderex.gui;

/**
 * Shows one popup message and one popup text field at a time for a window.
 */
public interface iPopupManager extends iPopupParent, iDirectPopupMessageParent
{
	public void Destruct();

	/** Shows again the popups that were hidden with their window. */
	public void PaintPopups();
}

package com.galderex.gui;

/**
 * A message popup shown by a popup manager.
 */
public interface iPopupMessage
{
	/** Called just before the message is shown. */
	public void Init();

	public String GetTitle();

	public String GetMessage();
}

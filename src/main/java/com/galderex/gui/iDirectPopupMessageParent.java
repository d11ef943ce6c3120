package com.galderex.gui;

/**
 * Receives the answer of a message it asked a popup manager to show.
 */
public interface iDirectPopupMessageParent
{
	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag);
}

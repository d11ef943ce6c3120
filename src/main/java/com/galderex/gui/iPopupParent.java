/*
 * Declares the calls that show and close a popup owner's messages and hide its popups.
 */
package com.galderex.gui;

/**
 * Shows message popups, and hides its popups when its window goes away.
 */
public interface iPopupParent
{
	/**
	 * Tells AboutToHidePopups whether hidden popups are kept, all discarded, or only messages
	 * discarded.
	 */
	public enum eAboutToHideOptions
	{
		HIDE_ALL,
		HIDE_AND_DISCARD_ALL,
		HIDE_AND_DISCARD_MESSAGES
	}

	public boolean ArePopupsActive();

	public void AboutToHidePopups(eAboutToHideOptions HideAndDiscardPopupOptions);

	public boolean DisplayThisMessage(iPopupMessage Message);

	public boolean DisplayThisMessage(iPopupMessage Message, iDirectPopupMessageParent OriginatingDirectPopupMessageParent);

	public void CloseCurrentPopupMessage(iPopupMessage Message);

	public void CloseCurrentPopupMessage(iPopupMessage Message, int ReturnFlag);
}

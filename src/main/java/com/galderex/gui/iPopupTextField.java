package com.galderex.gui;

/**
 * An on-screen text entry popup shown by a popup manager.
 */
public interface iPopupTextField extends iPopupQuickMenuOwner
{
	/** A quick menu applied this text. */
	public void QuickApply(String Text);

	/** A quick menu closed fully, giving this text back. */
	public void QuickReset(String Text);
}

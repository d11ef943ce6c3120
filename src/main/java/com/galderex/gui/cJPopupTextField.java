package com.galderex.gui;

import javax.swing.event.ChangeListener;

/**
 * A text field edited through an on-screen keyboard popup: SpawnPopup shows the popup, filled
 * with the field's text, through the popup parent; the popup commits its text back to this field.
 */
public class cJPopupTextField extends cJTextFieldBase
{
	private final iDirectPopupTextFieldParent mPopupParent;
	private final iPopupPaswordTextField mPopup;

	public cJPopupTextField(iDirectPopupTextFieldParent PopupParent, iPopupPaswordTextField Popup, String Text, int Columns, eTextFieldStyle Style, cFontManager FontManager)
	{
		super(Text, Columns, Style, FontManager);
		mPopupParent = PopupParent;
		mPopup = Popup;
		setEditable(false);
	}

	public void SetText(String Text)
	{
		setText(Text);
	}

	/**
	 * Shows the popup with this field's text; false when the parent refuses it (another popup
	 * text field is up).
	 */
	public boolean SpawnPopup()
	{
		if (!mPopupParent.DisplayThisPopupTextField(mPopup, this))
			return false;
		mPopup.Reset(getText());
		return true;
	}

	/** The listener hears each Enter and Apply of the popup once this field holds the text. */
	public void AddEnterPressedListener(ChangeListener l)
	{
		mPopup.AddEnterPressedListener(l);
	}
}

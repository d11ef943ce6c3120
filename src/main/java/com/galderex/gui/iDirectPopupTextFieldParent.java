package com.galderex.gui;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Shows popup text fields and takes their text for the target field.
 */
public interface iDirectPopupTextFieldParent
{
	public void CommitCurrentPopupTextFieldText(iPopupTextField TextField, String Text);

	public void CloseCurrentPopupTextField(iPopupTextField TextField);

	public void CloseCurrentPopupTextField(iPopupTextField TextField, String Text);

	public boolean DisplayThisPopupTextField(iPopupTextField TextField, JTextComponent TextFieldTarget);

	/** Shows the owner's quick menu in place of the owner; false when no popup text field is up. */
	public boolean DisplayQuickMenu(iPopupQuickMenuOwner PopupQuickMenuOwner, JComponent QuickMenu);
}

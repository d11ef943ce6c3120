package com.galderex.gui;

import javax.swing.event.ChangeListener;

/**
 * An on-screen keyboard popup that edits a text field's text, optionally hiding it as a password.
 */
public interface iPopupPaswordTextField extends iPopupTextField, iKeyboardInputHandler
{
	public boolean GetPasswordEnabled();

	public void SetPasswordEnabled(boolean PasswordField);

	/** Puts this text in the popup, highlighted so the first key replaces it. */
	public void Reset(String Text);

	/** The listener hears each Enter and Apply once the text is committed. */
	public void AddEnterPressedListener(ChangeListener l);
}

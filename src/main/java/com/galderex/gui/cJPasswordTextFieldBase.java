package com.galderex.gui;

import java.awt.Dimension;

import javax.swing.JPasswordField;

/**
 * A password field (its text is shown as echo characters) in the style of the popup text fields.
 */
public class cJPasswordTextFieldBase extends JPasswordField
{
	private static final cJTextFieldBase.eTextFieldStyle STYLE = cJTextFieldBase.eTextFieldStyle.SWISSC_BOLD_14_C_WHITE;

	public cJPasswordTextFieldBase(String Text, int Columns, cFontManager FontManager)
	{
		super(Text, Columns);
		setFont(FontManager.GetCustomFont(STYLE.mFontStyle));
		setForeground(STYLE.mColour);
		setCaretColor(STYLE.mColour);
		setBackground(cJTextFieldBase.FIELD_BACKGROUND);
		setHorizontalAlignment(STYLE.mAlignment);
	}

	/** Fixes the field's minimum, preferred and maximum size. */
	public void SetRigidSize(Dimension Size)
	{
		setMinimumSize(Size);
		setPreferredSize(Size);
		setMaximumSize(Size);
	}

	public void SetRigidSize(int Width, int Height)
	{
		SetRigidSize(new Dimension(Width, Height));
	}
}

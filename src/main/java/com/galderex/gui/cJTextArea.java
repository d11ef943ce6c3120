package com.galderex.gui;

import java.awt.Color;

import javax.swing.JTextArea;

/**
 * A text area drawn in one of the program's text area styles, wrapping at word ends.
 */
public class cJTextArea extends JTextArea
{
	public enum eTextAreaStyle
	{
		SWISSC_BOLD_13_C_WHITE(cFontManager.eFontStyle.SWISSC_BOLD_13, Color.WHITE);

		public final cFontManager.eFontStyle mFontStyle;
		public final Color mColour;

		eTextAreaStyle(cFontManager.eFontStyle FontStyle, Color Colour)
		{
			mFontStyle = FontStyle;
			mColour = Colour;
		}
	}

	public cJTextArea(cFontManager FontManager, String Text, eTextAreaStyle Style)
	{
		super(Text);
		setFont(FontManager.GetCustomFont(Style.mFontStyle));
		setForeground(Style.mColour);
		setCaretColor(Style.mColour);
		setBackground(cJTextFieldBase.FIELD_BACKGROUND);
		setLineWrap(true);
		setWrapStyleWord(true);
	}
}

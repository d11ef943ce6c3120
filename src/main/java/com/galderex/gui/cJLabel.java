package com.galderex.gui;

import java.awt.Color;

import javax.swing.JLabel;

/**
 * A label drawn in one of the program's label styles (font and colour).
 */
public class cJLabel extends JLabel
{
	/** Label styles: font, then C and the text colour. */
	public enum eLabelStyle
	{
		ARIAL_PLAIN_9_WHITE(cFontManager.eFontStyle.ARIAL_PLAIN_9, Color.WHITE),
		SWISSC_BOLD_11_C_230_230_230(cFontManager.eFontStyle.SWISSC_BOLD_11, new Color(230, 230, 230)),
		SWISSC_BOLD_12_C_WHITE(cFontManager.eFontStyle.SWISSC_BOLD_12, Color.WHITE),
		SWISSC_BOLD_16_C_230_230_230(cFontManager.eFontStyle.SWISSC_BOLD_16, new Color(230, 230, 230));

		public final cFontManager.eFontStyle mFontStyle;
		public final Color mColour;

		eLabelStyle(cFontManager.eFontStyle FontStyle, Color Colour)
		{
			mFontStyle = FontStyle;
			mColour = Colour;
		}
	}

	public cJLabel(String Text, eLabelStyle Style, cFontManager FontManager)
	{
		super(Text);
		setFont(FontManager.GetCustomFont(Style.mFontStyle));
		setForeground(Style.mColour);
	}

	public void SetText(String Text)
	{
		setText(Text);
	}
}

package com.galderex.gui;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A text field drawn in one of the program's text field styles: font, then C and the text colour,
 * then HA_ and the horizontal alignment (centred when not named). The field is dark so the light
 * text shows.
 */
public class cJTextFieldBase extends JTextField
{
	/** Background of the program's text fields. */
	public static final Color FIELD_BACKGROUND = new Color(40, 40, 40);

	public enum eTextFieldStyle
	{
		SWISSC_BOLD_13_C_WHITE_HA_LEFT(cFontManager.eFontStyle.SWISSC_BOLD_13, Color.WHITE, LEFT),
		SWISSC_BOLD_14_C_WHITE(cFontManager.eFontStyle.SWISSC_BOLD_14, Color.WHITE, CENTER);

		public final cFontManager.eFontStyle mFontStyle;
		public final Color mColour;
		public final int mAlignment;

		eTextFieldStyle(cFontManager.eFontStyle FontStyle, Color Colour, int Alignment)
		{
			mFontStyle = FontStyle;
			mColour = Colour;
			mAlignment = Alignment;
		}
	}

	public cJTextFieldBase(String Text, int Columns, eTextFieldStyle Style, cFontManager FontManager)
	{
		super(Text, Columns);
		setFont(FontManager.GetCustomFont(Style.mFontStyle));
		setForeground(Style.mColour);
		setCaretColor(Style.mColour);
		setBackground(FIELD_BACKGROUND);
		setHorizontalAlignment(Style.mAlignment);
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

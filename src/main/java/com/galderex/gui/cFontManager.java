package com.galderex.gui;

import java.awt.Font;
import java.util.EnumMap;

/**
 * The program's fonts: logical SansSerif fonts of the style and size the style names give.
 */
public class cFontManager
{
	public enum eFontStyle
	{
		SWISSC_PLAIN_11(Font.PLAIN, 11);

		final int mStyle;
		final int mSize;

		eFontStyle(int Style, int Size)
		{
			mStyle = Style;
			mSize = Size;
		}
	}

	private final EnumMap<eFontStyle, Font> mFonts = new EnumMap<eFontStyle, Font>(eFontStyle.class);

	public synchronized Font GetCustomFont(eFontStyle Style)
	{
		return mFonts.computeIfAbsent(Style, S -> new Font(Font.SANS_SERIF, S.mStyle, S.mSize));
	}
}

/*
 * Hands out one Font per style, built on first request as a logical SansSerif font of the enum's
 * style and size and then kept in an EnumMap; the getter is synchronized, so callers on different
 * threads share one instance.
 */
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
		SWISSC_PLAIN_11(Font.PLAIN, 11),
		ARIAL_PLAIN_9(Font.PLAIN, 9),
		SWISSC_BOLD_11(Font.BOLD, 11),
		SWISSC_BOLD_12(Font.BOLD, 12),
		SWISSC_BOLD_13(Font.BOLD, 13),
		SWISSC_BOLD_14(Font.BOLD, 14),
		SWISSC_BOLD_16(Font.BOLD, 16);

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
		Font CustomFont = mFonts.get(Style);
		// A miss builds and stores the font once; later calls return the same object.
		if (CustomFont == null)
		{
			CustomFont = new Font(Font.SANS_SERIF, Style.mStyle, Style.mSize);
			mFonts.put(Style, CustomFont);
		}
		return CustomFont;
	}
}

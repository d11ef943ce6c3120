/*
 * Builds, per instance, a placeholder image for each IO card type in both orientations, plus the
 * other panel images and the two-state LED arrays, all made once at construction through
 * cDockToolImages.
 */
package com.galderex.ilivesystemmanager;

import java.awt.Color;
import java.awt.Image;

/**
 * The IO card panels' card images (upright in a mix rack, lying on the surface) and LED images
 * (off, on): blank placeholders, each sized to hold the sockets and LEDs the card panel places.
 */
public class cIOCardImages
{
	/**
	 * Fill of every card image; BLANK is used only by the blank-slot pair, so an empty slot shows
	 * darker than a fitted card.
	 */
	private static final Color CARD = new Color(96, 96, 100);
	private static final Color BLANK = new Color(72, 72, 72);

	/**
	 * Each field makes its own call, so no two card types share one Image object even where size
	 * and colour match.
	 */
	public final Image mDigitalInVertical = Vertical(CARD);
	public final Image mDigitalInHorizontal = Horizontal(CARD);
	public final Image mDigitalOutVertical = Vertical(CARD);
	public final Image mDigitalOutHorizontal = Horizontal(CARD);
	public final Image mAnalogueInVertical = Vertical(CARD);
	public final Image mAnalogueInHorizontal = Horizontal(CARD);
	public final Image mAnalogueOutVertical = Vertical(CARD);
	public final Image mAnalogueOutHorizontal = Horizontal(CARD);
	public final Image mMultiOutVertical = Vertical(CARD);
	public final Image mMultiOutHorizontal = Horizontal(CARD);
	public final Image mMultiOutDaughterVertical = Vertical(CARD);
	public final Image mMultiOutDaughterHorizontal = Horizontal(CARD);
	public final Image mDualAnalogueInVertical = Vertical(CARD);
	public final Image mDualAnalogueInHorizontal = Horizontal(CARD);
	public final Image mBlankVertical = Vertical(BLANK);
	public final Image mBlankHorizontal = Horizontal(BLANK);
	/**
	 * These panel images take their own sizes rather than the card sizes from Vertical and
	 * Horizontal; within each pair both images have the same size and colour.
	 */
	public final Image miDRLiteIOCard = cDockToolImages.Blank(480, 44, CARD);
	public final Image miDRLiteIOCardAlt = cDockToolImages.Blank(480, 44, CARD);
	public final Image mTSeriesFull = cDockToolImages.Blank(300, 110, CARD);
	public final Image mTSeriesHalf = cDockToolImages.Blank(300, 110, CARD);
	public final Image mXDRPanelTop = cDockToolImages.Blank(340, 33, CARD);
	public final Image mXDRPanelBottom = cDockToolImages.Blank(340, 33, CARD);

	/**
	 * Each LED array is built from a dim off colour and a bright on colour of one hue; the
	 * source-select LEDs are 7 by 7 where the others are 6 by 6.
	 */
	public final Image[] mMuteLEDImages = cDockToolImages.Blanks(6, 6, new Color(70, 20, 20), new Color(240, 40, 40));
	public final Image[] mPAFLLEDImages = cDockToolImages.Blanks(6, 6, new Color(70, 60, 20), new Color(250, 210, 30));
	public final Image[] mDualMicABLEDImages = cDockToolImages.Blanks(6, 6, new Color(20, 40, 70), new Color(40, 130, 250));
	public final Image[] mDigitalInSrcSelLEDImages = cDockToolImages.Blanks(7, 7, new Color(20, 60, 20), new Color(40, 230, 40));

	/**
	 * Vertical and Horizontal pass the same two sizes, 50 and 425, in swapped order, so an upright
	 * card and the same card lying down have transposed dimensions.
	 */
	private static Image Vertical(Color Colour)
	{
		return cDockToolImages.Blank(50, 425, Colour);
	}

	private static Image Horizontal(Color Colour)
	{
		return cDockToolImages.Blank(425, 50, Colour);
	}
}

/*
 * Makes two two-state LED image arrays through cDockToolImages.Blanks, each from a dim off colour
 * and a bright on colour.
 */
package com.galderex.ilivesystemmanager;

import java.awt.Color;
import java.awt.Image;

/**
 * LED images (off, on): blank placeholders.
 */
public class cLEDImages
{
	public final Image[] mGainReductionImage = cDockToolImages.Blanks(13, 13, new Color(60, 50, 20), new Color(250, 190, 20));
	public final Image[] mGreenLED = cDockToolImages.Blanks(11, 10, new Color(30, 60, 30), new Color(40, 230, 40));
}

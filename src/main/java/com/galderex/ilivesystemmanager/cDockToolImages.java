package com.galderex.ilivesystemmanager;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * The dock tools' backgrounds, buttons (normal, pressed, disabled) and switch and LED images (off,
 * on): blank placeholders, each sized to hold the bounds the tools set.
 */
public class cDockToolImages
{
	public final Image mPAFLBackground = Blank(109, 112, new Color(52, 52, 52));
	public final Image mSceneBackground = Blank(111, 158, new Color(52, 52, 52));
	public final Image mTalkBackground = Blank(104, 52, new Color(52, 52, 52));
	public final Image[] mYellowClearButtonImages = Blanks(35, 17, new Color(220, 200, 40), new Color(170, 150, 20), new Color(90, 90, 70));
	public final Image[] mGoButtonImages = Blanks(32, 17, new Color(70, 190, 70), new Color(40, 130, 40), new Color(70, 90, 70));
	public final Image[] mWhiteButtonImages = Blanks(32, 17, new Color(225, 225, 225), new Color(170, 170, 170), new Color(100, 100, 100));
	public final Image[] mSKButtonImages = Blanks(30, 18, new Color(110, 110, 110), new Color(210, 210, 210));
	public final Image[] mSKLEDImages = Blanks(10, 10, new Color(30, 60, 30), new Color(40, 230, 40));

	/**
	 * A blank image of one colour.
	 */
	static Image Blank(int Width, int Height, Color Colour)
	{
		BufferedImage Blank = new BufferedImage(Width, Height, BufferedImage.TYPE_INT_RGB);
		Graphics g = Blank.getGraphics();
		g.setColor(Colour);
		g.fillRect(0, 0, Width, Height);
		g.dispose();
		return Blank;
	}

	/**
	 * One blank image of the size for each colour.
	 */
	static Image[] Blanks(int Width, int Height, Color... Colours)
	{
		Image[] Images = new Image[Colours.length];
		for (int i = 0; i < Colours.length; i++)
			Images[i] = Blank(Width, Height, Colours[i]);
		return Images;
	}
}

/*
 * Every public getter passes a fixed key and size to GetImage, which makes a grey rectangle the
 * first time a key is asked for and then returns that same cached image object every later time.
 * Thumbnail getters go through GetThumbnail, which adds " Thumbnail" to the key, so a thumbnail
 * can never share a cache entry with a button background.
 */
package com.galderex.ilive.fxunits;

import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The FX units' images. No art ships: each image is a blank placeholder made once per name, in
 * the size the FX rack lays it out at (thumbnails 138 x 48, unit buttons 81 x 45).
 */
public class cFXImages
{
	public static final int THUMBNAIL_WIDTH = 138;
	public static final int THUMBNAIL_HEIGHT = 48;
	public static final int BUTTON_WIDTH = 81;
	public static final int BUTTON_HEIGHT = 45;

	/**
	 * One grey is used for every placeholder, so all of the images look the same.
	 */
	private static final Color PLACEHOLDER_COLOUR = new Color(96, 96, 96);
	/**
	 * The cache is keyed by name only; an entry is never removed or replaced.
	 */
	private static final ConcurrentHashMap<String, Image> sImages = new ConcurrentHashMap<String, Image>();

	/**
	 * Width and Height apply only to the first call for a name; a later call with another size
	 * still gets the image that is already cached.
	 */
	private static Image GetImage(String Name, int Width, int Height)
	{
		// The lock makes the check and the create one step, so two threads asking for the same new
		// name get one shared image, not two images where the second put replaces the first.
		synchronized (sImages)
		{
			Image Cached = sImages.get(Name);
			if (Cached != null)
				return Cached;
			// BufferedImage throws IllegalArgumentException if either size is zero or negative;
			// the sizes this class passes are all positive.
			BufferedImage Placeholder = new BufferedImage(Width, Height, BufferedImage.TYPE_INT_ARGB);
			Graphics2D Graphics = Placeholder.createGraphics();
			Graphics.setColor(PLACEHOLDER_COLOUR);
			Graphics.fillRect(0, 0, Width, Height);
			Graphics.dispose();
			sImages.put(Name, Placeholder);
			return Placeholder;
		}
	}

	private static Image GetThumbnail(String Name)
	{
		// For example, "SMR1" becomes the key "SMR1 Thumbnail" and gives a 138 x 48 image.
		return GetImage(Name + " Thumbnail", THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
	}

	public static Image GetFXUnitButtonBackground(boolean On, iTraceManager TraceManager)
	{
		// The on and off states are two separate cached images, both 81 x 45.
		return GetImage(On ? "Button On" : "Button Off", BUTTON_WIDTH, BUTTON_HEIGHT);
	}

	public static Image GetNullFXUnitThumbnail(iTraceManager TraceManager)
	{
		return GetThumbnail("Null");
	}

	public static Image GetSMR1FXUnitThumbnail(iTraceManager TraceManager)
	{
		return GetThumbnail("SMR1");
	}

	public static Image GetDigitalDelayFXUnitThumbnail(iTraceManager TraceManager)
	{
		return GetThumbnail("Digital Delay");
	}

	public static Image GetModulatorFlangerFXUnitThumbnail(iTraceManager TraceManager)
	{
		return GetThumbnail("Flanger");
	}

	public static Image GetModulatorChorusFXUnitThumbnail(iTraceManager TraceManager)
	{
		return GetThumbnail("Chorus");
	}

	public static Image GetModulatorDoublerFXUnitThumbnail(iTraceManager TraceManager)
	{
		return GetThumbnail("Doubler");
	}

	public static Image GetModulatorSymphFXUnitThumbnail(iTraceManager TraceManager)
	{
		return GetThumbnail("Symphonic");
	}

	public static Image GetDigitalDelaySubTSFXUnitThumbnail(iTraceManager TraceManager)
	{
		return GetThumbnail("Digital Delay SubTS");
	}

	public static Image GetSubHarmonicFXUnitThumbnail(iTraceManager TraceManager)
	{
		return GetThumbnail("Sub Harmonic");
	}

	public static Image GetGatedVerbFXUnitThumbnail(iTraceManager TraceManager)
	{
		return GetThumbnail("Gated Verb");
	}

	public static Image GetModulatorPhaserFXUnitThumbnail(iTraceManager TraceManager)
	{
		return GetThumbnail("Phaser");
	}

	public static Image GetSpeakerMatrixFXUnitThumbnail(iTraceManager TraceManager)
	{
		return GetThumbnail("Speaker Matrix");
	}

	public static Image GetDynamicEQFXUnitThumbnail(iTraceManager TraceManager)
	{
		return GetThumbnail("Dynamic EQ");
	}

	public static Image GetMultiBCompFourFXUnitThumbnail(iTraceManager TraceManager)
	{
		return GetThumbnail("Multiband Compressor 4");
	}

	public static Image GetMultiBCompThreeFXUnitThumbnail(iTraceManager TraceManager)
	{
		return GetThumbnail("Multiband Compressor 3");
	}
}

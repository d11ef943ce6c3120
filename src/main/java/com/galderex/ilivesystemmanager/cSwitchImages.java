package com.galderex.ilivesystemmanager;

import java.awt.Color;
import java.awt.Image;

/**
 * Switch images (off, on): blank placeholders.
 */
public class cSwitchImages
{
	public final Image[] mAFLStateSwitch = cDockToolImages.Blanks(36, 18, new Color(80, 80, 80), new Color(235, 200, 30));
}

package com.galderex.ilivesystemmanager;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;

/**
 * Holds the editor's panel borders, made as blank placeholder images.
 */
public class cBorderRepository
{
	/** The option card status panel's borders (blank 4 px frames). */
	public final Border mComponentPanelBorder = new MatteBorder(4, 4, 4, 4,
		new ImageIcon(new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB)));
	public final Border mSquareLightGraySunkenComponentPanelBorder = new MatteBorder(4, 4, 4, 4,
		new ImageIcon(new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB)));
	/** The PL-Anet set-up window's panel borders (blank 4 px frames). */
	public final Border mDarkGreyPanelBorder = new MatteBorder(4, 4, 4, 4,
		new ImageIcon(new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB)));
}

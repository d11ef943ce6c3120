package com.galderex.ilivesystemmanager;

/**
 * Holds the editor's panel borders, made as blank placeholder images.
 */
public class cBorderRepository
{
	/** The option card status panel's borders (blank 4 px frames). */
	public final javax.swing.border.Border mComponentPanelBorder = new javax.swing.border.MatteBorder(4, 4, 4, 4,
		new javax.swing.ImageIcon(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_ARGB)));
	public final javax.swing.border.Border mSquareLightGraySunkenComponentPanelBorder = new javax.swing.border.MatteBorder(4, 4, 4, 4,
		new javax.swing.ImageIcon(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_ARGB)));
	/** The PL-Anet set-up window's panel borders (blank 4 px frames). */
	public final javax.swing.border.Border mDarkGreyPanelBorder = new javax.swing.border.MatteBorder(4, 4, 4, 4,
		new javax.swing.ImageIcon(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_ARGB)));
}

/*
 * Replaces Swing's own face painting: paintComponent stretches one of the three images to the
 * button's size, then draws the text centred over it in the foreground colour.
 */
package com.galderex.gui;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JButton;

/**
 * A button drawn with its images (0 normal, 1 pressed, 2 disabled) and its text centred on them.
 */
public class cJButton extends JButton
{
	private final Image[] mImages;

	public cJButton(String Text, Image[] Images, cFontManager FontManager)
	{
		super(Text);
		mImages = Images;
		setFont(FontManager.GetCustomFont(cFontManager.eFontStyle.SWISSC_PLAIN_11));
		setFocusPainted(false);
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		// A disabled button shows image 2 even while pressed.
		int State = !isEnabled() ? 2 : getModel().isPressed() ? 1 : 0;
		g.drawImage(mImages[State], 0, 0, getWidth(), getHeight(), null);
		FontMetrics Metrics = g.getFontMetrics(getFont());
		g.setColor(getForeground());
		// The baseline at (height + ascent − descent) / 2 centres the glyphs; with height 30,
		// ascent 12 and descent 3 it is 19.
		g.drawString(getText(), (getWidth() - Metrics.stringWidth(getText())) / 2, (getHeight() + Metrics.getAscent() - Metrics.getDescent()) / 2);
	}
}

package com.galderex.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * A panel that paints its background colour and an image at (X, Y); it takes the size of the
 * image.
 */
public class cJPanelImageBackground extends JPanel
{
	private final Image mImage;
	private final int mX;
	private final int mY;

	public cJPanelImageBackground(LayoutManager Layout, Image Background, Color BackgroundColour, Color ForegroundColour, int X, int Y)
	{
		super(Layout);
		mImage = Background;
		mX = X;
		mY = Y;
		setBackground(BackgroundColour);
		if (ForegroundColour != null)
			setForeground(ForegroundColour);
		Dimension Size = new Dimension(X + Background.getWidth(null), Y + Background.getHeight(null));
		setPreferredSize(Size);
		setSize(Size);
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		g.drawImage(mImage, mX, mY, null);
	}
}

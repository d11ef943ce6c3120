package com.galderex.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * A panel framed by an image border (for example a MatteBorder tiled with a placeholder image).
 * The background colour fills the panel behind the border, the inner colour fills the area inside
 * it; a null colour leaves that area unpainted.
 */
public class cJPanelImageBorder extends JPanel
{
	private final Color mInnerColour;

	/**
	 * @param Layout the panel's layout
	 * @param ImageBorder the frame drawn round the panel, or null
	 * @param BackgroundColour the colour behind the border, or null
	 * @param InnerColour the colour inside the border, or null
	 * @param Size the panel's fixed size, or null to size it from its contents
	 */
	public cJPanelImageBorder(LayoutManager Layout, Border ImageBorder, Color BackgroundColour, Color InnerColour, Dimension Size)
	{
		super(Layout);
		mInnerColour = InnerColour;
		setBorder(ImageBorder);
		setOpaque(false);
		if (BackgroundColour != null)
			setBackground(BackgroundColour);
		else
			setBackground(null);
		if (Size != null)
		{
			setMinimumSize(Size);
			setPreferredSize(Size);
			setMaximumSize(Size);
		}
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		if (isBackgroundSet())
		{
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		if (mInnerColour != null)
		{
			Insets Inside = getInsets();
			g.setColor(mInnerColour);
			g.fillRect(Inside.left, Inside.top, getWidth() - Inside.left - Inside.right, getHeight() - Inside.top - Inside.bottom);
		}
	}
}

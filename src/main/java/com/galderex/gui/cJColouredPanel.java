package com.galderex.gui;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * A panel filled with its background colour, also when it is not opaque: a translucent colour
 * then tints what lies beneath it.
 */
public class cJColouredPanel extends JPanel
{
	public cJColouredPanel()
	{
		super();
	}

	public cJColouredPanel(Color Colour)
	{
		this(Colour, new FlowLayout());
	}

	public cJColouredPanel(Color Colour, LayoutManager Layout)
	{
		super(Layout);
		setBackground(Colour);
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		if (!isOpaque() && getBackground() != null)
		{
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		super.paintComponent(g);
	}
}

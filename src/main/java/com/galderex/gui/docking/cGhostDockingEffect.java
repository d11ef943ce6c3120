package com.galderex.gui.docking;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;

/**
 * Docking effect: a translucent ghost of the content, shown on the area's parent where the content
 * would go on the area (below the docked content that lies above the pointer).
 */
public class cGhostDockingEffect implements iDockingEffect
{
	private final JComponent mGhost = new JComponent()
	{
		@Override
		protected void paintComponent(Graphics g)
		{
			g.setColor(new Color(120, 170, 220, 110));
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(Color.WHITE);
			g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		}
	};

	public void InitialiseEffect(JComponent Area, JComponent Content, Point P)
	{
		DoEffect(Area, Content, P);
	}

	public void DoEffect(JComponent Area, JComponent Content, Point P)
	{
		int Y = 0;
		for (Component Docked : Area.getComponents())
			if (Docked.getY() + Docked.getHeight() / 2 < P.y)
				Y = Docked.getY() + Docked.getHeight();
		if (mGhost.getParent() != Area.getParent())
			Area.getParent().add(mGhost, JLayeredPane.DRAG_LAYER);
		mGhost.setBounds(Area.getX(), Area.getY() + Y, Content.getWidth(), Content.getHeight());
		mGhost.repaint();
	}

	public void CancelEffect(JComponent Area, JComponent Content, Point P)
	{
		if (mGhost.getParent() != null)
		{
			Container Parent = mGhost.getParent();
			Parent.remove(mGhost);
			Parent.repaint();
		}
	}

	public void UnregisterComponent(JComponent Dockable)
	{
		CancelEffect(null, null, null);
	}
}

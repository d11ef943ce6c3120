/*
 * Draws a black outline the size of the dragged content on the glass pane and moves it with the
 * pointer. InitialiseEffect records the grip point, adds the outline and shows the pane before
 * DoEffect places it.
 */
package com.galderex.gui.docking;

import com.galderex.gui.cJGlassPane;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Undocking effect: an outline of the content on the frame's glass pane that follows the pointer;
 * its location is where the undocked frame goes.
 */
public class cOutlineUndockEffect extends JComponent implements iDockingEffect
{
	private final cJGlassPane mGlassPane;
	private Point mGrip = new Point();

	public cOutlineUndockEffect(cJGlassPane GlassPane)
	{
		mGlassPane = GlassPane;
	}

	public void InitialiseEffect(JComponent Area, JComponent Content, Point P)
	{
		mGrip = new Point(P);
		setPreferredSize(Content.getSize());
		mGlassPane.add(this);
		mGlassPane.setVisible(true);
		DoEffect(Area, Content, P);
	}

	public void DoEffect(JComponent Area, JComponent Content, Point P)
	{
		Point At = SwingUtilities.convertPoint(Content, P, mGlassPane);
		// Subtracting the grip keeps the pointer at the same spot on the outline: grip (10,5) and
		// pointer at (300,200) on the pane put the corner at (290,195).
		setBounds(At.x - mGrip.x, At.y - mGrip.y, Content.getWidth(), Content.getHeight());
		mGlassPane.repaint();
	}

	public void CancelEffect(JComponent Area, JComponent Content, Point P)
	{
		if (mGlassPane.getComponentCount() == 0)
			mGlassPane.setVisible(false);
		mGlassPane.repaint();
	}

	public void UnregisterComponent(JComponent Dockable)
	{
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		g.setColor(Color.BLACK);
		g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		// The inset rectangle makes the border two pixels wide.
		g.drawRect(1, 1, getWidth() - 3, getHeight() - 3);
	}
}

package com.galderex.gui.docking;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;

/**
 * A frame whose content can be docked: it reports title bar presses, releases and drags to the
 * listeners added here, and hands its content out and takes it back.
 */
public interface iDockable
{
	public void AddMouseListener(MouseListener L);

	public void RemoveMouseListener(MouseListener L);

	public void AddMouseMotionListener(MouseMotionListener L);

	public void RemoveMouseMotionListener(MouseMotionListener L);

	public void SetLocation(Point Location);

	public Point GetLocation();

	public Dimension GetSize();

	public boolean IsDockingPossible();

	public void SetDockingPossible(boolean DockPossible);

	public boolean IsDocked();

	public void SetDocked(boolean Docked);

	public JComponent GetDockableContent();

	/** Takes the content out of the frame and gives it. */
	public JComponent RemoveDockableContent();

	/** Puts the content given out by RemoveDockableContent back into the frame. */
	public void ReplaceDockableContent(Component Content);
}

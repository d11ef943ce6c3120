package com.galderex.gui.docking;

import java.awt.Point;

import javax.swing.JComponent;

/**
 * What the user sees while content is dragged to dock or undock it. Area is the component the
 * effect shows on, Content the dragged content and P the pointer.
 */
public interface iDockingEffect
{
	public void InitialiseEffect(JComponent Area, JComponent Content, Point P);

	public void DoEffect(JComponent Area, JComponent Content, Point P);

	public void CancelEffect(JComponent Area, JComponent Content, Point P);

	/** Forgets a dockable that is no longer registered. */
	public void UnregisterComponent(JComponent Dockable);
}

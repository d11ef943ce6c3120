package com.galderex.gui.docking;

import java.awt.Point;

import javax.swing.JComponent;

/**
 * Places docked content on a docking area.
 */
public abstract class cDockAreaLayoutStrategy
{
	protected iDockingArea mDockArea;

	public void SetDockArea(iDockingArea Area)
	{
		mDockArea = Area;
	}

	/**
	 * Adds Comp to the area where the point P (area coordinates) falls.
	 */
	public abstract void AddComponent(JComponent Comp, Point P, boolean Preview);

	public abstract void RemoveComponent(JComponent Comp, Point P);
}

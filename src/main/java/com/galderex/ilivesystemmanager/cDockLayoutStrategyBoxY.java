package com.galderex.ilivesystemmanager;

import com.galderex.gui.docking.cDockAreaLayoutStrategy;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JComponent;

/**
 * Stacks docked content top to bottom on the docking area (which has a Y box layout), putting new
 * content below the docked content whose middle lies above the drop point; the area takes the
 * size of its content, or EMPTY_SIZE when none is docked.
 */
public class cDockLayoutStrategyBoxY extends cDockAreaLayoutStrategy
{
	public static final Dimension EMPTY_SIZE = new Dimension(111, 40);

	@Override
	public void AddComponent(JComponent Comp, Point P, boolean Preview)
	{
		JComponent Area = mDockArea.AsJComponent();
		int Index = 0;
		for (Component Docked : Area.getComponents())
			if (P == null || Docked.getY() + Docked.getHeight() / 2 < P.y)
				Index++;
		Comp.setAlignmentX(Component.LEFT_ALIGNMENT);
		Area.add(Comp, Index);
		Resize(Area);
	}

	@Override
	public void RemoveComponent(JComponent Comp, Point P)
	{
		JComponent Area = mDockArea.AsJComponent();
		Area.remove(Comp);
		Resize(Area);
	}

	private void Resize(JComponent Area)
	{
		Area.setSize(Area.getComponentCount() == 0 ? EMPTY_SIZE : Area.getPreferredSize());
		Area.revalidate();
		Area.repaint();
		if (Area.getParent() != null)
			Area.getParent().repaint();
	}
}

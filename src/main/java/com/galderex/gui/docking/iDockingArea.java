package com.galderex.gui.docking;

import javax.swing.JComponent;

/**
 * An area that dockable content can be docked on.
 */
public interface iDockingArea
{
	public JComponent AsJComponent();
}

package com.galderex.gui.docking;

import java.awt.Component;

/**
 * Content of a dockable frame: it knows the frame it belongs to while docked elsewhere.
 */
public interface iDockableContent
{
	public Component GetFrameParent();

	public void SetFrameParent(Component Parent);
}

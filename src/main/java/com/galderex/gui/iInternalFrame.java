package com.galderex.gui;

/**
 * A frame whose glass pane shows its windows' popups.
 */
public interface iInternalFrame
{
	public cJGlassPane GetGlassPane();
}

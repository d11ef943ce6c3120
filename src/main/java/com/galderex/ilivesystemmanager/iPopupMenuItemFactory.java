package com.galderex.ilivesystemmanager;

import java.util.List;

import javax.swing.JMenuItem;

/**
 * Gives the items of a popup menu and is told when the menu shows and closes.
 */
public interface iPopupMenuItemFactory
{
	public List<JMenuItem> GetMenuItems();

	public void AboutToShowMenu();

	public void MenuClosed();
}

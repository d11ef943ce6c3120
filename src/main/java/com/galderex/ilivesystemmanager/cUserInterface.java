package com.galderex.ilivesystemmanager;

import java.beans.PropertyVetoException;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * The main window's desktop: it holds the editor's internal frames and the menus that show them.
 * Each Show...(boolean) shows or hides its window and keeps its menu item in step.
 */
public class cUserInterface extends JDesktopPane
{
	protected final ciLiveSystemManager miLiveSystemManager;
	protected final JMenuBar mMenuBar = new JMenuBar();
	protected final JMenu mFileMenu = new JMenu("File");
	protected final JMenu mWindowMenu = new JMenu("Windows");

	public cUserInterface(ciLiveSystemManager LiveSystemManager)
	{
		miLiveSystemManager = LiveSystemManager;
		mMenuBar.add(mFileMenu);
		mMenuBar.add(mWindowMenu);
	}

	public JMenuBar GetMenuBar()
	{
		return mMenuBar;
	}

	/**
	 * Adds a ticked item to the Windows menu; choosing it calls Show with the new tick.
	 */
	protected JCheckBoxMenuItem AddWindowMenuItem(String Text, java.util.function.Consumer<Boolean> Show)
	{
		JCheckBoxMenuItem Item = new JCheckBoxMenuItem(Text);
		Item.addActionListener(e -> Show.accept(Item.isSelected()));
		mWindowMenu.add(Item);
		return Item;
	}

	/**
	 * Shows or hides a frame on this desktop and ticks its menu item to match.
	 */
	protected void ShowInternalFrame(JInternalFrame Frame, boolean Show, JCheckBoxMenuItem Item)
	{
		if (Frame.getParent() != this)
			add(Frame);
		Frame.setVisible(Show);
		if (Show)
		{
			try
			{
				Frame.setSelected(true);
			}
			catch (PropertyVetoException Vetoed)
			{
				// the frame stays unselected
			}
		}
		Item.setSelected(Show);
	}
}

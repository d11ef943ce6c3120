/*
 * Builds the factories once, on the first show, and keeps them; each show then clears the menu and
 * asks every factory, in the order added, for fresh items.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ilive.cCopyPasteResetManager.eTargetDataType;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * A channel strip's right-click menu: copy/paste/reset, scene safe and, on input strips, the
 * direct output source. Before it shows, each factory is told and gives its items; after it
 * hides, each factory is told the menu closed.
 */
public class cStripPopupMenu extends JPopupMenu implements PopupMenuListener
{
	private final ciLiveSystemManager miLiveSystemManager;
	private final cChannelBase mStrip;
	private final List<iPopupMenuItemFactory> mFactories = new ArrayList<iPopupMenuItemFactory>();
	private cDirectOutputMenuItemFactory mDirectOutputFactory;

	public cStripPopupMenu(ciLiveSystemManager iLiveSystemManager, cChannelBase Strip)
	{
		miLiveSystemManager = iLiveSystemManager;
		mStrip = Strip;
		addPopupMenuListener(this);
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent e)
	{
		if (mFactories.isEmpty())
		{
			eChannelStripType Type = mStrip.mChannelStripType;
			// Stereo input strips and stereo mix types both count as stereo for copy, paste and
			// reset.
			boolean Stereo = mStrip instanceof cStereoInputChannel || Type.IsStereoMixesChannelType();
			mFactories.add(new cCopyPasteResetPopupMenuItemFactory(miLiveSystemManager, Type, mStrip.GetChannelNumberInType(), Stereo, eTargetDataType.WHOLE_CHANNEL));
			mFactories.add(new cChannelSceneSafePopupMenuItemFactory(miLiveSystemManager, Type, mStrip.GetChannelNumberInType()));
			if (Type == eChannelStripType.INPUT_CHANNEL)
				mFactories.add(mDirectOutputFactory = new cDirectOutputMenuItemFactory(miLiveSystemManager));
		}
		// Items are re-added on every show, so the old ones must go first or they would pile up.
		removeAll();
		for (iPopupMenuItemFactory Factory : mFactories)
		{
			Factory.AboutToShowMenu();
			// A separator goes only between groups, never before the first.
			if (getComponentCount() > 0)
				addSeparator();
			// Direct output items go into a submenu; mDirectOutputFactory stays null for other
			// strip types, so no factory matches it.
			JMenu DirectOutput = Factory == mDirectOutputFactory ? new JMenu("Direct Output Source") : null;
			for (JMenuItem Item : Factory.GetMenuItems())
			{
				if (DirectOutput != null)
					DirectOutput.add(Item);
				else
					add(Item);
			}
			if (DirectOutput != null)
				add(DirectOutput);
		}
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
	{
		// Each factory gets MenuClosed, in the same order it was asked for items.
		for (iPopupMenuItemFactory Factory : mFactories)
			Factory.MenuClosed();
	}

	public void popupMenuCanceled(PopupMenuEvent e)
	{
	}
}

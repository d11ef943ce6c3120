package com.galderex.ilivesystemmanager;

import com.galderex.ilive.cInputChannelSourcePoint.eInputChannelSourcePoint;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class provides the menu items for selecting the global direct output.  The class monitors the
 * DirectOutputObject class to determine when to update the menu.  It also provides the class
 * that listens to the menu items to tell the DirectOutputObject class what to change.
 */
public class cDirectOutputMenuItemFactory implements iPopupMenuItemFactory {

	/////////////////////////////////////
	// Private classes
	/////////////////////////////////////
	
	/**
	 * This class allows the enumerated value with the matching data to be
	 * associated with the menu item.
	 */
	private class cMenuItemAndEnumWrapper{
		/**
		 * Constructor that sets the values.
		 * @param InputChannelSourcePoint The global direct output source point value.
		 * @param MenuItemActionListener The menu item listener.
		 */
		public cMenuItemAndEnumWrapper(eInputChannelSourcePoint InputChannelSourcePoint, ActionListener MenuItemActionListener){
			// The menu text comes from the enum's toString, so renaming or relabelling a source
			// point changes what the menu shows.
			mCheckBoxMenuItem = new JCheckBoxMenuItem(InputChannelSourcePoint.toString());			
			mCheckBoxMenuItem.addActionListener(MenuItemActionListener);
			mGlobalDirectOutputSourcePoint = InputChannelSourcePoint;
		}
		
		/** This is the check box menu item. */
		public JCheckBoxMenuItem mCheckBoxMenuItem;
		/** This is the global direct output source point value. */
		public eInputChannelSourcePoint mGlobalDirectOutputSourcePoint;
	}

	/**
	 * This class listens to the menu items to determine if one has been selected.
	 * If one has been selected then it sets the global direct output source point.
	 */
	private class cMenuItemActionListener implements ActionListener{

		public void actionPerformed(ActionEvent e) {

			// The clicked item is found by identity against every wrapper. An event from a
			// component not in the list changes nothing.
			for(cMenuItemAndEnumWrapper MenuItemAndEnumWrapper: mMenuItemAndEnumWrappers){
				if(e.getSource() == MenuItemAndEnumWrapper.mCheckBoxMenuItem){
					// Swing has already toggled the clicked item, so clicking the ticked item
					// unticks it. Only SetGlobalDirectOutputSourcePoint puts the single tick back.
					miLiveSystemManager.GetGlobalDirectOutputObject().SetGlobalDirectOutputSourcePoint(MenuItemAndEnumWrapper.mGlobalDirectOutputSourcePoint);
				}
			}
		}		
	}
	
	/**
	 * This class listens to the DirectOutputObject class to determine when the global
	 * direct output source changes.  It uses this change to update its menu item to reflect
	 * the new value.
	 */
	private class cDirectOutputSourceChangeListener implements ChangeListener{

		public void stateChanged(ChangeEvent e) {
			// The current value is read back from the direct output object rather than taken from
			// the event.
			SetGlobalDirectOutputSourcePoint(miLiveSystemManager.GetGlobalDirectOutputObject().GetGlobalDirectOutputSourcePoint());
		}
		
	}
	
	/////////////////////////////////////
	// Private Variables
	/////////////////////////////////////

	/** This is the menu item / enum wrapper objects used for the widget. */
	private ArrayList<cMenuItemAndEnumWrapper> mMenuItemAndEnumWrappers;
	/** This is the menu item listener. */
	private cMenuItemActionListener mMenuItemChangeListener;
	
	/** This is the listener for the DirectOutputObject. */
	private ChangeListener mDirectOutputSourceChangeListener;
	
	private ciLiveSystemManager miLiveSystemManager;
	
	/////////////////////////////////////
	// Constructor
	/////////////////////////////////////
	
	/**
	 * Constructor. 
	 * @param LiveSystemManager The reference to the ciLiveSystemManager object.
	 */
	public cDirectOutputMenuItemFactory(ciLiveSystemManager LiveSystemManager){
		miLiveSystemManager = LiveSystemManager;
		// The items are built once here, so every GetMenuItems call hands out the same instances.
		CreateMenuItems();
	}
	
	/**
	 * Creates the menu items.
	 */
	private void CreateMenuItems(){
		mMenuItemChangeListener = new cMenuItemActionListener();
		// The capacity of 8 matches the eight source points added below.
		mMenuItemAndEnumWrappers = new ArrayList<cDirectOutputMenuItemFactory.cMenuItemAndEnumWrapper>(8);
		// Insertion order is the order the items appear in the menu.
		mMenuItemAndEnumWrappers.add(new cMenuItemAndEnumWrapper(eInputChannelSourcePoint.INPUT_SOURCE_POST_PREAMP, mMenuItemChangeListener) );
		mMenuItemAndEnumWrappers.add(new cMenuItemAndEnumWrapper(eInputChannelSourcePoint.INPUT_SOURCE_POST_HPF, mMenuItemChangeListener) );
		mMenuItemAndEnumWrappers.add(new cMenuItemAndEnumWrapper(eInputChannelSourcePoint.INPUT_SOURCE_POST_GATE, mMenuItemChangeListener) );
		mMenuItemAndEnumWrappers.add(new cMenuItemAndEnumWrapper(eInputChannelSourcePoint.INPUT_SOURCE_POST_INSERT_RETURN, mMenuItemChangeListener) );
		mMenuItemAndEnumWrappers.add(new cMenuItemAndEnumWrapper(eInputChannelSourcePoint.INPUT_SOURCE_POST_PEQ, mMenuItemChangeListener) );
		mMenuItemAndEnumWrappers.add(new cMenuItemAndEnumWrapper(eInputChannelSourcePoint.INPUT_SOURCE_POST_COMPRESSOR, mMenuItemChangeListener) );
		mMenuItemAndEnumWrappers.add(new cMenuItemAndEnumWrapper(eInputChannelSourcePoint.INPUT_SOURCE_POST_LIMITER, mMenuItemChangeListener) );
		mMenuItemAndEnumWrappers.add(new cMenuItemAndEnumWrapper(eInputChannelSourcePoint.INPUT_SOURCE_POST_DELAY, mMenuItemChangeListener) );
		
		// One instance is kept so that MenuClosed removes exactly the listener that
		// AboutToShowMenu added.
		mDirectOutputSourceChangeListener = new cDirectOutputSourceChangeListener();
	}
	
	//////////////////////////
	// Interface Methods
	//////////////////////////

	public List<JMenuItem> GetMenuItems() {
		// These are the shared item objects, not copies, and a Swing component has only one
		// parent. Adding them to a second menu moves them.
		List<JMenuItem> Items = new ArrayList<JMenuItem>(mMenuItemAndEnumWrappers.size());
		for(cMenuItemAndEnumWrapper MenuItemAndEnumWrapper: mMenuItemAndEnumWrappers){
			Items.add(MenuItemAndEnumWrapper.mCheckBoxMenuItem);
		}
		return Items;
	}

	public void AboutToShowMenu() {
		// The listener is registered before the value is read, so a change that lands between the
		// two steps still updates the ticks.
		miLiveSystemManager.GetGlobalDirectOutputObject().AddSourcePointChangedListener(mDirectOutputSourceChangeListener);
		SetGlobalDirectOutputSourcePoint(miLiveSystemManager.GetGlobalDirectOutputObject().GetGlobalDirectOutputSourcePoint());
	}

	public void MenuClosed() {
		// This pairs with the add in AboutToShowMenu. While the menu is closed, source changes no
		// longer touch the items.
		miLiveSystemManager.GetGlobalDirectOutputObject().RemoveSourcePointChangedListener(mDirectOutputSourceChangeListener);
	}

	/**
	 * This method sets the menu item that represents the global direct output enum value.
	 * @param GlobalDirectOutputSourcePoint The global direct output enum value.
	 */
	public void SetGlobalDirectOutputSourcePoint(eInputChannelSourcePoint GlobalDirectOutputSourcePoint){
		for(cMenuItemAndEnumWrapper MenuItemAndEnumWrapper: mMenuItemAndEnumWrappers){
			// Enum values are compared by identity. A value not among the eight, or null, leaves
			// every item unticked.
			if(MenuItemAndEnumWrapper.mGlobalDirectOutputSourcePoint == GlobalDirectOutputSourcePoint){
				MenuItemAndEnumWrapper.mCheckBoxMenuItem.setSelected(true);
			} else {
				MenuItemAndEnumWrapper.mCheckBoxMenuItem.setSelected(false);
			}
		}
	}
	
}

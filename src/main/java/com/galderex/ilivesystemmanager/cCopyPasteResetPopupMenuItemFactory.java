package com.galderex.ilivesystemmanager;

import com.galderex.ilive.cCopyPasteResetManager.eTargetDataType;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cMixConfigurationSettings.eiDRLiveChannelType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;

/**
 * Factory class for creating copy paste reset menu items for a channel strip.
 */
public class cCopyPasteResetPopupMenuItemFactory implements iPopupMenuItemFactory
{
	//The system manager.
	private ciLiveSystemManager miLiveSystemManager;
	//The copy menu item.
	private JMenuItem mCopy;
	//The paste menu item.
	private JMenuItem mPaste;
	//The reset menu item.
	private JMenuItem mReset;
	//The listener for button presses on the menu items.
	private final cPopupMenuActionListener mMenuButtonListener;
	//The channel type for the channel 
	private final eiDRLiveChannelType mChannelType;
	//The type of channel strip the channel is for.
	private final eChannelStripType mStripType;
	//The number of the channel within it's channel strip type.
	private final int mChannelNumber;
	//Indicates whether the channel is a stereo or mono channel, true is stereo, false mono.
	private final boolean mStereo;
	//The type of data to copy, paste or reset.
	private final eTargetDataType mTargetDataType;
	//The copy, paste and reset menu items.
	private final List<JMenuItem> mMenuItems;
	
	/**
     * Create an instance of <code>cCopyPasteResetPopupMenuItemFactory</code>.
     * @param iLiveSystemManager The system manager.
     * @param StripType The type of channel strip the channel is for.
     * @param ChannelNumber The number of the channel within it's channel strip type.
     * @param Stereo Indicates whether the channel is a stereo or mono channel, true is stereo, false mono.
     * @param TargetDataType The type of data to copy, paste or reset.
     */
	public cCopyPasteResetPopupMenuItemFactory(ciLiveSystemManager iLiveSystemManager, eChannelStripType StripType, int ChannelNumber, boolean Stereo, eTargetDataType TargetDataType)
	{		
		//Store the arguments in local fields.
		miLiveSystemManager = iLiveSystemManager;
		// The strip type is stored before the switch reads it. A null StripType makes the switch
		// throw NullPointerException.
		mStripType = StripType;			
		
		//Convert the StripType into a Channel Type
		switch(mStripType)
		{
			// The final mChannelType must be assigned on every path, which is why the default sets
			// null.
			case INPUT_CHANNEL:
				mChannelType = eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL;
				break;
			// Every mix-type strip, mono or stereo, collapses to IDR_LIVE_MIX_CHANNEL. Mono or
			// stereo is still passed through mStripType and mStereo.
			case MONO_GROUP_CHANNEL:
			case STEREO_GROUP_CHANNEL:
			case MONO_AUX_CHANNEL:
			case STEREO_AUX_CHANNEL:
			case MAIN_CHANNEL:
			case MONO_MATRIX_CHANNEL:
			case STEREO_MATRIX_CHANNEL:
			case MONO_WEDGE_CHANNEL:
			case STEREO_WEDGE_CHANNEL:
			case MONO_IEM_CHANNEL:
			case STEREO_IEM_CHANNEL:
				mChannelType = eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL;
				break;
			case MONO_FX_CHANNEL:
				mChannelType = eiDRLiveChannelType.IDR_LIVE_MONO_FX_CHANNEL;
				break;
			case STEREO_FX_CHANNEL:
				mChannelType = eiDRLiveChannelType.IDR_LIVE_STEREO_FX_CHANNEL;
				break;
			case FX_RETURN_CHANNEL:
				mChannelType = eiDRLiveChannelType.IDR_LIVE_FX_RETURN_CHANNEL;
				break;
			case UNUSED_CHANNEL:
				mChannelType = eiDRLiveChannelType.IDR_LIVE_UNUSED_CHANNEL;
				break;
			case DCA_CHANNEL:
				mChannelType = eiDRLiveChannelType.IDR_LIVE_DCA_CHANNEL;
				break;
			// Strip types not listed above send their commands with a null channel type.
			default:
				mChannelType = null;
				break;
			
		}
		
		mChannelNumber = ChannelNumber;
		mStereo = Stereo;
		mTargetDataType = TargetDataType;
		//Create the listener
		mMenuButtonListener = new cPopupMenuActionListener();
		
		// The items and their listeners are made once here. Showing the menu repeatedly never adds
		// a listener twice.
		mMenuItems = new ArrayList<JMenuItem>(3);
		mCopy = new JMenuItem("Copy");
		mCopy.addActionListener(mMenuButtonListener);
		mPaste = new JMenuItem("Paste");
		mPaste.addActionListener(mMenuButtonListener);
		mReset = new JMenuItem("Reset");
		mReset.addActionListener(mMenuButtonListener);
		
		// The list order gives the menu order: Copy, Paste, Reset.
		mMenuItems.add(mCopy);
		mMenuItems.add(mPaste);
		mMenuItems.add(mReset);
	}
	
	/**
     * Gets the menu items.
     * @return A <code>List</code> of the copy, paste and reset menu items.
     */	
	public List<JMenuItem> GetMenuItems()
	{
		// The same list instance is returned on every call.
		return mMenuItems;		
	}

	/**
     * Do tasks right before the menu the items are for is shown.
     */	
	public void AboutToShowMenu() 
	{
		//Tell the copy paste reset network object that the menu is showing.
		miLiveSystemManager.GetCopyPasteResetMenuNetObject().PopupMenuShown();
	}
	
	/**
     * Performs tasks to tidy up when the menu I created items for is closed.
     */
	public void MenuClosed()
	{
		//Tell the copy paste reset network object that the menu is hidden.
		miLiveSystemManager.GetCopyPasteResetMenuNetObject().PopupMenuHidden();	
	}

	/**
	 * Sub class of {@link ActionListener} to handle the copy, paste and reset button presses.
	 */
    private class cPopupMenuActionListener implements ActionListener
    {
        /**
         * Handle button presses on the copy, paste and reset buttons, adding the relevant copy paste reset command.
         */
    	public void actionPerformed(ActionEvent e)
    	{    
    		//Copy button pressed
    		if(e.getSource().equals(mCopy))
    		{
    			//Add a copy command
    			miLiveSystemManager.GetCopyPasteResetMenuNetObject().AddCOPYCommand(mChannelType, mStripType, mChannelNumber, mStereo, mTargetDataType);    			    			    		
    		}
    		//Paste button pressed
    		else if(e.getSource().equals(mPaste))
    		{
    			//Add a paste command
    			miLiveSystemManager.GetCopyPasteResetMenuNetObject().AddPASTECommand(mChannelType, mStripType, mChannelNumber, mStereo, mTargetDataType);    			
			}
    		//Reset button pressed
    		else if(e.getSource().equals(mReset))
    		{
    			//Add a reset command
    			miLiveSystemManager.GetCopyPasteResetMenuNetObject().AddRESETCommand(mChannelType, mStripType, mChannelNumber, mStereo, mTargetDataType);    			    		
    		}	
    	}
    }
}

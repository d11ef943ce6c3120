package com.galderex.ilivesystemmanager;

import com.galderex.gui.cGUICompileTimeConst.eSwitchState;
import com.galderex.gui.iGUISwitchDriver;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cIOCardSceneSafeDiscovery;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.ciLiveUtilityMethods;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Creates a switch menu item for Scene Safe.
 *
 */
public class cChannelSceneSafePopupMenuItemFactory implements iPopupMenuItemFactory
{
	//The system manager.
	private ciLiveSystemManager miLiveSystemManager;
	//The type of channel strip the channel is for.
	private eChannelStripType mChannelStripType;
	//The channel strip type number of the channel strip the channel is for.
	private int mChannelStripTypeNumber;
	//The check box menu item.
	private JCheckBoxMenuItem mSceneSafeSwitch;
	//The switch driver for the model for the menu item.
	private iGUISwitchDriver mSceneSafeSwitchDriver;
	//The action listener for the switch.
	private ActionListener mSwitchActionListener;
	//The action listener for changes in the state of the model.
	private ActionListener mModelActionListener;
	
	/**
     * Creates a switch menu item for Scene Safe.
     * @param iLiveSystemManager The system manager.
     * @param StripType The type of channel strip the channel is for.
     * @param ChannelStripTypeNumber The channel strip type number of the channel strip the channel is for.
     */	
	public cChannelSceneSafePopupMenuItemFactory(ciLiveSystemManager iLiveSystemManager, eChannelStripType StripType, int ChannelStripTypeNumber)
	{		
		miLiveSystemManager = iLiveSystemManager;
		mChannelStripType = StripType;
		mChannelStripTypeNumber = ChannelStripTypeNumber;
		
		//Create the menu item
		mSceneSafeSwitch = new JCheckBoxMenuItem("Scene Safe");
		//Create the actionlisteners for actions.
		mSwitchActionListener = new cSwitchActionListener();
		// Both listeners are built once so that the same instances can be added on show and
		// removed on close.
		mModelActionListener = new cModelActionListener();
	}
	
	/**
     * Gets the menu items.
     * @return A <code>List</code> containing a check box menu item with a trigger for switch Scene Safe.
     */	
	public List<JMenuItem> GetMenuItems()
	{
		List<JMenuItem> Items = new ArrayList<JMenuItem>(1);
		Items.add(mSceneSafeSwitch);
		return Items;
	}
	
	/**
     * Performs tasks to tidy up when the menu I created items for is closed.
     */	
	public void MenuClosed()
	{
		// Deferred because Swing hides the popup before it fires the clicked item's action.
		// Removing the listeners at once would lose the click that closed the menu; run later, it
		// still reaches cSwitchActionListener with the driver set.
		SwingUtilities.invokeLater(new Runnable(){
			public void run()
			{
				//Remove action listeners
				if(mSceneSafeSwitchDriver != null)
					mSceneSafeSwitchDriver.removeActionListener(mModelActionListener);
				// Removing a listener that was never added does nothing, so this runs even when no
				// driver was fetched.
				mSceneSafeSwitch.removeActionListener(mSwitchActionListener);
				
				//Release the switch driver for the model repository.
				mSceneSafeSwitchDriver = null;				
			}
		});
	}

	/**
     * Do tasks right before the menu the items are for is shown.
     */
	public void AboutToShowMenu()
	{		
		//Get the switch driver from the model
		mSceneSafeSwitchDriver = miLiveSystemManager.GetModelRepositoryManager().GetSceneSafeSwitchModel(mChannelStripType, mChannelStripTypeNumber);

		//Add the action listener to the driver and the menu item.
		mSceneSafeSwitchDriver.addActionListener(mModelActionListener);
		// AboutToShowMenu and MenuClosed must alternate. A second show without a close registers
		// the listener twice, and one click would then toggle the state twice.
		mSceneSafeSwitch.addActionListener(mSwitchActionListener);
		
		//Update the state of the menu item.
		mSceneSafeSwitch.setSelected(mSceneSafeSwitchDriver.GetSwitchState() == eSwitchState.ON);
	}
	
	/**
	 * Sub class of {@link ActionListener} to handle switching Scene Safe on and off.
	 */
    private class cSwitchActionListener implements ActionListener
    {
        /**
         * For handling switching Scene Safe on and off.
         */
    	public void actionPerformed(ActionEvent e)
    	{    
    		// The model state is flipped rather than copied from the check box. Everything below
    		// reads the new state back from the driver.
    		if(mSceneSafeSwitchDriver != null)
    			mSceneSafeSwitchDriver.SetSwitchState(mSceneSafeSwitchDriver.GetSwitchState() == eSwitchState.OFF ? eSwitchState.ON : eSwitchState.OFF);
    		
    		//Get the audio source for this channel.
    		if(mChannelStripType == eChannelStripType.INPUT_CHANNEL)
    		{
        		// The details say where the source sits (IO card, stage box). The audio source
        		// gives the socket number passed to SetSceneSafe.
        		cAudioSourceDetails AudioSourceDetails = miLiveSystemManager.GetAudioSourceDetailsManager().GetInputChannelAudioSourceDetails(mChannelStripTypeNumber);
        		cAudioSource AudioSource = miLiveSystemManager.GetChannelMapperDiscovery().GetInputChannelSource(mChannelStripTypeNumber);
        		
        		
        		//It's an IO card source on the DL5000 or in the stage box
        		if (AudioSourceDetails instanceof cInputAudioSourceIOCardDetails)
    			{	
        			cIOCardSceneSafeDiscovery SSDisc;        			
        			// Stage box IO cards are reached through the stage box for this input channel;
        			// other IO card sources go to the DL5000.
        			if(((cInputAudioSourceIOCardDetails)AudioSourceDetails).GetIsInStageBox())
        				SSDisc = miLiveSystemManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelStripTypeNumber).GetIOCardSceneSafeDiscovery();    			
        			else
        				SSDisc = miLiveSystemManager.GetDL5000DiscoveryObject().GetIOCardSceneSafeDiscovery();
        			
                	// A stereo input occupies two adjacent sockets, so the next socket, mNumber +
                	// 1, gets the same state below.
                	SSDisc.SetSceneSafe(AudioSource.mNumber, mSceneSafeSwitchDriver.GetSwitchState() == eSwitchState.ON);
        			
        			//If it's stereo, set both sources.
                	if(miLiveSystemManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(mChannelStripTypeNumber))
                		SSDisc.SetSceneSafe(AudioSource.mNumber + 1, mSceneSafeSwitchDriver.GetSwitchState() == eSwitchState.ON);	           			
    			}
        		
        		//It's a source from a connected expander
        		else if(ciLiveUtilityMethods.FromConnectedExpander(miLiveSystemManager, AudioSource))
        		{
        			//Set using expander IO card Scene Safe discovery object.
        			if(AudioSource.mNumber >= 0 && AudioSource.mNumber < 15 )
        			{
        				// Expander sources 0 to 14 map straight onto the expander IO card. Sources
        				// outside 0 to 14 and 32 to 46 set nothing.
        				miLiveSystemManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery().SetSceneSafe(AudioSource.mNumber, mSceneSafeSwitchDriver.GetSwitchState() == eSwitchState.ON);
        			  		   
        	        	//If it's stereo, set both sources.
    	            	if(miLiveSystemManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(mChannelStripTypeNumber))
    	            		miLiveSystemManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery().SetSceneSafe(AudioSource.mNumber + 1, mSceneSafeSwitchDriver.GetSwitchState() == eSwitchState.ON);	           			
        			}   
    				else if (AudioSource.mNumber >= 32 && AudioSource.mNumber < 47)
    				{
    					
    					// Sources 32 to 46 map onto expander sockets 16 to 30. For example, source
    					// 40 gives socket 24, and a stereo pair gives sockets 24 and 25.
    					miLiveSystemManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery().SetSceneSafe(16 + AudioSource.mNumber - 32, mSceneSafeSwitchDriver.GetSwitchState() == eSwitchState.ON);
    			        			  		   
    		        	//If it's stereo, set both sources.
    	            	if(miLiveSystemManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(mChannelStripTypeNumber))
    	            		miLiveSystemManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery().SetSceneSafe(16 + AudioSource.mNumber - 32 + 1, mSceneSafeSwitchDriver.GetSwitchState() == eSwitchState.ON);	           			        					
    				}
        		}
    		}
    		
    		//It's a channel on a mixer that has an output.
    		else if(mChannelStripType.HasMixOutputNumber())
    		{
    			// A mix strip is first turned into its output number, and that output's external
    			// input gives the source. The output number is looked up once for each call.
    			cAudioSourceDetails AudioSourceDetails = miLiveSystemManager.GetAudioSourceDetailsManager().GetMixExternalInputAudioSourceDetails(miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(mChannelStripType, mChannelStripTypeNumber));
        		cAudioSource AudioSource = miLiveSystemManager.GetChannelMapperDiscovery().GetExternalInputSource(miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(mChannelStripType, mChannelStripTypeNumber));
    			
    			if (AudioSourceDetails instanceof cInputAudioSourceIOCardDetails)
    			{	
    				cIOCardSceneSafeDiscovery SSDisc;
                	
    				// Unlike inputs, this path always uses the main stage box discovery object,
    				// not a per-channel one.
    				if(((cInputAudioSourceIOCardDetails)AudioSourceDetails).GetIsInStageBox())
    					SSDisc = miLiveSystemManager.GetStageBoxDiscoveryObject().GetIOCardSceneSafeDiscovery();    			
                	else
                		SSDisc = miLiveSystemManager.GetDL5000DiscoveryObject().GetIOCardSceneSafeDiscovery();
                	
                	// Here stereo comes from the strip type, not from the input stereo
                	// configuration.
                	SSDisc.SetSceneSafe(AudioSource.mNumber, mSceneSafeSwitchDriver.GetSwitchState() == eSwitchState.ON);
                	
        			//If it's stereo, set both sources.
                	if(mChannelStripType.IsStereoMixesChannelType())
                		SSDisc.SetSceneSafe(AudioSource.mNumber + 1, mSceneSafeSwitchDriver.GetSwitchState() == eSwitchState.ON);	           			
                	
    			}
    		}
    	}
    }

	/**
	 * Sub class of {@link ActionListener} to handle updating the check box when switch is changed.
	 */
    private class cModelActionListener implements ActionListener
    {    	
        /**
         * For handling updating the check box when switch is changed.
         */
        public void actionPerformed(ActionEvent e)
    	{    		
    		//Set the switch state based on the model state.
        	mSceneSafeSwitch.setSelected(mSceneSafeSwitchDriver.GetSwitchState() == eSwitchState.ON);
    	}
    }

}

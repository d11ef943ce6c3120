package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJLED;
import com.galderex.gui.cJPanelImageBackground;
import com.galderex.gui.cJSwingMomentarySwitch;
import com.galderex.gui.docking.iDockableContent;
import com.galderex.gui.iInternalFrame;
import com.galderex.ilive.iLiveManager;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.InternalFrameEvent;

/**
 * Floating "Talk" tool frame holding one momentary TALK switch and its LED, both linked to
 * parameters of the host's "Channel Mapper" object.
 */
public class cDockTalkButtonSim extends cDockableInternalFrameBase 
{
	/**
	 * Kept here as well because the base class holds its manager in a private field.
	 */
	private ciLiveSystemManager miLiveManager;
	
	/**
	 * Constructs the dockable Talk Button simulator.
	 *
	 *  @param Manager Interface to the iLive manager
	 */
	public cDockTalkButtonSim(ciLiveSystemManager Manager)
	{
		// Not resizable, closable, not maximizable, not iconifiable; closing the frame reaches
		// InternalFrameClosing below.
		super(Manager, "Talk", false, true, false, false);
		
		miLiveManager = Manager;

		// Content must exist before the popup listener is attached below and before Destruct,
		// which calls mContent.Destruct() without a null check.
		mContent = new cTalkButtonWin(this, Manager);
        ((iDockableContent)mContent).SetFrameParent(this);
        add(mContent);

        CreatePopupMenu();
        
        mContent.addMouseListener(new cPopupMenuMouseListener());
        
        // Layer 2 matches the "Always On Top" item, which CreatePopupMenu creates already checked;
        // its listener moves the frame between layers 2 and 0.
        Manager.GetUserInterface().setLayer(this, 2);
        
        // pack sizes the frame to the content's rigid size, which is taken from the background
        // image.
        pack();
        setVisible(true);
	} // cDockTalkButtonSim constructor
	
	
	/**
	 * Executes when an internal frame is about to close.
	 *
	 * @param e The internal frame event.
	 */
	@Override
	protected void InternalFrameClosing(InternalFrameEvent e)
	{
        // tell top level frame that talkback was turned off
		miLiveManager.GetUserInterface().ShowDockTalkTool(false);
	} // InternalFrameClosing
	
	
	/**
	 *  Gets the dockable content.
	 * 
	 * @return dockable content
	 */
	public JComponent GetDockableContent()
	{
		return mContent;
	} // GetDockableContent
	
	
	/**
	 * Removes the dockable content from the dockable source.
	 * 
	 * @return unparented dockable content
	 */
	public JComponent RemoveDockableContent()
	{
       // The same mContent object is handed out here and later re-added by ReplaceDockableContent;
       // the frame keeps its reference while the content sits elsewhere.
       remove(mContent);
       return mContent;
	} // RemoveDockableContent
	
	
	/**
	 * Replaces the dockable content into the dockable source.
	 * 
     * @param Content previously returned content component
	 */	
	public void ReplaceDockableContent(Component Content)
	{
        // Re-adds mContent, the component RemoveDockableContent returned.
        add(mContent);
	} // ReplaceDockableContent

	
	/*
	 * Talk Button Window
	 */
	class cTalkButtonWin extends ciLiveWindowBase implements iDockableContent
	{
		// tool images
		private cDockToolImages mImages;

		private Component mFrameParent; // The top level component that represents this component
		
		// Gui variables
		private cJPanelImageBackground mPanel;
		private cJLED mTalkbackSwitchLED;
		private cJSwingMomentarySwitch mTalkbackSwitch;
		
		
		/**
		 * Constructs the Talk Button Window.
		 * 
		 * @param InternalFrame Parent internal frame
		 * @param LiveManager Interface to iLive manager
		 */
		public cTalkButtonWin(iInternalFrame InternalFrame, iLiveManager LiveManager)
		{
			super(InternalFrame, LiveManager);

			// First get our dock tool images
			mImages = cDockTalkButtonSim.this.miLiveManager.GetImageManager().mDockToolImages;
			
			// Order matters: DoLayout and CreateAssignments both read the switch and LED fields
			// that CreateComponents fills.
			CreateComponents();
			DoLayout();
			// 0 is passed as the link removal flag for both links.
			CreateAssignments(0);
			
			// Layout a rigid size on the panel
			Dimension D = new Dimension(mImages.mTalkBackground.getWidth(null),
					                    mImages.mTalkBackground.getHeight(null));
			// Fixed to the background image size so the absolute child bounds set in DoLayout stay
			// inside the image.
			cUtilityMethods.SetRigidSize(this, D);

		}  // cTalkButtonWin constructor
		
		
		/**
		 * Cleans references to objects contained in this object.
		 */
		@Override
		public void Destruct()
		{
			// The null checks and nulling make a second Destruct call a no-op for these children
			// before the base class cleans up.
			if (mTalkbackSwitchLED != null)
			{
				mTalkbackSwitchLED.Destruct();
				mTalkbackSwitchLED = null;
			}
			
			if (mTalkbackSwitch != null)
			{
				mTalkbackSwitch.Destruct();
				mTalkbackSwitch = null;
			}
			
			super.Destruct();
		} // Destruct


		/**
		 * Returns The top level component that represents this component.
		 * 
		 * @return Top level component
		 */
		public Component GetFrameParent() 
		{
			return mFrameParent;
		} // GetFrameParent
	
		
		/**
		 * Sets the top level component that represents this component.
		 * 
		 * @param Parent Top level component
		 */
		public void SetFrameParent(Component Parent)
		{
			mFrameParent = Parent;
		} // SetFrameParent
		
		
		/**
		 * Creates all Swing components
		 */
		private void CreateComponents()
		{
			// Create the panel
			mPanel = new cJPanelImageBackground(null, mImages.mTalkBackground, cIdentity.DARK_BACKGROUND_COLOR, null, 0, 0);
			
			// Create the Talkback switch
			mTalkbackSwitch = new cJSwingMomentarySwitch(mAHNet, "Dock Talk Switch", "TALK", true,
					                                     new Dimension(70, 22), cIdentity.DEFAULT_BUTTON_FONT,
					                                     mTraceManager);
			mTalkbackSwitch.setFocusPainted(false);
			
			// Create the Talkback switch LED
			mTalkbackSwitchLED = new cJLED(mImageManager.mLEDImages.mGreenLED, mAHNet, "Dock Talk LED", mTraceManager);
			
		} // CreateComponents
		
		
		/**
		 * Lays out all components
		 */
		private void DoLayout()
		{
			add(mPanel);
			// Null layout so the setBounds calls below are kept; a layout manager would reposition
			// the children.
			mPanel.setLayout(null);
			
			// LED and switch share a vertical centre: 22 + 10/2 = 27 and 16 + 22/2 = 27. The
			// switch bounds match the 70 x 22 size given at creation.
			mTalkbackSwitchLED.setBounds(10, 22, 11, 10);
			mTalkbackSwitch.setBounds(26, 16, 70, 22);
			
		    // Add components to the talkback panel
			mPanel.add(mTalkbackSwitchLED);
			mPanel.add(mTalkbackSwitch);
		} // DoLayout
		
		
		/**
		 * Formats a row of items in the list.
		 * 
		 * @param LabelComp The label component
		 * @param LEDComp The LED component
		 * @param SwitchComp The switch component
		 * 
		 * @return The JPanel with all items added
		 */
		private JComponent CreateRowItem(JComponent LabelComp, JComponent LEDComp, JComponent SwitchComp)
		{
			// Row is: 3-pixel gap, label, 3-pixel gap, LED, switch, 3-pixel gap; it is left
			// transparent so the parent's background shows through.
			JPanel RowPanel = new JPanel();
			RowPanel.setLayout(new BoxLayout(RowPanel, BoxLayout.X_AXIS));
			RowPanel.add(Box.createRigidArea(new Dimension(3, 10)));
			RowPanel.add(LabelComp);
			RowPanel.add(Box.createRigidArea(new Dimension(3, 10)));
			RowPanel.add(LEDComp);
			RowPanel.add(SwitchComp);
			RowPanel.add(Box.createRigidArea(new Dimension(3, 10)));
			RowPanel.setOpaque(false);
			
			return RowPanel;
		} // CreateRowItem
		

		/**
		 * Creates all parameter linking assignments.
		 * 
		 * @param RemoveLinks Link removal flag passed to each linking command
		 */
		private void CreateAssignments(int RemoveLinks)
		{
			// Create the link parameter command container
			cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
			
			// Link the channel mapper parameter to the talk switch
			ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName()+"Channel Mapper";
			// Switch and LED take different parameters (32856 and 32857) of the same source
			// object, whose path is the host name followed by "Channel Mapper".
			ParameterLinkingCommand.mSourceParameter = 32856;
			ParameterLinkingCommand.mDestinationPath = mTalkbackSwitch.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			ParameterLinkingCommand.mSyncToSource = 255;
			// The same command object is refilled for the second link after this call.
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
	
			// Link the channel mapper parameter to the talk LED
			ParameterLinkingCommand.mSourcePath = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName()+"Channel Mapper";
			ParameterLinkingCommand.mSourceParameter = 32857;
			ParameterLinkingCommand.mDestinationPath = mTalkbackSwitchLED.getModel().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = cJLED.LED_VALUE;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
			
		}  // CreateAssignments
		
	}  // cTalkButtonWin
}

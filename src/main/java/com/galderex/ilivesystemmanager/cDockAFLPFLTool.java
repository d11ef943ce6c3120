package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJLED;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.gui.cJPanelImageBackground;
import com.galderex.gui.docking.iDockableContent;
import com.galderex.gui.iInternalFrame;
import com.galderex.ilive.iLiveManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;

/**
 * <p>Description: The class that displays a window for handling pre AFL and PFL</p>
 */
public class cDockAFLPFLTool extends cDockableInternalFrameBase {

	//////////////////
	// private classes
	//////////////////
		
	/**
	 * This widget shows the AFL and PFL switches, active LEDs and clear button.
	 */
	private class cAFLPFLWin extends ciLiveWindowBase implements iDockableContent{
				
		/**
		 * Constructor.
		 * @param InternalFrame The parent internal frame.
		 * @param LiveManager the ciLiveSystemManager instance
		 */
		public cAFLPFLWin(iInternalFrame InternalFrame, iLiveManager LiveManager){
			super(InternalFrame, LiveManager);
						
			// mImages must be set before CreateComponents, which builds the panel from
			// mImages.mPAFLBackground.
			mImages = miLiveManager.GetImageManager().mDockToolImages;
			
			CreateComponents();
			DoLayout();
			
			// The window is fixed to the background image size. Image.getWidth/getHeight return -1
			// if the image is not yet loaded.
			Dimension D = new Dimension(mImages.mPAFLBackground.getWidth(null), mImages.mPAFLBackground.getHeight(null));
			cUtilityMethods.SetRigidSize(this, D);
			// The net object is created while holding the registry router's poll lock. The finally
			// block releases the lock even if the constructor throws.
			mAHNet.GetRegistryRouter().MessagesPollLock();
			try {
				mNetObject = new cClearPAFLNetObject(mAHNet, CLEAR_PAFL_OBJECT, mTraceManager);
			}finally{
				mAHNet.GetRegistryRouter().MessagesPollUnLock();
			}
			
			// Passing 0 as mRemoveLink takes the add case, so the links are created.
			CreateAssignments(0);
		}

		@Override
		public void Destruct() {
			// The net object and the network-backed widgets are torn down before the base class.
			mNetObject.Unregister();
			mInputAFLSwitch.Destruct();
			mOutputAFLSwitch.Destruct();
			mInputActiveLED.Destruct();
			mOutputActiveLED.Destruct();
			super.Destruct();			
		}

		public Component GetFrameParent() {
			return mFrameParent;
		}
				
		public void SetFrameParent(Component Parent) {
			mFrameParent = Parent;			
		}
		
		/**
		 * Creates the components.
		 */
		private void CreateComponents(){
			mPanel = new cJPanelImageBackground(null, mImages.mPAFLBackground, cIdentity.DARK_BACKGROUND_COLOR, null, 0,0);			
			mInputAFLSwitch = new cJLatchingSwitch(mAHNet, "Input AFL Switch", mImageManager.mSwitchImages.mAFLStateSwitch, true, mTraceManager);
			mOutputAFLSwitch = new cJLatchingSwitch(mAHNet, "Output AFL Switch", mImageManager.mSwitchImages.mAFLStateSwitch, true, mTraceManager);
			mInputActiveLED = new cJLED(mImageManager.mLEDImages.mGainReductionImage, mAHNet, "Input PAFL Active LED", mTraceManager);
			mOutputActiveLED = new cJLED(mImageManager.mLEDImages.mGainReductionImage, mAHNet, "Output PAFL Active LED", mTraceManager);
			
			mClearAllButton = new cJButton("",mImages.mYellowClearButtonImages, miLiveSystemManager.GetFontManager());
			mClearAllButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					// This only raises a flag. The message goes out on the net object's next
					// ActionTick.
					mNetObject.SendClearAll();
				}
			});
			
			// One listener serves both LEDs and re-reads both values on every change.
			mLEDChangeListener = new cLEDChangeListener();
			mInputActiveLED.getModel().addChangeListener(mLEDChangeListener);
			mOutputActiveLED.getModel().addChangeListener(mLEDChangeListener);
		}
		
		private void DoLayout(){
			// With a null layout, every child below needs explicit bounds. Positions are pixels
			// within the background image.
			mPanel.setLayout(null);
			mPanel.setLocation(0, 0);
			add(mPanel);
			
			mInputAFLSwitch.setBounds(9,23,36,18);
			mOutputAFLSwitch.setBounds(64,23,36,18);
			mPanel.add(mInputAFLSwitch);
			mPanel.add(mOutputAFLSwitch);
			mInputActiveLED.setBounds(19,57,13,13);
			mOutputActiveLED.setBounds(76,57,13,13);
			mPanel.add(mInputActiveLED);
			mPanel.add(mOutputActiveLED);
			
			mClearAllButton.setBounds(35,89,35,17);
			mPanel.add(mClearAllButton);		
		}
		
		/**
		 * Sets up links.
		 * @param RemoveLinks true to remove links, false to add them
		 */
		private void CreateAssignments(int RemoveLinks){
			// One command object is reused, and only the fields that differ are changed between
			// calls. Earlier values carry over: mDestinationParameter stays 32768 for both switch
			// links, and mSourcePath stays the same for all four links.
			cParameterLinkingCommand ParamLink = new cParameterLinkingCommand();
			ParamLink.mRemoveLink = RemoveLinks;
			ParamLink.mSyncToSource = 255;
			
			// Link up the input and output switches
			ParamLink.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "DCA Levels and Mutes";
			ParamLink.mDestinationParameter = 32768;
			ParamLink.mSourceParameter = 32820;		
			ParamLink.mDestinationPath = mInputAFLSwitch.GetObjectName();
			// The switch links pass true here, while the LED links below pass false.
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParamLink, true);			
			
			ParamLink.mSourceParameter = 32821;
			ParamLink.mDestinationPath = mOutputAFLSwitch.GetObjectName();
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParamLink, true);			
			
			// Link up the LEDs
			ParamLink.mDestinationParameter = cJLED.LED_VALUE;
			// mDestinationParameter was changed to cJLED.LED_VALUE just above and applies to both LED links.
			// Only the source parameter differs, 32817 versus 32818.
			ParamLink.mSourceParameter = 32817;		
			// LED links target the audio object behind the LED's model, not a widget name as the
			// switch links do.
			ParamLink.mDestinationPath = mInputActiveLED.getModel().GetAudioObject().GetObjectName();
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParamLink, false);
			
			ParamLink.mSourceParameter = 32818;
			ParamLink.mDestinationPath = mOutputActiveLED.getModel().GetAudioObject().GetObjectName();
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParamLink, false);				
		}		
		
		//////////////////
		// private classes
		//////////////////
				
		/**
		 * This class listens to the two preafl led and sets the active state on the
		 * clear button depending on the state of the two checkboxes.
		 * It is here to ensure that on a resynchronise, the clear button does not
		 * incorrectly appear enabled. 
		 */
		class cLEDChangeListener implements ChangeListener{

			public void stateChanged(ChangeEvent e) {
				// The button is disabled only when both LEDs read 0. Any nonzero value on either
				// enables it.
				if(mInputActiveLED.getValue() == 0 && mOutputActiveLED.getValue() == 0){
					mClearAllButton.setEnabled(false);
				} else {
					mClearAllButton.setEnabled(true);
				}
				
			}			
		}
		
		/**
		 * The class to send the clear message.
		 */
		class cClearPAFLNetObject extends cNetObject{

			/**
			 * Constructor.
			 * @param AHNet AHNet instance 
			 * @param ObjectName name of the object
			 * @param TraceManager the trace manager
			 */
			public cClearPAFLNetObject(cAHNet AHNet, String ObjectName, iTraceManager TraceManager) {
				super(AHNet, ObjectName, 1, true, TraceManager);
								
				// This calls the net object's own CreateAssignments, not the window's. Here this
				// object is the source and the host path the destination, with mSyncToSource 0.
				CreateAssignments(0);
			}		
			
			/**
			 * Sets up links.
			 * @param RemoveLinks true to remove links, false to add them
			 */
			private void CreateAssignments(int RemoveLinks){
				cParameterLinkingCommand ParamLink = new cParameterLinkingCommand();			
				ParamLink.mRemoveLink = RemoveLinks;
				
				ParamLink.mSyncToSource = 0;
				ParamLink.mDestinationPath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "DCA Levels and Mutes";
				ParamLink.mDestinationParameter = 32819;
				ParamLink.mSourceParameter = M_SEND_CLEAR;
				ParamLink.mSourcePath = GetObjectName();
				
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParamLink, false);
			}
			
			public static final int M_SEND_CLEAR = 32768;
			/**
			 * This class sends the clear all PAFL message.
			 * The message needs to be sent once. 
			 */			
			public void SendClearAll(){
				// The flag is volatile so that a set from the button handler is seen by
				// ActionTick.
				mSendClearAll = true;
			}
			
			///////////////////////////
			// Overriden methods
			///////////////////////////

			protected void ActionTick() {
				// Several presses between ticks collapse into a single clear message.
				if(mSendClearAll){					
					// The flag is cleared before sending, so a press that arrives during the send
					// raises it again for the next tick.
					mSendClearAll = false;
					mMessage.mMethod = M_SEND_CLEAR;
					// 65535 is written to both mConnectionId and mDestination.
					mMessage.mConnectionId = 65535;
					mMessage.mDestination = 65535;
					mMessage.SetLength(1);
					mMessage.SetDataBufferBYTE(1, 0);
					this.InformOtherObjects(mMessage);
				}
			}
			
			volatile boolean mSendClearAll = false;
		}
		
		/////////////////
		// Member variables
		/////////////////
		
		/** This contains the dock tool images and icons .*/
		private cDockToolImages mImages;
		
		/** This is our mframe parent. This is not our internal frame parent, but rather the
		 * frame that contains this component when it is shown. */
		private Component mFrameParent;
		
		/** This is the panel that containst all the components. */
		private cJPanelImageBackground mPanel;
		
		/** This is the input AFL switch. */
		private cJLatchingSwitch mInputAFLSwitch;
		/** This is the output AFL switch */
		private cJLatchingSwitch mOutputAFLSwitch;
		
		/** This is the input pre AFL active LED. */
		private cJLED mInputActiveLED;
		/** This is the output preafl active LED. */
		private cJLED mOutputActiveLED;

		/** This is the clear all button. */
		private cJButton mClearAllButton;
		
		/** The P AFL clear object name. */
		private final String CLEAR_PAFL_OBJECT = "AFL PFL Tool Clear PAFL NetObject";
		
		/** This perofmrs the netobject required to send the clear message. */
		private cClearPAFLNetObject mNetObject;
		
		/** This is used to set that the clear all button to be enabled as long as one of the values are 1.
		 * It is here to ensure that on a resychronise, the button does not wronly appear enabled.
		 */
		private cLEDChangeListener mLEDChangeListener;
		
	}

	
	/////////////////
	// Member variables
	/////////////////
	
	/** This is a reference to the main parent frame. */
	private ciLiveSystemManager miLiveManager;
	
	/////////////////
	// Construction
	/////////////////	
		
	/**
	 * Creates a new instance of cDockAFLPFLTool
	 * @param Manager a reference to the ciLiveSystemManager instance
	 */
	public cDockAFLPFLTool(ciLiveSystemManager Manager) {
		super(Manager, "AFL & PFL", false, true, false, false);
		miLiveManager = Manager;
		// mContent must exist before SetFrameParent, add and the popup wiring below use it.
		mContent = new cAFLPFLWin(this, Manager);
		
		// set the frame parent
		((iDockableContent)mContent).SetFrameParent(this);
		
		// add the window and the window menu to our frame
		add(mContent);
		CreatePopupMenu();
		
		mContent.addMouseListener(new cPopupMenuMouseListener());

		Manager.GetUserInterface().setLayer(this, 2);
		// pack runs after the content is added, so the frame takes the content's rigid background
		// size.
		pack();
		
		this.setVisible(true);
	}

	
	//////////////////
	// Public Methods
	//////////////////
	
	public JComponent GetDockableContent(){
		return mContent;
	}
	
	public JComponent RemoveDockableContent(){
		// The frame stops showing the content but keeps the reference in mContent.
		// ReplaceDockableContent re-adds that same instance.
		remove(mContent);
		return mContent;
	}
	
	public void ReplaceDockableContent(Component Content){
	 	add(mContent);
	}
	
	
	/////////////////
	// Inherited Methods
	/////////////////
	
	protected void InternalFrameClosing(InternalFrameEvent e) {
		// Closing is routed through the user interface with ShowAFLPFLTool(false), not handled by
		// this frame alone.
		miLiveManager.GetUserInterface().ShowAFLPFLTool(false);	
	}	
	
}

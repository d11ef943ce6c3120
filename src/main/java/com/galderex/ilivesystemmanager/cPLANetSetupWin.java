/*
 * Builds and runs the PL-Anet soft-control setup window. It holds a hidden image panel and an
 * RS485 intermediate for every device type, shows only those for the selected device, and lets the
 * user pick a switch, LED, fader or rotary on that image to edit in one of four setup control
 * panels. Apply turns the chosen panel's values into a setting through mControlBuilder, which
 * calls back into this window's getters; those getters forward to mSoftControlDelegate, so that
 * field must point at the right panel before each build. Device changes set mAwaitingConnection
 * until SyncFinished clears it and resets the selection.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJInternalFrame;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.iInternalFrame;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.RS485.cComboPAFLData;
import com.galderex.ilive.RS485.cMIDIException;
import com.galderex.ilive.RS485.cRS485PatchFlags;
import com.galderex.ilive.RS485.cSoftControlBuilder;
import com.galderex.ilive.RS485.cSoftControlException;
import com.galderex.ilive.RS485.cSoftFaderSetting;
import com.galderex.ilive.RS485.cSoftFaderSetting.eSoftFaderAssignType;
import com.galderex.ilive.RS485.cSoftRotarySetting;
import com.galderex.ilive.RS485.cSoftRotarySetting.eSoftRotaryAssignType;
import com.galderex.ilive.RS485.cSoftSwitchSetting;
import com.galderex.ilive.RS485.cSoftSwitchSetting.eSoftSwitchAssignType;
import com.galderex.ilive.RS485.cSoftTriLEDSetting;
import com.galderex.ilive.RS485.cSoftTriLEDSetting.eSoftTriLEDAssignType;
import com.galderex.ilive.RS485.cStaticTriLEDData.eLEDColour;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cPatchFlags;
import com.galderex.ilive.cRS485ChangeEvent;
import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.cRS485Defines.eRS485DeviceType;
import com.galderex.ilive.cRS485Defines.eSoftControlType;
import com.galderex.ilive.cRS485DeviceBrowser;
import com.galderex.ilive.cRS485Intermediate;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.cUserProfile.eUserPermission;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.iRS485IntermediateOwner;
import com.galderex.ilive.popupmessage.cMessagePanel;
import com.galderex.ilive.popupmessage.cMessagePanel.eMessageChoice;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Class to display the PL-Anet Setup window
 */
public class cPLANetSetupWin extends ciLiveWindowBase implements iRS485IntermediateOwner, iPLANetSetupPanelParent, cSoftControlBuilder.iSoftControlRequestor {

    /**
     * Prefix for the names given to the control panels and image panels created below.
     */
    private String mScreenName = "PL-Anet Setup ";
	/**
	 * One intermediate per device type, added in enum order, so the vector index of each equals
	 * its type's ordinal.
	 */
	private Vector<cRS485Intermediate> mIntermediates;
	/**
	 * Shared by every instance and incremented in each constructor, so each window gets a distinct
	 * number to build its component and intermediate names.
	 */
	private static int InstanceCount = 0; // used for instance naming
	private int mThisInstanceNumber;

	private static final int MIN_CC_VALUE = 0x4A00;
	private static final int MAX_CC_VALUE = 0x8A00;
	private static final int MIN_MIDI_VALUE = 0x00;
	private static final int MAX_MIDI_VALUE = 0x7F;

    Object[] AuxChoices = {cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,
                           cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL};

    Object[] FXChoices = {cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL,
                          cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL};

    /**
     * Set by SelectDevice and cleared by the first SyncFinished after it; while true,
     * UpdateSettingReceived ignores incoming settings and SyncFinished does its reset once.
     */
    private boolean mAwaitingConnection = false;
	
	/**
	 * Builds setting objects by calling back into this window's getters, which makes this window
	 * its requestor.
	 */
	private cSoftControlBuilder mControlBuilder;

	// objects
	private cRS485DeviceTouchPanel[] mImagePanel;
	private cImagePanelControlListener mImagePanelControlListener = new cImagePanelControlListener();
    /**
     * Panel that answers the builder's callbacks; it is switched before every CreateSoft* call,
     * and is null when no control is selected.
     */
    cSoftControlBuilder.iSoftControlRequestor mSoftControlDelegate;
						
	// gui
	cJPanelImageBorder mDevicePanel, mSwitchSetupPanel, mLEDSetupPanel, mFaderSetupPanel, mRotarySetupPanel;

    /**
     * Translucent cover laid over the LED panel while auto-link mode is on.
     */
    cJColouredPanel mDisablingPanel;

	Component mSwitchLEDPanelSpacer;


	// intermediate of the selected device
	private cRS485Intermediate mCurrentRS485;
	
	// selection
	private cRS485DeviceBrowser.cRS485Record mSelectedDeviceRecord;
	/**
	 * Type and number of the control picked on the image panel; the number is read by the control
	 * panels through GetSelectedControlNumber.
	 */
	private eSoftControlType mSelectedControlType = eSoftControlType.NO_CONTROL;
	private int	mSelectedControlNumber;

	// panels
	private cPLANetSetupWinControlPanel[] mSetupControlPanels = new cPLANetSetupWinControlPanel[4];

	/**
	 * Also stored in mSetupControlPanels at indices 0 to 3 (switch, LED, fader, rotary), so they
	 * can be iterated as a group.
	 */
	private cPLANetSetupControlPanelSwitch mSwitchSetupControlPanel;
	private cPLANetSetupControlPanelLED mLEDSetupControlPanel;
	private cPLANetSetupControlPanelFader mFaderSetupControlPanel;
    private cPLANetSetupWinControlPanel mRotarySetupControlPanel;

	// listeners
	private cRS485ChangeListener mRS485StatusChangeListener;

    // popups
    private cJPanelImageBorder mLibraryPopupPanel;
    cLibraryPanel mLibraryPanel;

    /**
     * When true, applying a switch also writes the LED setting that matches its function, and the
     * LED panel is covered.
     */
    private boolean mAutoLinkLEDMode = false;

    /**
     * Image panel whose new selection is waiting for the user's answer to the save prompt.
     */
    private Object mPendingChangedControl;
    private cLibraryPopupActionListener mLibraryPopupActionListener = new cLibraryPopupActionListener();

    // Message panels
    private cMessagePanel mCanCloseMessagePanel = new cMessagePanel( this,
                                                          "Soft Control Settings",
                                                          "Save Changes ?",
                                                          cMessagePanel.eMessageType.YES_NO_MESSAGE,
                                                          cMessagePanel.eMessageIcon.WARNING_ICON,
                                                          mLiveManager);

	/**
	 * Constructor for PL-Anet Setup window
	 */
	public cPLANetSetupWin(iInternalFrame InternalFrame, iLiveManager LiveManager){
		
		super(InternalFrame, new FlowLayout(), LiveManager);
				
		// The instance number must be set before CreateIntermediates and CreateComponents, which
		// both put it into names.
		InstanceCount++; // increase global instance count
		mThisInstanceNumber = InstanceCount; // store instance number

        mControlBuilder = new cSoftControlBuilder(this);

		// Order matters: the intermediates come first, then the base panels and disabling cover,
		// then the library popup and control panels. Next come the image panels needed by
		// InstallListeners and LayoutDevicePanel. The security check runs last because it touches
		// the library and every control panel.
		CreateIntermediates();
        CreateBaseComponents();

        CreateLibraryPanel();
        CreateControlSetupPanels();
		CreateComponents();

		InstallListeners();

		setBackground( cIdentity.DEFAULT_BACKGROUND_COLOR);

        DoBaseLayout();
		LayoutDevicePanel();
        LayoutControlSetupPanels();

        RevalidateCurrentSecurityPolicy();		
	}
	  	
	///////////////////////////////////////////////////////////////////////////
	//  Methods
	//////////////////////////////////////////////////////////////////////////

	@Override
	public void Destruct(){
		
		// Listeners are removed first so that no callback reaches panels that are being destructed
		// below.
		RemoveListeners();

        mLibraryPopupPanel.setVisible(false);

		// Each intermediate is destructed before the image and control panels and before the base
		// class.
		if ( mIntermediates != null ) {
			for ( cRS485Intermediate Int : mIntermediates )  {
				Int.Destruct();
			}
		}

		for( cRS485DeviceTouchPanel Panel : mImagePanel ){
			if ( Panel != null ){
				Panel.Destruct();
				Panel = null;
			}
		}

        if ( mLibraryPanel != null ){
            mLibraryPanel.Destruct();
            mLibraryPanel = null;
        }

		if ( mSwitchSetupControlPanel != null ){
			mSwitchSetupControlPanel.Destruct();
			mSwitchSetupControlPanel = null;
		}

		if ( mFaderSetupControlPanel != null ){
			mFaderSetupControlPanel.Destruct();
			mFaderSetupControlPanel = null;
		}

		if ( mLEDSetupControlPanel != null ){
			mLEDSetupControlPanel.Destruct();
			mLEDSetupControlPanel = null;
		}

		if ( mRotarySetupControlPanel != null ){
			mRotarySetupControlPanel.Destruct();
			mRotarySetupControlPanel = null;
		}
		
		// The base class is destructed last, after every owned object has been released.
		super.Destruct();
	}



    /**
     * Runs when permissions are re-checked: it applies the PL-Anet setup permission to the library
     * tile, hides any open library popup, and lets each of the four control panels update its
     * permission-dependent controls.
     */
    @Override
    protected void RevalidateCurrentSecurityPolicy() {

        // if no access then pop-ups cannot be called up
        GetUserPermission(mLibraryPopupPanel, eUserPermission.PL_ANET_SETUP);

        // hide pop-ups
        mLibraryPanel.setVisible(false);

        mSwitchSetupControlPanel.UpdateUserPermissionControls();
        mLEDSetupControlPanel.UpdateUserPermissionControls();
        mFaderSetupControlPanel.UpdateUserPermissionControls();
        mRotarySetupControlPanel.UpdateUserPermissionControls();
    }

    /**
     * Null until a device is selected, and null again after any device browser change.
     */
    public cRS485Intermediate GetCurrentDeviceIntermediate(){
		return mCurrentRS485;
	}


	public int GetSelectedControlNumber(){
		return mSelectedControlNumber;
	}


	/**
	 * Valid only after SelectDevice has stored a record.
	 */
	public cRS485Defines.eRS485DeviceType GetSelectedDeviceType(){
		return mSelectedDeviceRecord.mDeviceType;
	}
	 
	
		
	/**
	 * Create the components
	 */
	private void CreateBaseComponents(){

        // All four setup panels share this 280 by 340 size; the device panel is wider so it can
        // hold the device images.
        Dimension SwitchSetupDimension = new Dimension ( 280, 340 );
		Dimension ImagePanelDim = new Dimension( 360, 340 );

        mSwitchSetupPanel = new cJPanelImageBorder( new BorderLayout(),
                                                    mBorderRepository.mDarkGreyPanelBorder,
												    cIdentity.DEFAULT_BACKGROUND_COLOR,
                                                    cIdentity.DARK_GREY_PANEL_INNER_COLOR,
												    SwitchSetupDimension);

        mLEDSetupPanel = new cJPanelImageBorder( new BorderLayout(),
                                                 mBorderRepository.mDarkGreyPanelBorder,
												 cIdentity.DEFAULT_BACKGROUND_COLOR,
                                                 cIdentity.DARK_GREY_PANEL_INNER_COLOR,
												 SwitchSetupDimension);

        mFaderSetupPanel = new cJPanelImageBorder( new BorderLayout(),
                                                   mBorderRepository.mDarkGreyPanelBorder,
												   cIdentity.DEFAULT_BACKGROUND_COLOR,
                                                   cIdentity.DARK_GREY_PANEL_INNER_COLOR,
												   SwitchSetupDimension);

        mRotarySetupPanel = new cJPanelImageBorder( new BorderLayout(),
                                                    mBorderRepository.mDarkGreyPanelBorder,
												    cIdentity.DEFAULT_BACKGROUND_COLOR,
                                                    cIdentity.DARK_GREY_PANEL_INNER_COLOR,
												    SwitchSetupDimension);

		// Every setup panel starts hidden; UpdateEditPanelsOnControlChange shows the ones that
		// suit the selected control.
		mSwitchSetupPanel.setVisible ( false );
		mLEDSetupPanel.setVisible ( false );
		mFaderSetupPanel.setVisible ( false );
		mRotarySetupPanel.setVisible ( false );

        // The cover paints a 60 percent alpha blue-grey over what lies beneath it, and
        // setOpaque(false) lets the covered LED panel show through.
        mDisablingPanel = new cJColouredPanel();
        mDisablingPanel.setOpaque(false);
        mDisablingPanel.setBackground(new Color ( .2f, .2f, .3f, .6f ) );

        // The empty listener makes the cover the target of mouse events in Swing, so clicks stop
        // here and never reach the LED controls under it.
        mDisablingPanel.addMouseListener(new MouseAdapter(){
            public void mouseClicked(MouseEvent e){
            }
        });

        // Sized like the setup panels so that, when laid over the LED panel, it covers the whole
        // of it.
        cUtilityMethods.SetRigidSize(mDisablingPanel, SwitchSetupDimension);
        mDisablingPanel.setVisible(false);

        mDevicePanel = new cJPanelImageBorder( new GridBagLayout(),
                                               mBorderRepository.mDarkGreyPanelBorder,
											   cIdentity.DEFAULT_BACKGROUND_COLOR,
                                               cIdentity.DARK_GREY_PANEL_INNER_COLOR,
											   ImagePanelDim
		);


	}


    /**
     * Creates two library parts: a small "LIBRARY" tile that sits under the device image, and the
     * library popup itself, which lives on the frame's glass pane.
     */
    private void CreateLibraryPanel(){
        mLibraryPopupPanel = new cJPanelImageBorder(new GridBagLayout(),
                                                    mBorderRepository.mComponentPanelBorder,
                                                    cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                    cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
                                                    cIdentity.POPUP_LIBRARY_PANEL_SIZE);

        mLibraryPopupPanel.add(new cJLabel("LIBRARY",
                                           cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
                                           mLiveManager.GetFontManager()));

        // The popup starts hidden; pressing the tile shows it and a recall action hides it.
        mLibraryPanel = new cLibraryPanel(this,
                                          "",
                                          cIdentity.POPUP_LIBRARY_SIZE,
                                          miLiveSystemManager);

        mLibraryPanel.setVisible(false);

        // add to glasspane so that component will appear on top of other components
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        // Anchors the popup at the bottom-left of the glass pane, 5 pixels in and 4 up, and the
        // full weights let it claim the whole pane so the anchor takes effect.
        GBConst.anchor = GridBagConstraints.LAST_LINE_START;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.insets = new Insets(0, 5, 4, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;

        // Putting it on the glass pane draws it over the rest of the window.
        mInternalFrame.GetGlassPane().add(mLibraryPanel, GBConst);

        // The press handler checks permission before showing the popup.
        mLibraryPopupPanel.addMouseListener(new cLibraryPopupPanelMouseAdapter());
    }


	public void CloseLibrary(){
        mLibraryPanel.setVisible(false);
    }

    /**
     * Each panel is built with a name taken from mScreenName and gets PostCreationInitialiase
     * right after construction. The array order here (switch, LED, fader, rotary) is the order in
     * which ForceApplyToAllPanels applies pending edits.
     */
    private void CreateControlSetupPanels() {

        mSwitchSetupControlPanel = new cPLANetSetupControlPanelSwitch(miLiveSystemManager, this, mScreenName + "Switch Control Panel");
        mSwitchSetupControlPanel.PostCreationInitialiase();
        mSetupControlPanels[0] = mSwitchSetupControlPanel;

        mLEDSetupControlPanel = new cPLANetSetupControlPanelLED(miLiveSystemManager, this, mScreenName +"LED Control Panel");
        mLEDSetupControlPanel.PostCreationInitialiase();
        mSetupControlPanels[1] = mLEDSetupControlPanel;

        mFaderSetupControlPanel = new cPLANetSetupControlPanelFader(miLiveSystemManager, this, mScreenName +"Fader Control Panel");
        mFaderSetupControlPanel.PostCreationInitialiase();
        mSetupControlPanels[2] = mFaderSetupControlPanel;

        mRotarySetupControlPanel = new cPLANetSetupControlPanelRotary(miLiveSystemManager, this, mScreenName + "Rotary Control Panel");
        mRotarySetupControlPanel.PostCreationInitialiase();
        mSetupControlPanels[3] = mRotarySetupControlPanel;
    }

    /**
     * Alternative layout that puts the panels in one horizontal BoxLayout row, with a 20-pixel
     * strut between the switch and LED panels.
     */
    private void DoBaseLayoutFlow() {

        mSwitchLEDPanelSpacer = Box.createHorizontalStrut(20);

        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        add(mDevicePanel);
        add(mSwitchSetupPanel);
        add(mSwitchLEDPanelSpacer);
        add(mLEDSetupPanel);
        add(mFaderSetupPanel);
        add(mRotarySetupPanel);
    }

    /**
     * Places the panels in one grid row: device at column 0, then switch, LED, rotary and fader.
     * Every panel after the first has no left inset, so adjacent panels sit 3 pixels apart.
     */
    private void DoBaseLayout() {

        GridBagConstraints GBConst = new GridBagConstraints();

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.insets = new Insets ( 3, 3, 3, 3 );
        GBConst.weightx = 1.0;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.fill = GridBagConstraints.NONE;
        add(mDevicePanel, GBConst);

        GBConst.gridx = 1;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.insets = new Insets ( 3, 0, 3, 3 );
        GBConst.weightx = 1.0;
        add(mSwitchSetupPanel, GBConst);

        GBConst.gridx = 2;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.insets = new Insets ( 3, 0, 3, 3 );
        GBConst.weightx = 1.0;
        add(mLEDSetupPanel, GBConst);

        GBConst.gridx = 3;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.insets = new Insets ( 3, 0, 3, 3 );
        GBConst.weightx = 1.0;
        add(mRotarySetupPanel, GBConst);

        GBConst.gridx = 4;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.insets = new Insets ( 3, 0, 3, 3 );
        GBConst.weightx = 1.0;
        add(mFaderSetupPanel, GBConst);
    }
	// Device panel - holds the image panels
	private void LayoutDevicePanel(){

        // Every image panel is added to the same cell (0,0); since SelectDevice shows only one of
        // them, they take turns in that cell.
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.anchor = GridBagConstraints.CENTER;

		// Image panel
		for ( int i = 0; i < mImagePanel.length; i++ ){
			mDevicePanel.add( mImagePanel[i], GBConst);
		}
		// add the library button below the image panels
        GBConst.gridy = 1;
        // The library tile goes in row 1, under whichever image is visible.
        mDevicePanel.add(mLibraryPopupPanel, GBConst);
	}


     private void LayoutControlSetupPanels(){

         mSwitchSetupPanel.add(mSwitchSetupControlPanel, BorderLayout.CENTER);

         // Stacks the cover and the LED control panel in one overlay; the first child added is
         // drawn on top in Swing, so the cover sits above the LED controls.
         JPanel Olay = new JPanel();
         Olay.setLayout(new OverlayLayout(Olay));
         Olay.add(mDisablingPanel);
         Olay.add(mLEDSetupControlPanel);
         // The container is transparent so the bordered panel's colour shows around the LED
         // controls.
         Olay.setOpaque(false);
         Olay.setBackground(null);

         mLEDSetupPanel.add(Olay, BorderLayout.CENTER);

         mFaderSetupPanel.add(mFaderSetupControlPanel, BorderLayout.CENTER);

         mRotarySetupPanel.add(mRotarySetupControlPanel, BorderLayout.CENTER);
     }


	// Create the a panel for each possible 485 device type
	// The image panel displays the relevant image for each possible device and monitors the buttons of that touch panel
	private void CreateComponents(){			

		// Indexed by device type ordinal, in the same order as mIntermediates, so one ordinal
		// selects both the image and the intermediate.
		mImagePanel = new cRS485DeviceTouchPanel[ cRS485Defines.eRS485DeviceType.values().length ];

        for ( cRS485Defines.eRS485DeviceType Type : cRS485Defines.eRS485DeviceType.values()){
			// The name takes in the instance number so that two open windows give their panels
			// different names.
			mImagePanel[ Type.ordinal()] = new cRS485DeviceTouchPanel(mLiveManager, Type, mScreenName + mThisInstanceNumber + Type.TypeTitle + " panel" );
			mImagePanel[ Type.ordinal()].setVisible( false );
		}
	}	
	
	
	/**
	 * Create an intermediate for each supported device - holds all setting for each device type
	 */
	private void CreateIntermediates() {

		// Each intermediate is told the counts of switches, faders, tri-LEDs, rotaries and LCD
		// lines for its type, and is given this window as owner.
		mIntermediates = new Vector<cRS485Intermediate>();

		for ( cRS485Defines.eRS485DeviceType Type : cRS485Defines.eRS485DeviceType.values() ){
		
			String OurName = "RS485Page " + mThisInstanceNumber + Type.toString() + " Int";
            // The registry router's message polling is locked while each intermediate is
            // constructed.
            mAHNet.GetRegistryRouter().MessagesPollLock();
			try {
				mIntermediates.add( new cRS485Intermediate( mAHNet, 
															OurName,
                                                            Type.BaseString,
														    Type,
                                                            Type.NumberOfSwitches,
                                                            Type.NumberOfFaders,
                                                            Type.NumberOfTriLEDS,
                                                            Type.NumberOfRotaries,
                                                            Type.NumberOfLCDLines,
														    this,
														    mTraceManager
											    )
								   );
				
			} finally {	
        		// Unlocking in finally releases the poll lock even if the intermediate constructor
        		// throws.
        		mAHNet.GetRegistryRouter().MessagesPollUnLock();
			}
		}
	}	
	
	
	/**
	 * Initialiase 
	 */
	private void Init(){

        // Rebuilds the image panels, clears the window through DoLayout and repaints.
        CreateComponents();
		DoLayout();
		repaint();
	}
	
	
	
	/**
	 * Layout the dialog
	 */
	private void DoLayout(){
		
		// Removes every child component from this window; nothing is added back here.
		removeAll();

	}


    /**
     * Records the device, shows its image, points mCurrentRS485 at the intermediate for its type
     * and moves that intermediate to the device.
     */
    public void SelectDevice( cRS485DeviceBrowser.cRS485Record DeviceRecord ){

    	mSelectedDeviceRecord = DeviceRecord;

		// show only the image panel of the selected device type
        for ( cRS485Defines.eRS485DeviceType Type : cRS485Defines.eRS485DeviceType.values() ){
			
			// Exactly one image panel ends up visible: the one whose type matches the record.
			if ( mSelectedDeviceRecord.mDeviceType != Type ){
				mImagePanel[Type.ordinal()].setVisible( false );
			}
			else {
				mImagePanel[Type.ordinal()].setVisible( true );
			}
		}
		
		// revalidate so that the image panels size corresponds to the size of the image therein
		mDevicePanel.revalidate();

		// Works because mIntermediates was filled in enum order, so the type ordinal is also the
		// vector index.
		mCurrentRS485 = mIntermediates.get( mSelectedDeviceRecord.mDeviceType.ordinal() );
		// The device is named by host name followed by object name; SyncFinished gives the library
		// the same string as its target.
		mCurrentRS485.ChangeDevice( mSelectedDeviceRecord.mUnitDiscoveryObject.GetHostName() + mSelectedDeviceRecord.mObjectName );
        // Set after ChangeDevice so that setting updates arriving during the sync are ignored
        // until SyncFinished.
        mAwaitingConnection = true;

		UpdateFunctionEnables( mSelectedDeviceRecord.mUnitDiscoveryObject );
	} 
	 

    /**
     * Stores the new selection, rebuilds the visible panels for it, then refreshes whichever
     * panels are visible.
     */
    public void SetSelectedControl(eSoftControlType Type, int Number){

        mSelectedControlType = Type;
        mSelectedControlNumber = Number;

        UpdateEditPanelsOnControlChange();
        RefreshSettingsGUI();
    }


    // number indicates the button,rotary,fader etc number for the current image panel type
	private void UpdateEditPanelsOnControlChange(){

        // The auto-link tick box is cleared on every selection change.
        mSwitchSetupControlPanel.SetAutoLinkSelected(false);

		switch ( mSelectedControlType ){
		
		// With nothing selected every setup panel is hidden, the delegate is cleared, and the LED
		// cover comes off.
		case NO_CONTROL:
			mSwitchSetupPanel.setVisible( false );
            mLEDSetupPanel.setVisible(false);
			mFaderSetupPanel.setVisible( false );
			mRotarySetupPanel.setVisible( false );
            mSoftControlDelegate = null;
            SetAutoLinkLED(false);
			break;
			
		case SOFT_SWITCH:
			mSwitchSetupPanel.setVisible( true );

			mSwitchSetupControlPanel.UpdatePanelTitle( mSelectedControlNumber );
            mSwitchSetupControlPanel.RefreshSettingsGUI();

            // A switch only shows the LED panel when its device type reports an LED for that
            // switch number; the LED panel then takes the same number in its title.
            if ( cRS485Defines.eRS485DeviceType.GetSwitchHasLED(mSelectedDeviceRecord.mDeviceType, mSelectedControlNumber)){
                mLEDSetupControlPanel.UpdatePanelTitle( mSelectedControlNumber );
                mLEDSetupPanel.setVisible(true);
                mLEDSetupControlPanel.RefreshSettingsGUI();
            }
            else {
                mLEDSetupPanel.setVisible(false);
            }

			mFaderSetupPanel.setVisible( false );
			mRotarySetupPanel.setVisible( false );

            // Further builder callbacks for this selection read from the switch panel.
            mSoftControlDelegate = mSwitchSetupControlPanel;
			break;
			
		case SOFT_TRILED:
            mSwitchSetupPanel.setVisible( false );
			
			mLEDSetupPanel.setVisible( true );
			mLEDSetupControlPanel.UpdatePanelTitle( mSelectedControlNumber );
            mLEDSetupControlPanel.RefreshSettingsGUI();

			mFaderSetupPanel.setVisible( false );
			mRotarySetupPanel.setVisible( false );

            mSoftControlDelegate = mLEDSetupControlPanel;

            SetAutoLinkLED(false);
			break;
			
		case SOFT_ROTARY:
            mSwitchSetupPanel.setVisible( false );
            mLEDSetupPanel.setVisible(false);
            mFaderSetupPanel.setVisible( false );

			mRotarySetupPanel.setVisible( true );

			mRotarySetupControlPanel.UpdatePanelTitle( mSelectedControlNumber );
            mRotarySetupControlPanel.RefreshSettingsGUI();

            mSoftControlDelegate = mRotarySetupControlPanel;

            SetAutoLinkLED(false);
			break;
			
		case SOFT_FADER:
            mSwitchSetupPanel.setVisible( false );
			mLEDSetupPanel.setVisible ( false );
			mFaderSetupPanel.setVisible( true );

			mFaderSetupControlPanel.UpdatePanelTitle( mSelectedControlNumber );
            mFaderSetupControlPanel.RefreshSettingsGUI();

			mRotarySetupPanel.setVisible( false );

            mSoftControlDelegate = mFaderSetupControlPanel;

            SetAutoLinkLED(false);
			break;
			
		// SOFT_LCD_TEXT and any other type land here, so the panels keep whatever visibility they
		// had.
		default:
			mTraceManager.TraceError( "NO case in UpdateEditPanelsOnControlChange");
			break;
		}
		
        // SetAutoLinkLED above runs ChangeMade, which may enable the LED panel's Apply; this loop
        // turns Apply off on every panel so a new selection starts with nothing pending.
        for ( int i = 0; i < mSetupControlPanels.length; i++ ) {
            mSetupControlPanels[i].SetApplyEnabled ( false );
        }
		
		// Packing the internal frame resizes it to fit only the panels that are now visible.
		this.invalidate();
        ((cJInternalFrame) mInternalFrame).pack();
	}

	
	/**
	 * Only a setting for the control being edited causes a refresh, and nothing is refreshed
	 * during a device sync.
	 */
	public void UpdateSettingReceived( eSoftControlType Type, int  ControlNumber ){

        if ( mAwaitingConnection == true )
            return;

        if ( Type == mSelectedControlType && ControlNumber == mSelectedControlNumber ){

            // The refresh is posted to the Swing event thread instead of running on the caller's
            // thread.
            SwingUtilities.invokeLater(new Runnable() {
				public void run() {

					// The window may be destroyed between posting and running, so the task checks
					// before it touches any panel.
					if ( HaveWeBeenDestroyedYet() ) return;

					RefreshSettingsGUI();
				}
			});
		}
	}

		
	/**
	 * Clears the selection and hides all edit panels.
	 */
	public void SetClosed() {
		mSelectedControlType = eSoftControlType.NO_CONTROL;
		UpdateEditPanelsOnControlChange();
	}


	/**
	 * The work runs on the Swing event thread and, because of the flag check, happens only once
	 * per SelectDevice.
	 */
	public void SyncFinished() {

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {

                if ( HaveWeBeenDestroyedYet() ) return;

                if ( mAwaitingConnection == false ) return;

                mAwaitingConnection = false;   // syncfinished called only at the end of sync

                // While the sync is in progress,  after a deveice change,  the system assumes that the mSelectedControlType
                // and mSelectedControlNumber remain valid.   This is of course not the case but an optimisation to avoid having to
                // do a lot of extra checks in the update mathods etc
                // Here, we reset the selected control settings and unselect any button formerly selected on the image panel

                // get details from newly selected device
                Vector<String>TargetName = new Vector<String>();
                // The library is aimed at the newly synced device, using the same host-plus-object
                // name that SelectDevice passed to ChangeDevice.
                TargetName.add(mSelectedDeviceRecord.mUnitDiscoveryObject.GetHostName() + mSelectedDeviceRecord.mObjectName);
                mLibraryPanel.SetLibraryType(mSelectedDeviceRecord.mDeviceType.TypeTitle);

                mLibraryPanel.SetMonoTargetNames(TargetName);

                // Flags setting to get everything and anything
                Vector<cPatchFlags> Flags = new Vector<cPatchFlags>();
                // One flags object that takes in every part of this device type, so a library
                // recall can cover all of its settings.
                Flags.add(cRS485PatchFlags.GetFullInclusionFlagsForDevice(mSelectedDeviceRecord.mDeviceType));
                mLibraryPanel.SetPatchFlags(Flags);

                // The selection is cleared here because it was left unchanged through the device
                // change; this also clears the highlight on the device image.
                mSelectedControlType = eSoftControlType.NO_CONTROL;
                mImagePanel[mSelectedDeviceRecord.mDeviceType.ordinal()].UnselectAll();
                UpdateEditPanelsOnControlChange();
            }
        });
	}


	/**
	 * Lets each control panel enable or disable functions to suit the selected unit.
	 */
	private void UpdateFunctionEnables(cUnitDiscoveryObjectBase Unit){

		mSwitchSetupControlPanel.UpdateFunctionEnables(Unit);
		mLEDSetupControlPanel.UpdateFunctionEnables(Unit);
		mFaderSetupControlPanel.UpdateFunctionEnables(Unit);
		mRotarySetupControlPanel.UpdateFunctionEnables(Unit);
	}	


	/**
	 * Hidden panels are skipped, so only the ones on screen read fresh values from the
	 * intermediate.
	 */
	private void RefreshSettingsGUI() {

		if (mSwitchSetupPanel.isVisible() ) mSwitchSetupControlPanel.RefreshSettingsGUI();
		if (mFaderSetupPanel.isVisible() ) mFaderSetupControlPanel.RefreshSettingsGUI();
		if (mRotarySetupPanel.isVisible() ) mRotarySetupControlPanel.RefreshSettingsGUI();
		if (mLEDSetupPanel.isVisible() ) mLEDSetupControlPanel.RefreshSettingsGUI();
	}
	


	/**
	 * Compares the switch setting held by the intermediate with one built from the switch panel's
	 * current values. A null stored setting counts as clean, and builder exceptions reach the
	 * caller.
	 */
	private boolean IsSwitchStateDirty( eSoftSwitchAssignType ShowType ) throws cMIDIException, cSoftControlException {
			
		boolean Dirty = false;

        // Set before the build so that the builder's getter callbacks read from the switch panel.
        mSoftControlDelegate = mSwitchSetupControlPanel;

    	cSoftSwitchSetting SwitchSetting = mCurrentRS485.GetSoftSwitchSetting ( mSelectedControlNumber );
    	cSoftSwitchSetting ShownSetting  = mControlBuilder.CreateSoftSwitch( ShowType );

    	// compareTo returns a non-zero value when the settings differ, and that marks the panel
    	// dirty.
    	if ( SwitchSetting != null) {
    		if ( SwitchSetting.compareTo( ShownSetting ) != 0 ) {
    			Dirty = true;
    		}
    	}
		
		return Dirty;
	}
	 

	
	/**
	 * Same comparison for the tri-LED, with the LED panel answering the builder's callbacks.
	 */
	private boolean IsTriLEDStateDirty( eSoftTriLEDAssignType ShownType ) {
			
    	boolean Dirty = false;

        mSoftControlDelegate = mLEDSetupControlPanel;
      	cSoftTriLEDSetting TriLEDSetting = mCurrentRS485.GetSoftTriLEDSetting ( mSelectedControlNumber );
    	cSoftTriLEDSetting ShownSetting  = mControlBuilder.CreateSoftTriLED(ShownType);

    	if ( TriLEDSetting != null) {
			if ( TriLEDSetting.compareTo( ShownSetting ) != 0 ) {
				Dirty = true;
			}
    	}
		
		return Dirty;
	}


	/**
	 * Same comparison for the fader, with the fader panel as delegate.
	 */
	private boolean IsFaderStateDirty( eSoftFaderAssignType ShownType ) throws cMIDIException, cSoftControlException {
			
		boolean Dirty = false;

        mSoftControlDelegate = mFaderSetupControlPanel;
		
    	cSoftFaderSetting FaderSetting = mCurrentRS485.GetSoftFaderSetting( mSelectedControlNumber );
    	cSoftFaderSetting ShownSetting = mControlBuilder.CreateSoftFader(ShownType);

    	if ( FaderSetting != null) {
    		if ( FaderSetting.compareTo( ShownSetting ) != 0 ) {
    			Dirty = true;
    		}
    	}

    	return Dirty;
	}


	/**
	 * Same comparison for the rotary, with the rotary panel as delegate.
	 */
	private boolean IsRotaryStateDirty ( eSoftRotaryAssignType ShownType ) throws cMIDIException, cSoftControlException {
			
    	boolean Dirty = false;

        mSoftControlDelegate = mRotarySetupControlPanel;
		
    	cSoftRotarySetting RotarySetting = mCurrentRS485.GetSoftRotarySetting( mSelectedControlNumber );
    	cSoftRotarySetting ShownSetting  = mControlBuilder.CreateSoftRotary( ShownType );

    	if ( RotarySetting != null) {
    		if ( RotarySetting.compareTo( ShownSetting ) != 0 ) {
    			Dirty = true;
    		}
    	}

    	return Dirty;
	}


	/**
	 * Rebuilds the edit panels from the current selection, which resets their Apply buttons.
	 */
	private void CancelSetting( ) {
		UpdateEditPanelsOnControlChange();
	}
	

	
	/**
	 * Every image panel reports selections to one shared listener, the library popup reports its
	 * actions, and the device browser reports RS485 changes.
	 */
	private void InstallListeners(){

		for( cRS485DeviceTouchPanel Panel : mImagePanel ){
			Panel.AddControlListener( mImagePanelControlListener ); 
		}

        mLibraryPanel.AddActionListener ( mLibraryPopupActionListener);

		mRS485StatusChangeListener = new cRS485ChangeListener();
		
		mLiveManager.GetRS485DeviceBrowser().AddRS485ChangeListener( mRS485StatusChangeListener );

	}

	
	
	/**
	 * Undoes InstallListeners; Destruct calls it first.
	 */
	private void RemoveListeners(){
		
		for( cRS485DeviceTouchPanel Panel : mImagePanel ){
			Panel.RemoveControlListener( mImagePanelControlListener );
		}

        mLibraryPanel.RemoveActionListener ( mLibraryPopupActionListener);
 
 		mLiveManager.GetRS485DeviceBrowser().RemoveRS485ChangeListener( mRS485StatusChangeListener );
		mLiveManager.GetRS485DeviceBrowser().RemoveRS485NamingChangeListener( mRS485StatusChangeListener );
	}
	
	
	
	/**
	 * Lists the control types of the current device in a fixed order: switch, fader, tri-LED,
	 * rotary, LCD text. With no device it returns a single NO_CONTROL.
	 */
	private eSoftControlType[] GetControlTypeComboItems(){
			
		
		if( mCurrentRS485 == null ){
			eSoftControlType [] Items = new eSoftControlType[1];
			Items[0] = eSoftControlType.NO_CONTROL;
			return Items;
		}
		else if( mCurrentRS485.GetNumberOfControlTypes() == 0 ){
			// A device with no control types gives null, not an empty array.
			return null;
		}

		// The array length comes from the intermediate's count, and one slot is filled for each
		// category with a non-zero count. For example, a type with 8 switches, 8 tri-LEDs and no
		// other controls fills [SOFT_SWITCH, SOFT_TRILED], so the count must be 2.
		eSoftControlType [] Items = new eSoftControlType[mCurrentRS485.GetNumberOfControlTypes()];

		eRS485DeviceType Type = mCurrentRS485.GetType();
		
		int index = 0;
		
		if ( Type.NumberOfSwitches > 0 ) {
			Items[index++]=eSoftControlType.SOFT_SWITCH;
		}
		if ( Type.NumberOfFaders > 0 ) {
			Items[index++]=eSoftControlType.SOFT_FADER;	
		}
		if ( Type.NumberOfTriLEDS > 0 ) {
			Items[index++]=eSoftControlType.SOFT_TRILED;
		}
		if ( Type.NumberOfRotaries > 0 ) {
			Items[index++]=eSoftControlType.SOFT_ROTARY;
		}
		if ( Type.NumberOfLCDLines > 0 ) {
			Items[index++]= eSoftControlType.SOFT_LCD_TEXT;
		}
		
		return Items;
	}

    /**
     * Covers or uncovers the LED panel, then re-runs ChangeMade on it so its Apply and Cancel
     * buttons reflect the new mode.
     */
    public void SetAutoLinkLED( boolean AutoLink ){

        mAutoLinkLEDMode = AutoLink;
        if ( AutoLink ){
            DisableLEDPanel();
        }
        else {
            EnableLEDPanel();
        }
        ChangeMade( mLEDSetupControlPanel );
    }





    ///////////////////////////////////////////////////////////////////////////
	//
	//  Listeners
	// 
	///////////////////////////////////////////////////////////////////////////
	class cImagePanelControlListener implements ActionListener {

		/**
		 * Fires when the user picks a control on a device image; the type and number are read back
		 * from the image panel that fired.
		 */
		public void actionPerformed(ActionEvent e) {

            eSoftControlType Type = (( cRS485DeviceTouchPanel ) e.getSource() ).GetSelectedControlType();
            int Number = (( cRS485DeviceTouchPanel ) e.getSource() ).GetSelectedControlNumber();

            // Clicking the control already being edited, or any control while no visible panel has
            // Apply enabled, switches straight away; otherwise the user is asked whether to save
            // first.
            if ( ( Number == mSelectedControlNumber && Type == mSelectedControlType ) || AnySettingsWaitingToApply() == false ) {
                SetSelectedControl(Type, Number);
            } else {
                // Remembered so ActOnMessageReturn can finish the switch once the user has
                // answered.
                mPendingChangedControl = e.getSource();
                DisplayThisMessage(mCanCloseMessagePanel);
            }
        }
	}
	
	
	
	
	class cRS485ChangeListener implements ChangeListener {

		/**
		 * Any RS485 change from the device browser resets the window: every image is hidden, the
		 * current intermediate is cleared, and all edit panels close.
		 */
		public void stateChanged(ChangeEvent e) {
			RS485StatusChanged( (cRS485ChangeEvent) e );
		}
		

		private void RS485StatusChanged( cRS485ChangeEvent RSEvent ) {

            for ( int i = 0; i < mImagePanel.length; i++ ) {
                mImagePanel[i].setVisible( false );
            }

			mCurrentRS485 = null;
			mSelectedControlType = eSoftControlType.NO_CONTROL;

			UpdateEditPanelsOnControlChange();
		}
	}

    class cLibraryPopupActionListener implements  ActionListener{

        /**
         * Hides the library popup when the library reports its recall action.
         */
        public void actionPerformed(ActionEvent e) {
            if ( e.getActionCommand() == "LibraryWin Recall"){
                CloseLibrary();
            }
        }
    }

    
	class cChannelNameListener implements ChangeListener {
	
		public void stateChanged(ChangeEvent e) {
			
		} 	
	}
	
	
	
	/**
	 * Each of these getters forwards to mSoftControlDelegate; they are the callbacks the builder
	 * uses while creating a setting, so their answers depend on which panel was last made the
	 * delegate.
	 */
	public int GetPresetNumber(){
		return mSoftControlDelegate.GetPresetNumber();
	}

	public int GetMinGain(){
		return mSoftControlDelegate.GetMinGain();
	}

	public int GetMaxGain(){
		return mSoftControlDelegate.GetMaxGain();
	}

	public boolean GetPickupMode(){
		return mSoftControlDelegate.GetPickupMode();
	}

	public eLEDColour GetColour(){
		return mSoftControlDelegate.GetColour();
	}

	public int GetSourceChannelNumber(){
		return mSoftControlDelegate.GetSourceChannelNumber();
	}

	public cMixConfigurationSettings.eChannelStripType GetSourceChannelType(){
		return mSoftControlDelegate.GetSourceChannelType();
	}

	public int GetTargetChannelNumber(){
		return mSoftControlDelegate.GetTargetChannelNumber();
	}

	public cMixConfigurationSettings.eChannelStripType GetTargetChannelType(){
		return mSoftControlDelegate.GetTargetChannelType();
	}

	public String GetMIDIString(){
		return mSoftControlDelegate.GetMIDIString();
	}

	public boolean GetMIDIReverse(){
		return mSoftControlDelegate.GetMIDIReverse();
	}

	public int GetMinVal(){
		return mSoftControlDelegate.GetMinVal();
	}

	public int GetMaxVal(){
		return mSoftControlDelegate.GetMaxVal();
	}

	public cComboPAFLData.eComboPAFLType GetComboPAFLChoice(){
		return mSoftControlDelegate.GetComboPAFLChoice();
	}

	public cComboPAFLData.eComboPAFLType GetComboPAFLSceneChoice(){
		return mSoftControlDelegate.GetComboPAFLSceneChoice();
	}

	public int GetComboSceneNumber(){
		return mSoftControlDelegate.GetComboSceneNumber();
	}

	public int GetFXUnit(){
		return mSoftControlDelegate.GetFXUnit();
	}

	public int GetStereoSide(){
		return mSoftControlDelegate.GetStereoSide();
	}


	/**
	 * Builds a setting from the pressing panel's values and hands it to the current intermediate
	 * for the selected control number.
	 */
	public void ApplyPressed( cPLANetSetupWinControlPanel ActionOwner, eSoftControlType ContType ) {

        // The pressing panel becomes the delegate, so the builder's callbacks read its fields.
        mSoftControlDelegate = ActionOwner;
        int ControlNumber = mSelectedControlNumber;

        try {
			switch ( ContType ) {	
		
			case SOFT_SWITCH:

		        // GetFunction gives an untyped value that is cast to the assign type matching
		        // ContType; a type with no case here, such as SOFT_LCD_TEXT, sends nothing.
		        cSoftSwitchSetting SoftSwitchSetting = mControlBuilder.CreateSoftSwitch((eSoftSwitchAssignType)ActionOwner.GetFunction());
				mCurrentRS485.SetNewSoftSwitchSetting(SoftSwitchSetting, ControlNumber);
				break;
			
			case SOFT_TRILED:

                cSoftTriLEDSetting SoftTriLEDSetting = mControlBuilder.CreateSoftTriLED((eSoftTriLEDAssignType)ActionOwner.GetFunction());
				mCurrentRS485.SetNewSoftTriLEDSetting(SoftTriLEDSetting, ControlNumber );
				break;
			
			case SOFT_ROTARY:

        		cSoftRotarySetting SoftRotarySetting = mControlBuilder.CreateSoftRotary((eSoftRotaryAssignType)ActionOwner.GetFunction());
				mCurrentRS485.SetNewSoftRotarySetting(SoftRotarySetting, ControlNumber );
				break;
			
			case SOFT_FADER:

				cSoftFaderSetting SoftFaderSetting = mControlBuilder.CreateSoftFader((eSoftFaderAssignType)ActionOwner.GetFunction());
				mCurrentRS485.SetNewSoftFaderSetting( SoftFaderSetting, ControlNumber );
				break;
			}

            // does the user want to also set the associated LED
            if ( ActionOwner == mSwitchSetupControlPanel && mAutoLinkLEDMode ){
            	// In auto-link mode a switch apply also writes the LED setting derived from the
            	// switch's function.
            	AutoLinkLED(  ( eSoftSwitchAssignType )ActionOwner.GetFunction(), mSelectedControlNumber );
            }

		} 

        catch (cMIDIException e) {
		}
		catch ( cSoftControlException e ) {
			// A builder exception skips the Set call for that control, and the panel is still
			// refreshed below.
			mTraceManager.Trace ( "Shouldn't be attempting to set a range of zero in RS485SetupWin" );
					}

		// Refreshing re-reads the stored values, which clears the panel's pending edits.
		ActionOwner.RefreshSettingsGUI();
	}
		
	
	/**
	 * Discards edits by reloading the panel from stored values. In auto-link mode the switch panel
	 * has also pushed a preview into the LED panel, so that panel is reloaded too.
	 */
	public void CancelPressed( cPLANetSetupWinControlPanel ActionOwner, eSoftControlType ContType ){	

        if ( ActionOwner == mSwitchSetupControlPanel  ){
            if ( mAutoLinkLEDMode ){
                mLEDSetupControlPanel.RefreshSettingsGUI();
            }
        }

        ActionOwner.RefreshSettingsGUI();
    }


	/**
	 * Runs after any edit in a panel: it updates the auto-link LED preview and then sets the
	 * panel's Apply and Cancel buttons.
	 */
	public void ChangeMade( cPLANetSetupWinControlPanel ActionOwner ) {

        // In auto-link mode, show the LED setting that goes with the selected switch function

        if ( mAutoLinkLEDMode ){
            // The preview shows the LED setting that auto-link would write for the switch function
            // now chosen.
            if ( ActionOwner == mSwitchSetupControlPanel ){
                eSoftSwitchAssignType Type =  ( eSoftSwitchAssignType ) mSwitchSetupControlPanel.GetFunction();
                eSoftTriLEDAssignType LEDType =  cRS485Defines.GetLEDForSwitchType( Type, mSwitchSetupControlPanel.GetSourceChannelType());

                cSoftTriLEDSetting LEDSetting;
                mSoftControlDelegate = mSwitchSetupControlPanel;
                // A switch function with no matching LED type gets the default LED setting.
                if ( LEDType == null ){
                    LEDSetting = cRS485Defines.mDefaultLEDSetting;
                }
                else {
                    LEDSetting = mControlBuilder.CreateSoftTriLED( LEDType );
                }
                // This only changes what the LED panel shows; nothing is stored until Apply.
                mLEDSetupControlPanel.ShowTriLEDSetting( LEDSetting );
            }
        }

    	// Apply requires a dirty panel whose settings pass validation; Cancel needs only a dirty
    	// panel.
    	boolean Dirty = false;
    	boolean EnableApply = false;

    	try {	   

    		if ( ActionOwner == mSwitchSetupControlPanel ) {

                eSoftSwitchAssignType SwitchType = ( eSoftSwitchAssignType ) mSwitchSetupControlPanel.GetFunction();
    			// This also sets the switch panel as delegate, so the GetSourceChannelType call
    			// below reads the switch panel.
    			Dirty = IsSwitchStateDirty( SwitchType );

                if ( mAutoLinkLEDMode ){
                    // In auto-link mode a difference in the linked LED also counts as dirty, so a
                    // switch change that only alters its LED still enables Apply.
                    eSoftTriLEDAssignType AutoLEDType = cRS485Defines.GetLEDForSwitchType( SwitchType, GetSourceChannelType() );

                    if ( AutoLEDType != null ){
                        Dirty |= IsTriLEDStateDirty(AutoLEDType);
                    }
                    else { // no led so if a light is set then set the flag

                        // When the function has no LED type, auto-link would write the default
                        // LED, so a stored LED setting that differs from the default marks the
                        // panel dirty; a null stored setting does not.
                        cSoftTriLEDSetting TriLEDSetting = mCurrentRS485.GetSoftTriLEDSetting(mSelectedControlNumber);
                        Dirty |= TriLEDSetting != null && TriLEDSetting.compareTo(cRS485Defines.mDefaultLEDSetting) != 0;
                    }
                }
	    		// apply is only enabled for a dirty panel
	    		EnableApply = Dirty;

                // an unused switch needs no validation
                if ( mSwitchSetupControlPanel.mFunctionCombo.getSelectedItem() != eSoftSwitchAssignType.SOFT_SWITCH_UNUSED){
                    EnableApply &= mSwitchSetupControlPanel.ValidateSettings();
                }
    		}
    		else if ( ActionOwner == mLEDSetupControlPanel ) {
    			// For the LED, fader and rotary panels the rule is the same: Apply = dirty AND the
    			// panel validates.
    			Dirty = IsTriLEDStateDirty( (eSoftTriLEDAssignType) mLEDSetupControlPanel.GetFunction() );

	    		EnableApply = Dirty;
	    		EnableApply &= mLEDSetupControlPanel.ValidateSettings();
    		}		
    		else if ( ActionOwner == mFaderSetupControlPanel ) {
    			Dirty = IsFaderStateDirty( (eSoftFaderAssignType)mFaderSetupControlPanel.GetFunction() );

	    		EnableApply = Dirty;
	    		EnableApply &= mFaderSetupControlPanel.ValidateSettings();
    		}
    		else if ( ActionOwner == mRotarySetupControlPanel ) {
    			Dirty = IsRotaryStateDirty( (eSoftRotaryAssignType) mRotarySetupControlPanel.GetFunction() );

	    		EnableApply = Dirty;
	    		EnableApply &= mRotarySetupControlPanel.ValidateSettings();
    		}
    	}
    	catch ( Exception e) {
    		
    		// Any failure while building or comparing leaves Cancel enabled and Apply disabled, so
    		// the user can back out but not send the values.
    		Dirty = true;
    		EnableApply = false;
    	}
    	
    	// Only the panel that reported the change has its buttons updated.
    	ActionOwner.SetApplyEnabled( EnableApply );
    	ActionOwner.SetCancelEnabled( Dirty );
	}

    /**
     * Shows the cover over the LED panel, blocking its mouse input.
     */
    public void DisableLEDPanel(){
        mDisablingPanel.setVisible(true);
    }

    public void EnableLEDPanel(){
        mDisablingPanel.setVisible(false);
    }

    /**
     * Writes the LED setting that matches a switch function to the LED with the same number as the
     * switch.
     */
    private void AutoLinkLED( eSoftSwitchAssignType SwitchType, int SwitchNumber ){

        // A switch with no LED is only traced; the write below still runs.
        if ( cRS485Defines.eRS485DeviceType.GetSwitchHasLED( mCurrentRS485.GetType(), SwitchNumber) == false ){
            mTraceManager.Trace("Cannot assign a led for this Switch " + SwitchNumber );
        }

        // The switch panel must be the delegate here because GetSourceChannelType reads the
        // switch's source channel type.
        mSoftControlDelegate = mSwitchSetupControlPanel;
        eSoftTriLEDAssignType AutoLEDType =  cRS485Defines.GetLEDForSwitchType(SwitchType, GetSourceChannelType());

        cSoftTriLEDSetting SoftTriLEDSetting;
        // From here the LED panel answers the builder's callbacks for the tri-LED that is built.
        mSoftControlDelegate = mLEDSetupControlPanel;
        if ( AutoLEDType != null ){
            SoftTriLEDSetting = mControlBuilder.CreateSoftTriLED(AutoLEDType);
        }
        else {
            SoftTriLEDSetting = cRS485Defines.mDefaultLEDSetting;
        }
        // The LED is addressed with the switch's number, so switch n drives LED n.
        mCurrentRS485.SetNewSoftTriLEDSetting( SoftTriLEDSetting, SwitchNumber );
    }


    /**
     * Returns true if any control panel whose own visible flag is set has Apply enabled.
     */
    private boolean AnySettingsWaitingToApply(){
        for ( int i = 0; i < mSetupControlPanels.length; i++ ){
            if ( mSetupControlPanels[i].isVisible()){
                if ( mSetupControlPanels[i].ApplyEnabled() )
                    return true;
            }
        }
        return false;
    }

    /**
     * Handles the answer to the save prompt raised when the user picks another control while edits
     * are pending.
     */
    @Override
    public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag){

        if ( Message == mCanCloseMessagePanel ) {

            // Yes applies every pending panel first, then moves to the pending control.
            if (ReturnFlag == eMessageChoice.YES.ordinal()) {
                ForceApplyToAllPanels();
                eSoftControlType Type = ((cRS485DeviceTouchPanel) mPendingChangedControl).GetSelectedControlType();
                int Number = ((cRS485DeviceTouchPanel) mPendingChangedControl).GetSelectedControlNumber();
                SetSelectedControl(Type, Number);
            } else if (ReturnFlag == eMessageChoice.NO.ordinal()) {
                // No moves to the pending control without applying, and the rebuild drops the
                // unapplied edits. Any other answer leaves the current selection and its edits in
                // place.
                eSoftControlType Type = ((cRS485DeviceTouchPanel) mPendingChangedControl).GetSelectedControlType();
                int Number = ((cRS485DeviceTouchPanel) mPendingChangedControl).GetSelectedControlNumber();
                SetSelectedControl(Type, Number);
            }
        }
        else {
            // Messages other than the save prompt go to the base class.
            super.ActOnMessageReturn(Message, ReturnFlag);
        }
    }

    /**
     * Applies each visible panel that has Apply enabled, in array order (switch, LED, fader,
     * rotary), using each panel's own control type.
     */
    public void ForceApplyToAllPanels() {

        for ( int i = 0; i < mSetupControlPanels.length; i++ ){
            if ( mSetupControlPanels[i].isVisible() && mSetupControlPanels[i].ApplyEnabled() ){
                ApplyPressed(mSetupControlPanels[i], mSetupControlPanels[i].mControlType);
            }
        }
    }

  	/**
  	 * Handles presses on the library tile under the device image.
  	 */
  	class cLibraryPopupPanelMouseAdapter extends MouseAdapter {

        @Override
        public void mousePressed(MouseEvent e) {
            // The popup opens only for users with PL-Anet setup permission; for everyone else the
            // press does nothing.
            if (GetUserPermission(eUserPermission.PL_ANET_SETUP)) {
                mLibraryPanel.setVisible(true);
            }
        }
    }

}

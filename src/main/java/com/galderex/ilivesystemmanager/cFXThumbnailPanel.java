package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.fxprogramtypes.cIFXDSPProgTypeDefines;
import com.galderex.gui.cDefaultBoundedRangeModelMultiPoleSwitchDrv;
import com.galderex.gui.cDefaultLatchingSwitchModelDrv;
import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJInternalFrame;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJTickedThreeColourBarMeter;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cInputChannelSourcePoint;
import com.galderex.ilive.fxunits.cFXDriverBase;
import com.galderex.ilive.fxunits.iFXNetObjectParent;
import com.galderex.ilive.fxunits.iFXWin;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;

/**
 * Component for displaying FX processing options and FX unit discovery.
 * This class is the container component for all FX processing panels and the FX unit list.
 * 
 * Also creates the GUI for a thumbnail - the pictoral representation of the FX processing
 * panel.
 *
 */
public class cFXThumbnailPanel extends ciLiveWindowBase implements iFXWin, iFXNetObjectParent {

    /** FX engine label sizes. **/
    private static final Dimension FX_ENGINE_LABEL_SIZE = new Dimension(70, 11);

    /** The FX driver that governs the discovery and monitoring of the detected FX units. **/
    private cFXDriver mFXDriver = new cFXDriver(this, mLiveManager);

    /** The FX processing panels. **/
    private cFXProcessingPanel[] mFXProcessingPanels;
    /** The internal frames for the FX processing panels. **/
    private cFXUnitInternalHelpFrame[] mFXProcessingInternalFrames;

    /**
     * This holds one panel per unit, each holding the driver's thumbnail for that unit.
     */
    private JPanel[] mFXThumbnails;

    /**
     * These are per-unit labels for the engine name, the right-channel engine name of a dual mono
     * insert, and the program name.
     */
    private JLabel[] mFXEngineLabels;
    private JLabel[] mFXSecondEngineLabels;
    private JLabel[] mFXProgramLabels;

    /**
     * These are the small left and right return meters per unit. Each has a border panel and an
     * equally sized spacer that takes its place when it is hidden.
     */
    private cJTickedThreeColourBarMeter[] mFXMiniLeftPreFadePreEQMeters;
    private cJTickedThreeColourBarMeter[] mFXMiniRightPreFadePreEQMeters;
    private cJColouredPanel[] mFXReturnMiniLeftChannelMeterBorders;
    private cJColouredPanel[] mFXReturnMiniRightChannelMeterBorders;
    private JPanel[] mFXReturnMiniLeftChannelMeterSpacerPanels;
    private JPanel[] mFXReturnMiniRightChannelMeterSpacerPanels;

    /**
     * Direct Out source for sending channels to the FX units.
     */
    private cDefaultBoundedRangeModelMultiPoleSwitchDrv mFXSendDirectOutSourceDBRMMPSDrv;
    /** Determines if the DIR outs follow the local fader to the FX send. **/
    private cDefaultLatchingSwitchModelDrv mFXSendDirectOutFollowFaderSwitchModelDrv;
    /** Determines if the DIR outs follow their local mute states to the FX send. **/
    private cDefaultLatchingSwitchModelDrv mFXSendDirectOutFollowMuteSwitchModelDrv;

    /**
     * Constructor.
     * @param InternalFrame (cJInternalFrame) The internal frame from which the FX processing
     *                                        panel will be added.
     * @param iLiveSystemManager (ciLiveSystemManager) The live system manager through which
     *                                               this class can access resources.
     */
    public cFXThumbnailPanel(cJInternalFrame InternalFrame, ciLiveSystemManager iLiveSystemManager) {
        // The order of these calls matters. The component arrays and labels must exist before the
        // driver is initialised. The meter borders and spacers must exist before the mono/stereo
        // visibility is set. AddListeners must come before CreateStaticAssignments, which reads
        // the three model drivers it creates. LayoutPanel must come last, because each rack panel
        // adds the labels, thumbnails and meter panels by index.
        super(InternalFrame, null, new GridBagLayout(), iLiveSystemManager);
        CreateComponentArrays();
        mFXDriver.Initialise();

        CreateFXProcessingPanels();

        CreateMiniReturnMeters();

        SetMonoStereoFXComponentsVisible();

        mFXDriver.FinalInitialise();
        AddListeners();

        CreateStaticAssignments();
        CreateFXThumbnails();
        LayoutPanel();
    }

    /**
     * Every per-unit array is fixed at NUMBER_OF_FX_UNITS (8) entries. Other methods mix loops
     * bounded by that count with loops bounded by length, so all these arrays must stay the same size.
     */
    public void CreateComponentArrays() {

        mFXProcessingInternalFrames = new cFXUnitInternalHelpFrame[cFXDriverBase.NUMBER_OF_FX_UNITS];
        mFXProcessingPanels = new cFXProcessingPanel[cFXDriverBase.NUMBER_OF_FX_UNITS];
        mFXThumbnails = new JPanel[cFXDriverBase.NUMBER_OF_FX_UNITS];

        mFXEngineLabels = new JLabel[cFXDriverBase.NUMBER_OF_FX_UNITS];
        mFXSecondEngineLabels = new JLabel[cFXDriverBase.NUMBER_OF_FX_UNITS];
        mFXProgramLabels = new JLabel[cFXDriverBase.NUMBER_OF_FX_UNITS];

        mFXMiniLeftPreFadePreEQMeters = new cJTickedThreeColourBarMeter[cFXDriverBase.NUMBER_OF_FX_UNITS];
        mFXMiniRightPreFadePreEQMeters = new cJTickedThreeColourBarMeter[cFXDriverBase.NUMBER_OF_FX_UNITS];
        mFXReturnMiniLeftChannelMeterBorders = new cJColouredPanel[cFXDriverBase.NUMBER_OF_FX_UNITS];
        mFXReturnMiniRightChannelMeterBorders = new cJColouredPanel[cFXDriverBase.NUMBER_OF_FX_UNITS];
        mFXReturnMiniLeftChannelMeterSpacerPanels = new JPanel[cFXDriverBase.NUMBER_OF_FX_UNITS];
        mFXReturnMiniRightChannelMeterSpacerPanels = new JPanel[cFXDriverBase.NUMBER_OF_FX_UNITS];

        for (int i = 0; i < cFXDriverBase.NUMBER_OF_FX_UNITS; i++) {
            // All three labels start empty with a rigid 70x11 size. Long engine or program names
            // are therefore cut off in the label, and the tooltip set on each update shows the
            // full text.
            mFXEngineLabels[i] = new cJLabel("", cJLabel.eLabelStyle.ARIAL_PLAIN_9_WHITE,
                    miLiveSystemManager.GetFontManager());
            cUtilityMethods.SetRigidSize(mFXEngineLabels[i], FX_ENGINE_LABEL_SIZE);

            mFXSecondEngineLabels[i] = new cJLabel("", cJLabel.eLabelStyle.ARIAL_PLAIN_9_WHITE,
                    miLiveSystemManager.GetFontManager());
            cUtilityMethods.SetRigidSize(mFXSecondEngineLabels[i], FX_ENGINE_LABEL_SIZE);

            mFXProgramLabels[i] = new cJLabel("", cJLabel.eLabelStyle.ARIAL_PLAIN_9_WHITE,
                    miLiveSystemManager.GetFontManager());
            cUtilityMethods.SetRigidSize(mFXProgramLabels[i], FX_ENGINE_LABEL_SIZE);
        }
    }

    public cFXDriverBase GetFXDriver() {
        return mFXDriver;
    }

    /**
     * Destruction method.
     * Calls the destruct method on any items that require it.
     */
    @Override
    public void Destruct() {
        // Each entry is null-checked, so Destruct also works on an instance whose construction
        // stopped part way. The FX driver is destructed after the panels and model drivers, and
        // the superclass is destructed last.
        for (int i = 0; i < cFXDriverBase.NUMBER_OF_FX_UNITS; i++) {
            if (mFXProcessingPanels[i] != null) {
                mFXProcessingPanels[i].Destruct();
            }

            // Disposing also takes the unit's frame off the user interface.
            if (mFXProcessingInternalFrames[i] != null) {
                mFXProcessingInternalFrames[i].dispose();
            }

            if (mFXMiniLeftPreFadePreEQMeters[i] != null) {
                mFXMiniLeftPreFadePreEQMeters[i].Destruct();
            }

            if (mFXMiniRightPreFadePreEQMeters[i] != null) {
                mFXMiniRightPreFadePreEQMeters[i].Destruct();
            }
        }

        if (mFXSendDirectOutSourceDBRMMPSDrv != null) {
            mFXSendDirectOutSourceDBRMMPSDrv.Destruct();
        }

        if (mFXSendDirectOutFollowFaderSwitchModelDrv != null) {
            mFXSendDirectOutFollowFaderSwitchModelDrv.Destruct();
        }

        if (mFXSendDirectOutFollowMuteSwitchModelDrv != null) {
            mFXSendDirectOutFollowMuteSwitchModelDrv.Destruct();
        }

        if (mFXDriver != null) {
            mFXDriver.Destruct();
        }

        super.Destruct();
    }

    /**
     * Creates the FX processing panels.
     * One panel is created for each of the possible instances.
     * An internal frame is created for each panel, with the panel added to the internal frame.
     */
    public void CreateFXProcessingPanels() {
        for (int i = 0; i < cFXDriverBase.NUMBER_OF_FX_UNITS; i++) {
            // Each unit gets its own frame, with its panel attached as the frame's child. The
            // frame is added to the user interface but left hidden until the user opens it.
            mFXProcessingInternalFrames[i] = new cFXUnitInternalHelpFrame(i);

            mFXProcessingPanels[i] = new cFXProcessingPanel(mFXProcessingInternalFrames[i], miLiveSystemManager,
                    this, i);
            mFXProcessingInternalFrames[i].SetChild(mFXProcessingPanels[i]);

            mFXProcessingPanels[i].setVisible(true);
            mFXProcessingInternalFrames[i].add(mFXProcessingPanels[i]);
            mFXProcessingInternalFrames[i].pack();
            miLiveSystemManager.GetUserInterface().add(mFXProcessingInternalFrames[i]);
        }
    }

    /**
     * This can be called again. An existing thumbnail panel is emptied and refilled with the
     * driver's current thumbnail for that unit rather than replaced. The rack panels that already
     * hold it therefore keep a valid reference.
     */
    public void CreateFXThumbnails() {
        for (int i = 0; i < mFXThumbnails.length; i++) {
            if (mFXThumbnails[i] == null) {
                mFXThumbnails[i] = new JPanel(new GridBagLayout());
            } else {
                mFXThumbnails[i].removeAll();
            }

            GridBagConstraints GBConst = new GridBagConstraints();
            GBConst.gridx = 0;
            GBConst.gridy = 0;
            GBConst.gridheight = 1;
            GBConst.gridwidth = 1;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.fill = GridBagConstraints.NONE;
            GBConst.insets = new Insets(0, 0, 0, 0);
            GBConst.weightx = 1.0;
            GBConst.weighty = 1.0;

            mFXThumbnails[i].add(mFXDriver.GetFXUnitThumbnail(i), GBConst);

            mFXThumbnails[i].setVisible(true);
        }
    }

    public void CreateMiniReturnMeters() {
        final Dimension MiniMeterSize = new Dimension(4, 45);
        for (int i = 0; i < cFXDriverBase.NUMBER_OF_FX_UNITS; i++) {
            int MeteringRackOffset = (i / 2) * 20;
            int UseRackSecondFXOffset = (i % 2);
            // Units are paired two per rack, 20 parameters apart. The second unit of a pair is
            // offset by 2, and the left meter sits 6 above that. For example, unit 0 gives 33890,
            // unit 1 gives 33892, unit 2 gives 33910 and unit 7 gives 33884 + 60 + 2 + 6 = 33952.
            // The right meter always uses the next number, so unit 0 right is 33891.
            int MeteringParam = 33884 + MeteringRackOffset
                    + (UseRackSecondFXOffset * 2) + 6;

            // The meter is drawn one pixel narrower and two pixels shorter than its 4x45 border
            // panel, at 3x43. This leaves a visible border edge.
            mFXMiniLeftPreFadePreEQMeters[i] = new cJTickedThreeColourBarMeter(mInternalFrame, MeteringParam,
                    mLiveManager.GetMeterRepeater(), -7680, 4608, 32767, -768, 4608, mAHNet,
                    String.format("FX %02d Mini PreFadePreEQ Meter %s", i + 1, "L"),
                    MiniMeterSize.width - 1, MiniMeterSize.height - 2, mTraceManager);

            mFXReturnMiniLeftChannelMeterBorders[i] = new cJColouredPanel(cIdentity.COLOR_METER_BORDER,
                    new GridBagLayout());
            cUtilityMethods.SetRigidSize(mFXReturnMiniLeftChannelMeterBorders[i], MiniMeterSize);

            mFXMiniLeftPreFadePreEQMeters[i].setLocation(0, 1);
            mFXReturnMiniLeftChannelMeterBorders[i].add(mFXMiniLeftPreFadePreEQMeters[i]);

            // The spacer is transparent, hidden at first and rigidly the same size as the meter
            // border. It can stand in for the meter without shifting the layout.
            mFXReturnMiniLeftChannelMeterSpacerPanels[i] = new JPanel();
            mFXReturnMiniLeftChannelMeterSpacerPanels[i].setBackground(null);
            mFXReturnMiniLeftChannelMeterSpacerPanels[i].setOpaque(false);
            mFXReturnMiniLeftChannelMeterSpacerPanels[i].setVisible(false);
            cUtilityMethods.SetRigidSize(mFXReturnMiniLeftChannelMeterSpacerPanels[i], MiniMeterSize);

            mFXMiniRightPreFadePreEQMeters[i] = new cJTickedThreeColourBarMeter(mInternalFrame, MeteringParam + 1,
                    mLiveManager.GetMeterRepeater(), -7680, 4608, 32767, -768, 4608, mAHNet,
                    String.format("FX %02d Mini PreFadePreEQ Meter %s", i + 1, "R"),
                    MiniMeterSize.width - 1, MiniMeterSize.height - 2, mTraceManager);

            mFXReturnMiniRightChannelMeterBorders[i] = new cJColouredPanel(cIdentity.COLOR_METER_BORDER,
                    new GridBagLayout());
            cUtilityMethods.SetRigidSize(mFXReturnMiniRightChannelMeterBorders[i], MiniMeterSize);

            mFXMiniRightPreFadePreEQMeters[i].setLocation(0, 1);
            mFXReturnMiniRightChannelMeterBorders[i].add(mFXMiniRightPreFadePreEQMeters[i]);

            mFXReturnMiniRightChannelMeterSpacerPanels[i] = new JPanel();
            mFXReturnMiniRightChannelMeterSpacerPanels[i].setBackground(null);
            mFXReturnMiniRightChannelMeterSpacerPanels[i].setOpaque(false);
            mFXReturnMiniRightChannelMeterSpacerPanels[i].setVisible(false);
            cUtilityMethods.SetRigidSize(mFXReturnMiniRightChannelMeterSpacerPanels[i], MiniMeterSize);
        }
    }

    /**
     * Adds a rack thumbnail panel for each FX unit, one per row.
     */
    private void LayoutPanel() {
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.anchor = GridBagConstraints.LINE_END;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;

        // One rack panel is added per unit, each on its own row. This relies on the processing
        // panel array and the per-unit component arrays all having the same length.
        for (int i = 0; i < mFXProcessingPanels.length; i++) {
            add(new cFXRackThumbnailPanel(i), GBConst);
            GBConst.gridy++;
        }
    }

    /**
     * No bounds check is made. FXUnit must be between 0 and 7. The frame is brought to the front
     * even if it was already visible.
     */
    public void DisplayFXUnit(int FXUnit) {
        if (!mFXProcessingInternalFrames[FXUnit].isVisible()) {
            mFXProcessingInternalFrames[FXUnit].setVisible(true);
        }
        mFXProcessingInternalFrames[FXUnit].toFront();
    }

    /**
     * Hides all the FX processing internal frames.
     */
    public void HideAllFXProcessingInternalFrames() {
        // The null checks let this run before the frames have been created.
        if (mFXProcessingInternalFrames != null) {
            for (int i = 0; i < mFXProcessingInternalFrames.length; i++) {
                if (mFXProcessingInternalFrames[i] != null) {
                    mFXProcessingInternalFrames[i].setVisible(false);
                }
            }
        }
    }

    private void CreateStaticAssignments() {
        // A single command object is filled in and submitted three times. Parameters 32768, 32769
        // and 32770 of the host's "Global Direct Outputs" object are linked to parameter 32768 of
        // the source selector, the follow-fader switch and the follow-mute switch respectively.
        // The path is the host name followed directly by the text, with no separator added.
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

        ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName()
                + "Global Direct Outputs";
        ParameterLinkingCommand.mSourceParameter = 32768;
        // This reads the driver created in AddListeners. It throws NullPointerException if this
        // method runs first.
        ParameterLinkingCommand.mDestinationPath = mFXSendDirectOutSourceDBRMMPSDrv.GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName()
                + "Global Direct Outputs";
        ParameterLinkingCommand.mSourceParameter = 32769;
        ParameterLinkingCommand.mDestinationPath = mFXSendDirectOutFollowFaderSwitchModelDrv
                .GetSwitchObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName()
                + "Global Direct Outputs";
        ParameterLinkingCommand.mSourceParameter = 32770;
        ParameterLinkingCommand.mDestinationPath = mFXSendDirectOutFollowMuteSwitchModelDrv.GetSwitchObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    }

    /**
     * Adds all the required listeners and controllers for this view.
     */
    public void AddListeners() {
        // Message polling on the registry router is held locked while the multi-pole switch driver
        // is created. The finally block releases it even if that constructor throws, so polling is
        // never left locked.
        mAHNet.GetRegistryRouter().MessagesPollLock();

        try {
            mFXSendDirectOutSourceDBRMMPSDrv = new cDefaultBoundedRangeModelMultiPoleSwitchDrv(mAHNet,
                    "FX Send Direct Out Source DBRMMPS", 0, 1, 0,
                    cInputChannelSourcePoint.eInputChannelSourcePoint.values().length, mTraceManager);
        } finally {
            mAHNet.GetRegistryRouter().MessagesPollUnLock();
        }

        mFXSendDirectOutFollowFaderSwitchModelDrv = new cDefaultLatchingSwitchModelDrv(mAHNet,
                "FX Send Direct Out Follow Fader", false, true, false, mTraceManager);
        mFXSendDirectOutFollowMuteSwitchModelDrv = new cDefaultLatchingSwitchModelDrv(mAHNet,
                "FX Send Direct Out Follow Mute", false, true, false, mTraceManager);

        cFXSendDirectOutSourceChangeListener FXSendDirectOutSourceChangeListener
                = new cFXSendDirectOutSourceChangeListener();
        cFXSendDirectOutGlobalFollowFaderActionListener FXSendDirectOutGlobalFollowFaderActionListener
                = new cFXSendDirectOutGlobalFollowFaderActionListener();
        cFXSendDirectOutGlobalFollowMuteActionListener FXSendDirectOutGlobalFollowMuteActionListener
                = new cFXSendDirectOutGlobalFollowMuteActionListener();

        mFXSendDirectOutSourceDBRMMPSDrv.addChangeListener(FXSendDirectOutSourceChangeListener);
        mFXSendDirectOutFollowFaderSwitchModelDrv.addActionListener(FXSendDirectOutGlobalFollowFaderActionListener);
        mFXSendDirectOutFollowMuteSwitchModelDrv.addActionListener(FXSendDirectOutGlobalFollowMuteActionListener);

        // The listeners are invoked once by hand with a null event so every panel gets its initial
        // label text. All three ignore their event argument, so null is accepted. They must be
        // called only after the drivers above are assigned.
        FXSendDirectOutSourceChangeListener.stateChanged(null);
        FXSendDirectOutGlobalFollowFaderActionListener.actionPerformed(null);
        FXSendDirectOutGlobalFollowMuteActionListener.actionPerformed(null);
    }

    /**
     * Method to indicate to the controller that the selected FX unit has changed.
     * @param OldUnit (int) The previously selected FX unit.
     */
    public void SelectedFXUnitChanged(int OldUnit) {
        // The argument is not used. Every panel is notified and works out the change itself.
        for (int i = 0; i < mFXProcessingPanels.length; i++) {
            mFXProcessingPanels[i].SelectedFXUnitChanged();
        }
    }

    /**
     * Method to indicate to the controller to update itself to make the components
     * shown on the GUI to match the FX unit that is currently selected.
     * @param CurrentUnit (int) The unit to match the GUI to.
     */
    public void ResetComponentsToCurrentFXUnit(int CurrentUnit) {
        // The unit number is ignored. Every panel resets to the driver's current unit.
        ResetComponents();
    }

    public void ResetComponents() {
        for (int i = 0; i < mFXProcessingPanels.length; i++) {
            mFXProcessingPanels[i].ResetComponentsToCurrentFXUnit();
        }
    }

    /**
     * Method to allow the controller to act on a change of current FX unit state.
     * @param NewState (eFXUnitState) The latests poll state of the current FX unit.
     */
    public void SetFXUnitState(iFXWin.eFXUnitState NewState) {
        for (int i = 0; i < mFXProcessingPanels.length; i++) {
            mFXProcessingPanels[i].SetFXUnitState(NewState);
        }
    }

    /**
     * Method that notifies the class that the names of the FX units and/or their returns
     * have changed, possibly affecting source and destinations selectors.
     */
    public void FXNamesChanged() {
        for (int i = 0; i < mFXProcessingPanels.length; i++) {
            mFXProcessingPanels[i].FXNamesChanged();
        }
    }

    //------------------------------------------
    // FX Configuration Changes
    //------------------------------------------

    /**
     * Method to notify the controller that the input stereo states are about to change.
     * The controller can then move/hide any components that may affect the layout.
     * It is expected that the view would not be manipulated after its call and before
     * the call to InputStereosChanged.
     * @see InputStereosChanged
     */
    public void InputStereosChanging() {
        for (int i = 0; i < mFXProcessingPanels.length; i++) {
            mFXProcessingPanels[i].InputStereosChanging();
        }
    }

    /**
     * Method to notify the controller that the input stereo states have changed.
     * The controller can then move/show any components that may affect the layout.
     * @see InputStereosChanging
     */
    public void InputStereosChanged() {
        for (int i = 0; i < mFXProcessingPanels.length; i++) {
            mFXProcessingPanels[i].InputStereosChanged();
        }

        // Stereo linking can change whether a return is mono or stereo, so the meter visibility is
        // recalculated after the panels have updated. The same applies to the other Changed
        // notifications below.
        SetMonoStereoFXComponentsVisible();
    }

    /**
     * Method to notify the controller that the mix configuration is about to change.
     * The controller can then move/hide any components that may affect the layout.
     * It is expected that the view would not be manipulated after its call and before
     * the call to MixConfigChanged.
     * @see MixConfigChanged
     */
    public void MixConfigChanging() {
        for (int i = 0; i < mFXProcessingPanels.length; i++) {
            mFXProcessingPanels[i].MixConfigChanging();
        }
    }

    /**
     * Method to notify the controller that the mix configuration have changed.
     * The controller can then move/show any components that may affect the layout.
     * @see MixConfigChanging
     */
    public void MixConfigChanged() {
        for (int i = 0; i < mFXProcessingPanels.length; i++) {
            mFXProcessingPanels[i].MixConfigChanged();
        }

        SetMonoStereoFXComponentsVisible();
    }

    /**
     * Method to notify the controller that the FX send sources are about to change.
     * The controller can then move/hide any components that may affect the layout.
     * It is expected that the view would not be manipulated after its call and before
     * the call to FXSendSourceChanged.
     * @param Changed (boolean[]) Array of changed state for each send individually.
     *                            'true' indicates a change has occurred.
     *                            'false' indicates the send is unchanged.
     */
    public void FXSendSourceChanging(boolean[] Changed) {
        for (int i = 0; i < mFXProcessingPanels.length; i++) {
            mFXProcessingPanels[i].FXSendSourceChanging(Changed);
        }
    }

    /**
     * Method to notify the controller that the FX send sources have changed.
     * The controller can then move/show any components that may affect the layout.
     * @param Changed (boolean[]) Array of changed state for each send individually.
     *                            'true' indicates a change has occurred.
     *                            'false' indicates the send is unchanged.
     * @see FXSendSourceChanging
     */
    public void FXSendSourceChanged(boolean[] Changed) {
        for (int i = 0; i < mFXProcessingPanels.length; i++) {
            mFXProcessingPanels[i].FXSendSourceChanged(Changed);
        }

        SetMonoStereoFXComponentsVisible();
    }

    /**
     * Method to notify the controller that the FX return targets are about to change.
     * The controller can then move/hide any components that may affect the layout.
     * It is expected that the view would not be manipulated after its call and before
     * the call to FXReturnTargetChanged.
     * @param Changed (boolean[]) Array of changed state for each return individually.
     *                            'true' indicates a change has occurred.
     *                            'false' indicates the return is unchanged.
     */
    public void FXReturnTargetChanging(boolean[] Changed) {
        for (int i = 0; i < mFXProcessingPanels.length; i++) {
            mFXProcessingPanels[i].FXReturnTargetChanging(Changed);
        }
    }

    /**
     * Method to notify the controller that the FX return targets have changed.
     * The controller can then move/show any components that may affect the layout.
     * @param Changed (boolean[]) Array of changed state for each return individually.
     *                            'true' indicates a change has occurred.
     *                            'false' indicates the return is unchanged.
     * @see FXReturnTargetChanging
     */
    public void FXReturnTargetChanged(boolean[] Changed) {
        for (int i = 0; i < mFXProcessingPanels.length; i++) {
            mFXProcessingPanels[i].FXReturnTargetChanged(Changed);
        }

        SetMonoStereoFXComponentsVisible();
    }

    /**
     * Method to setup the mono/stereo components of all the FX units.
     */
    private void SetMonoStereoFXComponentsVisible() {
        for (int i = 0; i < cFXDriverBase.NUMBER_OF_FX_UNITS; i++) {
            SetMonoStereoFXComponentsVisible(i);
        }
    }

    /**
     * In every branch exactly one of each border/spacer pair is visible. The two share a grid cell
     * in the rack panel, so the meter column keeps its 4x45 footprint when a meter is hidden. Any
     * new branch must keep that pairing.
     */
    private void SetMonoStereoFXComponentsVisible(int FXUnit) {
        cAudioSource Source = mFXDriver.GetFXSendAudioSourceLeft(FXUnit);
        boolean SystemFXWithoutMeters = false;

        // Only system FX sends can lose their meters. For them the meters stay only when the left
        // return target is one of the listed input or external-input types. Any other target,
        // including new target types, falls to the default and hides both meters.
        if (Source.mType.IsSystemFXSend() == true) {
            switch (mFXDriver.GetFXReturnAudioTargetLeft(FXUnit).mType) {
                case FX_SHORT_RETURN:
                case INPUT_CHANNEL_TARGET:
                case MONO_GROUP_EXTERNAL_INPUTS:
                case MONO_AUX_EXTERNAL_INPUTS:
                case MAIN_EXTERNAL_INPUTS:
                case MONO_MATRIX_EXTERNAL_INPUTS:
                case STEREO_GROUP_EXTERNAL_INPUTS:
                case STEREO_AUX_EXTERNAL_INPUTS:
                case STEREO_MATRIX_EXTERNAL_INPUTS:
                    SystemFXWithoutMeters = false;
                    break;
                default:
                    SystemFXWithoutMeters = true;
                    break;
            }
        }

        // System FX sends whose return is not routed to an input have no FX meters.
        if (SystemFXWithoutMeters == false && mFXDriver.GetFXUnitType(FXUnit).mFXIOMode.mExpandedIOType == false) {
            // A mono return that is not a dual mono insert shows only the left meter. The right
            // spacer holds its place. Stereo returns and dual mono inserts show both meters.
            if (mFXDriver.GetFXReturnChannelStereos(FXUnit) == false && mFXDriver.IsFXDualMonoInsert(FXUnit) == false) {
                mFXReturnMiniLeftChannelMeterSpacerPanels[FXUnit].setVisible(false);
                mFXReturnMiniLeftChannelMeterBorders[FXUnit].setVisible(true);
                mFXReturnMiniRightChannelMeterBorders[FXUnit].setVisible(false);
                mFXReturnMiniRightChannelMeterSpacerPanels[FXUnit].setVisible(true);
            } else {
                mFXReturnMiniLeftChannelMeterSpacerPanels[FXUnit].setVisible(false);
                mFXReturnMiniLeftChannelMeterBorders[FXUnit].setVisible(true);
                mFXReturnMiniRightChannelMeterSpacerPanels[FXUnit].setVisible(false);
                mFXReturnMiniRightChannelMeterBorders[FXUnit].setVisible(true);
            }
        } else {
            mFXReturnMiniLeftChannelMeterSpacerPanels[FXUnit].setVisible(true);
            mFXReturnMiniLeftChannelMeterBorders[FXUnit].setVisible(false);
            mFXReturnMiniRightChannelMeterSpacerPanels[FXUnit].setVisible(true);
            mFXReturnMiniRightChannelMeterBorders[FXUnit].setVisible(false);
        }
    }

    //===========================================
    // iFXWin Implementation
    //===========================================
    @Override
    public void SetStatusComplete(final int Unit) {
        // Not needed.
    }

    /**
     * Method to indicate to the controller to update itself to reflect the current
     * FX unit program type discovered on the mixing desk.
     * @param Unit (int) The unit to set the FX engine icon on.
     * @param ProgramType (eIFXDSPProgType) The program type to set the icon to.
     */
    @Override
    public void SetFXUnitProgramType(final int Unit, final cIFXDSPProgTypeDefines.eIFXDSPProgType ProgramType) {
        // Driver callbacks may arrive off the event dispatch thread. Calls made there run
        // immediately. Others are queued with invokeLater, so the update happens after this method
        // returns.
        if (SwingUtilities.isEventDispatchThread()) {
            EventThreadSetFXUnitProgramType(Unit, ProgramType);
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    EventThreadSetFXUnitProgramType(Unit, ProgramType);
                }
            });
        }
    }

    private void EventThreadSetFXUnitProgramType(final int Unit,
            final cIFXDSPProgTypeDefines.eIFXDSPProgType ProgramType) {
        //-----------------------------------------------
        // EDT Thread
        //-----------------------------------------------

        if (mFXProcessingPanels[Unit] != null) {
            // The panel is null-checked, but the unit index is not. Unit must be between 0 and 7.
            mFXProcessingPanels[Unit].SetFXUnitProgramType();
        }

        // The program type decides whether the I/O mode is expanded, so the meter visibility for
        // this unit is recalculated.
        SetMonoStereoFXComponentsVisible(Unit);
    }

    /**
     * Method to indicate to the controller to update itself to reflect the current
     * FX unit program name discovered on the mixing desk.
     * @param Unit (int) The unit to set the FX engine icon on.
     * @param ProgramName (String) The program name to set the icon to.
     */
    @Override
    public void SetFXUnitProgramName(final int Unit, final String ProgramName) {
        if (SwingUtilities.isEventDispatchThread()) {
            EventThreadSetFXUnitProgramName(Unit, ProgramName);
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    EventThreadSetFXUnitProgramName(Unit, ProgramName);
                }
            });
        }
    }

    private void EventThreadSetFXUnitProgramName(final int Unit, final String ProgramName) {
        //-----------------------------------------------
        // EDT Thread
        //-----------------------------------------------

        mFXProgramLabels[Unit].setText(ProgramName);
        mFXProgramLabels[Unit].setToolTipText(ProgramName);

        if (mFXProcessingPanels[Unit] != null) {
            mFXProcessingPanels[Unit].SetFXUnitProgramName();
        }
    }

    /**
     * Method to indicate to the controller to update itself to reflect the current
     * FX names discovered on the mixing desk.
     * @param Unit (int) The unit to set the FX engine icon on.
     * @param EngineName (String) The engine name to set the display to.
     */
    @Override
    public void SetFXUnitEngineName(final int Unit, final String EngineName) {
        if (SwingUtilities.isEventDispatchThread()) {
            EventThreadSetFXUnitEngineName(Unit, EngineName);
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    EventThreadSetFXUnitEngineName(Unit, EngineName);
                }
            });
        }
    }

    private void EventThreadSetFXUnitEngineName(final int Unit, final String EngineName) {
        //-----------------------------------------------
        // EDT Thread
        //-----------------------------------------------

        mFXEngineLabels[Unit].setText(EngineName);
        mFXEngineLabels[Unit].setToolTipText(EngineName);

        if (mFXProcessingPanels[Unit] != null) {
            mFXProcessingPanels[Unit].SetFXUnitEngineName();
        }

        // The second engine label is shown only for a dual mono insert, carrying the right send
        // channel's name. Otherwise it is hidden and cleared so a previous name cannot linger in
        // the label or tooltip.
        if (mFXDriver.IsFXDualMonoInsert(Unit)) {
            mFXSecondEngineLabels[Unit].setVisible(true);
            String SecondName = mFXDriver.GetFXSendRightChannelName(Unit);
            mFXSecondEngineLabels[Unit].setText(SecondName);
            mFXSecondEngineLabels[Unit].setToolTipText(SecondName);
        } else {
            mFXSecondEngineLabels[Unit].setVisible(false);
            String SecondName = "";
            mFXSecondEngineLabels[Unit].setText(SecondName);
            mFXSecondEngineLabels[Unit].setToolTipText(SecondName);
        }
    }

    /**
     * Child class for each individual rack of the FX view.
     * One of these is added to the main frame for each possible rack.
     */
    private class cFXRackThumbnailPanel extends JPanel {

        public final int mFXUnit;

        public cFXRackThumbnailPanel(int FXUnit) {
            super(new GridBagLayout());

            setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
            mFXUnit = FXUnit;

            //---------------------------------------------------------
            // Add the Engine/program labels layout and initialise panel
            //---------------------------------------------------------
            JPanel LabelPanel = new JPanel(new GridBagLayout());
            LabelPanel.setBackground(null);
            LabelPanel.setOpaque(false);

            GridBagConstraints GBConst = new GridBagConstraints();
            GBConst.gridx = 0;
            GBConst.gridy = 0;
            GBConst.gridwidth = 1;
            GBConst.gridheight = 1;

            GBConst.fill = GridBagConstraints.NONE;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.insets = new Insets(0, 0, 0, 0);
            GBConst.weightx = 1.0;
            GBConst.weighty = 1.0;

            // The engine, second engine and program labels are stacked in that order in one
            // column.
            LabelPanel.add(mFXEngineLabels[mFXUnit], GBConst);
            GBConst.gridy++;
            LabelPanel.add(mFXSecondEngineLabels[mFXUnit], GBConst);
            GBConst.gridy++;
            LabelPanel.add(mFXProgramLabels[mFXUnit], GBConst);
            //---------------------------------------------------------

            GBConst.gridx = 0;
            GBConst.gridy = 0;
            GBConst.gridheight = 1;
            GBConst.gridwidth = 1;
            GBConst.fill = GridBagConstraints.NONE;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.insets = new Insets(0, 2, 0, 0);
            GBConst.weightx = 1.0;
            GBConst.weighty = 1.0;
            add(LabelPanel, GBConst);

            GBConst.gridx = 2;
            GBConst.gridy = 0;
            GBConst.gridheight = 1;
            GBConst.insets = new Insets(0, 0, 0, 0);
            GBConst.anchor = GridBagConstraints.LINE_END;
            GBConst.fill = GridBagConstraints.NONE;
            GBConst.weightx = 1.0;
            GBConst.weighty = 1.0;
            // Nothing is placed in column 1, so GridBagLayout gives it no width and the thumbnail
            // sits beside the labels.
            add(mFXThumbnails[mFXUnit], GBConst);

            GBConst.gridx = 3;
            GBConst.weightx = 0.0;
            GBConst.weighty = 0.0;
            GBConst.insets = new Insets(2, 0, 0, 0);
            // The border and its spacer share the same cell. Only one is visible at a time, so
            // they never overlap on screen.
            add(mFXReturnMiniLeftChannelMeterBorders[mFXUnit], GBConst);
            add(mFXReturnMiniLeftChannelMeterSpacerPanels[mFXUnit], GBConst);

            GBConst.insets = new Insets(2, 0, 0, 0);
            GBConst.gridx = 4;
            add(mFXReturnMiniRightChannelMeterBorders[mFXUnit], GBConst);
            add(mFXReturnMiniRightChannelMeterSpacerPanels[mFXUnit], GBConst);

            // Clicking the rack toggles the FX unit's processing frame
            addMouseListener(new MouseAdapter() {
                @Override
                public void mouseReleased(MouseEvent e) {
                    if (mFXProcessingInternalFrames[mFXUnit] != null) {
                        // Unlike DisplayFXUnit, a click only toggles visibility. A frame that is
                        // already open but behind others is hidden rather than brought forward.
                        mFXProcessingInternalFrames[mFXUnit].setVisible(!mFXProcessingInternalFrames[mFXUnit]
                                .isVisible());
                    }
                }
            });
        }
    }

    /**
     * Listener for when the global FX direct out is changed.
     * This updates all FX units with the new assignment.
     */
    private class cFXSendDirectOutSourceChangeListener implements ChangeListener {

        @Override
        public void stateChanged(ChangeEvent e) {
            // ReadSwitchValue is used directly as an index into eInputChannelSourcePoint.values().
            // A value outside 0 to length-1 throws ArrayIndexOutOfBoundsException instead of
            // producing a label.
            String Text = "Source: "
                    + cInputChannelSourcePoint.eInputChannelSourcePoint.values()[mFXSendDirectOutSourceDBRMMPSDrv
                            .ReadSwitchValue()];
            for (int i = 0; i < mFXProcessingPanels.length; i++) {
                // Panels are null-checked, so this is safe to call while the panel array is only
                // partly filled.
                if (mFXProcessingPanels[i] != null) {
                    mFXProcessingPanels[i].SetFXSendDirectOutSourceLabel(Text);
                }
            }
        }
    }

    /**
     * Listener for when the follow fader status is changed.
     * This updates all FX units with the new assignment.
     */
    private class cFXSendDirectOutGlobalFollowFaderActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            String Text = "Follow Fader: "
                    + mFXSendDirectOutFollowFaderSwitchModelDrv.GetSwitchState();
            for (int i = 0; i < mFXProcessingPanels.length; i++) {
                if (mFXProcessingPanels[i] != null) {
                    mFXProcessingPanels[i].SetFXSendDirectOutFollowFaderLabel(Text);
                }
            }
        }
    }

    /**
     * Listener for when the follow mute status is changed.
     * This updates all FX units with the new assignment.
     */
    private class cFXSendDirectOutGlobalFollowMuteActionListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            String Text = "Follow Mute: "
                    + mFXSendDirectOutFollowMuteSwitchModelDrv.GetSwitchState();
            for (int i = 0; i < mFXProcessingPanels.length; i++) {
                if (mFXProcessingPanels[i] != null) {
                    mFXProcessingPanels[i].SetFXSendDirectOutFollowMuteLabel(Text);
                }
            }
        }
    }

    private class cFXUnitInternalHelpFrame extends cJInternalHelpFrame {

        private final int mFXUnit;
        private cFXProcessingPanel mChild;

        public cFXUnitInternalHelpFrame(int FXUnit) {
            // The title numbers units from 1, while mFXUnit counts from 0.
            super("FX Unit " + (FXUnit + 1), false, true, false, true);
            mFXUnit = FXUnit;
        }

        private void SetChild(cFXProcessingPanel Child) {
            mChild = Child;
        }

        @Override
        protected void InternalFrameClosing(InternalFrameEvent e) {
            // Closing and iconifying both tell the panel it is about to be hidden. This covers
            // either way the user can dismiss the frame.
            if (mChild != null) {
                mChild.AboutToHideWindow();
            }
        }

        @Override
        protected void InternalFrameIconified(InternalFrameEvent e) {
            if (mChild != null) {
                mChild.AboutToHideWindow();
            }
        }

        @Override
        public void SetScannedItemsVisible(boolean Visible) {
            // The scanned-items visibility is forwarded to the panel as well as applied to the
            // frame itself.
            super.SetScannedItemsVisible(Visible);

            if (mChild != null) {
                mChild.SetScannedItemsVisible(Visible);
            }
        }

        @Override
        public void HelpButtonPressed() {
            // The help topic is chosen from the panel's current FX type. Types without their own
            // topic, including any added later, fall back to the general FX help.
            switch (mFXProcessingPanels[mFXUnit].GetFXUnitType()) {
                case SMR1:
                    miLiveSystemManager.ShowHelpFileInternalFrame(true, "SMR Reverb");
                    break;
                case DIGITAL_DELAY_SUBTS:
                    miLiveSystemManager.ShowHelpFileInternalFrame(true, "2Tap Delay");
                    break;
                case MOD_FLANGER:
                    miLiveSystemManager.ShowHelpFileInternalFrame(true, "Flange");
                    break;
                case MOD_CHORUS:
                    miLiveSystemManager.ShowHelpFileInternalFrame(true, "Chorus");
                    break;
                case MOD_DOUBLER:
                    miLiveSystemManager.ShowHelpFileInternalFrame(true, "ADT Doubler");
                    break;
                case MOD_SYMPH:
                    miLiveSystemManager.ShowHelpFileInternalFrame(true, "Symphonic Chorus");
                    break;
                case GATED_VERB:
                    miLiveSystemManager.ShowHelpFileInternalFrame(true, "Gated Verb");
                    break;
                case SUB_HAROMIC_SYNTH:
                    miLiveSystemManager.ShowHelpFileInternalFrame(true, "Hypabass");
                    break;
                case MOD_PHASER:
                    miLiveSystemManager.ShowHelpFileInternalFrame(true, "n-00 12 Stage Phaser");
                    break;
                case SPEAKER_MATRIX:
                    miLiveSystemManager.ShowHelpFileInternalFrame(true, "Speaker Matrix Processor");
                    break;
                case DYNAMIC_EQ4:
                    miLiveSystemManager.ShowHelpFileInternalFrame(true, "Dynamic EQ");
                    break;
                case MULTI_B_COMP_FOUR:
                case MULTI_B_COMP_THREE:
                    miLiveSystemManager.ShowHelpFileInternalFrame(true, "Multiband Compressor");
                    break;
                default:
                    miLiveSystemManager.ShowHelpFileInternalFrame(true, "Work with the FX");
                    break;
            }
        }
    };
}

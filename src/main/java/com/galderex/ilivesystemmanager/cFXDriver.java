/*
 * Supplies the system manager's screen parts for the shared FX driver base. It keeps three
 * per-unit arrays: an "off" and an "on" button panel for each unit that has a control unit, and a
 * thumbnail label chosen by the unit's program type. CreateInitialSubComponentArrays allocates
 * these arrays, so it has to run before the methods that fill them. When a speaker matrix front
 * panel is created, its LR and Sub filter fields and each delay field get a numeric popup editor.
 * Text typed into the popup is parsed and written back as a frequency or a delay.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.fxprogramtypes.cProgramType;
import com.galderex.gui.cJPopupTextField;
import com.galderex.gui.cJTextFieldBase;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.fxunits.cFXControlUnitBase;
import com.galderex.ilive.fxunits.cFXDriverBase;
import com.galderex.ilive.fxunits.cFXImages;
import com.galderex.ilive.fxunits.cSpeakerMatrixFXControlUnit;
import com.galderex.ilive.fxunits.iFXControlUnit;
import com.galderex.ilive.iLiveManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * FX driver for the system manager: builds the FX unit button panels and thumbnails,
 * and adds popup text entry to the speaker matrix filter and delay controls.
 */
public class cFXDriver extends cFXDriverBase
{
    public cFXDriver(cWindowBase FXParentWin, iLiveManager LiveManager)
    {
        super(FXParentWin, LiveManager);
    }

    /**
     * Fixed sizes for the on and off button panels and for the thumbnails.
     */
    public static final Dimension FX_UNIT_BUTTON_SIZE = new Dimension(81, 45);
    public static final Dimension FX_THUMBNAIL_SIZE = new Dimension(138, 48);

    private JPanel[] mFXUnitOffLabelPanels;
    private JPanel[] mFXUnitOnLabelPanels;
    private JLabel[]  mFXUnitThumbnailPanels;

    public JPanel[] GetFXUnitOffLabelPanels()
    {
        return mFXUnitOffLabelPanels;
    }

    public JPanel[] GetFXUnitOnLabelPanels()
    {
        return mFXUnitOnLabelPanels;
    }

    public JLabel GetFXUnitThumbnail(int FXUnit)
    {
        // FXUnit must be from 0 to NUMBER_OF_FX_UNITS - 1. The slot stays null until
        // CreateFXThumbnailPanelByFXUnit has run for that unit.
        return mFXUnitThumbnailPanels[FXUnit];
    }

    protected void CreateInitialSubComponentArrays()
    {
        mFXUnitThumbnailPanels = new JLabel[NUMBER_OF_FX_UNITS];
        mFXUnitOffLabelPanels = new JPanel[NUMBER_OF_FX_UNITS];
        mFXUnitOnLabelPanels = new JPanel[NUMBER_OF_FX_UNITS];
    }



    protected void CreateFXUnitButtonPanelComponents()
    {
        for(int i = 0; i < NUMBER_OF_FX_UNITS; i++)
        {
            iFXControlUnit FXControlUnit = GetFXControlUnit(i);
            // Units without a control unit leave null slots in both button panel arrays, so
            // callers of the two getters must allow for nulls.
            if(FXControlUnit != null)
            {
                mFXUnitOffLabelPanels[i] = new JPanel(new BorderLayout());
                // A null background and no opacity let the parent show around the background
                // component added below.
                mFXUnitOffLabelPanels[i].setBackground(null);
                mFXUnitOffLabelPanels[i].setOpaque(false);

                mFXUnitOnLabelPanels[i] = new JPanel(new BorderLayout());
                mFXUnitOnLabelPanels[i].setBackground(null);
                mFXUnitOnLabelPanels[i].setOpaque(false);

                mFXUnitOffLabelPanels[i].add(FXControlUnit.GetiFXUnitButtonBackgroundOff(), BorderLayout.CENTER);
                mFXUnitOnLabelPanels[i].add(FXControlUnit.GetiFXUnitButtonBackgroundOn(), BorderLayout.CENTER);

                // A rigid size holds each panel at exactly 81 by 45 whatever its content.
                cUtilityMethods.SetRigidSize(mFXUnitOffLabelPanels[i], FX_UNIT_BUTTON_SIZE);
                cUtilityMethods.SetRigidSize(mFXUnitOnLabelPanels[i], FX_UNIT_BUTTON_SIZE);
            }
        }
    }



    protected void CreateFXThumbnailPanelByFXUnit(int Unit, cProgramType.eFXUnitType FXUnitType)
    {
        Image ThumbnailImage = null;
        // Each listed type has its own image. Any other type, including one added to the enum
        // later, falls to the null-unit thumbnail.
        switch (FXUnitType)
        {
            case SMR1:
                ThumbnailImage = cFXImages.GetSMR1FXUnitThumbnail(mTraceManager);
                break;
            case DIGITAL_DELAY:
                ThumbnailImage = cFXImages.GetDigitalDelayFXUnitThumbnail(mTraceManager);
                break;
            case MOD_FLANGER:
                ThumbnailImage = cFXImages.GetModulatorFlangerFXUnitThumbnail(mTraceManager);
                break;
            case MOD_CHORUS:
                ThumbnailImage = cFXImages.GetModulatorChorusFXUnitThumbnail(mTraceManager);
                break;
            case MOD_DOUBLER:
                ThumbnailImage = cFXImages.GetModulatorDoublerFXUnitThumbnail(mTraceManager);
                break;
            case MOD_SYMPH:
                ThumbnailImage = cFXImages.GetModulatorSymphFXUnitThumbnail(mTraceManager);
                break;
            case DIGITAL_DELAY_SUBTS:
                ThumbnailImage = cFXImages.GetDigitalDelaySubTSFXUnitThumbnail(mTraceManager);
                break;
            case SUB_HAROMIC_SYNTH:
                ThumbnailImage = cFXImages.GetSubHarmonicFXUnitThumbnail(mTraceManager);
                break;
            case GATED_VERB:
                ThumbnailImage = cFXImages.GetGatedVerbFXUnitThumbnail(mTraceManager);
                break;
            case MOD_PHASER:
                ThumbnailImage = cFXImages.GetModulatorPhaserFXUnitThumbnail(mTraceManager);
                break;
            case SPEAKER_MATRIX:
                ThumbnailImage = cFXImages.GetSpeakerMatrixFXUnitThumbnail(mTraceManager);
                break;
            case DYNAMIC_EQ4:
                ThumbnailImage = cFXImages.GetDynamicEQFXUnitThumbnail(mTraceManager);
                break;
            case MULTI_B_COMP_FOUR:
                ThumbnailImage = cFXImages.GetMultiBCompFourFXUnitThumbnail(mTraceManager);
                break;
            case MULTI_B_COMP_THREE:
                ThumbnailImage = cFXImages.GetMultiBCompThreeFXUnitThumbnail(mTraceManager);
                break;
            default:
                ThumbnailImage = cFXImages.GetNullFXUnitThumbnail(mTraceManager);
                break;
        }
        // The label is created once and then only has its icon replaced, so references already
        // handed out by GetFXUnitThumbnail keep showing the current type.
        if(mFXUnitThumbnailPanels[Unit] == null)
        {
            mFXUnitThumbnailPanels[Unit] = new JLabel(new ImageIcon(ThumbnailImage));
        }
        else
        {
            mFXUnitThumbnailPanels[Unit].setIcon(new ImageIcon(ThumbnailImage));
        }

    }


    protected void ResetComponentsToCurrentFXUnit()
    {
        ResetParentComponents();
    }


    protected void ResetToNewFXUnit(int NewUnit)
    {

    }


    protected boolean GetInitialFrontPanelVisibility()
    {
        return true;
    }


    protected boolean GetInitialBackPanelVisibility()
    {
        return true;
    }

    /*
    Only traces the call, since no FX unit is specified
     */
    public void SendFXProgramName(String ProgramName)
    {
        cUtilityMethods.SendTrace("cFXDriver::SendFXProgramName(\"" + ProgramName
                                    + "\") called without FXUnit being specified", mTraceManager, true);       
    }


    /**
     * Only speaker matrix front panels get extra controls. The cast relies on the unit type
     * matching the control unit class.
     */
    protected void FXFrontPanelCreated(cProgramType.eFXUnitType FXUnitType, iFXControlUnit FXUnit)
    {
        switch(FXUnitType)
        {
            case SPEAKER_MATRIX:
                AddSpeakermatrixControls((cSpeakerMatrixFXControlUnit) FXUnit);
                break;
            default:
                break;

        }
    }

    private void AddSpeakermatrixControls(cSpeakerMatrixFXControlUnit SpeakerMatrixFXControlUnit)
    {
        // One popup manager is shared by the three filter fields and every delay field of this
        // unit.
        ciLivePopupManager PopupManager = new ciLivePopupManager(SpeakerMatrixFXControlUnit, mTraceManager);
        AddMouseListenerToControl(PopupManager, SpeakerMatrixFXControlUnit.GetLR_HPF_FXControl(), "LR HPF", false);
        AddMouseListenerToControl(PopupManager, SpeakerMatrixFXControlUnit.GetSub_HPF_FXControl(), "Sub HPF", false);
        AddMouseListenerToControl(PopupManager, SpeakerMatrixFXControlUnit.GetSub_LPF_FXControl(), "Sub LPF", false);

        for(final cFXControlUnitBase.cFXParamTextFieldDeltaTFTControl Control: SpeakerMatrixFXControlUnit.GetDelay_FXControls())
        {
            AddMouseListenerToControl(PopupManager, Control, "Delay", true);
        }
    }

    private void AddMouseListenerToControl(ciLivePopupManager PopupManager, final cFXControlUnitBase.cFXParamTextFieldDeltaTFTControl TextField,
                                            final String Description, final boolean Delay)
    {
        // The field's existing user control listener is removed before the popup handlers are
        // added.
        TextField.ReomveUserControlListener();
        final cJPopupTextField TextFieldPopup;
        // Delay values allow 7 characters and filter frequencies 10. The same count sizes both the
        // popup and its text field.
        int NumberOfChars = Delay ? 7 : 10;
        cStringPopup StringPopup =
                new cStringPopup(PopupManager, Description,
                                NumberOfChars, false, false, ciLiveIdentity.CHAR_SET_NUMERIC_VALUE, false,
                                true, mLiveManager);
        TextFieldPopup = new cJPopupTextField(PopupManager, StringPopup, "",
                                                                        NumberOfChars,
                                                                        cJTextFieldBase.eTextFieldStyle.SWISSC_BOLD_13_C_WHITE_HA_LEFT,
                                                                        mLiveManager.GetFontManager());

        TextFieldPopup.AddEnterPressedListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                try
                {
                    // For example, "120.5" becomes 120.5 and is set as a delay or a frequency,
                    // depending on the field. Text that does not parse throws
                    // NumberFormatException, which is caught, so the control keeps its value.
                    double Value = Double.parseDouble(TextFieldPopup.getText());
                    if(Delay) TextField.SetDelayFromDouble(Value);
                    else TextField.SetFrequencyFromDouble(Value);
                }
                catch (NumberFormatException nfe)
                {}
            }
        });

        TextField.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent e)
            {
                // A disabled control opens no popup.
                if(!TextField.GetEnabled()) return;
                // The popup is seeded with the control's current value. The flag passed is true
                // for the filter fields and false for the delay fields.
                TextFieldPopup.SetText(TextField.GetValueAsString(!Delay));
                TextFieldPopup.SpawnPopup();
            }
        });

    }

}

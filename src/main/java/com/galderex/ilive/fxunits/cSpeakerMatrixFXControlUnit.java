package com.galderex.ilive.fxunits;

import com.galderex.fxprogramtypes.cProgramType;
import com.galderex.ilive.iLiveManager;

/**
 * The speaker matrix program's controls: the LR high pass, the sub high and low pass filters and
 * a delay for each of the left, right and sub outputs. Rack parameters 1 to 6 of the unit's object.
 */
public class cSpeakerMatrixFXControlUnit extends cFXControlUnitBase
{
	public static final int LR_HPF_PARAMETER = 1;
	public static final int SUB_HPF_PARAMETER = 2;
	public static final int SUB_LPF_PARAMETER = 3;
	public static final int FIRST_DELAY_PARAMETER = 4;
	private static final String[] DELAY_OUTPUTS = {"L", "R", "Sub"};

	private final cFXParamTextFieldDeltaTFTControl mLR_HPF_FXControl;
	private final cFXParamTextFieldDeltaTFTControl mSub_HPF_FXControl;
	private final cFXParamTextFieldDeltaTFTControl mSub_LPF_FXControl;
	private final cFXParamTextFieldDeltaTFTControl[] mDelay_FXControls = new cFXParamTextFieldDeltaTFTControl[DELAY_OUTPUTS.length];

	public cSpeakerMatrixFXControlUnit(cFXDriverBase FXDriver, int FXUnit, iLiveManager LiveManager)
	{
		super(FXDriver, FXUnit, cProgramType.eFXUnitType.SPEAKER_MATRIX, LiveManager);
		mLR_HPF_FXControl = AddControl("LR HPF", LR_HPF_PARAMETER, true, 20, 20000);
		mSub_HPF_FXControl = AddControl("Sub HPF", SUB_HPF_PARAMETER, true, 20, 20000);
		mSub_LPF_FXControl = AddControl("Sub LPF", SUB_LPF_PARAMETER, true, 20, 20000);
		// Delays are held in hundredths of a millisecond, up to 100 ms.
		for (int i = 0; i < mDelay_FXControls.length; i++)
			mDelay_FXControls[i] = AddControl("Delay " + DELAY_OUTPUTS[i], FIRST_DELAY_PARAMETER + i, false, 0, 10000);
	}

	public cFXParamTextFieldDeltaTFTControl GetLR_HPF_FXControl()
	{
		return mLR_HPF_FXControl;
	}

	public cFXParamTextFieldDeltaTFTControl GetSub_HPF_FXControl()
	{
		return mSub_HPF_FXControl;
	}

	public cFXParamTextFieldDeltaTFTControl GetSub_LPF_FXControl()
	{
		return mSub_LPF_FXControl;
	}

	public cFXParamTextFieldDeltaTFTControl[] GetDelay_FXControls()
	{
		return mDelay_FXControls;
	}
}

package com.galderex.fxprogramtypes;

/**
 * What the editor knows of an FX program type: the kind of FX unit that runs it and its I/O mode.
 */
public class cProgramType
{
	public enum eFXUnitType
	{
		NULL_UNIT,
		SMR1,
		DIGITAL_DELAY,
		MOD_FLANGER,
		MOD_CHORUS,
		MOD_DOUBLER,
		MOD_SYMPH,
		DIGITAL_DELAY_SUBTS,
		SUB_HAROMIC_SYNTH,
		GATED_VERB,
		MOD_PHASER,
		SPEAKER_MATRIX,
		DYNAMIC_EQ4,
		MULTI_B_COMP_FOUR,
		MULTI_B_COMP_THREE
	}

	/**
	 * An expanded I/O program uses more inputs and outputs than one send and return pair.
	 */
	public static class cFXIOMode
	{
		public final boolean mExpandedIOType;

		cFXIOMode(boolean ExpandedIOType)
		{
			mExpandedIOType = ExpandedIOType;
		}
	}

	public final cIFXDSPProgTypeDefines.eIFXDSPProgType mDSPProgType;
	public final eFXUnitType mFXUnitType;
	public final cFXIOMode mFXIOMode;

	public cProgramType(cIFXDSPProgTypeDefines.eIFXDSPProgType DSPProgType)
	{
		mDSPProgType = DSPProgType;
		mFXUnitType = DSPProgType.mFXUnitType;
		// The speaker matrix feeds separate left, right and sub outputs.
		mFXIOMode = new cFXIOMode(mFXUnitType == eFXUnitType.SPEAKER_MATRIX);
	}
}

package com.galderex.fxprogramtypes;

/**
 * The program types an FX engine of the rack can run. The rack stores a unit's program type as
 * the ordinal; new types go at the end.
 */
public class cIFXDSPProgTypeDefines
{
	public enum eIFXDSPProgType
	{
		IFX_PROG_NONE(cProgramType.eFXUnitType.NULL_UNIT),
		IFX_PROG_SMR1(cProgramType.eFXUnitType.SMR1),
		IFX_PROG_DIGITAL_DELAY(cProgramType.eFXUnitType.DIGITAL_DELAY),
		IFX_PROG_MOD_FLANGER(cProgramType.eFXUnitType.MOD_FLANGER),
		IFX_PROG_MOD_CHORUS(cProgramType.eFXUnitType.MOD_CHORUS),
		IFX_PROG_MOD_DOUBLER(cProgramType.eFXUnitType.MOD_DOUBLER),
		IFX_PROG_MOD_SYMPH(cProgramType.eFXUnitType.MOD_SYMPH),
		IFX_PROG_DIGITAL_DELAY_SUBTS(cProgramType.eFXUnitType.DIGITAL_DELAY_SUBTS),
		IFX_PROG_SUB_HARMONIC_SYNTH(cProgramType.eFXUnitType.SUB_HAROMIC_SYNTH),
		IFX_PROG_GATED_VERB(cProgramType.eFXUnitType.GATED_VERB),
		IFX_PROG_MOD_PHASER(cProgramType.eFXUnitType.MOD_PHASER),
		IFX_PROG_SPEAKER_MATRIX(cProgramType.eFXUnitType.SPEAKER_MATRIX),
		IFX_PROG_DYNAMIC_EQ4(cProgramType.eFXUnitType.DYNAMIC_EQ4),
		IFX_PROG_MULTI_B_COMP_FOUR(cProgramType.eFXUnitType.MULTI_B_COMP_FOUR),
		IFX_PROG_MULTI_B_COMP_THREE(cProgramType.eFXUnitType.MULTI_B_COMP_THREE);

		final cProgramType.eFXUnitType mFXUnitType;

		eIFXDSPProgType(cProgramType.eFXUnitType FXUnitType)
		{
			mFXUnitType = FXUnitType;
		}

		/**
		 * @param Value A program type as the rack stores it; an unknown value gives IFX_PROG_NONE.
		 */
		public static eIFXDSPProgType FromRackValue(int Value)
		{
			eIFXDSPProgType[] Types = values();
			return Value >= 0 && Value < Types.length ? Types[Value] : IFX_PROG_NONE;
		}
	}
}

package com.galderex.ilive.RS485;

import com.galderex.ilive.RS485.cStaticTriLEDData.eLEDColour;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

/**
 * The setting of one tri-colour LED: what lights it and in which colour. The rack keeps it as
 * text (toString, FromText); two settings compare equal when their texts do.
 */
public class cSoftTriLEDSetting implements Comparable<cSoftTriLEDSetting>
{
	/**
	 * What an LED shows; mFields names the set-up fields each one uses.
	 */
	public enum eSoftTriLEDAssignType
	{
		SOFT_TRILED_UNUSED("Unused", ""),
		SOFT_TRILED_STATIC("Static", "Colour"),
		SOFT_TRILED_MUTE("Mute", "Channel,Colour"),
		SOFT_TRILED_PAFL("PAFL", "Channel,Colour"),
		SOFT_TRILED_TAP_TEMPO("FX Tap Tempo", "FX Unit,Colour");

		private final String mTitle;
		public final String mFields;

		eSoftTriLEDAssignType(String Title, String Fields)
		{
			mTitle = Title;
			mFields = Fields;
		}

		@Override
		public String toString()
		{
			return mTitle;
		}
	}

	public eSoftTriLEDAssignType mAssignType;
	public eLEDColour mColour;
	public eChannelStripType mSourceChannelType;
	public int mSourceChannelNumber;
	public int mFXUnit;

	public cSoftTriLEDSetting(eSoftTriLEDAssignType AssignType)
	{
		mAssignType = AssignType;
	}

	/**
	 * The setting a rack text holds; an unused LED for a text that cannot be read.
	 */
	public static cSoftTriLEDSetting FromText(String Text)
	{
		String[] F = cSoftControlBuilder.Split(Text, 5);
		cSoftTriLEDSetting Setting = new cSoftTriLEDSetting(cSoftControlBuilder.ToEnum(eSoftTriLEDAssignType.class, F[0]));
		if (Setting.mAssignType == null)
			return new cSoftTriLEDSetting(eSoftTriLEDAssignType.SOFT_TRILED_UNUSED);
		Setting.mColour = cSoftControlBuilder.ToEnum(eLEDColour.class, F[1]);
		Setting.mSourceChannelType = cSoftControlBuilder.ToEnum(eChannelStripType.class, F[2]);
		Setting.mSourceChannelNumber = cSoftControlBuilder.ToInt(F[3]);
		Setting.mFXUnit = cSoftControlBuilder.ToInt(F[4]);
		return Setting;
	}

	@Override
	public String toString()
	{
		return cSoftControlBuilder.Join(mAssignType, mColour, mSourceChannelType, mSourceChannelNumber, mFXUnit);
	}

	public int compareTo(cSoftTriLEDSetting Other)
	{
		return toString().compareTo(Other.toString());
	}
}

package com.galderex.ilive.RS485;

import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

/**
 * The setting of one soft fader: the level it controls, its gain range and pickup, or the MIDI
 * message it sends over a value range. The rack keeps it as text (toString, FromText); two
 * settings compare equal when their texts do.
 */
public class cSoftFaderSetting implements Comparable<cSoftFaderSetting>
{
	/**
	 * The functions of a soft fader; mFields names the set-up fields each one uses.
	 */
	public enum eSoftFaderAssignType
	{
		SOFT_FADER_UNUSED("Unused", ""),
		SOFT_FADER_CHANNEL_LEVEL("Channel Level", "Channel,Min Gain,Max Gain,Pickup"),
		SOFT_FADER_SEND_LEVEL("Send Level", "Channel,Target,Min Gain,Max Gain,Pickup"),
		SOFT_FADER_MIDI("MIDI", "MIDI,Reverse,Min Value,Max Value");

		private final String mTitle;
		public final String mFields;

		eSoftFaderAssignType(String Title, String Fields)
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

	public eSoftFaderAssignType mAssignType;
	public eChannelStripType mSourceChannelType;
	public int mSourceChannelNumber;
	public eChannelStripType mTargetChannelType;
	public int mTargetChannelNumber;
	public int mMinGain;
	public int mMaxGain;
	public boolean mPickupMode;
	public String mMIDIString = "";
	public boolean mMIDIReverse;
	public int mMinVal;
	public int mMaxVal;

	public cSoftFaderSetting(eSoftFaderAssignType AssignType)
	{
		mAssignType = AssignType;
	}

	/**
	 * The setting a rack text holds; an unused fader for a text that cannot be read.
	 */
	public static cSoftFaderSetting FromText(String Text)
	{
		String[] F = cSoftControlBuilder.Split(Text, 12);
		cSoftFaderSetting Setting = new cSoftFaderSetting(cSoftControlBuilder.ToEnum(eSoftFaderAssignType.class, F[0]));
		if (Setting.mAssignType == null)
			return new cSoftFaderSetting(eSoftFaderAssignType.SOFT_FADER_UNUSED);
		Setting.mSourceChannelType = cSoftControlBuilder.ToEnum(eChannelStripType.class, F[1]);
		Setting.mSourceChannelNumber = cSoftControlBuilder.ToInt(F[2]);
		Setting.mTargetChannelType = cSoftControlBuilder.ToEnum(eChannelStripType.class, F[3]);
		Setting.mTargetChannelNumber = cSoftControlBuilder.ToInt(F[4]);
		Setting.mMinGain = cSoftControlBuilder.ToInt(F[5]);
		Setting.mMaxGain = cSoftControlBuilder.ToInt(F[6]);
		Setting.mPickupMode = Boolean.parseBoolean(F[7]);
		Setting.mMIDIString = F[8];
		Setting.mMIDIReverse = Boolean.parseBoolean(F[9]);
		Setting.mMinVal = cSoftControlBuilder.ToInt(F[10]);
		Setting.mMaxVal = cSoftControlBuilder.ToInt(F[11]);
		return Setting;
	}

	@Override
	public String toString()
	{
		return cSoftControlBuilder.Join(mAssignType, mSourceChannelType, mSourceChannelNumber, mTargetChannelType, mTargetChannelNumber,
			mMinGain, mMaxGain, mPickupMode, mMIDIString, mMIDIReverse, mMinVal, mMaxVal);
	}

	public int compareTo(cSoftFaderSetting Other)
	{
		return toString().compareTo(Other.toString());
	}
}

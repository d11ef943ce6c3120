package com.galderex.ilive.RS485;

import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

/**
 * The setting of one soft rotary: the level it controls (one side of a stereo channel or both), its gain range and pickup, or the MIDI
 * message it sends over a value range. The rack keeps it as text (toString, FromText); two
 * settings compare equal when their texts do.
 */
public class cSoftRotarySetting implements Comparable<cSoftRotarySetting>
{
	/**
	 * The functions of a soft rotary; mFields names the set-up fields each one uses.
	 */
	public enum eSoftRotaryAssignType
	{
		SOFT_ROTARY_UNUSED("Unused", ""),
		SOFT_ROTARY_CHANNEL_LEVEL("Channel Level", "Channel,Side,Min Gain,Max Gain,Pickup"),
		SOFT_ROTARY_SEND_LEVEL("Send Level", "Channel,Side,Target,Min Gain,Max Gain,Pickup"),
		SOFT_ROTARY_MIDI("MIDI", "MIDI,Reverse,Min Value,Max Value");

		private final String mTitle;
		public final String mFields;

		eSoftRotaryAssignType(String Title, String Fields)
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

	public eSoftRotaryAssignType mAssignType;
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
	/** 0 both sides of a stereo channel, 1 left, 2 right. */
	public int mStereoSide;

	public cSoftRotarySetting(eSoftRotaryAssignType AssignType)
	{
		mAssignType = AssignType;
	}

	/**
	 * The setting a rack text holds; an unused rotary for a text that cannot be read.
	 */
	public static cSoftRotarySetting FromText(String Text)
	{
		String[] F = cSoftControlBuilder.Split(Text, 13);
		cSoftRotarySetting Setting = new cSoftRotarySetting(cSoftControlBuilder.ToEnum(eSoftRotaryAssignType.class, F[0]));
		if (Setting.mAssignType == null)
			return new cSoftRotarySetting(eSoftRotaryAssignType.SOFT_ROTARY_UNUSED);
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
		Setting.mStereoSide = cSoftControlBuilder.ToInt(F[12]);
		return Setting;
	}

	@Override
	public String toString()
	{
		return cSoftControlBuilder.Join(mAssignType, mSourceChannelType, mSourceChannelNumber, mTargetChannelType, mTargetChannelNumber,
			mMinGain, mMaxGain, mPickupMode, mMIDIString, mMIDIReverse, mMinVal, mMaxVal, mStereoSide);
	}

	public int compareTo(cSoftRotarySetting Other)
	{
		return toString().compareTo(Other.toString());
	}
}

package com.galderex.ilive.RS485;

import com.galderex.ilive.RS485.cComboPAFLData.eComboPAFLType;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

/**
 * The setting of one soft switch: its function and the values that function uses. The rack keeps
 * it as text (toString, FromText); two settings compare equal when their texts do.
 */
public class cSoftSwitchSetting implements Comparable<cSoftSwitchSetting>
{
	/**
	 * The functions of a soft switch; mFields names the set-up fields each one uses.
	 */
	public enum eSoftSwitchAssignType
	{
		SOFT_SWITCH_UNUSED("Unused", ""),
		SOFT_SWITCH_MUTE("Mute", "Channel"),
		SOFT_SWITCH_PAFL("PAFL", "Channel"),
		SOFT_SWITCH_SCENE_RECALL("Scene Recall", "Scene"),
		SOFT_SWITCH_COMBO_PAFL("Combo PAFL", "Channel,PAFL,Scene PAFL,Combo Scene"),
		SOFT_SWITCH_TAP_TEMPO("FX Tap Tempo", "FX Unit"),
		SOFT_SWITCH_MIDI("MIDI", "MIDI");

		private final String mTitle;
		public final String mFields;

		eSoftSwitchAssignType(String Title, String Fields)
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

	public eSoftSwitchAssignType mAssignType;
	public eChannelStripType mSourceChannelType;
	public int mSourceChannelNumber;
	public int mPresetNumber;
	public eComboPAFLType mComboPAFL;
	public eComboPAFLType mComboPAFLScene;
	public int mComboSceneNumber;
	public int mFXUnit;
	public String mMIDIString = "";

	public cSoftSwitchSetting(eSoftSwitchAssignType AssignType)
	{
		mAssignType = AssignType;
	}

	/**
	 * The setting a rack text holds; an unused switch for a text that cannot be read.
	 */
	public static cSoftSwitchSetting FromText(String Text)
	{
		String[] F = cSoftControlBuilder.Split(Text, 9);
		cSoftSwitchSetting Setting = new cSoftSwitchSetting(cSoftControlBuilder.ToEnum(eSoftSwitchAssignType.class, F[0]));
		if (Setting.mAssignType == null)
			return new cSoftSwitchSetting(eSoftSwitchAssignType.SOFT_SWITCH_UNUSED);
		Setting.mSourceChannelType = cSoftControlBuilder.ToEnum(eChannelStripType.class, F[1]);
		Setting.mSourceChannelNumber = cSoftControlBuilder.ToInt(F[2]);
		Setting.mPresetNumber = cSoftControlBuilder.ToInt(F[3]);
		Setting.mComboPAFL = cSoftControlBuilder.ToEnum(eComboPAFLType.class, F[4]);
		Setting.mComboPAFLScene = cSoftControlBuilder.ToEnum(eComboPAFLType.class, F[5]);
		Setting.mComboSceneNumber = cSoftControlBuilder.ToInt(F[6]);
		Setting.mFXUnit = cSoftControlBuilder.ToInt(F[7]);
		Setting.mMIDIString = F[8];
		return Setting;
	}

	@Override
	public String toString()
	{
		return cSoftControlBuilder.Join(mAssignType, mSourceChannelType, mSourceChannelNumber, mPresetNumber, mComboPAFL,
			mComboPAFLScene, mComboSceneNumber, mFXUnit, mMIDIString);
	}

	public int compareTo(cSoftSwitchSetting Other)
	{
		return toString().compareTo(Other.toString());
	}
}

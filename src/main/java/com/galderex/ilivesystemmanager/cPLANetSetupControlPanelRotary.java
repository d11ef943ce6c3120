/*
 * Soft-rotary set-up panel that works like the fader panel, using the rotary assign types. It also
 * shows the stereo side when the function's field list includes a Side row.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ilive.RS485.cSoftRotarySetting;
import com.galderex.ilive.RS485.cSoftRotarySetting.eSoftRotaryAssignType;
import com.galderex.ilive.cRS485Defines.eSoftControlType;
import com.galderex.ilive.cRS485Intermediate;

/**
 * The set-up panel of a soft rotary.
 */
public class cPLANetSetupControlPanelRotary extends cPLANetSetupWinControlPanel
{
	public cPLANetSetupControlPanelRotary(ciLiveSystemManager Manager, iPLANetSetupPanelParent Parent, String Name)
	{
		super(Manager, Parent, Name, eSoftControlType.SOFT_ROTARY, "Rotary");
	}

	@Override
	protected Object[] GetFunctions()
	{
		return eSoftRotaryAssignType.values();
	}

	@Override
	protected String GetFields(Object Function)
	{
		return Function == null ? "" : ((eSoftRotaryAssignType)Function).mFields;
	}

	@Override
	protected void ShowSetting(cRS485Intermediate Intermediate, int ControlNumber)
	{
		cSoftRotarySetting Setting = Intermediate == null ? null : Intermediate.GetSoftRotarySetting(ControlNumber);
		// Without a device or a stored setting, the panel shows an unused rotary.
		if (Setting == null)
			Setting = new cSoftRotarySetting(eSoftRotaryAssignType.SOFT_ROTARY_UNUSED);
		SelectFunction(Setting.mAssignType);
		ShowLevelSetting(Setting.mAssignType.mFields, Setting.mSourceChannelType, Setting.mSourceChannelNumber, Setting.mTargetChannelType,
			Setting.mTargetChannelNumber, Setting.mMinGain, Setting.mMaxGain, Setting.mPickupMode, Setting.mMIDIString, Setting.mMIDIReverse,
			Setting.mMinVal, Setting.mMaxVal);
		// The stored side is clamped into 0..2 to fit the combo's three entries: Both, Left,
		// Right. For example, 5 selects Right and -1 selects Both.
		if (Uses(Setting.mAssignType.mFields, "Side"))
			mStereoSideCombo.setSelectedIndex(Math.max(0, Math.min(2, Setting.mStereoSide)));
	}
}

/*
 * Soft-fader set-up panel. Its function choices are the soft fader assign types, and each type
 * carries the comma-separated list of rows it uses. ShowSetting loads a control's stored fader
 * setting into the base panel's shared level fields, through ShowLevelSetting.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ilive.RS485.cSoftFaderSetting;
import com.galderex.ilive.RS485.cSoftFaderSetting.eSoftFaderAssignType;
import com.galderex.ilive.cRS485Defines.eSoftControlType;
import com.galderex.ilive.cRS485Intermediate;

/**
 * The set-up panel of a soft fader.
 */
public class cPLANetSetupControlPanelFader extends cPLANetSetupWinControlPanel
{
	public cPLANetSetupControlPanelFader(ciLiveSystemManager Manager, iPLANetSetupPanelParent Parent, String Name)
	{
		super(Manager, Parent, Name, eSoftControlType.SOFT_FADER, "Fader");
	}

	@Override
	protected Object[] GetFunctions()
	{
		return eSoftFaderAssignType.values();
	}

	@Override
	protected String GetFields(Object Function)
	{
		// A null function, as when the combo is empty, uses no rows, so ShowRows leaves only the
		// Function row visible.
		return Function == null ? "" : ((eSoftFaderAssignType)Function).mFields;
	}

	@Override
	protected void ShowSetting(cRS485Intermediate Intermediate, int ControlNumber)
	{
		cSoftFaderSetting Setting = Intermediate == null ? null : Intermediate.GetSoftFaderSetting(ControlNumber);
		// With no device intermediate or no stored setting, the panel shows an unused fader
		// instead of stale values.
		if (Setting == null)
			Setting = new cSoftFaderSetting(eSoftFaderAssignType.SOFT_FADER_UNUSED);
		SelectFunction(Setting.mAssignType);
		ShowLevelSetting(Setting.mAssignType.mFields, Setting.mSourceChannelType, Setting.mSourceChannelNumber, Setting.mTargetChannelType,
			Setting.mTargetChannelNumber, Setting.mMinGain, Setting.mMaxGain, Setting.mPickupMode, Setting.mMIDIString, Setting.mMIDIReverse,
			Setting.mMinVal, Setting.mMaxVal);
	}
}

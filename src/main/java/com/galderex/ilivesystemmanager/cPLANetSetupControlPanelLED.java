/*
 * Tri-colour LED set-up panel. Its functions are the LED assign types. A setting fills the colour,
 * channel and FX unit fields only where its function's field list names those rows. A missing
 * setting falls back to the default LED setting held in cRS485Defines.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ilive.RS485.cSoftTriLEDSetting;
import com.galderex.ilive.RS485.cSoftTriLEDSetting.eSoftTriLEDAssignType;
import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.cRS485Defines.eSoftControlType;
import com.galderex.ilive.cRS485Intermediate;

/**
 * The set-up panel of a tri-colour LED.
 */
public class cPLANetSetupControlPanelLED extends cPLANetSetupWinControlPanel
{
	public cPLANetSetupControlPanelLED(ciLiveSystemManager Manager, iPLANetSetupPanelParent Parent, String Name)
	{
		super(Manager, Parent, Name, eSoftControlType.SOFT_TRILED, "LED");
	}

	@Override
	protected Object[] GetFunctions()
	{
		return eSoftTriLEDAssignType.values();
	}

	@Override
	protected String GetFields(Object Function)
	{
		return Function == null ? "" : ((eSoftTriLEDAssignType)Function).mFields;
	}

	@Override
	protected void ShowSetting(cRS485Intermediate Intermediate, int ControlNumber)
	{
		Show(Intermediate == null ? null : Intermediate.GetSoftTriLEDSetting(ControlNumber));
	}

	/**
	 * Shows a setting that is not the stored one (auto-link's LED for the switch function); it
	 * is not taken as an edit.
	 */
	public void ShowTriLEDSetting(cSoftTriLEDSetting Setting)
	{
		// Set so the field changes below do not reach ChangeMade. The finally block clears it even
		// if showing the setting throws.
		mRefreshing = true;
		try
		{
			Show(Setting);
			// Called here because this path skips RefreshSettingsGUI, which otherwise updates the
			// visible rows.
			ShowRows();
		}
		finally
		{
			mRefreshing = false;
		}
	}

	private void Show(cSoftTriLEDSetting Setting)
	{
		// Null comes from a missing device, a missing stored setting, or a null passed to
		// ShowTriLEDSetting.
		if (Setting == null)
			Setting = cRS485Defines.mDefaultLEDSetting;
		SelectFunction(Setting.mAssignType);
		String Fields = Setting.mAssignType.mFields;
		// Uses matches whole comma-separated entries. For example, "Colour" is found in
		// "Colour,Channel".
		if (Uses(Fields, "Colour"))
			Show(mColourCombo, Setting.mColour);
		if (Uses(Fields, "Channel"))
		{
			Show(mSourceTypeCombo, Setting.mSourceChannelType);
			Show(mSourceNumberField, Setting.mSourceChannelNumber);
		}
		if (Uses(Fields, "FX Unit"))
			Show(mFXUnitField, Setting.mFXUnit);
	}
}

/*
 * Soft-switch set-up panel with an extra Auto-link LED check box placed above Apply and Cancel.
 * Toggling the box tells the parent to set auto-link and counts as an edit. GetColour replaces the
 * base colour field with a colour taken from the switch function. ShowSetting fills the channel,
 * scene, PAFL, FX unit and MIDI fields as the function's field list asks. It enables the box only
 * with a device, PL-Anet set-up permission, and an LED on that switch of the selected device type.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ilive.RS485.cSoftSwitchSetting.eSoftSwitchAssignType;
import com.galderex.ilive.RS485.cSoftSwitchSetting;
import com.galderex.ilive.RS485.cStaticTriLEDData.eLEDColour;
import com.galderex.ilive.cRS485Defines.eSoftControlType;
import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.cRS485Intermediate;
import com.galderex.ilive.cUserProfile.eUserPermission;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/**
 * The set-up panel of a soft switch, with the auto-link LED choice: the switch's LED then follows
 * its function.
 */
public class cPLANetSetupControlPanelSwitch extends cPLANetSetupWinControlPanel
{
	/**
	 * The box is not one of the field rows, so ShowRows never hides it.
	 */
	private final JCheckBox mAutoLinkBox = new JCheckBox("Auto-link LED");

	public cPLANetSetupControlPanelSwitch(ciLiveSystemManager Manager, iPLANetSetupPanelParent Parent, String Name)
	{
		super(Manager, Parent, Name, eSoftControlType.SOFT_SWITCH, "Switch");
	}

	@Override
	public void PostCreationInitialiase()
	{
		// Runs first because the base builds mSouthPanel's button area there. The box then goes
		// into its NORTH slot.
		super.PostCreationInitialiase();
		mAutoLinkBox.setOpaque(false);
		mAutoLinkBox.setForeground(Color.WHITE);
		mAutoLinkBox.addActionListener(new cAutoLinkActionListener());
		mSouthPanel.add(mAutoLinkBox, BorderLayout.NORTH);
		// AddInput names the box and puts it under the permission check in
		// UpdateUserPermissionControls.
		AddInput(mAutoLinkBox);
	}

	/**
	 * Sets the box from outside and tells the parent directly. setSelected fires no action event,
	 * so this does not count as an edit.
	 */
	public void SetAutoLinkSelected(boolean Selected)
	{
		mAutoLinkBox.setSelected(Selected);
		mParent.SetAutoLinkLED(Selected);
	}

	/**
	 * The colour of the LED that auto-link derives from the switch: red for a mute, else green.
	 */
	@Override
	public eLEDColour GetColour()
	{
		// An empty function combo yields null, which is not the mute type, so the colour is GREEN.
		return GetFunction() == eSoftSwitchAssignType.SOFT_SWITCH_MUTE ? eLEDColour.RED : eLEDColour.GREEN;
	}

	@Override
	protected Object[] GetFunctions()
	{
		return eSoftSwitchAssignType.values();
	}

	@Override
	protected String GetFields(Object Function)
	{
		return Function == null ? "" : ((eSoftSwitchAssignType)Function).mFields;
	}

	@Override
	protected void ShowSetting(cRS485Intermediate Intermediate, int ControlNumber)
	{
		cSoftSwitchSetting Setting = Intermediate == null ? null : Intermediate.GetSoftSwitchSetting(ControlNumber);
		if (Setting == null)
			Setting = new cSoftSwitchSetting(eSoftSwitchAssignType.SOFT_SWITCH_UNUSED);
		SelectFunction(Setting.mAssignType);
		String Fields = Setting.mAssignType.mFields;
		if (Uses(Fields, "Channel"))
		{
			Show(mSourceTypeCombo, Setting.mSourceChannelType);
			Show(mSourceNumberField, Setting.mSourceChannelNumber);
		}
		if (Uses(Fields, "Scene"))
			Show(mPresetField, Setting.mPresetNumber);
		if (Uses(Fields, "PAFL"))
		{
			Show(mComboPAFLCombo, Setting.mComboPAFL);
			Show(mComboPAFLSceneCombo, Setting.mComboPAFLScene);
			Show(mComboSceneField, Setting.mComboSceneNumber);
		}
		if (Uses(Fields, "FX Unit"))
			Show(mFXUnitField, Setting.mFXUnit);
		if (Uses(Fields, "MIDI"))
			mMIDIField.setText(Setting.mMIDIString);
		// Auto-link needs the switch to have an LED.
		mAutoLinkBox.setEnabled(Intermediate != null && GetUserPermission(eUserPermission.PL_ANET_SETUP)
			&& cRS485Defines.eRS485DeviceType.GetSwitchHasLED(mParent.GetSelectedDeviceType(), ControlNumber));
	}

	private class cAutoLinkActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Reads the box state after the click has toggled it. ChangeMade then lets the parent
			// treat this as an edit.
			mParent.SetAutoLinkLED(mAutoLinkBox.isSelected());
			mParent.ChangeMade(cPLANetSetupControlPanelSwitch.this);
		}
	}
}

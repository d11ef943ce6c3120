/*
 * Panels read the current selection through the getters and report edits through the pressed and
 * changed callbacks. They pass themselves as the acting panel and, for apply and cancel, the kind
 * of soft control involved.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.cRS485Defines.eSoftControlType;
import com.galderex.ilive.cRS485Intermediate;

/**
 * The PL-Anet set-up window as its set-up panels and library panel see it.
 */
public interface iPLANetSetupPanelParent
{
	public cRS485Intermediate GetCurrentDeviceIntermediate();

	public int GetSelectedControlNumber();

	public cRS485Defines.eRS485DeviceType GetSelectedDeviceType();

	public void ApplyPressed(cPLANetSetupWinControlPanel ActionOwner, eSoftControlType ContType);

	public void CancelPressed(cPLANetSetupWinControlPanel ActionOwner, eSoftControlType ContType);

	public void ChangeMade(cPLANetSetupWinControlPanel ActionOwner);

	public void SetAutoLinkLED(boolean AutoLink);

	public void CloseLibrary();
}

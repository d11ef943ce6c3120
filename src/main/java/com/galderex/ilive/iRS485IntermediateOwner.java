package com.galderex.ilive;

/**
 * Told by a cRS485Intermediate when a control's setting arrives and when a new device's sync is
 * done. Both are called on an AHNet thread.
 */
public interface iRS485IntermediateOwner
{
	public void UpdateSettingReceived(cRS485Defines.eSoftControlType Type, int ControlNumber);

	public void SyncFinished();
}

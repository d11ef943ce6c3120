package com.galderex.ilive.RS485;

import com.galderex.ilive.cPatchFlags;
import com.galderex.ilive.cRS485Defines.eRS485DeviceType;
import com.galderex.ilive.cRS485Defines.eSoftControlType;

/**
 * Patch flags of an RS485 device's library patch: one flag per kind of control
 * (eSoftControlType).
 */
public class cRS485PatchFlags extends cPatchFlags
{
	public cRS485PatchFlags()
	{
		super(eSoftControlType.values().length);
	}

	/**
	 * Flags that include every kind of control the device type has.
	 */
	public static cRS485PatchFlags GetFullInclusionFlagsForDevice(eRS485DeviceType Type)
	{
		cRS485PatchFlags Flags = new cRS485PatchFlags();
		Flags.SetFlag(eSoftControlType.SOFT_SWITCH.ordinal(), Type.NumberOfSwitches > 0);
		Flags.SetFlag(eSoftControlType.SOFT_TRILED.ordinal(), Type.NumberOfTriLEDS > 0);
		Flags.SetFlag(eSoftControlType.SOFT_FADER.ordinal(), Type.NumberOfFaders > 0);
		Flags.SetFlag(eSoftControlType.SOFT_ROTARY.ordinal(), Type.NumberOfRotaries > 0);
		return Flags;
	}
}

package com.galderex.ilive;

import com.galderex.ilive.RS485.cSoftSwitchSetting.eSoftSwitchAssignType;
import com.galderex.ilive.RS485.cSoftTriLEDSetting;
import com.galderex.ilive.RS485.cSoftTriLEDSetting.eSoftTriLEDAssignType;

/**
 * Definitions of the RS485 devices and their controls.
 */
public class cRS485Defines
{
	public enum eRS485DeviceType
	{
		/** The control surface's user keys: one switch with an LED each. */
		RS485_DEVICE_SURFACE_KEYS(8),
		// The PL-Anet devices; DeviceIdent is the type the rack lists for a device.
		RS485_DEVICE_SWITCH_PANEL(2, "Switch Panel", "SwitchPanel", 8, 0, 8, 0, 0),
		RS485_DEVICE_FADER_PANEL(3, "Fader Panel", "FaderPanel", 4, 4, 4, 0, 0),
		RS485_DEVICE_ROTARY_PANEL(4, "Rotary Panel", "RotaryPanel", 4, 0, 2, 4, 2);

		public final int NumberOfSwitches;

		public final int DeviceIdent;
		public final String TypeTitle;
		/** Begins the rack object name of each device of the type. */
		public final String BaseString;
		public final int NumberOfFaders;
		/** The first NumberOfTriLEDS switches have an LED each, with the switch's number. */
		public final int NumberOfTriLEDS;
		public final int NumberOfRotaries;
		public final int NumberOfLCDLines;

		eRS485DeviceType(int Switches)
		{
			this(1, "Surface Keys", "SurfaceKeys", Switches, 0, Switches, 0, 0);
		}

		eRS485DeviceType(int Ident, String Title, String Base, int Switches, int Faders, int TriLEDs, int Rotaries, int LCDLines)
		{
			DeviceIdent = Ident;
			TypeTitle = Title;
			BaseString = Base;
			NumberOfSwitches = Switches;
			NumberOfFaders = Faders;
			NumberOfTriLEDS = TriLEDs;
			NumberOfRotaries = Rotaries;
			NumberOfLCDLines = LCDLines;
		}

		public static boolean GetSwitchHasLED(eRS485DeviceType Type, int SwitchNumber)
		{
			return SwitchNumber >= 0 && SwitchNumber < Type.NumberOfSwitches && SwitchNumber < Type.NumberOfTriLEDS;
		}
	}

	/** The kinds of control of a device. */
	public enum eSoftControlType
	{
		NO_CONTROL,
		SOFT_SWITCH,
		SOFT_FADER,
		SOFT_TRILED,
		SOFT_ROTARY,
		SOFT_LCD_TEXT
	}

	/** An unused LED: what an LED whose switch function has no LED function shows. */
	public static final cSoftTriLEDSetting mDefaultLEDSetting = new cSoftTriLEDSetting(eSoftTriLEDAssignType.SOFT_TRILED_UNUSED);

	/**
	 * The LED function that shows the state of a switch function on a channel of the given type,
	 * or null when there is none.
	 */
	public static eSoftTriLEDAssignType GetLEDForSwitchType(eSoftSwitchAssignType SwitchType, cMixConfigurationSettings.eChannelStripType ChannelType)
	{
		switch (SwitchType)
		{
		case SOFT_SWITCH_MUTE:
			return ChannelType == null ? null : eSoftTriLEDAssignType.SOFT_TRILED_MUTE;
		case SOFT_SWITCH_PAFL:
		case SOFT_SWITCH_COMBO_PAFL:
			return ChannelType == null ? null : eSoftTriLEDAssignType.SOFT_TRILED_PAFL;
		case SOFT_SWITCH_TAP_TEMPO:
			return eSoftTriLEDAssignType.SOFT_TRILED_TAP_TEMPO;
		default:
			return null;
		}
	}
}

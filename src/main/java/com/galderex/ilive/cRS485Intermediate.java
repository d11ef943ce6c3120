package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.RS485.cSoftFaderSetting;
import com.galderex.ilive.RS485.cSoftRotarySetting;
import com.galderex.ilive.RS485.cSoftSwitchSetting;
import com.galderex.ilive.RS485.cSoftTriLEDSetting;
import com.galderex.ilive.cRS485Defines.eRS485DeviceType;
import com.galderex.ilive.cRS485Defines.eSoftControlType;

/**
 * Holds the soft control settings of one RS485 device of a type. ChangeDevice links it, with sync
 * and both ways, to a device object on the rack, which keeps each control's setting as text on
 * parameter base + control number (controls count from 0), and its type ident on DEVICE_TYPE,
 * synced last: its arrival ends the device's sync. A control the rack holds no setting for is
 * unused.
 */
public class cRS485Intermediate extends cNetObject
{
	public static final int DEVICE_TYPE = 1;
	public static final int SWITCH_BASE = 0x100;
	public static final int TRILED_BASE = 0x200;
	public static final int FADER_BASE = 0x300;
	public static final int ROTARY_BASE = 0x400;

	private final String mBaseString;
	private final eRS485DeviceType mType;
	private final int mNumberOfLCDLines;
	private final iRS485IntermediateOwner mOwner;
	private final cSoftSwitchSetting[] mSwitches;
	private final cSoftFaderSetting[] mFaders;
	private final cSoftTriLEDSetting[] mTriLEDs;
	private final cSoftRotarySetting[] mRotaries;
	private final cParameterLinkingCommand mLink = new cParameterLinkingCommand();
	private String mDevicePath;

	public cRS485Intermediate(cAHNet AHNet, String ObjectName, String BaseString, eRS485DeviceType Type, int Switches, int Faders,
		int TriLEDs, int Rotaries, int LCDLines, iRS485IntermediateOwner Owner, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, 1 + Switches + Faders + TriLEDs + Rotaries, false, TraceManager);
		mBaseString = BaseString;
		mType = Type;
		mNumberOfLCDLines = LCDLines;
		mOwner = Owner;
		mSwitches = new cSoftSwitchSetting[Switches];
		mFaders = new cSoftFaderSetting[Faders];
		mTriLEDs = new cSoftTriLEDSetting[TriLEDs];
		mRotaries = new cSoftRotarySetting[Rotaries];
		ClearSettings();
	}

	public eRS485DeviceType GetType()
	{
		return mType;
	}

	/**
	 * How many kinds of control the device has (switches, faders, LEDs, rotaries, LCD lines).
	 */
	public int GetNumberOfControlTypes()
	{
		int Types = 0;
		for (int Count : new int[] { mSwitches.length, mFaders.length, mTriLEDs.length, mRotaries.length, mNumberOfLCDLines })
			if (Count > 0)
				Types++;
		return Types;
	}

	/**
	 * Moves to another device of the type (its rack path): unlinks the old one, clears the
	 * settings and syncs the new one's.
	 */
	public synchronized void ChangeDevice(String DevicePath)
	{
		if (mDevicePath != null)
			LinkDevice(mDevicePath, true);
		mDevicePath = DevicePath;
		ClearSettings();
		LinkDevice(DevicePath, false);
	}

	public void Destruct()
	{
		synchronized (this)
		{
			if (mDevicePath != null)
				LinkDevice(mDevicePath, true);
			mDevicePath = null;
		}
		Unregister();
	}

	private void ClearSettings()
	{
		for (int i = 0; i < mSwitches.length; i++)
			mSwitches[i] = new cSoftSwitchSetting(cSoftSwitchSetting.eSoftSwitchAssignType.SOFT_SWITCH_UNUSED);
		for (int i = 0; i < mFaders.length; i++)
			mFaders[i] = new cSoftFaderSetting(cSoftFaderSetting.eSoftFaderAssignType.SOFT_FADER_UNUSED);
		for (int i = 0; i < mTriLEDs.length; i++)
			mTriLEDs[i] = cRS485Defines.mDefaultLEDSetting;
		for (int i = 0; i < mRotaries.length; i++)
			mRotaries[i] = new cSoftRotarySetting(cSoftRotarySetting.eSoftRotaryAssignType.SOFT_ROTARY_UNUSED);
	}

	private void LinkDevice(String DevicePath, boolean Remove)
	{
		mLink.mSourcePath = DevicePath;
		mLink.mDestinationPath = GetObjectName();
		mLink.mSyncToSource = Remove ? 0 : 1;
		mLink.mRemoveLink = Remove ? 1 : 0;
		int[][] Controls = { { SWITCH_BASE, mSwitches.length }, { TRILED_BASE, mTriLEDs.length }, { FADER_BASE, mFaders.length },
			{ ROTARY_BASE, mRotaries.length } };
		for (int[] Control : Controls)
			for (int i = 0; i < Control[1]; i++)
				Link(Control[0] + i);
		Link(DEVICE_TYPE);
	}

	private void Link(int Parameter)
	{
		mLink.mSourceParameter = Parameter;
		mLink.mDestinationParameter = Parameter;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(mLink, true);
	}

	@Override
	protected void MessageReceived(int Parameter)
	{
		if (Parameter == DEVICE_TYPE)
		{
			if (GetValue(DEVICE_TYPE) != mType.DeviceIdent)
				mTraceManager.TraceError("RS485 " + mBaseString + ": the device " + mDevicePath + " has type " + GetValue(DEVICE_TYPE));
			mOwner.SyncFinished();
			return;
		}
		String Text = GetText(Parameter);
		int Number = Parameter & 0xFF;
		eSoftControlType Type;
		synchronized (this)
		{
			switch (Parameter & ~0xFF)
			{
			case SWITCH_BASE:
				Type = Store(mSwitches, Number, cSoftSwitchSetting.FromText(Text), eSoftControlType.SOFT_SWITCH);
				break;
			case TRILED_BASE:
				Type = Store(mTriLEDs, Number, cSoftTriLEDSetting.FromText(Text), eSoftControlType.SOFT_TRILED);
				break;
			case FADER_BASE:
				Type = Store(mFaders, Number, cSoftFaderSetting.FromText(Text), eSoftControlType.SOFT_FADER);
				break;
			case ROTARY_BASE:
				Type = Store(mRotaries, Number, cSoftRotarySetting.FromText(Text), eSoftControlType.SOFT_ROTARY);
				break;
			default:
				Type = null;
			}
		}
		if (Type != null)
			mOwner.UpdateSettingReceived(Type, Number);
	}

	/**
	 * Keeps a setting of a control the device has: gives its type, or null (traced) for another.
	 */
	private <T> eSoftControlType Store(T[] Settings, int Number, T Setting, eSoftControlType Type)
	{
		if (Number >= Settings.length)
		{
			mTraceManager.TraceError("RS485 " + mBaseString + ": no " + Type + " " + Number);
			return null;
		}
		Settings[Number] = Setting;
		return Type;
	}

	/**
	 * Keeps a setting, stores it on the rack and tells the owner; the rack text is sent outside this object's lock,
	 * as AHNet holds its own lock while it delivers to MessageReceived.
	 */
	private <T> void Set(T[] Settings, int Base, int Number, T Setting, eSoftControlType Type)
	{
		eSoftControlType Stored;
		synchronized (this)
		{
			Stored = Store(Settings, Number, Setting, Type);
		}
		if (Stored != null && Setting != null)
			SendText(Base + Number, Setting.toString());
		if (Stored != null)
			mOwner.UpdateSettingReceived(Type, Number);
	}

	public synchronized cSoftSwitchSetting GetSoftSwitchSetting(int Number)
	{
		return Number < mSwitches.length ? mSwitches[Number] : null;
	}

	public synchronized cSoftTriLEDSetting GetSoftTriLEDSetting(int Number)
	{
		return Number < mTriLEDs.length ? mTriLEDs[Number] : null;
	}

	public synchronized cSoftFaderSetting GetSoftFaderSetting(int Number)
	{
		return Number < mFaders.length ? mFaders[Number] : null;
	}

	public synchronized cSoftRotarySetting GetSoftRotarySetting(int Number)
	{
		return Number < mRotaries.length ? mRotaries[Number] : null;
	}

	public void SetNewSoftSwitchSetting(cSoftSwitchSetting Setting, int Number)
	{
		Set(mSwitches, SWITCH_BASE, Number, Setting, eSoftControlType.SOFT_SWITCH);
	}

	public void SetNewSoftTriLEDSetting(cSoftTriLEDSetting Setting, int Number)
	{
		Set(mTriLEDs, TRILED_BASE, Number, Setting, eSoftControlType.SOFT_TRILED);
	}

	public void SetNewSoftFaderSetting(cSoftFaderSetting Setting, int Number)
	{
		Set(mFaders, FADER_BASE, Number, Setting, eSoftControlType.SOFT_FADER);
	}

	public void SetNewSoftRotarySetting(cSoftRotarySetting Setting, int Number)
	{
		Set(mRotaries, ROTARY_BASE, Number, Setting, eSoftControlType.SOFT_ROTARY);
	}
}

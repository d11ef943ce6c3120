package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cRS485Defines.eRS485DeviceType;

import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;

/**
 * Learns the RS485 devices on the stage box and the surface: each unit's rack object
 * DEVICE_LIST_OBJECT holds, per bus address 1 to MAX_DEVICES, the device's type ident on the
 * address's parameter and its name as text on NAME_BASE + address. A device's own rack object is
 * the type's BaseString, a space and the address. Listeners hear of changes on the event thread.
 */
public class cRS485DeviceBrowser extends cNetObject
{
	public static final String DEVICE_LIST_OBJECT = "RS485 Devices";
	public static final int MAX_DEVICES = 8;
	public static final int NAME_BASE = 100;
	/** This object's parameters for a unit begin at the unit's index times UNIT_BASE. */
	private static final int UNIT_BASE = 1000;

	/**
	 * One device on a unit's RS485 bus.
	 */
	public static class cRS485Record
	{
		public final eRS485DeviceType mDeviceType;
		public final cUnitDiscoveryObjectBase mUnitDiscoveryObject;
		public final int mAddress;
		public final String mObjectName;
		public final String mName;

		cRS485Record(eRS485DeviceType DeviceType, cUnitDiscoveryObjectBase Unit, int Address, String Name)
		{
			mDeviceType = DeviceType;
			mUnitDiscoveryObject = Unit;
			mAddress = Address;
			mObjectName = DeviceType.BaseString + " " + Address;
			mName = Name == null ? "" : Name;
		}

		boolean IsSameDevice(cRS485Record Other)
		{
			return mDeviceType == Other.mDeviceType && mUnitDiscoveryObject == Other.mUnitDiscoveryObject && mAddress == Other.mAddress;
		}

		@Override
		public String toString()
		{
			return mUnitDiscoveryObject.GetHostName() + mAddress + " " + mDeviceType.TypeTitle + (mName.isEmpty() ? "" : " - " + mName);
		}
	}

	private final cUnitDiscoveryObjectBase[] mUnits;
	private volatile Vector<cRS485Record> mRecords = new Vector<cRS485Record>();
	private final CopyOnWriteArrayList<ChangeListener> mChangeListeners = new CopyOnWriteArrayList<ChangeListener>();
	private final CopyOnWriteArrayList<ChangeListener> mNamingListeners = new CopyOnWriteArrayList<ChangeListener>();

	public cRS485DeviceBrowser(cAHNet AHNet, cStageBoxDiscoveryObject StageBox, cDL5000DiscoveryObject Surface, iTraceManager TraceManager)
	{
		super(AHNet, "RS485 Device Browser", 2 * UNIT_BASE, false, TraceManager);
		mUnits = new cUnitDiscoveryObjectBase[] { StageBox, Surface };
		for (int Unit = 0; Unit < mUnits.length; Unit++)
		{
			for (int Address = 1; Address <= MAX_DEVICES; Address++)
				for (int Parameter : new int[] { Address, NAME_BASE + Address })
					LinkWithSync(mUnits[Unit].GetHostName() + DEVICE_LIST_OBJECT, Parameter, Unit * UNIT_BASE + Parameter, false);
		}
	}

	@Override
	protected void MessageReceived(int Parameter)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				Update();
			}
		});
	}

	/**
	 * Rebuilds the device list: a change of devices goes to the change listeners, a change of
	 * names only to the naming listeners.
	 */
	private void Update()
	{
		Vector<cRS485Record> Records = new Vector<cRS485Record>();
		for (int Unit = 0; Unit < mUnits.length; Unit++)
			for (int Address = 1; Address <= MAX_DEVICES; Address++)
				for (eRS485DeviceType Type : eRS485DeviceType.values())
					if (Type.DeviceIdent == GetValue(Unit * UNIT_BASE + Address))
						Records.add(new cRS485Record(Type, mUnits[Unit], Address, GetText(Unit * UNIT_BASE + NAME_BASE + Address)));
		Vector<cRS485Record> Old = mRecords;
		boolean DevicesChanged = Records.size() != Old.size();
		boolean NamesChanged = false;
		for (int i = 0; i < Records.size() && !DevicesChanged; i++)
		{
			DevicesChanged = !Records.get(i).IsSameDevice(Old.get(i));
			NamesChanged |= !Records.get(i).mName.equals(Old.get(i).mName);
		}
		mRecords = Records;
		if (DevicesChanged || NamesChanged)
			for (ChangeListener Listener : DevicesChanged ? mChangeListeners : mNamingListeners)
				Listener.stateChanged(new cRS485ChangeEvent(this));
	}

	public Vector<cRS485Record> GetRS485Records()
	{
		return new Vector<cRS485Record>(mRecords);
	}

	public void AddRS485ChangeListener(ChangeListener Listener)
	{
		mChangeListeners.add(Listener);
	}

	public void RemoveRS485ChangeListener(ChangeListener Listener)
	{
		mChangeListeners.remove(Listener);
	}

	public void AddRS485NamingChangeListener(ChangeListener Listener)
	{
		mNamingListeners.add(Listener);
	}

	public void RemoveRS485NamingChangeListener(ChangeListener Listener)
	{
		mNamingListeners.remove(Listener);
	}
}

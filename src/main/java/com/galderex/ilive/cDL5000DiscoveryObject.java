package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Discovery of the control surface: unit 2 of the rack's "System/Units".
 */
public class cDL5000DiscoveryObject extends cUnitDiscoveryObjectBase
{
	public cDL5000DiscoveryObject(cAHNet AHNet, iTraceManager TraceManager)
	{
		super(AHNet, "Surface Discovery", 2, TraceManager);
	}

	// The custom names of the surface's user keys, text parameter 32769 of the rack's
	// "Control Surface User NN Switch" objects.
	private static final int SOFT_KEY_NAME = 32769;
	private cNetObject mSoftKeyNames;
	private final EventListenerList mSoftKeyNameListeners = new EventListenerList();

	/**
	 * The custom name of user key Key (0-based), "" when it has none. Links the names on the first
	 * call: call it once the host name is discovered.
	 */
	public String GetSoftKeyCustomName(int Key)
	{
		String Name = LinkSoftKeyNames().GetText(Key + 1);
		return Name == null ? "" : Name;
	}

	/**
	 * Gives user key Key (0-based) a custom name on the surface.
	 */
	public void SetSoftkeyCustomName(int Key, String Name)
	{
		LinkSoftKeyNames().SendText(Key + 1, Name);
	}

	/**
	 * Listener is told, on the event dispatch thread, when a key's name changes on the surface.
	 */
	public void AddSoftkeyCustomNameListener(ChangeListener Listener)
	{
		LinkSoftKeyNames();
		mSoftKeyNameListeners.add(ChangeListener.class, Listener);
	}

	public void RemoveSoftkeyCustomNameListener(ChangeListener Listener)
	{
		mSoftKeyNameListeners.remove(ChangeListener.class, Listener);
	}

	private synchronized cNetObject LinkSoftKeyNames()
	{
		if (mSoftKeyNames != null)
			return mSoftKeyNames;
		mSoftKeyNames = new cNetObject(mAHNet, "Soft Key Names", cRS485Defines.eRS485DeviceType.RS485_DEVICE_SURFACE_KEYS.NumberOfSwitches, false, mTraceManager)
		{
			@Override
			protected void MessageReceived(int Parameter)
			{
				cUtilityMethods.InvokeLaterFireChangeEvent(mSoftKeyNameListeners, new ChangeEvent(cDL5000DiscoveryObject.this));
			}
		};
		cParameterLinkingCommand Link = new cParameterLinkingCommand();
		Link.mSourceParameter = SOFT_KEY_NAME;
		Link.mDestinationPath = mSoftKeyNames.GetObjectName();
		Link.mSyncToSource = 1;
		for (int Key = 0; Key < cRS485Defines.eRS485DeviceType.RS485_DEVICE_SURFACE_KEYS.NumberOfSwitches; Key++)
		{
			Link.mSourcePath = GetHostName() + String.format("Control Surface User %02d Switch", Key + 1);
			Link.mDestinationParameter = Key + 1;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(Link, true);
		}
		return mSoftKeyNames;
	}
}

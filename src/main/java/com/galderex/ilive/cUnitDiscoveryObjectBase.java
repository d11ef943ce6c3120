package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * Learns a rack unit's set-up from the rack, starting with its host name: text parameter
 * UnitParameter of the rack's "System/Units" object, linked with sync to this object.
 */
public class cUnitDiscoveryObjectBase extends cNetObject
{
	public static final String UNITS_OBJECT = "System/Units";
	protected static final int HOST_NAME = 1;

	public cUnitDiscoveryObjectBase(cAHNet AHNet, String ObjectName, int UnitParameter, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, 1, false, TraceManager);
		cParameterLinkingCommand Link = new cParameterLinkingCommand();
		Link.mSourcePath = UNITS_OBJECT;
		Link.mSourceParameter = UnitParameter;
		Link.mDestinationPath = ObjectName;
		Link.mDestinationParameter = HOST_NAME;
		Link.mSyncToSource = 1;
		AHNet.GetSystemBuilder().AddLinkCommandToList(Link, false);
	}

	/**
	 * The unit's host name, which begins the path of each of its objects ("" until discovered).
	 */
	public String GetHostName()
	{
		String HostName = GetText(HOST_NAME);
		return HostName == null ? "" : HostName;
	}

	/**
	 * Waits until the host name has arrived, at most Milliseconds.
	 */
	public boolean WaitForDiscovery(int Milliseconds) throws InterruptedException
	{
		long End = System.currentTimeMillis() + Milliseconds;
		while (GetText(HOST_NAME) == null && System.currentTimeMillis() < End)
			Thread.sleep(5);
		return GetText(HOST_NAME) != null;
	}
}

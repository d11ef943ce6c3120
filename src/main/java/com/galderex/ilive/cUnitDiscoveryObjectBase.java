package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * Learns a rack unit's set-up from the rack, starting with its host name: text parameter
 * UnitParameter of the rack's "System/Units" object, linked with sync to this object.
 */
public class cUnitDiscoveryObjectBase extends cNetObject
{
	public static final String UNITS_OBJECT = "System/Units";
	protected static final int HOST_NAME = 1;
	protected static final int BOX_TYPE = 2;
	public static final int BOX_TYPE_PARAMETER_BASE = 100;

	public cUnitDiscoveryObjectBase(cAHNet AHNet, String ObjectName, int UnitParameter, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, 1, false, TraceManager);
		LinkWithSync(UNITS_OBJECT, UnitParameter, HOST_NAME, false);
		// The unit's box type ident, parameter 100 + UnitParameter of "System/Units".
		LinkWithSync(UNITS_OBJECT, BOX_TYPE_PARAMETER_BASE + UnitParameter, BOX_TYPE, false);
	}

	/**
	 * The kind of box the unit is, as the rack reports it.
	 */
	public ciLiveIdentity.eDRBoxType GetDRBoxType()
	{
		return ciLiveIdentity.eDRBoxType.FromIdent(GetValue(BOX_TYPE));
	}

	/**
	 * The unit's host name, which begins the path of each of its objects ("" until discovered).
	 */
	public String GetHostName()
	{
		String HostName = GetText(HOST_NAME);
		return HostName == null ? "" : HostName;
	}

	private cIOCardSceneSafeDiscovery mIOCardSceneSafeDiscovery;

	/**
	 * The scene safe states of the unit's IO card sockets (the rack's "IO Card Scene Safe").
	 */
	public synchronized cIOCardSceneSafeDiscovery GetIOCardSceneSafeDiscovery()
	{
		if (mIOCardSceneSafeDiscovery == null)
			mIOCardSceneSafeDiscovery = new cIOCardSceneSafeDiscovery(mAHNet, GetObjectName() + " IO Card Scene Safe", GetHostName() + "IO Card Scene Safe", mTraceManager);
		return mIOCardSceneSafeDiscovery;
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

package com.galderex.ilive.optioncards;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * Learns the status of the option card in one port of a stage box: linked with sync to the
 * rack's object for that port, it tells its manager of each status that arrives.
 */
public class cOptionCardNetObject extends cNetObject
{
	/**
	 * The option card ports; mName names the port's object on the rack (after the host name).
	 */
	public enum eOptionCardSource
	{
		OPTION_CARD_PORT("Option Card Port");

		public final String mName;

		eOptionCardSource(String Name)
		{
			mName = Name;
		}
	}

	/**
	 * The card's status on the rack's port object: 0 no card, 1 offline, 2 online.
	 */
	public static final int STATUS = 1;

	private final cOptionCardManager mManager;

	public cOptionCardNetObject(cAHNet AHNet, cOptionCardManager Manager, String ObjectName, String RackPath, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, 1, false, TraceManager);
		mManager = Manager;
		LinkWithSync(RackPath, STATUS, STATUS, false);
	}

	@Override
	protected void MessageReceived(int Parameter)
	{
		if (Parameter == STATUS)
			mManager.StatusChanged();
	}
}

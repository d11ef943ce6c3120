package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.HashSet;
import java.util.Set;

/**
 * The scene safe states of a unit's IO card sockets: parameter n of the rack object is socket n,
 * 1 when scene safe. Each socket's parameter is linked the first time it is used.
 */
public class cIOCardSceneSafeDiscovery extends cNetObject
{
	private static final int LINK_WAIT = 1000;

	private final String mRackPath;
	private final Set<Integer> mLinkedSockets = new HashSet<Integer>();

	public cIOCardSceneSafeDiscovery(cAHNet AHNet, String ObjectName, String RackPath, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, 0, false, TraceManager);
		mRackPath = RackPath;
	}

	/**
	 * Sets a socket scene safe, or not, on the rack.
	 */
	public void SetSceneSafe(int Socket, boolean SceneSafe)
	{
		synchronized (mLinkedSockets)
		{
			if (mLinkedSockets.add(Socket))
			{
				cParameterLinkingCommand Link = new cParameterLinkingCommand();
				Link.mSourcePath = mRackPath;
				Link.mSourceParameter = Socket;
				Link.mDestinationPath = GetObjectName();
				Link.mDestinationParameter = Socket;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(Link, true);
				mAHNet.WaitForSystemBuilder(LINK_WAIT);
			}
		}
		SendValue(Socket, SceneSafe ? 1 : 0);
	}
}

package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * The system's options that the rack keeps: parameter 1 of the rack's "Scene Options" is 1 when Go
 * moves on to the next allocated scene, linked with sync to this object.
 */
public class ciLiveOptionsManager extends cNetObject
{
	private static final int SCENE_AUTO_ADVANCE_ON_GO = 1;

	public ciLiveOptionsManager(cAHNet AHNet, String HostName, iTraceManager TraceManager)
	{
		super(AHNet, "iLive Options Manager", 1, false, TraceManager);
		LinkWithSync(HostName + "Scene Options", SCENE_AUTO_ADVANCE_ON_GO, SCENE_AUTO_ADVANCE_ON_GO, false);
	}

	public boolean GetSceneAutoAdvanceOnGo()
	{
		return GetValue(SCENE_AUTO_ADVANCE_ON_GO) != 0;
	}
}

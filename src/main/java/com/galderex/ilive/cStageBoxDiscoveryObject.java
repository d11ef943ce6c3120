package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * Discovery of the stage box (the MixRack): unit 1 of the rack's "System/Units".
 */
public class cStageBoxDiscoveryObject extends cUnitDiscoveryObjectBase
{
	public cStageBoxDiscoveryObject(cAHNet AHNet, iTraceManager TraceManager)
	{
		super(AHNet, "Stage Box Discovery", 1, TraceManager);
	}
}

package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * Discovery of the control surface: unit 2 of the rack's "System/Units".
 */
public class cDL5000DiscoveryObject extends cUnitDiscoveryObjectBase
{
	public cDL5000DiscoveryObject(cAHNet AHNet, iTraceManager TraceManager)
	{
		super(AHNet, "Surface Discovery", 2, TraceManager);
	}
}

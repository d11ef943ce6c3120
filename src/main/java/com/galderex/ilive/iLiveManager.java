package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cFontManager;

/**
 * What the program's windows need from the system manager.
 */
public interface iLiveManager
{
	public cAHNet GetAHNet();

	public iTraceManager GetTraceManager();

	public cFontManager GetFontManager();

	public cStageBoxDiscoveryObject GetStageBoxDiscoveryObject();

	public cDL5000DiscoveryObject GetDL5000DiscoveryObject();
}

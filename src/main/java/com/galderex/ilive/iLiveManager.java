/*
 * Windows hold a single iLiveManager and reach each shared system service through its getters.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cMeterRepeater;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilivesystemmanager.ciLiveOptionsManager;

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

	public ciLiveOptionsManager GetiLiveOptionsManager();

	public cMeterRepeater GetMeterRepeater();

	/**
	 * Each stage box type has its own manager; the type enum shown has only MIXRACK.
	 */
	public cOptionCardManager GetOptionCardManager(cOptionCardManager.eStageBoxType StageBoxType);

	public cRS485DeviceBrowser GetRS485DeviceBrowser();

	public cUserProfileManager GetUserProfileManager();
}

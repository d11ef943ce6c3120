package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cStageBoxDiscoveryObject;

/**
 * Recalls the rack's scenes and knows which are allocated: parameter n of the rack's "Scene
 * Allocation" is 1 when scene n (1 to 250) holds a stored scene, linked with sync to this object;
 * a recall sends the scene number on 32768 of the rack's "Scene Recall".
 */
public class cPatchIntermediateManager extends cNetObject
{
	private static final int RECALL = 32768;

	private final cStageBoxDiscoveryObject mStageBoxDiscoveryObject;

	public cPatchIntermediateManager(cAHNet AHNet, cStageBoxDiscoveryObject StageBox, iTraceManager TraceManager)
	{
		super(AHNet, "Patch Intermediate Manager", cStageBoxDiscoveryObject.NUMBER_OF_PATCHES + 1, false, TraceManager);
		mStageBoxDiscoveryObject = StageBox;
		for (int Patch = 1; Patch <= cStageBoxDiscoveryObject.NUMBER_OF_PATCHES; Patch++)
		{
			LinkWithSync(StageBox.GetHostName() + "Scene Allocation", Patch, Patch, false);
		}
		cParameterLinkingCommand Link = new cParameterLinkingCommand();
		Link.mSourcePath = GetObjectName();
		Link.mSourceParameter = RECALL;
		Link.mDestinationPath = StageBox.GetHostName() + "Scene Recall";
		Link.mDestinationParameter = RECALL;
		AHNet.GetSystemBuilder().AddLinkCommandToList(Link, false);
	}

	/**
	 * Recalls the scene at position PatchNumber (1 to 250) of the patch order, the numbering the
	 * scene list shows.
	 */
	public void RecallPatch(int PatchNumber)
	{
		SendValue(RECALL, mStageBoxDiscoveryObject.GetPatchOrderCopy()[PatchNumber - 1] + 1);
	}

	/**
	 * True when scene Patch (0-based, as the patch order holds it) is allocated.
	 */
	public boolean GetPatchAllocation(int Patch)
	{
		return GetValue(Patch + 1) != 0;
	}
}

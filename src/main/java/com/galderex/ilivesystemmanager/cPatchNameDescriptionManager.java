package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cStageBoxDiscoveryObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * The names of the rack's scenes (patches): text parameter n of the rack's "Scene Names" is the
 * name of scene n (1 to 250), linked with sync to this object.
 */
public class cPatchNameDescriptionManager extends cNetObject
{
	/**
	 * What the editor knows of one scene.
	 */
	public static class cPatchMetaData
	{
		public volatile String mPatchName = "";
	}

	private final List<cPatchMetaData> mPatchMetaData = new ArrayList<cPatchMetaData>();
	private final EventListenerList mListeners = new EventListenerList();

	public cPatchNameDescriptionManager(cAHNet AHNet, String HostName, iTraceManager TraceManager)
	{
		super(AHNet, "Patch Name Description Manager", cStageBoxDiscoveryObject.NUMBER_OF_PATCHES, false, TraceManager);
		for (int Patch = 1; Patch <= cStageBoxDiscoveryObject.NUMBER_OF_PATCHES; Patch++)
		{
			mPatchMetaData.add(new cPatchMetaData());
			LinkWithSync(HostName + "Scene Names", Patch, Patch, false);
		}
	}

	/**
	 * The data of scene Patch (1 to 250).
	 */
	public cPatchMetaData GetPatchMetaData(int Patch)
	{
		return mPatchMetaData.get(Patch - 1);
	}

	/**
	 * The data of every scene, scene 1 first.
	 */
	public List<cPatchMetaData> GetAllPatchMetaData()
	{
		return Collections.unmodifiableList(mPatchMetaData);
	}

	/**
	 * Listener is told, on the event dispatch thread, when a scene's name changes.
	 */
	public void AddPatchMetaDataChangedListener(ChangeListener Listener)
	{
		mListeners.add(ChangeListener.class, Listener);
	}

	public void RemovePatchMetaDataChangedListener(ChangeListener Listener)
	{
		mListeners.remove(ChangeListener.class, Listener);
	}

	@Override
	protected void MessageReceived(int Parameter)
	{
		if (Parameter < 1 || Parameter > mPatchMetaData.size() || GetText(Parameter) == null)
			return;
		GetPatchMetaData(Parameter).mPatchName = GetText(Parameter);
		cUtilityMethods.InvokeLaterFireChangeEvent(mListeners, new ChangeEvent(this));
	}
}

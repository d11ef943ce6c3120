package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Discovery of the stage box (the MixRack): unit 1 of the rack's "System/Units".
 */
public class cStageBoxDiscoveryObject extends cUnitDiscoveryObjectBase
{
	/** Unit 3 of "System/Units": the host name of an expander connected to the stage box. */
	private static final int EXPANDER_HOST_NAME = 3;
	public static final int NUMBER_OF_PATCHES = 250;

	public cStageBoxDiscoveryObject(cAHNet AHNet, iTraceManager TraceManager)
	{
		super(AHNet, "Stage Box Discovery", 1, TraceManager);
		LinkWithSync(UNITS_OBJECT, EXPANDER_HOST_NAME, EXPANDER_HOST_NAME, false);
	}

	private cMixConfigurationSettings mMixConfiguration;

	/**
	 * The rack's mix configuration, linked to the rack on the first call: call it once
	 * the host name is discovered.
	 */
	public synchronized cMixConfigurationSettings GetMixConfiguration()
	{
		if (mMixConfiguration == null)
			mMixConfiguration = new cMixConfigurationSettings(mAHNet, GetHostName(), mTraceManager);
		return mMixConfiguration;
	}

	private cIOCardSceneSafeDiscovery mExpanderIOCardSceneSafeDiscovery;

	/**
	 * The stage box's number among the system's stage boxes; this system has one.
	 */
	public int GetSlaveNumber()
	{
		return 0;
	}

	public boolean IsExpanderConnected()
	{
		return GetText(EXPANDER_HOST_NAME) != null && !GetText(EXPANDER_HOST_NAME).isEmpty();
	}

	/**
	 * The scene safe states of the connected expander's IO card sockets.
	 */
	public synchronized cIOCardSceneSafeDiscovery GetExpanderIOCardSceneSafeDiscovery()
	{
		if (mExpanderIOCardSceneSafeDiscovery == null)
			mExpanderIOCardSceneSafeDiscovery = new cIOCardSceneSafeDiscovery(mAHNet, "Expander IO Card Scene Safe", GetHostName() + "Expander IO Card Scene Safe", mTraceManager);
		return mExpanderIOCardSceneSafeDiscovery;
	}

	// The scenes' patch order, text parameter 1 of the rack's "Scene Order": the 0-based
	// scene numbers in patch order, comma separated; the scenes it leaves out follow in number order.
	private cNetObject mPatchOrderObject;
	private volatile int[] mPatchOrder = ParsePatchOrder(null);
	private final EventListenerList mPatchOrderListeners = new EventListenerList();

	/**
	 * The patch order: element n is the 0-based scene number at position n. Links the order on the
	 * first call: call it once the host name is discovered.
	 */
	public int[] GetPatchOrderCopy()
	{
		LinkPatchOrder();
		return mPatchOrder.clone();
	}

	/**
	 * Listener is told, on the event dispatch thread, when the rack's patch order changes.
	 */
	public void addPatchOrderChangeListener(ChangeListener Listener)
	{
		LinkPatchOrder();
		mPatchOrderListeners.add(ChangeListener.class, Listener);
	}

	public void removePatchOrderChangeListener(ChangeListener Listener)
	{
		mPatchOrderListeners.remove(ChangeListener.class, Listener);
	}

	private synchronized void LinkPatchOrder()
	{
		if (mPatchOrderObject != null)
			return;
		mPatchOrderObject = new cNetObject(mAHNet, "Patch Order", 1, false, mTraceManager)
		{
			@Override
			protected void MessageReceived(int Parameter)
			{
				mPatchOrder = ParsePatchOrder(GetText(1));
				cUtilityMethods.InvokeLaterFireChangeEvent(mPatchOrderListeners, new ChangeEvent(cStageBoxDiscoveryObject.this));
			}
		};
		cParameterLinkingCommand Link = new cParameterLinkingCommand();
		Link.mSourcePath = GetHostName() + "Scene Order";
		Link.mSourceParameter = 1;
		Link.mDestinationPath = mPatchOrderObject.GetObjectName();
		Link.mDestinationParameter = 1;
		Link.mSyncToSource = 1;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(Link, false);
	}

	static int[] ParsePatchOrder(String Order)
	{
		int[] Patches = new int[NUMBER_OF_PATCHES];
		boolean[] Placed = new boolean[NUMBER_OF_PATCHES];
		int Position = 0;
		for (String Patch : (Order == null ? "" : Order).split(","))
		{
			int Number = Patch.isBlank() ? -1 : Integer.parseInt(Patch.strip());
			if (Number >= 0 && Number < NUMBER_OF_PATCHES && !Placed[Number] && Position < NUMBER_OF_PATCHES)
			{
				Patches[Position++] = Number;
				Placed[Number] = true;
			}
		}
		for (int Number = 0; Number < NUMBER_OF_PATCHES; Number++)
			if (!Placed[Number])
				Patches[Position++] = Number;
		return Patches;
	}
}

package com.galderex.ilive.optioncards;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cStageBoxDiscoveryObject;

import java.util.EnumMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Keeps the status of a stage box type's option cards, read from the rack, and sets the status
 * displays from it. Status listeners are told of each change on the event dispatch thread.
 */
public class cOptionCardManager
{
	/**
	 * The kinds of stage box with option card ports; each has its own manager.
	 */
	public enum eStageBoxType
	{
		MIXRACK;

		/**
		 * The start discovers one stage box, the MixRack.
		 */
		public static eStageBoxType GetStageBoxType(cStageBoxDiscoveryObject StageBox)
		{
			return MIXRACK;
		}
	}

	private static final String[] STATUS_TEXT = { "No Card", "Offline", "Online" };

	private final EnumMap<cOptionCardNetObject.eOptionCardSource, cOptionCardNetObject> mCards =
		new EnumMap<cOptionCardNetObject.eOptionCardSource, cOptionCardNetObject>(cOptionCardNetObject.eOptionCardSource.class);
	private final CopyOnWriteArrayList<ChangeListener> mStatusChangedListeners = new CopyOnWriteArrayList<ChangeListener>();

	/**
	 * @param HostName the stage box's host name, which begins its objects' paths on the rack
	 */
	public cOptionCardManager(cAHNet AHNet, eStageBoxType StageBoxType, String HostName, iTraceManager TraceManager)
	{
		for (cOptionCardNetObject.eOptionCardSource Source : cOptionCardNetObject.eOptionCardSource.values())
			mCards.put(Source, new cOptionCardNetObject(AHNet, this, StageBoxType + " " + Source.mName + " Status", HostName + Source.mName, TraceManager));
	}

	/**
	 * Resets a display: its port's title with the status known so far.
	 */
	public void InitialiseViewPanelSettings(iWavesStatusDisplay Display)
	{
		String Title = GetTitle(Display.GetPort());
		Display.InitTitle(Title == null ? Display.GetPort().mName : Title);
		Display.PostConstructInitialise();
	}

	/**
	 * Shows the port's status in a display's title; a status not yet read leaves the title.
	 */
	public void UpdateViewPanelSettings(iWavesStatusDisplay Display)
	{
		Display.InitTitle(GetTitle(Display.GetPort()));
	}

	public void AddStatusChangedListener(ChangeListener Listener)
	{
		mStatusChangedListeners.add(Listener);
	}

	public void RemoveStatusChangedListener(ChangeListener Listener)
	{
		mStatusChangedListeners.remove(Listener);
	}

	/**
	 * The port's name and card status, or null until the status arrived from the rack.
	 */
	private String GetTitle(cOptionCardNetObject.eOptionCardSource Port)
	{
		cOptionCardNetObject Card = mCards.get(Port);
		if (!Card.HasValue(cOptionCardNetObject.STATUS))
			return null;
		int Status = Card.GetValue(cOptionCardNetObject.STATUS);
		return Port.mName + ": " + (Status >= 0 && Status < STATUS_TEXT.length ? STATUS_TEXT[Status] : "Unknown Status " + Status);
	}

	/**
	 * Called on an AHNet thread when a card's status arrived.
	 */
	void StatusChanged()
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				ChangeEvent Event = new ChangeEvent(cOptionCardManager.this);
				for (ChangeListener Listener : mStatusChangedListeners)
					Listener.stateChanged(Event);
			}
		});
	}
}

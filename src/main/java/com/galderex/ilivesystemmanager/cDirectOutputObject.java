package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cInputChannelSourcePoint.eInputChannelSourcePoint;

import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The global direct output object: keeps the source point of the rack's global direct outputs
 * (parameter 32768 of its "Global Direct Outputs" object, the source point's ordinal) and tells
 * its listeners, on the event dispatch thread, when it changes.
 */
public class cDirectOutputObject extends cNetObject
{
	private static final int SOURCE_POINT = 32768;

	private final CopyOnWriteArrayList<ChangeListener> mListeners = new CopyOnWriteArrayList<ChangeListener>();

	public cDirectOutputObject(cAHNet AHNet, String HostName, iTraceManager TraceManager)
	{
		super(AHNet, "Global Direct Output Source", 1, false, TraceManager);
		LinkWithSync(HostName + "Global Direct Outputs", SOURCE_POINT, SOURCE_POINT, true);
	}

	/**
	 * @return The rack's source point, or null when its value is none of them.
	 */
	public eInputChannelSourcePoint GetGlobalDirectOutputSourcePoint()
	{
		int Value = GetValue(SOURCE_POINT);
		eInputChannelSourcePoint[] Points = eInputChannelSourcePoint.values();
		return Value >= 0 && Value < Points.length ? Points[Value] : null;
	}

	/**
	 * Sets the rack's source point; call on the event dispatch thread.
	 */
	public void SetGlobalDirectOutputSourcePoint(eInputChannelSourcePoint SourcePoint)
	{
		SendValue(SOURCE_POINT, SourcePoint.ordinal());
		FireSourcePointChanged();
	}

	public void AddSourcePointChangedListener(ChangeListener Listener)
	{
		mListeners.add(Listener);
	}

	public void RemoveSourcePointChangedListener(ChangeListener Listener)
	{
		mListeners.remove(Listener);
	}

	@Override
	protected void MessageReceived(int Parameter)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				FireSourcePointChanged();
			}
		});
	}

	private void FireSourcePointChanged()
	{
		ChangeEvent Event = new ChangeEvent(this);
		for (ChangeListener Listener : mListeners)
			Listener.stateChanged(Event);
	}
}

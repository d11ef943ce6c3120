package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The input channels' configuration on the rack: which channel pairs (1 and 2, 3 and 4, ...) run
 * as stereo, parameter p of the rack object "Input Stereo Configuration" for pair p (non-zero is
 * stereo), linked with sync.
 */
public class cInputConfigurationSettings extends cNetObject
{
	public static final String RACK_OBJECT = "Input Stereo Configuration";

	/**
	 * The stereo pairs.
	 */
	public class cIPStereoConfigurationData
	{
		/**
		 * Whether the input channel (from 0) belongs to a stereo pair.
		 */
		public boolean isChannelStereo(int Channel)
		{
			return GetValue(Channel / 2 + 1) != 0;
		}
	}

	public final cIPStereoConfigurationData mIPStereoConfigurationData = new cIPStereoConfigurationData();
	private final CopyOnWriteArrayList<ChangeListener> mListeners = new CopyOnWriteArrayList<ChangeListener>();

	public cInputConfigurationSettings(cAHNet AHNet, String HostName, int NumberOfInputChannels, iTraceManager TraceManager)
	{
		super(AHNet, "Input Configuration Settings", (NumberOfInputChannels + 1) / 2, false, TraceManager);
		for (int Pair = 1; Pair <= (NumberOfInputChannels + 1) / 2; Pair++)
		{
			LinkWithSync(HostName + RACK_OBJECT, Pair, Pair, false);
		}
	}

	/**
	 * Adds a listener told, on any thread, when the stereo configuration changes.
	 */
	public void AddStereoConfigurationChangeListener(ChangeListener Listener)
	{
		mListeners.add(Listener);
	}

	@Override
	protected void MessageReceived(int Parameter)
	{
		ChangeEvent Event = new ChangeEvent(this);
		for (ChangeListener Listener : mListeners)
			Listener.stateChanged(Event);
	}
}

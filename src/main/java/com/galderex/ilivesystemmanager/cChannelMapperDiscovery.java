package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cAudioSource;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Which channels the rack's channel mapper shows, learned with sync from the rack object
 * "Channel Mapper": bit n of a mask parameter set is channel n (from 0) visible.
 */
public class cChannelMapperDiscovery extends cNetObject
{
	public static final String RACK_OBJECT = "Channel Mapper";
	public static final int VISIBLE_MONO_FX_SENDS = 1;
	public static final int VISIBLE_STEREO_FX_SENDS = 2;
	public static final int VISIBLE_FX_RETURNS = 3;
	/** Local parameters of the sources (cAudioSource rack values) of input channel n and mix output n. */
	private static final int INPUT_SOURCES = 1000, EXTERNAL_INPUT_SOURCES = 2000, MAX_INPUT_CHANNELS = 128, MAX_MIX_OUTPUTS = 64;

	private final CopyOnWriteArrayList<ChangeListener> mListeners = new CopyOnWriteArrayList<ChangeListener>();

	public cChannelMapperDiscovery(cAHNet AHNet, String HostName, iTraceManager TraceManager)
	{
		super(AHNet, "Channel Mapper Discovery", VISIBLE_FX_RETURNS, false, TraceManager);
		for (int Parameter = VISIBLE_MONO_FX_SENDS; Parameter <= VISIBLE_FX_RETURNS; Parameter++)
		{
			LinkWithSync(HostName + RACK_OBJECT, Parameter, Parameter, false);
		}
		// The sources of input channels, which this program also sets, and of mix external inputs.
		for (int Channel = 0; Channel < MAX_INPUT_CHANNELS + MAX_MIX_OUTPUTS; Channel++)
		{
			boolean Input = Channel < MAX_INPUT_CHANNELS;
			int Number = (Input ? Channel : Channel - MAX_INPUT_CHANNELS) + 1;
			LinkWithSync(HostName + (Input ? "Input Sources" : "Mix External Input Sources"), Number, (Input ? INPUT_SOURCES : EXTERNAL_INPUT_SOURCES) + Number - 1, Input);
		}
	}

	/**
	 * The source of an input channel (from 0): parameter n + 1 of the rack's "Input Sources".
	 */
	public cAudioSource GetInputChannelSource(int InputChannel)
	{
		return cAudioSource.FromRackValue(GetValue(INPUT_SOURCES + InputChannel));
	}

	/**
	 * Sets the source of an input channel (from 0) on the rack.
	 */
	public void SetInputChannelSource(int InputChannel, cAudioSource Source)
	{
		SendValue(INPUT_SOURCES + InputChannel, Source.ToRackValue());
	}

	/**
	 * The external input source of a mix output (from 0): parameter n + 1 of "Mix External Input Sources".
	 */
	public cAudioSource GetExternalInputSource(int OutputNumber)
	{
		return cAudioSource.FromRackValue(GetValue(EXTERNAL_INPUT_SOURCES + OutputNumber));
	}

	private ArrayList<Integer> GetVisibleChannels(int Parameter)
	{
		ArrayList<Integer> Channels = new ArrayList<Integer>();
		int Mask = GetValue(Parameter);
		for (int Channel = 0; Channel < 32; Channel++)
			if ((Mask & (1 << Channel)) != 0)
				Channels.add(Channel);
		return Channels;
	}

	public ArrayList<Integer> GetVisibleMonoFXSendChannelsCopy()
	{
		return GetVisibleChannels(VISIBLE_MONO_FX_SENDS);
	}

	public ArrayList<Integer> GetVisibleStereoFXSendChannelsCopy()
	{
		return GetVisibleChannels(VISIBLE_STEREO_FX_SENDS);
	}

	public ArrayList<Integer> GetVisibleFXReturnChannelsCopy()
	{
		return GetVisibleChannels(VISIBLE_FX_RETURNS);
	}

	/**
	 * Adds a listener told, on any thread, when the visible channels change.
	 */
	public void AddVisibleChannelsChangeListener(ChangeListener Listener)
	{
		mListeners.add(Listener);
	}

	@Override
	protected void MessageReceived(int Parameter)
	{
		if (Parameter > VISIBLE_FX_RETURNS)
			return;
		ChangeEvent Event = new ChangeEvent(this);
		for (ChangeListener Listener : mListeners)
			Listener.stateChanged(Event);
	}
}

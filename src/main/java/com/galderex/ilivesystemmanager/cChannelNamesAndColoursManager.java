package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

import java.awt.Color;
import java.util.EnumMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The channel names and colours the rack stores, per strip type: parameter n + 1 of the rack
 * objects "<type> Names" (text) and "<type> Colours" (0xRRGGBB) is channel n of the type.
 */
public class cChannelNamesAndColoursManager
{
	/** The local parameters of the colours follow the names from here. */
	private static final int COLOURS = 1000;
	private static final Color NO_COLOUR = Color.GRAY;

	private final EnumMap<eChannelStripType, cTypeNamesAndColours> mTypes = new EnumMap<eChannelStripType, cTypeNamesAndColours>(eChannelStripType.class);

	public cChannelNamesAndColoursManager(cAHNet AHNet, String HostName, cMixConfigurationSettings MixConfiguration, iTraceManager TraceManager)
	{
		for (eChannelStripType Type : eChannelStripType.values())
			mTypes.put(Type, new cTypeNamesAndColours(AHNet, HostName, Type, MixConfiguration.GetNumberOfChannels(Type), TraceManager));
	}

	/**
	 * The words of a strip type that begin its rack objects' names, e.g. "Input Channel".
	 */
	public static String GetTypeName(eChannelStripType Type)
	{
		StringBuilder Name = new StringBuilder();
		for (String Word : Type.name().split("_"))
			Name.append(Name.length() > 0 ? " " : "").append(Word.length() > 3 ? Word.charAt(0) + Word.substring(1).toLowerCase() : Word);
		return Name.toString();
	}

	public String GetChannelName(eChannelStripType Type, int ChannelNumberInType)
	{
		String Name = mTypes.get(Type).GetText(ChannelNumberInType + 1);
		return Name == null ? "" : Name;
	}

	public Color GetChannelColour(eChannelStripType Type, int ChannelNumberInType)
	{
		cTypeNamesAndColours Colours = mTypes.get(Type);
		return Colours.HasValue(COLOURS + ChannelNumberInType + 1) ? new Color(Colours.GetValue(COLOURS + ChannelNumberInType + 1)) : NO_COLOUR;
	}

	/**
	 * Adds listeners told, on any thread, when a name or a colour of the type changes.
	 */
	public void AddChannelNamesAndColoursChangeListener(eChannelStripType Type, ChangeListener NameListener, ChangeListener ColourListener)
	{
		mTypes.get(Type).mNameListeners.add(NameListener);
		mTypes.get(Type).mColourListeners.add(ColourListener);
	}

	public void RemoveChannelNamesAndColoursChangeListener(eChannelStripType Type, ChangeListener NameListener, ChangeListener ColourListener)
	{
		mTypes.get(Type).mNameListeners.remove(NameListener);
		mTypes.get(Type).mColourListeners.remove(ColourListener);
	}

	/**
	 * The names and colours of one strip type, linked with sync to the rack.
	 */
	private class cTypeNamesAndColours extends cNetObject
	{
		final CopyOnWriteArrayList<ChangeListener> mNameListeners = new CopyOnWriteArrayList<ChangeListener>();
		final CopyOnWriteArrayList<ChangeListener> mColourListeners = new CopyOnWriteArrayList<ChangeListener>();

		cTypeNamesAndColours(cAHNet AHNet, String HostName, eChannelStripType Type, int NumberOfChannels, iTraceManager TraceManager)
		{
			super(AHNet, "Channel Names and Colours " + GetTypeName(Type), 2 * NumberOfChannels, false, TraceManager);
			for (int Channel = 1; Channel <= NumberOfChannels; Channel++)
			{
				LinkWithSync(HostName + GetTypeName(Type) + " Names", Channel, Channel, false);
				LinkWithSync(HostName + GetTypeName(Type) + " Colours", Channel, COLOURS + Channel, false);
			}
		}

		@Override
		protected void MessageReceived(int Parameter)
		{
			ChangeEvent Event = new ChangeEvent(cChannelNamesAndColoursManager.this);
			for (ChangeListener Listener : Parameter > COLOURS ? mColourListeners : mNameListeners)
				Listener.stateChanged(Event);
		}
	}
}

package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;
import com.galderex.ilive.cMixConfigurationSettings.cMixConfigurationData;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The program's routing driver: it keeps the mix counts learnt from the rack's mix configuration,
 * the names of the rack's mix multiplexers and of the selected channel's routing controls, and
 * links the routing controls to the selected matrix through its cRoutingMatrixDriver.
 */
public class cRoutingDriverBase
{
	/**
	 * The routing controls of one mix feeding the selected channel.
	 */
	public enum eRoutingControls
	{
		MUTE, FADER, ON, GAIN, PRE, PAN
	}

	public int mLocalNumberOfMonoGroups;
	public int mLocalNumberOfStereoGroups;
	public int mLocalNumberOfMonoAuxs;
	public int mLocalNumberOfStereoAuxs;
	/** Visible main strips: a left and right pair is one. */
	public int mLocalNumberOfMains;
	public int mLocalNumberOfMonoMatrix;
	/** Monitor mixes: mono and stereo wedges and in-ear mixes. */
	public int mLocalNumberOfMonitors;

	public String mSelectedChannelSendOnRotariesSwitchName = "Routing Win Selected Channel Send On Rotaries Switch";
	public String mSelectedChannelMuteSwitchName = "Routing Win Selected Channel Mute Switch";
	public String mSelectedChannelTextFieldWithTFTFaderName = "Routing Win Selected Channel TextField With TFT Fader";

	/** The rack's multiplexer of each mix, indexed by the mix number within its type (from 0). */
	public String[] mMonoGroupMultiplexerNames;
	public String[] mStereoGroupMultiplexerNames;
	public String[] mMonoAuxMultiplexerNames;
	public String[] mStereoAuxMultiplexerNames;
	public String[] mMainMultiplexerNames;
	public String[] mMonoMatrixMultiplexerNames;
	public String[] mStereoMatrixMultiplexerNames;

	private final iLiveManager mLiveManager;
	public final cRoutingMatrixDriver mRoutingMatrixDriver;
	private final CopyOnWriteArrayList<ChangeListener> mSelectedChannelListeners = new CopyOnWriteArrayList<ChangeListener>();
	private eChannelStripType mSelectedChannelType;
	private int mSelectedChannelNumber;
	private int mSelectedChannelTypeNumber;

	/**
	 * Call once the rack's mix configuration is discovered.
	 */
	public cRoutingDriverBase(iLiveManager LiveManager)
	{
		mLiveManager = LiveManager;
		cMixConfigurationSettings MixConfiguration = LiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration();
		cMixConfigurationData Counts = MixConfiguration.mMixConfigurationData;
		mLocalNumberOfMonoGroups = Counts.mNumberOfGroupMonoMixes;
		mLocalNumberOfStereoGroups = Counts.mNumberOfGroupStereoMixes;
		mLocalNumberOfMonoAuxs = Counts.mNumberOfAuxMonoMixes;
		mLocalNumberOfStereoAuxs = Counts.mNumberOfAuxStereoMixes;
		mLocalNumberOfMains = MixConfiguration.GetNumberOfVisibleMainChannels();
		mLocalNumberOfMonoMatrix = Counts.mNumberOfMatrixMonoMixes;
		mLocalNumberOfMonitors = Counts.mNumberOfWedgeMonoMixes + Counts.mNumberOfWedgeStereoMixes + Counts.mNumberOfIEMMonoMixes + Counts.mNumberOfIEMStereoMixes;

		String HostName = LiveManager.GetStageBoxDiscoveryObject().GetHostName();
		mMonoGroupMultiplexerNames = MultiplexerNames(HostName, "Mono Group", mLocalNumberOfMonoGroups);
		mStereoGroupMultiplexerNames = MultiplexerNames(HostName, "Stereo Group", mLocalNumberOfStereoGroups);
		mMonoAuxMultiplexerNames = MultiplexerNames(HostName, "Mono Aux", mLocalNumberOfMonoAuxs);
		mStereoAuxMultiplexerNames = MultiplexerNames(HostName, "Stereo Aux", mLocalNumberOfStereoAuxs);
		mMainMultiplexerNames = MultiplexerNames(HostName, "Main", mLocalNumberOfMains);
		mMonoMatrixMultiplexerNames = MultiplexerNames(HostName, "Mono Matrix", mLocalNumberOfMonoMatrix);
		mStereoMatrixMultiplexerNames = MultiplexerNames(HostName, "Stereo Matrix", Counts.mNumberOfMatrixStereoMixes);

		mRoutingMatrixDriver = new cRoutingMatrixDriver(LiveManager, this);
	}

	/**
	 * The rack objects "<host><Kind> <n> Multiplexer", n from 1.
	 */
	private static String[] MultiplexerNames(String HostName, String Kind, int Count)
	{
		String[] Names = new String[Count];
		for (int Mix = 0; Mix < Count; ++Mix)
			Names[Mix] = HostName + Kind + " " + (Mix + 1) + " Multiplexer";
		return Names;
	}

	/**
	 * Whether a strip type is a mono or stereo matrix.
	 */
	public static boolean IsMatrix(eChannelStripType Type)
	{
		return Type == eChannelStripType.MONO_MATRIX_CHANNEL || Type == eChannelStripType.STEREO_MATRIX_CHANNEL;
	}

	/**
	 * A strip was selected (ChannelNumberInType counts from 0 within its type): the previous
	 * matrix's links are removed, and a matrix's links to the routing controls are made.
	 */
	public synchronized void SetSelectedChannel(eChannelStripType Type, int ChannelNumber, int ChannelNumberInType)
	{
		if (IsMatrix(mSelectedChannelType))
			mRoutingMatrixDriver.CreateAssignments(1, mSelectedChannelNumber, mSelectedChannelType, mSelectedChannelTypeNumber);
		mSelectedChannelType = Type;
		mSelectedChannelNumber = ChannelNumber;
		mSelectedChannelTypeNumber = ChannelNumberInType;
		if (IsMatrix(Type))
		{
			mRoutingMatrixDriver.CreateAssignments(0, ChannelNumber, Type, ChannelNumberInType);
			cUtilityMethods.SendTrace("Routing: links made for " + Type + " " + (ChannelNumberInType + 1), mLiveManager.GetTraceManager(), false);
		}
		ChangeEvent Event = new ChangeEvent(this);
		for (ChangeListener Listener : mSelectedChannelListeners)
			Listener.stateChanged(Event);
	}

	/**
	 * Adds a listener told, on the selecting thread, when a strip is selected.
	 */
	public void AddSelectedChannelChangeListener(ChangeListener Listener)
	{
		mSelectedChannelListeners.add(Listener);
	}

	/**
	 * The selected strip's type, or null before a strip is selected.
	 */
	public synchronized eChannelStripType GetSelectedChannelType()
	{
		return mSelectedChannelType;
	}

	public synchronized int GetSelectedChannelTypeNumber()
	{
		return mSelectedChannelTypeNumber;
	}
}

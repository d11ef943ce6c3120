package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * The rack's mix configuration: how many channels and mixes of each kind it runs, learned from
 * the rack object "Mix Configuration" (one count a parameter, see CONFIGURATION_PARAMETERS).
 */
public class cMixConfigurationSettings extends cNetObject
{
	/**
	 * The kinds of channel strip.
	 */
	public enum eChannelStripType
	{
		INPUT_CHANNEL(false, false),
		MONO_GROUP_CHANNEL(true, false),
		STEREO_GROUP_CHANNEL(true, true),
		MONO_AUX_CHANNEL(true, false),
		STEREO_AUX_CHANNEL(true, true),
		MAIN_CHANNEL(true, false),
		MONO_MATRIX_CHANNEL(true, false),
		STEREO_MATRIX_CHANNEL(true, true),
		MONO_WEDGE_CHANNEL(true, false),
		STEREO_WEDGE_CHANNEL(true, true),
		MONO_IEM_CHANNEL(true, false),
		STEREO_IEM_CHANNEL(true, true),
		MONO_FX_CHANNEL(false, false),
		STEREO_FX_CHANNEL(false, true),
		FX_RETURN_CHANNEL(false, false),
		UNUSED_CHANNEL(false, false),
		DCA_CHANNEL(false, false);

		private final boolean mHasMixOutputNumber;
		private final boolean mStereoMix;

		eChannelStripType(boolean HasMixOutputNumber, boolean StereoMix)
		{
			mHasMixOutputNumber = HasMixOutputNumber;
			mStereoMix = StereoMix;
		}

		/**
		 * Whether the strip is a mix with outputs (groups, auxes, mains, matrixes, monitors).
		 */
		public boolean HasMixOutputNumber()
		{
			return mHasMixOutputNumber;
		}

		/**
		 * Whether the strip is a stereo mix, taking two outputs.
		 */
		public boolean IsStereoMixesChannelType()
		{
			return mStereoMix;
		}
	}

	/**
	 * The kinds of channel as the rack's channel data names them.
	 */
	public enum eiDRLiveChannelType
	{
		IDR_LIVE_INPUT_CHANNEL,
		IDR_LIVE_MIX_CHANNEL,
		IDR_LIVE_MONO_FX_CHANNEL,
		IDR_LIVE_STEREO_FX_CHANNEL,
		IDR_LIVE_FX_RETURN_CHANNEL,
		IDR_LIVE_UNUSED_CHANNEL,
		IDR_LIVE_DCA_CHANNEL
	}

	/**
	 * The counts. Mains count outputs: 1 mono, 2 left and right, 3 left, right and mono.
	 */
	public static class cMixConfigurationData
	{
		public int mNumberOfInputChannels;
		public int mNumberOfGroupMonoMixes;
		public int mNumberOfGroupStereoMixes;
		public int mNumberOfAuxMonoMixes;
		public int mNumberOfAuxStereoMixes;
		public int mNumberOfMainMixes;
		public int mNumberOfMatrixMonoMixes;
		public int mNumberOfMatrixStereoMixes;
		public int mNumberOfWedgeMonoMixes;
		public int mNumberOfWedgeStereoMixes;
		public int mNumberOfIEMMonoMixes;
		public int mNumberOfIEMStereoMixes;
		public int mNumberOfFXMonoMixes;
		public int mNumberOfFXStereoMixes;
	}

	public static final String RACK_OBJECT = "Mix Configuration";
	public static final int NUMBER_OF_FX_RETURNS = 8;
	public static final int NUMBER_OF_DCAS = 16;
	/** The parameter of each strip type's count on the rack object, in mix output order from 2. */
	private static final eChannelStripType[] CONFIGURATION_PARAMETERS = { null, eChannelStripType.INPUT_CHANNEL,
		eChannelStripType.MONO_GROUP_CHANNEL, eChannelStripType.STEREO_GROUP_CHANNEL, eChannelStripType.MONO_AUX_CHANNEL,
		eChannelStripType.STEREO_AUX_CHANNEL, eChannelStripType.MAIN_CHANNEL, eChannelStripType.MONO_MATRIX_CHANNEL,
		eChannelStripType.STEREO_MATRIX_CHANNEL, eChannelStripType.MONO_WEDGE_CHANNEL, eChannelStripType.STEREO_WEDGE_CHANNEL,
		eChannelStripType.MONO_IEM_CHANNEL, eChannelStripType.STEREO_IEM_CHANNEL, eChannelStripType.MONO_FX_CHANNEL,
		eChannelStripType.STEREO_FX_CHANNEL };

	public final cMixConfigurationData mMixConfigurationData = new cMixConfigurationData();

	/**
	 * Links the settings, with sync, to the rack's "Mix Configuration" object of the unit HostName.
	 */
	public cMixConfigurationSettings(cAHNet AHNet, String HostName, iTraceManager TraceManager)
	{
		super(AHNet, "Mix Configuration Settings", CONFIGURATION_PARAMETERS.length, false, TraceManager);
		for (int Parameter = 1; Parameter < CONFIGURATION_PARAMETERS.length; Parameter++)
		{
			LinkWithSync(HostName + RACK_OBJECT, Parameter, Parameter, false);
		}
	}

	/**
	 * Waits until the rack's input channel count has arrived, at most Milliseconds.
	 */
	public boolean WaitForConfiguration(int Milliseconds) throws InterruptedException
	{
		long End = System.currentTimeMillis() + Milliseconds;
		while (!HasValue(1) && System.currentTimeMillis() < End)
			Thread.sleep(5);
		return HasValue(1);
	}

	@Override
	protected void MessageReceived(int Parameter)
	{
		if (Parameter <= 0 || Parameter >= CONFIGURATION_PARAMETERS.length)
			return;
		int Count = GetValue(Parameter);
		cMixConfigurationData Data = mMixConfigurationData;
		switch (CONFIGURATION_PARAMETERS[Parameter])
		{
			case INPUT_CHANNEL: Data.mNumberOfInputChannels = Count; break;
			case MONO_GROUP_CHANNEL: Data.mNumberOfGroupMonoMixes = Count; break;
			case STEREO_GROUP_CHANNEL: Data.mNumberOfGroupStereoMixes = Count; break;
			case MONO_AUX_CHANNEL: Data.mNumberOfAuxMonoMixes = Count; break;
			case STEREO_AUX_CHANNEL: Data.mNumberOfAuxStereoMixes = Count; break;
			case MAIN_CHANNEL: Data.mNumberOfMainMixes = Count; break;
			case MONO_MATRIX_CHANNEL: Data.mNumberOfMatrixMonoMixes = Count; break;
			case STEREO_MATRIX_CHANNEL: Data.mNumberOfMatrixStereoMixes = Count; break;
			case MONO_WEDGE_CHANNEL: Data.mNumberOfWedgeMonoMixes = Count; break;
			case STEREO_WEDGE_CHANNEL: Data.mNumberOfWedgeStereoMixes = Count; break;
			case MONO_IEM_CHANNEL: Data.mNumberOfIEMMonoMixes = Count; break;
			case STEREO_IEM_CHANNEL: Data.mNumberOfIEMStereoMixes = Count; break;
			case MONO_FX_CHANNEL: Data.mNumberOfFXMonoMixes = Count; break;
			case STEREO_FX_CHANNEL: Data.mNumberOfFXStereoMixes = Count; break;
			default: break;
		}
	}

	/**
	 * Main strips shown: a left and right pair is one strip, so 1 or 2 outputs give one strip
	 * and 3 give two.
	 */
	public int GetNumberOfVisibleMainChannels()
	{
		return (mMixConfigurationData.mNumberOfMainMixes + 1) / 2;
	}

	/**
	 * How many strips of a type the rack runs.
	 */
	public int GetNumberOfChannels(eChannelStripType Type)
	{
		switch (Type)
		{
			case MAIN_CHANNEL: return GetNumberOfVisibleMainChannels();
			case FX_RETURN_CHANNEL: return NUMBER_OF_FX_RETURNS;
			case DCA_CHANNEL: return NUMBER_OF_DCAS;
			case UNUSED_CHANNEL: return 0;
			default: break;
		}
		for (int Parameter = 1; Parameter < CONFIGURATION_PARAMETERS.length; Parameter++)
			if (CONFIGURATION_PARAMETERS[Parameter] == Type)
				return GetValue(Parameter);
		return 0;
	}

	/**
	 * The number of the first output of a mix strip (ChannelNumberInType counts from 0 within the
	 * type). Mix outputs are numbered from 0 in the order of CONFIGURATION_PARAMETERS, each mono
	 * mix taking one and each stereo mix two. -1 for a strip that is not a mix with outputs.
	 */
	public int GetOutputNumberForMixStripByType(eChannelStripType Type, int ChannelNumberInType)
	{
		if (!Type.HasMixOutputNumber())
			return -1;
		int Output = 0;
		for (int Parameter = 2; Parameter < CONFIGURATION_PARAMETERS.length; Parameter++)
		{
			eChannelStripType Mix = CONFIGURATION_PARAMETERS[Parameter];
			int Width = Mix.IsStereoMixesChannelType() || Mix == eChannelStripType.MAIN_CHANNEL ? 2 : 1;
			if (Mix == Type)
				return Output + ChannelNumberInType * Width;
			Output += Mix == eChannelStripType.MAIN_CHANNEL ? GetValue(Parameter) : GetValue(Parameter) * Width;
		}
		return -1;
	}
}

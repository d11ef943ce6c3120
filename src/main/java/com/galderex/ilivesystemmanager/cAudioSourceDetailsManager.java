package com.galderex.ilivesystemmanager;

import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;

/**
 * Tells where the sources of input channels and of mix external inputs sit, from the sources the
 * channel mapper discovery learns from the rack.
 */
public class cAudioSourceDetailsManager
{
	private final ciLiveSystemManager miLiveSystemManager;

	public cAudioSourceDetailsManager(ciLiveSystemManager LiveSystemManager)
	{
		miLiveSystemManager = LiveSystemManager;
	}

	public cAudioSourceDetails GetInputChannelAudioSourceDetails(int InputChannel)
	{
		return GetDetails(miLiveSystemManager.GetChannelMapperDiscovery().GetInputChannelSource(InputChannel));
	}

	public cAudioSourceDetails GetMixExternalInputAudioSourceDetails(int OutputNumber)
	{
		return GetDetails(miLiveSystemManager.GetChannelMapperDiscovery().GetExternalInputSource(OutputNumber));
	}

	private static cAudioSourceDetails GetDetails(cAudioSource Source)
	{
		switch (Source.mType)
		{
			case SOURCE_MIXRACK_SOCKETS:
				return new cInputAudioSourceIOCardDetails(true);
			case SOURCE_SURFACE_SOCKETS:
				return new cInputAudioSourceIOCardDetails(false);
			default:
				return new cAudioSourceDetails();
		}
	}
}

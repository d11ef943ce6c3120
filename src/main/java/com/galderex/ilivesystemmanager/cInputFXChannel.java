package com.galderex.ilivesystemmanager;

import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

/**
 * The strip of an FX return, the input side of an FX unit.
 */
public class cInputFXChannel extends cChannelBase
{
	public cInputFXChannel(cChannelInternalFrameBase Parent, int ChannelNumber, ciLiveSystemManager iLiveSystemManager)
	{
		super(Parent, eChannelStripType.FX_RETURN_CHANNEL, ChannelNumber, ChannelNumber, "Ret" + (ChannelNumber + 1), iLiveSystemManager);
	}
}

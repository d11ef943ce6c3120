package com.galderex.ilivesystemmanager;

import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

/**
 * The one strip of a stereo pair of input channels, ChannelNumber and the next.
 */
public class cStereoInputChannel extends cChannelBase
{
	public cStereoInputChannel(cChannelInternalFrameBase Parent, int ChannelNumber, ciLiveSystemManager iLiveSystemManager)
	{
		super(Parent, eChannelStripType.INPUT_CHANNEL, ChannelNumber, ChannelNumber, (ChannelNumber + 1) + "-" + (ChannelNumber + 2), iLiveSystemManager);
	}
}

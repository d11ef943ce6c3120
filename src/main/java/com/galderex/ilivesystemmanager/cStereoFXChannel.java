package com.galderex.ilivesystemmanager;

import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

/**
 * The strip of a stereo FX send: ChannelNumber counts on after the mono sends,
 * ChannelNumberInType from 0 among the stereo sends.
 */
public class cStereoFXChannel extends cChannelBase
{
	public cStereoFXChannel(cChannelInternalFrameBase Parent, int ChannelNumber, int ChannelNumberInType, ciLiveSystemManager iLiveSystemManager)
	{
		super(Parent, eChannelStripType.STEREO_FX_CHANNEL, ChannelNumber, ChannelNumberInType, "FX" + (ChannelNumber + 1), iLiveSystemManager);
	}
}

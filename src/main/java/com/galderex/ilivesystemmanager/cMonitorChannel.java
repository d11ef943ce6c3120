package com.galderex.ilivesystemmanager;

import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

/**
 * The strip of a monitor mix, a mono or stereo wedge or in-ear mix: its channel number is the
 * mix's first output.
 */
public class cMonitorChannel extends cChannelBase
{
	public cMonitorChannel(cChannelInternalFrameBase Parent, eChannelStripType Type, int ChannelNumberInType, ciLiveSystemManager iLiveSystemManager)
	{
		super(Parent, Type, iLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(Type, ChannelNumberInType),
			ChannelNumberInType, cMonoMixChannel.ShortName(Type) + (ChannelNumberInType + 1), iLiveSystemManager);
	}
}

package com.galderex.ilivesystemmanager;

import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

/**
 * The strip of a stereo mix (group, aux or matrix): its channel number is the mix's left output.
 */
public class cStereoMixChannel extends cChannelBase
{
	public cStereoMixChannel(cChannelInternalFrameBase Parent, eChannelStripType Type, int ChannelNumberInType, ciLiveSystemManager iLiveSystemManager)
	{
		super(Parent, Type, iLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(Type, ChannelNumberInType),
			ChannelNumberInType, cMonoMixChannel.ShortName(Type) + (ChannelNumberInType + 1), iLiveSystemManager);
	}
}

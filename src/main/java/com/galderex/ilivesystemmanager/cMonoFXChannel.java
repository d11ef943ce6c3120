/*
 * Strip for a single mono FX send. Its label is "FX" followed by its channel number counted from
 * 1.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

/**
 * The strip of a mono FX send.
 */
public class cMonoFXChannel extends cChannelBase
{
	/**
	 * The label uses ChannelNumber, not ChannelNumberInType, so channel 0 is shown as "FX1".
	 */
	public cMonoFXChannel(cChannelInternalFrameBase Parent, int ChannelNumber, int ChannelNumberInType, ciLiveSystemManager iLiveSystemManager)
	{
		super(Parent, eChannelStripType.MONO_FX_CHANNEL, ChannelNumber, ChannelNumberInType, "FX" + (ChannelNumber + 1), iLiveSystemManager);
	}
}

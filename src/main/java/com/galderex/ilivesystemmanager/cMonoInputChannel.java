/*
 * Strip for a single mono input channel, whose number within its type is the same as its channel
 * number.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

/**
 * The strip of a mono input channel.
 */
public class cMonoInputChannel extends cChannelBase
{
	/**
	 * The label is the number plus one, so channel 0 is labelled "1".
	 */
	public cMonoInputChannel(cChannelInternalFrameBase Parent, int ChannelNumber, ciLiveSystemManager iLiveSystemManager)
	{
		super(Parent, eChannelStripType.INPUT_CHANNEL, ChannelNumber, ChannelNumber, String.valueOf(ChannelNumber + 1), iLiveSystemManager);
	}
}

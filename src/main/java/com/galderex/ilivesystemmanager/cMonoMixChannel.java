package com.galderex.ilivesystemmanager;

import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

/**
 * The strip of a mono mix (group, aux, main or matrix): its channel number is the mix's output.
 */
public class cMonoMixChannel extends cChannelBase
{
	public cMonoMixChannel(cChannelInternalFrameBase Parent, eChannelStripType Type, int ChannelNumberInType, ciLiveSystemManager iLiveSystemManager)
	{
		super(Parent, Type, iLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(Type, ChannelNumberInType),
			ChannelNumberInType, ShortName(Type) + (ChannelNumberInType + 1), iLiveSystemManager);
	}

	/**
	 * The short name of a mix type shown above the strip number.
	 */
	static String ShortName(eChannelStripType Type)
	{
		String Name = Type.name();
		if (Name.contains("GROUP"))
			return "Grp";
		if (Name.contains("AUX"))
			return "Aux";
		if (Name.contains("MATRIX"))
			return "Mtx";
		if (Name.contains("WEDGE"))
			return "Wdg";
		if (Name.contains("IEM"))
			return "IEM";
		return "Main";
	}
}

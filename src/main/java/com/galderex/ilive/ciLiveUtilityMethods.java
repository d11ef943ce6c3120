package com.galderex.ilive;

import com.galderex.ilive.cAudioSource.eSourceType;

/**
 * Helpers about the mixing system's set-up.
 */
public class ciLiveUtilityMethods
{
	/**
	 * @return true when the source is a socket of the expander port and an expander is connected.
	 */
	public static boolean FromConnectedExpander(iLiveManager LiveManager, cAudioSource Source)
	{
		return Source.mType == eSourceType.SOURCE_EXPANDER_PORT && LiveManager.GetStageBoxDiscoveryObject().IsExpanderConnected();
	}
}

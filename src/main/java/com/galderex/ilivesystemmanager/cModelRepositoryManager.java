package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cDefaultCRMContCDrv;
import com.galderex.gui.iCRMContCDrv;
import com.galderex.gui.iGUISwitchDriver;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

import java.util.ArrayList;
import java.util.EnumMap;

/**
 * The models of the rack's channels that strips show, made for every channel the mix
 * configuration runs: a channel's gain model is linked with sync to parameter n + 1 of the rack
 * object "<type> Gains" (see cChannelNamesAndColoursManager.GetTypeName).
 */
public class cModelRepositoryManager
{
	private final EnumMap<eChannelStripType, ArrayList<cDefaultCRMContCDrv>> mGainModels = new EnumMap<eChannelStripType, ArrayList<cDefaultCRMContCDrv>>(eChannelStripType.class);
	/** Each channel's scene safe switch, parameter n + 1 of the rack object "<type> Scene Safes". */
	private final EnumMap<eChannelStripType, ArrayList<cSceneSafeSwitchModel>> mSceneSafeModels = new EnumMap<eChannelStripType, ArrayList<cSceneSafeSwitchModel>>(eChannelStripType.class);

	public cModelRepositoryManager(cAHNet AHNet, String HostName, cMixConfigurationSettings MixConfiguration, iTraceManager TraceManager)
	{
		cParameterLinkingCommand Link = new cParameterLinkingCommand();
		Link.mDestinationParameter = cDefaultCRMContCDrv.VALUE_PARAMETER;
		Link.mSyncToSource = 1;
		for (eChannelStripType Type : eChannelStripType.values())
		{
			String TypeName = cChannelNamesAndColoursManager.GetTypeName(Type);
			ArrayList<cDefaultCRMContCDrv> Models = new ArrayList<cDefaultCRMContCDrv>();
			ArrayList<cSceneSafeSwitchModel> SceneSafeModels = new ArrayList<cSceneSafeSwitchModel>();
			for (int Channel = 0; Channel < MixConfiguration.GetNumberOfChannels(Type); Channel++)
			{
				Models.add(new cDefaultCRMContCDrv(AHNet, TypeName + " " + (Channel + 1) + " Gain Model", TraceManager));
				SceneSafeModels.add(new cSceneSafeSwitchModel(AHNet, TypeName + " " + (Channel + 1) + " Scene Safe Model", HostName + TypeName + " Scene Safes", Channel + 1, TraceManager));
				Link.mSourcePath = HostName + TypeName + " Gains";
				Link.mSourceParameter = Channel + 1;
				Link.mDestinationPath = TypeName + " " + (Channel + 1) + " Gain Model";
				AHNet.GetSystemBuilder().AddLinkCommandToList(Link, false);
			}
			mGainModels.put(Type, Models);
			mSceneSafeModels.put(Type, SceneSafeModels);
		}
	}

	/**
	 * Whether the models of a channel (counted from 0 within its type) exist.
	 */
	public boolean CheckModelsAvailable(eChannelStripType Type, int ChannelNumberInType)
	{
		return ChannelNumberInType >= 0 && ChannelNumberInType < mGainModels.get(Type).size();
	}

	/**
	 * The gain model of a channel, or null when its models are not available.
	 */
	public iCRMContCDrv GetChannelGainModel(eChannelStripType Type, int ChannelNumberInType)
	{
		return CheckModelsAvailable(Type, ChannelNumberInType) ? mGainModels.get(Type).get(ChannelNumberInType) : null;
	}

	/**
	 * The scene safe switch of a channel, or null when its models are not available.
	 */
	public iGUISwitchDriver GetSceneSafeSwitchModel(eChannelStripType Type, int ChannelNumberInType)
	{
		return CheckModelsAvailable(Type, ChannelNumberInType) ? mSceneSafeModels.get(Type).get(ChannelNumberInType) : null;
	}
}

package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cMixConfigurationSettings.eiDRLiveChannelType;

/**
 * The copy paste reset menu net object: tells the rack's "Copy Paste Reset" object when a strip's
 * copy/paste/reset menu shows and hides, and sends it the copy, paste and reset commands.
 * A command is one message on the command's parameter whose four bytes are the channel type,
 * the channel number (for a mix channel its mix output number), the stereo flag and the target
 * data type.
 */
public class cCopyPasteResetManager extends cNetObject
{
	/**
	 * The data a command copies, pastes or resets.
	 */
	public enum eTargetDataType
	{
		WHOLE_CHANNEL
	}

	public static final String RACK_OBJECT = "Copy Paste Reset";
	public static final int MENU_SHOWN = 32768;
	public static final int COPY = 32769;
	public static final int PASTE = 32770;
	public static final int RESET = 32771;

	private final cStageBoxDiscoveryObject mStageBoxDiscoveryObject;

	public cCopyPasteResetManager(cAHNet AHNet, cStageBoxDiscoveryObject StageBoxDiscoveryObject, iTraceManager TraceManager)
	{
		super(AHNet, "Copy Paste Reset Menu", 4, false, TraceManager);
		mStageBoxDiscoveryObject = StageBoxDiscoveryObject;
		cParameterLinkingCommand Link = new cParameterLinkingCommand();
		Link.mSourcePath = GetObjectName();
		Link.mDestinationPath = StageBoxDiscoveryObject.GetHostName() + RACK_OBJECT;
		for (int Parameter = MENU_SHOWN; Parameter <= RESET; Parameter++)
		{
			Link.mSourceParameter = Parameter;
			Link.mDestinationParameter = Parameter;
			AHNet.GetSystemBuilder().AddLinkCommandToList(Link, false);
		}
	}

	public void PopupMenuShown()
	{
		SendValue(MENU_SHOWN, 1);
	}

	public void PopupMenuHidden()
	{
		SendValue(MENU_SHOWN, 0);
	}

	public void AddCOPYCommand(eiDRLiveChannelType ChannelType, eChannelStripType StripType, int ChannelNumber, boolean Stereo, eTargetDataType TargetDataType)
	{
		SendCommand(COPY, ChannelType, StripType, ChannelNumber, Stereo, TargetDataType);
	}

	public void AddPASTECommand(eiDRLiveChannelType ChannelType, eChannelStripType StripType, int ChannelNumber, boolean Stereo, eTargetDataType TargetDataType)
	{
		SendCommand(PASTE, ChannelType, StripType, ChannelNumber, Stereo, TargetDataType);
	}

	public void AddRESETCommand(eiDRLiveChannelType ChannelType, eChannelStripType StripType, int ChannelNumber, boolean Stereo, eTargetDataType TargetDataType)
	{
		SendCommand(RESET, ChannelType, StripType, ChannelNumber, Stereo, TargetDataType);
	}

	private void SendCommand(int Command, eiDRLiveChannelType ChannelType, eChannelStripType StripType, int ChannelNumber, boolean Stereo, eTargetDataType TargetDataType)
	{
		int Number = StripType.HasMixOutputNumber()
			? mStageBoxDiscoveryObject.GetMixConfiguration().GetOutputNumberForMixStripByType(StripType, ChannelNumber) : ChannelNumber;
		synchronized (mMessage)
		{
			mMessage.mMethod = Command;
			mMessage.mText = null;
			mMessage.SetLength(4);
			mMessage.SetDataBufferBYTE(ChannelType == null ? 0xFF : ChannelType.ordinal(), 0);
			mMessage.SetDataBufferBYTE(Number, 1);
			mMessage.SetDataBufferBYTE(Stereo ? 1 : 0, 2);
			mMessage.SetDataBufferBYTE(TargetDataType.ordinal(), 3);
			InformOtherObjects(mMessage);
		}
	}
}

package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cParameterLinkingCommand;

/**
 * Passes the rack's meter levels on to the program's meters: each meter parameter of the rack's
 * meter object is linked, with sync, to parameter 32768 of the meters that show it.
 */
public class cMeterRepeater
{
	private final cAHNet mAHNet;
	private final String mMeterObjectPath;

	/**
	 * @param MeterObjectPath The rack's meter object, whose parameters hold the levels
	 */
	public cMeterRepeater(cAHNet AHNet, String MeterObjectPath)
	{
		mAHNet = AHNet;
		mMeterObjectPath = MeterObjectPath;
	}

	public void AddMeter(int MeteringParameter, String MeterObjectName)
	{
		QueueLink(MeteringParameter, MeterObjectName, 0);
	}

	public void RemoveMeter(int MeteringParameter, String MeterObjectName)
	{
		QueueLink(MeteringParameter, MeterObjectName, 0xFF);
	}

	private void QueueLink(int MeteringParameter, String MeterObjectName, int Remove)
	{
		cParameterLinkingCommand Link = new cParameterLinkingCommand();
		Link.mSourcePath = mMeterObjectPath;
		Link.mSourceParameter = MeteringParameter;
		Link.mDestinationPath = MeterObjectName;
		Link.mDestinationParameter = cWidgetNetObject.USER_VALUE;
		Link.mSyncToSource = 0xFF;
		Link.mRemoveLink = Remove;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(Link, false);
	}
}

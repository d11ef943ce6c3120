package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * One Aviom output of a multi output card: linked to the card's "Multi Output Setup" object on
 * parameter 32768, whose value holds one bit per Aviom output; this object's bit is BitControl.
 */
public class cAviomNetObject extends cNetObject
{
	private final int mBitControl;

	public cAviomNetObject(cAHNet AHNet, String ObjectName, int NumberOfParameters, boolean Ticked, iTraceManager TraceManager, int BitControl)
	{
		super(AHNet, ObjectName, NumberOfParameters, Ticked, TraceManager);
		mBitControl = BitControl;
	}
}

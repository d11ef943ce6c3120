package com.galderex.ilive;

/**
 * An audio source on an IO card socket, in the stage box or on the surface.
 */
public class cInputAudioSourceIOCardDetails extends cAudioSourceDetails
{
	private final boolean mIsInStageBox;

	public cInputAudioSourceIOCardDetails(boolean IsInStageBox)
	{
		mIsInStageBox = IsInStageBox;
	}

	public boolean GetIsInStageBox()
	{
		return mIsInStageBox;
	}
}

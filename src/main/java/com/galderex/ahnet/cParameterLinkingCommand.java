package com.galderex.ahnet;

/**
 * One link request for the system builder: a value that the source object sends on the source
 * parameter reaches the destination object as the destination parameter. A non-zero
 * mSyncToSource gives the destination the source's current value when the link is made; a
 * non-zero mRemoveLink removes the link instead.
 */
public class cParameterLinkingCommand
{
	public String mSourcePath;
	public int mSourceParameter;
	public String mDestinationPath;
	public int mDestinationParameter;
	public int mSyncToSource;
	public int mRemoveLink;

	public cParameterLinkingCommand()
	{
	}

	public cParameterLinkingCommand(cParameterLinkingCommand Other)
	{
		mSourcePath = Other.mSourcePath;
		mSourceParameter = Other.mSourceParameter;
		mDestinationPath = Other.mDestinationPath;
		mDestinationParameter = Other.mDestinationParameter;
		mSyncToSource = Other.mSyncToSource;
		mRemoveLink = Other.mRemoveLink;
	}
}

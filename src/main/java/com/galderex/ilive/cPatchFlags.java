package com.galderex.ilive;

/**
 * Which parts of a library patch a recall writes to its target: one flag per part.
 */
public class cPatchFlags
{
	private final boolean[] mFlags;

	public cPatchFlags(int NumberOfParts)
	{
		mFlags = new boolean[NumberOfParts];
	}

	public boolean GetFlag(int Part)
	{
		return mFlags[Part];
	}

	public void SetFlag(int Part, boolean Included)
	{
		mFlags[Part] = Included;
	}
}

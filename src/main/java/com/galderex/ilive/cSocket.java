package com.galderex.ilive;

/**
 * A socket of an IO card: its number among the card's inputs (or outputs) and its position on the
 * card (the physical port, which is the card panel's connection index).
 */
public class cSocket
{
	private final int mSocketNumber;
	private final int mPhysicalPortNumber;
	private final boolean mInput;

	public cSocket(int SocketNumber, int PhysicalPortNumber, boolean Input)
	{
		mSocketNumber = SocketNumber;
		mPhysicalPortNumber = PhysicalPortNumber;
		mInput = Input;
	}

	public int GetSocketNumber()
	{
		return mSocketNumber;
	}

	public int GetPhysicalPortNumber()
	{
		return mPhysicalPortNumber;
	}

	public boolean IsInput()
	{
		return mInput;
	}

	public boolean IsOutput()
	{
		return !mInput;
	}
}

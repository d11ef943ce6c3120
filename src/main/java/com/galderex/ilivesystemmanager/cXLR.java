package com.galderex.ilivesystemmanager;

/**
 * A socket of a card panel as the I/O window selects it: the card's slot, the socket's connection
 * index on the panel, its number among the card's inputs or outputs and its physical port.
 */
public class cXLR
{
	public final int mSlotID;
	public final int mIndex;
	public final int mSocketNumber;
	public final int mPhysicalPortNumber;
	public final boolean mOnStagebox;
	public final int mBoxNumber;

	public cXLR(int SlotID, int Index, int SocketNumber, int PhysicalPortNumber, boolean OnStagebox, int BoxNumber)
	{
		mSlotID = SlotID;
		mIndex = Index;
		mSocketNumber = SocketNumber;
		mPhysicalPortNumber = PhysicalPortNumber;
		mOnStagebox = OnStagebox;
		mBoxNumber = BoxNumber;
	}

	@Override
	public String toString()
	{
		return "slot " + (mSlotID + 1) + " socket " + (mSocketNumber + 1);
	}
}

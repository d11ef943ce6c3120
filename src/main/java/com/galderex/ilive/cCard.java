package com.galderex.ilive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An IO card in a slot of a unit: its ident and its sockets, the inputs first, in the order of
 * the card's physical ports.
 */
public class cCard
{
	private final int mSlot;
	private final int mCardIdent;
	private final List<cSocket> mSockets = new ArrayList<cSocket>();

	public cCard(int Slot, int CardIdent)
	{
		mSlot = Slot;
		mCardIdent = CardIdent;
		int Inputs = cCardIdents.GetNumberOfInputs(CardIdent);
		for (int Port = 0; Port < Inputs + cCardIdents.GetNumberOfOutputs(CardIdent); Port++)
			mSockets.add(Port < Inputs ? new cSocket(Port, Port, true) : new cSocket(Port - Inputs, Port, false));
	}

	public int GetSlot()
	{
		return mSlot;
	}

	public int GetCardIdent()
	{
		return mCardIdent;
	}

	public List<cSocket> GetSockets()
	{
		return Collections.unmodifiableList(mSockets);
	}
}

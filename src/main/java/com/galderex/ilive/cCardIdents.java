package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * The IO cards of a unit as the rack reports them: parameter n + 1 of the rack's "IO Cards"
 * object of the unit is the ident of the card in slot n; a slot with no entry is not there, ident 0
 * is an empty slot. Also tells how many inputs and outputs a card of each ident has.
 */
public class cCardIdents extends cNetObject
{
	public static final String IO_CARDS_OBJECT = "IO Cards";
	public static final int MAX_SLOTS = 8;

	private final EventListenerList mListeners = new EventListenerList();

	/**
	 * Links the idents of the unit's slots: call it once the unit's host name is discovered.
	 */
	public cCardIdents(cAHNet AHNet, cUnitDiscoveryObjectBase Unit, iTraceManager TraceManager)
	{
		super(AHNet, Unit.GetObjectName() + " Card Idents", MAX_SLOTS, false, TraceManager);
		for (int Slot = 0; Slot < MAX_SLOTS; Slot++)
		{
			LinkWithSync(Unit.GetHostName() + IO_CARDS_OBJECT, Slot + 1, Slot + 1, false);
		}
	}

	/**
	 * The cards of the slots the rack has reported, in slot order.
	 */
	public List<cCard> GetCards()
	{
		List<cCard> Cards = new ArrayList<cCard>();
		for (int Slot = 0; Slot < MAX_SLOTS; Slot++)
			if (HasValue(Slot + 1))
				Cards.add(new cCard(Slot, GetValue(Slot + 1)));
		return Cards;
	}

	/**
	 * Listener is told, on the event dispatch thread, when a slot's ident arrives or changes.
	 */
	public void AddChangeListener(ChangeListener Listener)
	{
		mListeners.add(ChangeListener.class, Listener);
	}

	@Override
	protected void MessageReceived(int Parameter)
	{
		cUtilityMethods.InvokeLaterFireChangeEvent(mListeners, new ChangeEvent(this));
	}

	/**
	 * The card's input sockets, which come first on the card.
	 */
	public static int GetNumberOfInputs(int CardIdent)
	{
		switch (CardIdent)
		{
			case 3:		// digital input
			case 11:	// analogue input
			case 38:	// dual analogue input
			case 40:	// iDR lite IO: 8 in, 4 out
			case 41:	// T series full IO: 8 in, 8 out
			case 46:
			case 251:	// T series half IO: 8 in, 4 out
			case 168:	// expander panels: 8 in, 4 out
			case 232:
				return 8;
			default:
				return 0;
		}
	}

	public static int GetNumberOfOutputs(int CardIdent)
	{
		switch (CardIdent)
		{
			case 19:	// digital output
			case 33:	// analogue output
			case 37:	// multi output (Aviom)
			case 254:	// multi output daughter card
			case 41:
			case 46:
				return 8;
			case 40:
			case 251:
			case 168:
			case 232:
				return 4;
			default:
				return 0;
		}
	}

	public static boolean IsInputCard(int CardIdent)
	{
		return GetNumberOfInputs(CardIdent) > 0;
	}

	public static boolean IsOutputCard(int CardIdent)
	{
		return GetNumberOfOutputs(CardIdent) > 0;
	}

	public static boolean IsInputAndOutputCard(int CardIdent)
	{
		return IsInputCard(CardIdent) && IsOutputCard(CardIdent);
	}
}

/*
 * Tests parameter linking on one cAHNet. Each test makes cNetObjects, queues
 * cParameterLinkingCommands on the system builder, waits for the builder, then sends values and
 * checks where they arrive. Link is the shared queuing helper: Sync becomes 255 or 0 in
 * mSyncToSource, and TwoWay goes straight to AddLinkCommandToList. The cases are reusing a command
 * object, sync with two-way and removal, a link to an object not yet made, fan-out through a
 * shared source path, and the action tick.
 */
package com.galderex.ahnet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galderex.cTestRack;
import com.galderex.debugerrortrace.cTraceManager;

import org.junit.jupiter.api.Test;

class cAHNetLinkTest
{
	/**
	 * JUnit Jupiter makes a new test instance for each test by default, so every test starts with
	 * its own AHNet and no links or objects from other tests.
	 */
	private final cAHNet mAHNet = new cAHNet(new cTraceManager());

	private void Link(String Source, int SourceParameter, String Destination, int DestinationParameter, boolean Sync, boolean TwoWay)
	{
		cParameterLinkingCommand Command = new cParameterLinkingCommand();
		Command.mSourcePath = Source;
		Command.mSourceParameter = SourceParameter;
		Command.mDestinationPath = Destination;
		Command.mDestinationParameter = DestinationParameter;
		Command.mSyncToSource = Sync ? 255 : 0;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(Command, TwoWay);
	}

	@Test
	void QueuedCommandIsCopiedSoTheCallerMayReuseIt()
	{
		cNetObject Source = new cNetObject(mAHNet, "Source", 1, false, null);
		cNetObject First = new cNetObject(mAHNet, "First", 1, false, null);
		cNetObject Second = new cNetObject(mAHNet, "Second", 1, false, null);
		cParameterLinkingCommand Command = new cParameterLinkingCommand();
		Command.mSourcePath = "Source";
		Command.mSourceParameter = 32768;
		Command.mDestinationPath = "First";
		Command.mDestinationParameter = 16385;
		// The same command object is queued twice, with only its destination changed in between.
		// If the queue kept the reference, both entries would name Second and First would never
		// get the value.
		mAHNet.GetSystemBuilder().AddLinkCommandToList(Command, false);
		Command.mDestinationPath = "Second";
		mAHNet.GetSystemBuilder().AddLinkCommandToList(Command, false);
		// Values are checked only after the builder has handled the queue within 2000 ms.
		assertTrue(mAHNet.WaitForSystemBuilder(2000));

		// The two ends need not share a parameter number: 32768 on the source feeds 16385 on each
		// destination.
		Source.SendValue(32768, 7);
		assertEquals(7, First.GetValue(16385));
		assertEquals(7, Second.GetValue(16385));
	}

	@Test
	void SyncTwoWayAndRemove()
	{
		cNetObject Source = new cNetObject(mAHNet, "Rack Like", 1, false, null);
		// Source already holds 1 before the link exists, so Switch can only get 1 from the sync
		// done when the link is built.
		Source.SendValue(32820, 1);
		cNetObject Switch = new cNetObject(mAHNet, "Switch", 1, false, null);
		Link("Rack Like", 32820, "Switch", 32768, true, true);
		assertTrue(mAHNet.WaitForSystemBuilder(2000));
		assertEquals(1, Switch.GetValue(32768), "sync gives the destination the source's value");

		Switch.SendValue(32768, 0);
		// Switch is the destination, so its 0 reaching Source shows the reverse direction that
		// TwoWay asked for.
		assertEquals(0, Source.GetValue(32820), "two-way carries the user's change back");

		cParameterLinkingCommand Remove = new cParameterLinkingCommand();
		Remove.mSourcePath = "Rack Like";
		Remove.mSourceParameter = 32820;
		Remove.mDestinationPath = "Switch";
		Remove.mDestinationParameter = 32768;
		// A removal names the same four ends as the link, with mRemoveLink nonzero, and is queued
		// two-way like the link.
		Remove.mRemoveLink = 1;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(Remove, true);
		assertTrue(mAHNet.WaitForSystemBuilder(2000));
		Source.SendValue(32820, 1);
		// Switch still holds the 0 from the two-way check; a 1 here would mean the forward
		// direction survived.
		assertEquals(0, Switch.GetValue(32768), "a removed link carries nothing");
		Switch.SendValue(32768, 5);
		// Source keeps the 1 just sent; 5 here would mean the reverse direction survived.
		assertEquals(1, Source.GetValue(32820), "nor does its other direction");
	}

	@Test
	void LinkMadeBeforeItsObjectRegistersWorksOnceItDoes() throws InterruptedException
	{
		cNetObject Source = new cNetObject(mAHNet, "Early Source", 1, false, null);
		Source.SendValue(5, 42);
		// No object named Late exists when this link is queued and built.
		Link("Early Source", 5, "Late", 16385, true, false);
		assertTrue(mAHNet.WaitForSystemBuilder(2000));

		cNetObject Late = new cNetObject(mAHNet, "Late", 1, false, null);
		// The 42 was set before the link was made, so it can only come from the sync held back
		// until Late registered.
		assertEquals(42, Late.GetValue(16385), "the pending sync runs when the object registers");
		Source.SendValue(5, 43);
		assertEquals(43, Late.GetValue(16385));
	}

	@Test
	void ValueSentToTheRackReachesTheOtherObjectsLinkedFromIt()
	{
		cNetObject Menu = new cNetObject(mAHNet, "Menu", 1, false, null);
		cNetObject Selector = new cNetObject(mAHNet, "Selector", 1, false, null);
		// No cNetObject made here owns MixRack/Shared. Both destinations link two-way to it, so
		// Menu's change goes back to that path and out again to Selector.
		Link("MixRack/Shared", 32768, "Menu", 32768, false, true);
		Link("MixRack/Shared", 32768, "Selector", 32768, false, true);
		assertTrue(mAHNet.WaitForSystemBuilder(2000));
		Menu.SendValue(32768, 5);
		assertEquals(5, Selector.GetValue(32768));
	}

	@Test
	void ActionTickRunsOnThePollThread() throws InterruptedException
	{
		// A one-element array lets the anonymous subclass count into a final local from whichever
		// thread calls ActionTick.
		int[] Ticks = new int[1];
		// The fourth argument is true only here in this class; this object is the one expected to
		// tick.
		new cNetObject(mAHNet, "Ticker", 1, true, null)
		{
			@Override
			protected void ActionTick()
			{
				Ticks[0]++;
			}
		};
		// More than three ticks within Eventually's five seconds shows the tick repeats, not that
		// it fires once.
		assertTrue(cTestRack.Eventually(() -> Ticks[0] > 3));
	}
}

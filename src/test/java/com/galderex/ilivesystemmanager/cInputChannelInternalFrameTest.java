/*
 * Tests the first input channel window, covering channels 1 to 32, and holds helpers that the FX
 * and mix tests reuse. FirstBlock shows the window through the user interface, Strip finds a strip
 * by its zero-based channel number, and Shows searches a component tree for a label with exact
 * text. The tests change names, colours, gains and stereo pairing through cTestRack and poll until
 * the strips follow. They also check drag content for points inside and outside the strips, and
 * check the drop target against the drag and drop mode.
 */
package com.galderex.ilivesystemmanager;

import static com.galderex.cTestRack.OnEDT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galderex.cTestRack;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class cInputChannelInternalFrameTest
{
	/**
	 * Recursive; returns true as soon as any label in the tree has exactly Text, and partial
	 * matches do not count.
	 */
	static boolean Shows(Component Where, String Text)
	{
		if (Where instanceof JLabel && Text.equals(((JLabel)Where).getText()))
			return true;
		if (Where instanceof Container)
			for (Component Child : ((Container)Where).getComponents())
				if (Shows(Child, Text))
					return true;
		return false;
	}

	/** Lays a frame out as when it is on show. */
	private static void Lay(Container Where)
	{
		// Lays out each parent before its children, so each child's layout uses the size its
		// parent gave it; the drag test needs this to give the strips real x positions.
		Where.doLayout();
		for (Component Child : Where.getComponents())
			if (Child instanceof Container)
				Lay((Container)Child);
	}

	/**
	 * Runs the check on the calling thread, not the event dispatch thread; any exception, such as
	 * a cast or null failure while a window rebuilds, reads as false.
	 */
	static boolean Exec(Callable<Boolean> Check)
	{
		try
		{
			return Check.call();
		}
		catch (Exception Failure)
		{
			return false;
		}
	}

	private static cInputChannelInternalFrame FirstBlock() throws Exception
	{
		cUserInterface UserInterface = cTestRack.Program().GetUserInterface();
		return OnEDT(() ->
		{
			UserInterface.ShowInputChannels(0, true);
			return UserInterface.GetInputChannelInternalFrame(0);
		});
	}

	private static cChannelBase Strip(cInputChannelInternalFrame Frame, int Channel) throws Exception
	{
		// Returns null when no strip has that number, as for the second channel of a stereo pair.
		return OnEDT(() -> Frame.mChannels.stream().filter(S -> S.mChannelNumber == Channel).findFirst().orElse(null));
	}

	@Test
	void InputWindowShowsRackNamesColoursAndGainsAndFollowsThem() throws Exception
	{
		cInputChannelInternalFrame Frame = FirstBlock();
		assertEquals("Input Channels 1 to 32", Frame.getTitle());
		assertTrue(OnEDT(Frame::isVisible));
		// channels 31 and 32 are a stereo pair on the rack: one strip, and none for channel 32
		assertEquals(31, (int)OnEDT(() -> Frame.mChannels.size()));
		assertInstanceOf(cStereoInputChannel.class, Strip(Frame, 30));
		assertEquals(null, Strip(Frame, 31));
		assertTrue(cTestRack.Eventually(() -> Exec(() -> Shows(Strip(Frame, 0), "Kick"))));

		// Rack channel 20 is expected to show on the strip whose channel number is 19.
		cTestRack.Send("TEXT 20 MixRack/Input Channel Names\tTest", "SET 20 65280 MixRack/Input Channel Colours", "SET 20 1536 MixRack/Input Channel Gains");
		// Component 1 of the strip's first child carries the colour, expected to be opaque green,
		// 0xFF00FF00.
		assertTrue(cTestRack.Eventually(() -> Exec(() -> Shows(Strip(Frame, 19), "Test") && Shows(Strip(Frame, 19), "6.0 dB")
			&& ((Container)Strip(Frame, 19).getComponent(0)).getComponent(1).getBackground().getRGB() == 0xFF00FF00)));
	}

	@Test
	void GainShowsMinusInfinityAtTheFloorAndDecibelsAbove() throws Exception
	{
		cInputChannelInternalFrame Frame = FirstBlock();
		// First sets the gain the test expects to show as minus infinity, then one shown as -6.0
		// dB, and finally sends 0 back.
		cTestRack.Send("SET 25 32769 MixRack/Input Channel Gains");
		assertTrue(cTestRack.Eventually(() -> Exec(() -> Shows(Strip(Frame, 24), "-\u221E dB"))));
		cTestRack.Send("SET 25 64000 MixRack/Input Channel Gains");
		assertTrue(cTestRack.Eventually(() -> Exec(() -> Shows(Strip(Frame, 24), "-6.0 dB"))));
		cTestRack.Send("SET 25 0 MixRack/Input Channel Gains");
	}

	@Test
	void StereoConfigurationChangeRebuildsTheWindow() throws Exception
	{
		cInputChannelInternalFrame Frame = FirstBlock();
		try
		{
			// Entry 5 of the stereo configuration is expected to pair strip numbers 8 and 9, which
			// leaves 30 strips; the finally block unpairs them.
			cTestRack.Send("SET 5 1 MixRack/Input Stereo Configuration");
			assertTrue(cTestRack.Eventually(() -> Exec(() -> Strip(Frame, 8) instanceof cStereoInputChannel)));
			assertEquals(null, Strip(Frame, 9));
			assertEquals(30, (int)OnEDT(() -> Frame.mChannels.size()));
		}
		finally
		{
			cTestRack.Send("SET 5 0 MixRack/Input Stereo Configuration");
		}
		// Waits for strip 9 to come back as mono, so later tests see the usual layout.
		assertTrue(cTestRack.Eventually(() -> Exec(() -> Strip(Frame, 9) instanceof cMonoInputChannel)));
	}

	@Test
	void DragGivesOneStripOrTheBlockBetween() throws Exception
	{
		cInputChannelInternalFrame Frame = FirstBlock();
		// Lays out and copies the strips on the event dispatch thread, so their x positions are
		// set and the list cannot change while the test reads it.
		List<cChannelBase> Strips = OnEDT(() -> { Lay(Frame); return new ArrayList<cChannelBase>(Frame.mChannels); });
		// Points 5 pixels inside the second and fifth strips, at height 50.
		Point Second = OnEDT(() -> new Point(Strips.get(1).getX() + 5, 50));
		Point Fifth = OnEDT(() -> new Point(Strips.get(4).getX() + 5, 50));

		// One point gives a transfer handler for the single strip under it.
		cChannelTransferHandler One = (cChannelTransferHandler)OnEDT(() -> Frame.GetDragContent(Second));
		assertSame(Strips.get(1), One.getTransferData(One.GetFlavor()));
		// Two points give every strip between them inclusive, here list indexes 1 to 4, even
		// though the later point is passed first.
		cChannelBlockTransferHandler Block = (cChannelBlockTransferHandler)OnEDT(() -> Frame.GetDragContent(Fifth, Second));
		assertEquals(Strips.subList(1, 5), Block.getTransferData(Block.GetFlavor()));
		// A point left of all strips gives null, whether alone or at either end of a block.
		assertEquals(null, OnEDT(() -> Frame.GetDragContent(new Point(-5, 50))));
		assertEquals(null, OnEDT(() -> Frame.GetDragContent(new Point(-5, 50), Second)), "a block from off the strips");
		assertEquals(null, OnEDT(() -> Frame.GetDragContent(Fifth, new Point(-5, 50))));
	}

	@Test
	void DropTargetIsActiveOnlyInStripAssignMode() throws Exception
	{
		cInputChannelInternalFrame Frame = FirstBlock();
		cUserInterface UserInterface = cTestRack.Program().GetUserInterface();
		cUserInterface.eDragAndDropMode Before = UserInterface.GetDragAndDrop();
		try
		{
			// Each mode change goes through the event dispatch thread before the drop target state
			// is read.
			OnEDT(() -> { UserInterface.SetDragAndDrop(cUserInterface.eDragAndDropMode.STRIP_ASSIGN); return null; });
			assertTrue(Frame.getDropTarget().isActive());
			OnEDT(() -> { UserInterface.SetDragAndDrop(cUserInterface.eDragAndDropMode.IO_PATCH); return null; });
			assertFalse(Frame.getDropTarget().isActive());
		}
		finally
		{
			// Restores the mode the user interface had before the test.
			OnEDT(() -> { UserInterface.SetDragAndDrop(Before); return null; });
		}
	}

	@Test
	void RebuildAfterDestructDoesNothing() throws Exception
	{
		ciLiveSystemManager Program = cTestRack.Program();
		// Builds a separate window directly, with its own channel range and title prefix; the test
		// expects seven strips from it.
		cInputChannelInternalFrame Frame = OnEDT(() -> new cInputChannelInternalFrame(Program.GetUserInterface(), Program, 32, 40, "Test "));
		List<cChannelBase> Strips = OnEDT(() -> new ArrayList<cChannelBase>(Frame.mChannels));
		assertEquals(7, Strips.size());
		// The drop target of a new window starts active only when the current mode is
		// STRIP_ASSIGN.
		assertEquals(cTestRack.Program().GetUserInterface().GetDragAndDrop() == cUserInterface.eDragAndDropMode.STRIP_ASSIGN, Frame.getDropTarget().isActive());
		// Rebuilding after Destruct must leave the strip list as it was, with the same strips in
		// the same order.
		OnEDT(() -> { Frame.Destruct(); Frame.RebuildChannels(); return null; });
		assertEquals(Strips, OnEDT(() -> new ArrayList<cChannelBase>(Frame.mChannels)));
	}
}

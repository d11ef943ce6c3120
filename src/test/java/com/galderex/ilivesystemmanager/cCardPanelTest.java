/*
 * Drives the I/O window's card panels in the shared running program against the test rack. It
 * opens the window and presses sockets with synthetic mouse events. It drops or drags strips and
 * XLR sockets through the components' drop targets, then reads the rack's values back on a
 * connection of its own. Every Swing call goes through OnEDT. Tests that change the drag-and-drop
 * mode, a rack value or a panel undo it in finally, since the program and rack outlive each test.
 */
package com.galderex.ilivesystemmanager;

import static com.galderex.cTestRack.OnEDT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galderex.cTestRack;
import com.galderex.gui.cJLED;
import com.galderex.ilive.cCard;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import org.junit.jupiter.api.Test;

class cCardPanelTest
{
	/**
	 * The rack object that holds each output socket's source. Its parameter is 16 per slot index
	 * plus socket index plus 1, e.g. 2 * 16 + 1 + 1 = 34 for slot 3 socket 2.
	 */
	private static final String SOURCES = "MixRack/Output Sources";

	/** The I/O window, shown, once its thirteen card panels (8 mix rack, 3 surface, 2 expander) are made. */
	private static cInputOutputInternalWindow Window() throws Exception
	{
		ciLiveSystemManager Program = cTestRack.Program();
		cInputOutputInternalWindow Window = OnEDT(() -> { Program.GetUserInterface().ShowInputOutputWindow(true); return Program.GetUserInterface().GetInputOutputWindow(); });
		assertTrue(cTestRack.Eventually(() -> Window.GetCardPanels().size() == 13));
		return Window;
	}

	private static void Press(cCardPanel Panel, int Connection) throws Exception
	{
		// mConnectionOrigins holds each socket's outline; pressing its centre always lands inside
		// that socket.
		Rectangle Socket = Panel.mConnectionOrigins[Connection];
		// The press goes straight to the panel with dispatchEvent, so it needs no focus or real
		// pointer.
		OnEDT(() -> { Panel.dispatchEvent(new MouseEvent(Panel, MouseEvent.MOUSE_PRESSED, 0, 0, (int)Socket.getCenterX(), (int)Socket.getCenterY(), 1, false, MouseEvent.BUTTON1)); return null; });
	}

	/** Drops a strip (its right half when Right) on the panel; true when the drop is rejected. */
	private static boolean Drop(cCardPanel Panel, cChannelBase Strip, boolean Right) throws Exception
	{
		cChannelTransferHandler Content = new cChannelTransferHandler(Strip);
		// mRightHandSide picks which half of a stereo strip the drop carries.
		Content.mRightHandSide = Right;
		return Drop(Panel, Content, 0);
	}

	/** Drops content on a component at x; true when the drop is rejected. */
	private static boolean Drop(Component Target, Transferable Content, int X) throws Exception
	{
		return OnEDT(() ->
		{
			boolean[] Rejected = { false };
			// The anonymous event hands over Content and records rejectDrop, so a rejection can be
			// read back without a real drag session.
			Target.getDropTarget().drop(new DropTargetDropEvent(Target.getDropTarget().getDropTargetContext(), new Point(X, 50), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY)
			{
				public Transferable getTransferable() { return Content; }
				public void rejectDrop() { Rejected[0] = true; }
			});
			return Rejected[0];
		});
	}

	/** Drags a strip over the panel outside its sockets; true when the drag is rejected. */
	private static boolean DragOver(cCardPanel Panel, cChannelBase Strip) throws Exception
	{
		return OnEDT(() ->
		{
			boolean[] Rejected = { false };
			Panel.getDropTarget().dragOver(new DropTargetDragEvent(Panel.getDropTarget().getDropTargetContext(), new Point(0, 0), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY)
			{
				public Transferable getTransferable() { return new cChannelTransferHandler(Strip); }
				public void rejectDrag() { Rejected[0] = true; }
			});
			return Rejected[0];
		});
	}

	private static boolean RackHas(int Parameter, int Value) throws Exception
	{
		return RackHas(SOURCES, Parameter, Value);
	}

	private static boolean RackHas(String Object, int Parameter, int Value) throws Exception
	{
		// The rack answers a GET with a SET line naming parameter, value and object, so an exact
		// match means the value is stored.
		String Expected = "SET " + Parameter + " " + Value + " " + Object;
		long End = System.currentTimeMillis() + 2000;
		// Asks again until two seconds pass, since the change may reach the rack after the drop
		// has returned; each Send gives up after one second without an answer.
		while (System.currentTimeMillis() < End)
			if (Expected.equals(cTestRack.Send("GET " + Parameter + " " + Object)))
				return true;
		return false;
	}

	private static void SetMode(cUserInterface.eDragAndDropMode Mode) throws Exception
	{
		OnEDT(() -> { cTestRack.Program().GetUserInterface().SetDragAndDrop(Mode); return null; });
	}

	@Test
	void IOWindowShowsTheRacksCardsLEDsSelectsSocketsAndPatchesADroppedStrip() throws Exception
	{
		cInputOutputInternalWindow Window = Window();
		cCardPanel AnalogueIn = Window.GetCardPanels().get(0), AnalogueOut = Window.GetCardPanels().get(2), DigitalIn = Window.GetCardPanels().get(3);
		// Panel 0 has eight sockets, and its preferred height is that of its card image.
		assertEquals(8, AnalogueIn.mNumberOfConnections);
		assertEquals(AnalogueIn.mCardImage.getHeight(null), AnalogueIn.getPreferredSize().height);
		// LED values come from the rack's data after the window opens, so the test waits for them.
		assertTrue(cTestRack.Eventually(() -> AnalogueIn.mPAFLLEDs[0].getValue() == 1 && AnalogueIn.mMuteLEDs[1].getValue() == 1 && AnalogueIn.mMuteLEDs[0].getValue() == 0));
		assertTrue(cTestRack.Eventually(() -> DigitalIn.mExtraLEDs[5].getValue() == 1 && DigitalIn.mExtraLEDs[3].getValue() == 0));
		// Setting 0 on this digital input object moves the lit extra LED from 5 to 3.
		cTestRack.Send("SET 32769 0 MixRack/Digital Input Stagebox Slot 04, Number 02");
		assertTrue(cTestRack.Eventually(() -> DigitalIn.mExtraLEDs[3].getValue() == 1 && DigitalIn.mExtraLEDs[5].getValue() == 0));
		// Puts the value back to 2 for the tests that run after this one on the shared rack.
		cTestRack.Send("SET 32769 2 MixRack/Digital Input Stagebox Slot 04, Number 02");

		Press(AnalogueIn, 2);
		assertSame(AnalogueIn.mXLRSockets.get(2), Window.GetSelectedInputXLR());
		// Selecting a socket also marks it to be painted as the selected input.
		assertEquals(cInputOutputInternalWindow.ePaintStates.INPUT_SOCKET, AnalogueIn.mConnectionsToPaint[2]);
		Press(AnalogueOut, 1);
		assertSame(AnalogueOut.mXLRSockets.get(1), Window.GetSelectedOutputXLR());
		assertEquals(cInputOutputInternalWindow.ePaintStates.OUTPUT_SOCKET, AnalogueOut.mConnectionsToPaint[1]);

		SetMode(cUserInterface.eDragAndDropMode.IO_PATCH);
		try
		{
			// A drop patches only in IO_PATCH mode with an output socket selected; output socket 1
			// of panel 2 was pressed above.
			assertFalse(Drop(AnalogueOut, OnEDT(() -> new cMonoInputChannel(null, 5, cTestRack.Program())), false));
			// Parameter 2 * 16 + 1 + 1 = 34 is slot 3 socket 2. The value puts 4 in the high byte
			// and direct out 5 in the low byte: 1029.
			assertTrue(RackHas(2 * 16 + 1 + 1, 4 * 256 + 5), "direct out 5 on slot 3 socket 2");
			// After the patch the socket is no longer painted as selected.
			assertEquals(cInputOutputInternalWindow.ePaintStates.NONE, AnalogueOut.mConnectionsToPaint[1]);
		}
		finally
		{
			SetMode(cUserInterface.eDragAndDropMode.NONE);
			cTestRack.Send("SET 34 0 " + SOURCES);
		}
	}

	@Test
	void DualMicLEDsOfADualAnalogueCardOnTheSurfaceLieOnTheCard() throws Exception
	{
		cInputOutputInternalWindow Window = Window();
		try
		{
			// Parameter 3 of the surface cards picks the card for panel 10, the third surface
			// panel; the panels are rebuilt, so the test waits for the new type.
			cTestRack.Send("SET 3 38 Surface/IO Cards");
			assertTrue(cTestRack.Eventually(() -> Window.GetCardPanels().size() == 13 && Window.GetCardPanels().get(10).mCardType == 38));
			cCardPanel Dual = Window.GetCardPanels().get(10);
			Rectangle Card = new Rectangle(0, 0, Dual.mCardImage.getWidth(null), Dual.mCardImage.getHeight(null));
			// Every extra LED's bounds must lie inside the card image's rectangle at the panel's
			// origin.
			for (cJLED LED : Dual.mExtraLEDs)
				assertTrue(Card.contains(LED.getBounds()), LED.getBounds().toString());
		}
		finally
		{
			cTestRack.Send("SET 3 41 Surface/IO Cards");
			assertTrue(cTestRack.Eventually(() -> Window.GetCardPanels().size() == 13 && Window.GetCardPanels().get(10).mCardType == 41));
		}
	}

	@Test
	void SocketHitTestTakesTheOutlineWithoutItsRightAndBottomEdges() throws Exception
	{
		cCardPanel AnalogueIn = Window().GetCardPanels().get(0);
		// Points (5,9) and (43,58) are inside socket 0 and (44,30) is not, so x 44 is the excluded
		// right edge. (4,9) lies left of the outline, and (5,60) already belongs to socket 1.
		assertEquals(0, AnalogueIn.GetConnection(new Point(5, 9)));
		assertEquals(0, AnalogueIn.GetConnection(new Point(43, 58)));
		assertEquals(-1, AnalogueIn.GetConnection(new Point(44, 30)));
		assertEquals(1, AnalogueIn.GetConnection(new Point(5, 60)));
		assertEquals(-1, AnalogueIn.GetConnection(new Point(4, 9)));
	}

	@Test
	void StereoHalvesAndInputsAbove64GetTheirSourceNumbers() throws Exception
	{
		cInputOutputInternalWindow Window = Window();
		cCardPanel AnalogueOut = Window.GetCardPanels().get(2);
		// Output socket 3 of slot 3 is parameter 2 * 16 + 3 + 1 = 36.
		Press(AnalogueOut, 3);
		SetMode(cUserInterface.eDragAndDropMode.IO_PATCH);
		try
		{
			cChannelBase Matrix = OnEDT(() -> new cStereoMixChannel(null, eChannelStripType.STEREO_MATRIX_CHANNEL, 1, cTestRack.Program()));
			Drop(AnalogueOut, Matrix, true);
			// Stereo matrix 1 keeps 11 in the high byte; its right half gives 3 in the low byte
			// and its left half 2.
			assertTrue(RackHas(36, 11 * 256 + 3), "right half of stereo matrix 1");
			Drop(AnalogueOut, Matrix, false);
			assertTrue(RackHas(36, 11 * 256 + 2), "left half of stereo matrix 1");
			Drop(AnalogueOut, OnEDT(() -> new cMonoInputChannel(null, 69, cTestRack.Program())), false);
			// Strip index 69 gives the same value as index 5 did in the first test, 4 * 256 + 5,
			// because inputs above 64 count again from the start of their own box.
			assertTrue(RackHas(36, 4 * 256 + 5), "input 70 is direct out 5 of its box");
		}
		finally
		{
			SetMode(cUserInterface.eDragAndDropMode.NONE);
			cTestRack.Send("SET 36 0 " + SOURCES);
		}
	}

	@Test
	void DragsOfFXStripsAndOfInputsOfAnotherBoxAreRefused() throws Exception
	{
		cInputOutputInternalWindow Window = Window();
		ciLiveSystemManager Program = cTestRack.Program();
		cCardPanel Box0 = Window.GetCardPanels().get(2);
		// A panel made only for this test, with 1 as its last argument; it is destructed in
		// finally.
		cCardPanel Box1 = OnEDT(() -> new cCardPanel(Program, Program.GetStageBoxDiscoveryObject(), 9, new cCard(9, 33), 1, Window));
		SetMode(cUserInterface.eDragAndDropMode.IO_PATCH);
		try
		{
			cChannelBase Input5 = OnEDT(() -> new cMonoInputChannel(null, 5, Program)), Input69 = OnEDT(() -> new cMonoInputChannel(null, 69, Program));
			// Box0 takes strip 5 and refuses strip 69, and Box1 does the reverse.
			assertFalse(DragOver(Box0, Input5));
			assertTrue(DragOver(Box0, Input69));
			assertTrue(DragOver(Box1, Input5));
			assertFalse(DragOver(Box1, Input69));
			// An FX strip is refused even on Box0, which takes input 5.
			assertTrue(DragOver(Box0, OnEDT(() -> new cMonoFXChannel(null, 0, 0, Program))));
			assertTrue(DragOver(Window.GetCardPanels().get(0), Input5), "an input card takes no drop");
		}
		finally
		{
			SetMode(cUserInterface.eDragAndDropMode.NONE);
			OnEDT(() -> { Box1.Destruct(); return null; });
		}
	}

	@Test
	void DropIsRefusedOutsideIOMode() throws Exception
	{
		cInputOutputInternalWindow Window = Window();
		cCardPanel AnalogueOut = Window.GetCardPanels().get(2);
		Press(AnalogueOut, 4);
		// STRIP_ASSIGN is a mode other than IO_PATCH, so a drop is rejected even with an output
		// socket selected.
		SetMode(cUserInterface.eDragAndDropMode.STRIP_ASSIGN);
		try
		{
			assertTrue(Drop(AnalogueOut, OnEDT(() -> new cMonoInputChannel(null, 7, cTestRack.Program())), false));
			// Parameter 37 is 2 * 16 + 4 + 1, the socket just pressed; null means no value line
			// for it came back before Send gave up.
			assertEquals(null, cTestRack.Send("GET 37 " + SOURCES));
		}
		finally
		{
			SetMode(cUserInterface.eDragAndDropMode.NONE);
		}
	}

	@Test
	void InputSocketDroppedOnAnInputStripInIOModeBecomesItsChannelsSource() throws Exception
	{
		String Inputs = "MixRack/Input Sources";
		List<cCardPanel> Panels = Window().GetCardPanels();
		cUserInterface UserInterface = cTestRack.Program().GetUserInterface();
		// Opens input strip page 0 and takes its strips; the strip at index 3 is input 4.
		List<cChannelBase> Strips = OnEDT(() -> { UserInterface.ShowInputChannels(0, true); return UserInterface.GetInputChannelInternalFrame(0).mChannels; });
		// Carries panel 0's socket at index 3, which is MixRack slot 1 socket 4.
		cInputOutputInternalWindow.cXLRTransferable MixRack = new cInputOutputInternalWindow.cXLRTransferable(Panels.get(0).mXLRSockets.get(3));
		assertTrue(Drop(Strips.get(3), MixRack, 5), "refused in mode Off");
		SetMode(cUserInterface.eDragAndDropMode.IO_PATCH);
		try
		{
			assertTrue(Drop(Strips.get(3), new cChannelTransferHandler(Strips.get(5)), 5), "a strip is refused");
			assertFalse(Drop(Strips.get(3), MixRack, 5));
			// The Input Sources parameter is the input number, strip index plus 1. The high byte
			// is 1 for MixRack, 2 for Surface and 3 for Expander. The low byte is 16 per slot
			// index plus socket index, e.g. Expander slot 2 socket 3 gives 3 * 256 + 16 + 2 = 786.
			assertTrue(RackHas(Inputs, 4, 256 + 3), "MixRack slot 1 socket 4 on input 4");
			Drop(Strips.get(5), new cInputOutputInternalWindow.cXLRTransferable(Panels.get(8).mXLRSockets.get(1)), 5);
			assertTrue(RackHas(Inputs, 6, 2 * 256 + 1), "Surface slot 1 socket 2 on input 6");
			// Strip index 30 shows the pair 31-32, and this drop lands on parameter 32, the pair's
			// right side.
			Drop(Strips.get(30), new cInputOutputInternalWindow.cXLRTransferable(Panels.get(12).mXLRSockets.get(2)), 30);
			assertTrue(RackHas(Inputs, 32, 3 * 256 + 16 + 2), "Expander slot 2 socket 3 on the right of input 31-32");
			// The program's channel mapper gives the same value for input index 31, so the patch
			// is held locally as well as on the rack.
			assertEquals(3 * 256 + 16 + 2, cTestRack.Program().GetChannelMapperDiscovery().GetInputChannelSource(31).ToRackValue());
		}
		finally
		{
			SetMode(cUserInterface.eDragAndDropMode.NONE);
			// Clears exactly the three inputs this test set.
			cTestRack.Send("SET 4 0 " + Inputs, "SET 6 0 " + Inputs, "SET 32 0 " + Inputs);
		}
	}
}

/*
 * Drives numeric entry on the speaker matrix FX unit. A synthetic mouse press on a parameter
 * control opens a cStringPopup, the text is typed and entered, and the value is read back from the
 * rack through cTestRack GET commands. ShownPopup searches the component tree of every open window
 * for a showing popup, and Enter waits first for the popup to appear and then for it to close. The
 * test needs the main window visible, and its finally block restores the rack values, the unit
 * frames and the window's visibility.
 */
package com.galderex.ilivesystemmanager;

import static com.galderex.ilivesystemmanager.cFXThumbnailPanelTest.Is;
import static com.galderex.cTestRack.OnEDT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galderex.cTestRack;
import com.galderex.ilive.fxunits.cFXControlUnitBase.cFXParamTextFieldDeltaTFTControl;
import com.galderex.ilive.fxunits.cSpeakerMatrixFXControlUnit;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Numeric entry on the speaker matrix of the stand-in's FX unit 4 (LR HPF is its parameter 1,
 * the sub delay parameter 6).
 */
class cFXDriverTest
{
	/**
	 * Rack address of the unit under test, appended to every SET and GET command.
	 */
	private static final String UNIT = "MixRack/FX Unit 04";

	/**
	 * Depth-first search that returns the first showing popup found, or null.
	 */
	static cStringPopup ShownPopup(Container Parent)
	{
		for (Component Child : Parent.getComponents())
		{
			if (Child instanceof cStringPopup && Child.isShowing())
				return (cStringPopup)Child;
			cStringPopup Found = Child instanceof Container ? ShownPopup((Container)Child) : null;
			if (Found != null)
				return Found;
		}
		return null;
	}

	static cStringPopup ShownPopup()
	{
		for (Window Shown : Window.getWindows())
			if (ShownPopup(Shown) != null)
				return ShownPopup(Shown);
		return null;
	}

	/** Clicks the control and enters Text in the popup it opens. */
	static void Enter(cFXParamTextFieldDeltaTFTControl Control, String Text) throws Exception
	{
		// A single press at (2,2) is expected to open the popup; dispatching it on the event
		// dispatch thread keeps the control's handlers on that thread.
		SwingUtilities.invokeAndWait(() -> Control.dispatchEvent(new MouseEvent(Control, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 2, 1, false)));
		assertTrue(cTestRack.Eventually(() -> Is(() -> ShownPopup() != null)), "the click opens a popup");
		SwingUtilities.invokeAndWait(() ->
		{
			cStringPopup Popup = ShownPopup();
			// Clears any current text first, so the entered value is exactly Text.
			Popup.Reset("");
			Popup.Insert(Text);
			Popup.Enter();
		});
		assertTrue(cTestRack.Eventually(() -> Is(() -> ShownPopup() == null)), "Enter closes it");
	}

	@Test
	void SpeakerMatrixEntrySetsFrequencyAndDelay() throws Exception
	{
		cFXThumbnailPanel Panel = cFXThumbnailPanelTest.Rack();
		// The popup shows over the unit's frame, so the main window must show.
		ciLiveSystemManager Program = cTestRack.Program();
		// Remembers whether the main window was showing, so the finally block can restore it.
		boolean Shown = OnEDT(Program::isVisible);
		SwingUtilities.invokeAndWait(() ->
		{
			Program.setVisible(true);
			// Index 3 is the fourth unit, the one addressed by UNIT.
			Panel.DisplayFXUnit(3);
		});
		cSpeakerMatrixFXControlUnit Unit = OnEDT(() -> (cSpeakerMatrixFXControlUnit)Panel.GetFXDriver().GetFXControlUnit(3));
		// Waits for the starting value 40, so the later checks begin from a known state.
		assertTrue(cTestRack.Eventually(() -> Is(() -> Unit.GetLR_HPF_FXControl().GetValueAsString(true).equals("40"))));
		try
		{
			Enter(Unit.GetLR_HPF_FXControl(), "125");
			assertTrue(cTestRack.Eventually(() -> ("SET 1 125 " + UNIT).equals(Get(1))), "the frequency reaches the rack");
			Enter(Unit.GetDelay_FXControls()[2], "2.5");
			// Entering 2.5 on the third delay control is expected to reach the rack as parameter 6
			// with value 250.
			assertTrue(cTestRack.Eventually(() -> ("SET 6 250 " + UNIT).equals(Get(6))), "the delay reaches the rack");

			Enter(Unit.GetLR_HPF_FXControl(), "1.2.3");
			// A rejected entry sends nothing, so there is no change to poll for; the test waits a
			// fixed time and then checks that 125 is still in place.
			Thread.sleep(300);
			assertEquals("SET 1 125 " + UNIT, Get(1), "text that is no number changes nothing");
			assertEquals("125", OnEDT(() -> Unit.GetLR_HPF_FXControl().GetValueAsString(true)));
		}
		finally
		{
			// Puts back the starting values 40 and 150 whatever the outcome.
			cTestRack.Send("SET 1 40 " + UNIT, "SET 6 150 " + UNIT);
			SwingUtilities.invokeAndWait(() ->
			{
				Panel.HideAllFXProcessingInternalFrames();
				Program.setVisible(Shown);
			});
		}
	}

	/**
	 * Returns null on any failure, so Eventually keeps polling instead of failing.
	 */
	private static String Get(int Parameter)
	{
		try
		{
			return cTestRack.Send("GET " + Parameter + " " + UNIT);
		}
		catch (Exception Error)
		{
			return null;
		}
	}
}

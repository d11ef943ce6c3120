/*
 * Tests the FX rack panel, which has one row per FX unit, and provides helpers that the other FX
 * tests reuse. Rack waits until the first and fifth rows show their expected names. The other
 * helpers read labels, meters and frames by index from the row components on the event dispatch
 * thread, and they swallow failures so that polling with Eventually keeps going. Each test sends
 * rack changes through cTestRack, waits for the rows, thumbnails, meters or direct out labels to
 * follow, and then sends the starting values back.
 */
package com.galderex.ilivesystemmanager;

import static com.galderex.cTestRack.OnEDT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galderex.cTestRack;
import com.galderex.ilive.fxunits.cFXImages;

import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The FX rack, against the units of the stand-in's data file (stubs/rack-data.txt).
 */
class cFXThumbnailPanelTest
{
	/**
	 * Shared entry point for the FX tests: the panel comes from the rack frame, and the assertion
	 * fails if the units never load.
	 */
	static cFXThumbnailPanel Rack() throws Exception
	{
		ciLiveSystemManager Program = cTestRack.Program();
		cFXThumbnailPanel Panel = OnEDT(() -> Program.GetUserInterface().GetFXRackInternalFrame().GetFXThumbnailPanel());
		assertTrue(cTestRack.Eventually(() -> Text(Panel, 0, 0).equals("FX1 Reverb") && Text(Panel, 4, 1).equals("Vox 2")), "the units arrive");
		return Panel;
	}

	/**
	 * Any exception, including one thrown by the condition itself, counts as false, so callers can
	 * poll with it.
	 */
	static boolean Is(Callable<Boolean> Condition)
	{
		try
		{
			return OnEDT(Condition);
		}
		catch (Exception Error)
		{
			return false;
		}
	}

	/** Label Index (engine, second engine, program) of rack row Unit. */
	static String Text(cFXThumbnailPanel Panel, int Unit, int Index)
	{
		try
		{
			// Component 0 of a row is a container whose labels are picked by Index; for example,
			// Text(Panel, 0, 2) reads the program name of the first row, expected to be Large
			// Hall.
			return OnEDT(() -> ((JLabel)((Container)Row(Panel, Unit).getComponent(0)).getComponent(Index)).getText());
		}
		catch (Exception Error)
		{
			// Empty text while a row is not yet built keeps the polling comparisons false instead
			// of failing.
			return "";
		}
	}

	static Container Row(cFXThumbnailPanel Panel, int Unit)
	{
		return (Container)Panel.getComponent(Unit);
	}

	/** Which of a row's mini meters (left, right) show. */
	static String Meters(cFXThumbnailPanel Panel, int Unit)
	{
		try
		{
			// Row components 2 and 4 are the left and right meters: both visible gives LR, only
			// the left gives L, and neither gives an empty string.
			return OnEDT(() -> (Row(Panel, Unit).getComponent(2).isVisible() ? "L" : "") + (Row(Panel, Unit).getComponent(4).isVisible() ? "R" : ""));
		}
		catch (Exception Error)
		{
			// A question mark never equals any expected meter string, so a failure reads as a
			// mismatch.
			return "?";
		}
	}

	/**
	 * Depth-first search for the first label whose text starts with Start; labels with no text are
	 * skipped.
	 */
	static JLabel FindLabel(Container Parent, String Start)
	{
		for (Component Child : Parent.getComponents())
		{
			if (Child instanceof JLabel && ((JLabel)Child).getText() != null && ((JLabel)Child).getText().startsWith(Start))
				return (JLabel)Child;
			JLabel Found = Child instanceof Container ? FindLabel((Container)Child, Start) : null;
			if (Found != null)
				return Found;
		}
		return null;
	}

	/** The desktop's frame of this title (event dispatch thread). */
	static JInternalFrame Frame(String Title) throws Exception
	{
		// Returns null when no frame has the title; callers must be on the event dispatch thread.
		for (JInternalFrame Frame : cTestRack.Program().GetUserInterface().getAllFrames())
			if (Title.equals(Frame.getTitle()))
				return Frame;
		return null;
	}

	@Test
	void RackRowsShowTheUnitsAndFollowTheRack() throws Exception
	{
		cFXThumbnailPanel Panel = Rack();
		assertEquals("Large Hall", Text(Panel, 0, 2));
		assertEquals("", Text(Panel, 0, 1), "no second name without a dual mono insert");
		Image Thumbnail = OnEDT(() -> ((ImageIcon)((cFXDriver)Panel.GetFXDriver()).GetFXUnitThumbnail(3).getIcon()).getImage());
		// assertSame compares identity, so the check holds only if cFXImages returns the one
		// shared speaker matrix image.
		assertSame(cFXImages.GetSpeakerMatrixFXUnitThumbnail(null), Thumbnail);

		JInternalFrame Unit4 = OnEDT(() -> Frame("FX Unit 4"));
		// The row reacts to the mouse release; this one event is dispatched twice, first to open
		// the unit frame and later to hide it.
		MouseEvent Click = new MouseEvent(Row(Panel, 3), MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false);
		SwingUtilities.invokeAndWait(() -> Row(Panel, 3).dispatchEvent(Click));
		assertTrue(OnEDT(Unit4::isVisible), "a click opens the unit's frame");
		// FindNamed looks only at the direct children of the menu bar for the component named
		// Help.
		SwingUtilities.invokeAndWait(() -> ((AbstractButton)FindNamed(Unit4.getJMenuBar(), "Help")).doClick());
		assertTrue(OnEDT(() -> Frame("Speaker Matrix Processor").isVisible()), "help for the speaker matrix");
		ciLiveSystemManager Program = cTestRack.Program();
		// Neither the rack frame nor the help frame may overlap the unit frame.
		assertTrue(OnEDT(() -> !Unit4.getBounds().intersects(Program.GetUserInterface().GetFXRackInternalFrame().getBounds())
			&& !Unit4.getBounds().intersects(Frame("Speaker Matrix Processor").getBounds())), "the rack and the help frame clear of the unit frame");
		// Closes the help frame before the second click.
		SwingUtilities.invokeAndWait(() -> Program.ShowHelpFileInternalFrame(false, "Speaker Matrix Processor"));
		SwingUtilities.invokeAndWait(() -> Row(Panel, 3).dispatchEvent(Click));
		assertTrue(!OnEDT(Unit4::isVisible), "a second click hides it");

		// Changes the program name of the eighth unit, which shows in row 7; the second send puts
		// the old name back.
		cTestRack.Send("TEXT 32769 MixRack/FX Unit 08\tSlow Phase");
		assertTrue(cTestRack.Eventually(() -> Text(Panel, 7, 2).equals("Slow Phase")), "a rack change updates the row");
		cTestRack.Send("TEXT 32769 MixRack/FX Unit 08\t12 Stage Phaser");
	}

	/**
	 * Searches one level only, unlike FindLabel.
	 */
	static Component FindNamed(Container Parent, String Name)
	{
		for (Component Child : Parent.getComponents())
			if (Name.equals(Child.getName()))
				return Child;
		return null;
	}

	@Test
	void MiniMetersFollowTheMonoAndStereoRules() throws Exception
	{
		cFXThumbnailPanel Panel = Rack();
		assertEquals("LR", Meters(Panel, 0), "stereo return");
		assertEquals("L", Meters(Panel, 7), "mono return");
		assertEquals("LR", Meters(Panel, 4), "dual mono insert");
		assertEquals("", Meters(Panel, 2), "system FX send returned to no input");
		assertEquals("", Meters(Panel, 3), "expanded I/O program");
		// Writes 3 * 256, that is 768, to parameter 32773 of the third unit, which the test
		// expects to return its system send to an input channel; writing 256 afterwards clears the
		// meters again.
		cTestRack.Send("SET 32773 " + (3 * 256) + " MixRack/FX Unit 03");
		assertTrue(cTestRack.Eventually(() -> Meters(Panel, 2).equals("LR")), "system FX send returned to an input channel");
		cTestRack.Send("SET 32773 256 MixRack/FX Unit 03");
		assertTrue(cTestRack.Eventually(() -> Meters(Panel, 2).isEmpty()));
	}

	@Test
	void ThumbnailFollowsTheProgramType() throws Exception
	{
		cFXThumbnailPanel Panel = Rack();
		cFXDriver Driver = (cFXDriver)Panel.GetFXDriver();
		// The label is fetched once and its icon is read again later, so the same label object
		// must switch images.
		JLabel Thumbnail = OnEDT(() -> Driver.GetFXUnitThumbnail(6));
		assertSame(cFXImages.GetNullFXUnitThumbnail(null), ((ImageIcon)Thumbnail.getIcon()).getImage());
		// Program type 1 is expected to show the SMR1 thumbnail, and type 0 the empty one again.
		cTestRack.Send("SET 32768 1 MixRack/FX Unit 07");
		assertTrue(cTestRack.Eventually(() -> Is(() -> ((ImageIcon)Thumbnail.getIcon()).getImage() == cFXImages.GetSMR1FXUnitThumbnail(null))), "the same label shows the new type");
		cTestRack.Send("SET 32768 0 MixRack/FX Unit 07");
		assertTrue(cTestRack.Eventually(() -> Is(() -> ((ImageIcon)Thumbnail.getIcon()).getImage() == cFXImages.GetNullFXUnitThumbnail(null))));
	}

	@Test
	void GlobalDirectOutLabelsFollowTheSwitches() throws Exception
	{
		Rack();
		// The global direct out labels are looked for in the content pane of the FX Unit 2 frame.
		Container Unit2 = OnEDT(() -> Frame("FX Unit 2").getContentPane());
		assertTrue(cTestRack.Eventually(() -> Is(() -> FindLabel(Unit2, "Follow Fader: ON") != null)));
		// Sets the source and follow fader switches and waits for both labels; the third send
		// restores the source and turns follow fader back on.
		cTestRack.Send("SET 32768 6 MixRack/Global Direct Outputs", "SET 32769 0 MixRack/Global Direct Outputs");
		assertTrue(cTestRack.Eventually(() -> Is(() -> FindLabel(Unit2, "Source: Post Limiter") != null && FindLabel(Unit2, "Follow Fader: OFF") != null)));
		cTestRack.Send("SET 32768 4 MixRack/Global Direct Outputs", "SET 32769 1 MixRack/Global Direct Outputs");
		assertTrue(cTestRack.Eventually(() -> Is(() -> FindLabel(Unit2, "Source: Post PEQ") != null)));
	}
}

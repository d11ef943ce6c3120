/*
 * Checks that the option card status window's title label follows a value on the test rack, at
 * first and after a change. The window is opened on the event dispatch thread. The label is the
 * first cJLabel inside the first cWavesPanel found in the frame. A finally block puts the rack
 * value back and closes the window.
 */
package com.galderex.ilivesystemmanager;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galderex.cTestRack;
import com.galderex.gui.cJLabel;

import java.awt.Component;
import java.awt.Container;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class cWavesPanelTest
{
	@Test
	void StatusWindowTitleFollowsTheRacksCardStatus() throws Exception
	{
		ciLiveSystemManager Program = cTestRack.Program();
		// The rack object is named by the stage box host name followed by Option Card Port.
		String RackObject = Program.GetStageBoxDiscoveryObject().GetHostName() + "Option Card Port";
		// Holds the label found inside invokeAndWait so the test thread can read it afterwards.
		AtomicReference<cJLabel> Title = new AtomicReference<cJLabel>();
		SwingUtilities.invokeAndWait(() ->
		{
			Program.GetUserInterface().ShowOptionCardStatus(true);
			for (JInternalFrame Frame : Program.GetUserInterface().getAllFrames())
				if (Frame.isVisible() && "Option Card Status".equals(Frame.getTitle()))
					Title.set(FindTitle(Frame));
		});
		try
		{
			assertNotNull(Title.get(), "the window shows a cWavesPanel with its title");
			assertTrue(cTestRack.Eventually(() -> "Option Card Port: Online".equals(Title.get().getText())), "title from the rack");
			// Writing 0 to the object must change the title to No Card. The finally block writes 2
			// to the same object.
			cTestRack.Send("SET 1 0 " + RackObject);
			assertTrue(cTestRack.Eventually(() -> "Option Card Port: No Card".equals(Title.get().getText())), "a change on the rack updates the title");
		}
		finally
		{
			cTestRack.Send("SET 1 2 " + RackObject);
			SwingUtilities.invokeAndWait(() -> Program.GetUserInterface().ShowOptionCardStatus(false));
		}
	}

	private static cJLabel FindTitle(Container Parent)
	{
		for (Component Child : Parent.getComponents())
		{
			// Searches depth first and returns the first label inside the first cWavesPanel found.
			// A container that holds a match is searched twice, once to test and once to return.
			if (Child instanceof cWavesPanel)
				return FindLabel((cWavesPanel)Child);
			if (Child instanceof Container && FindTitle((Container)Child) != null)
				return FindTitle((Container)Child);
		}
		return null;
	}

	private static cJLabel FindLabel(Container Parent)
	{
		for (Component Child : Parent.getComponents())
		{
			if (Child instanceof cJLabel)
				return (cJLabel)Child;
			if (Child instanceof Container && FindLabel((Container)Child) != null)
				return FindLabel((Container)Child);
		}
		return null;
	}
}

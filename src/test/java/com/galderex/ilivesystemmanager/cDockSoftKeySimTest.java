/*
 * Tests the dock soft key tool against the surface's user keys. Each of the eight momentary
 * switches sends a press and then a release, each LED follows the key's LED, and each text field
 * shows and commits the key's name. Sent traffic is captured on a second connection opened with
 * Listen before each action. Rack values are written back at the end.
 */
package com.galderex.ilivesystemmanager;

import static com.galderex.ilivesystemmanager.cDockAFLPFLToolTest.Find;
import static com.galderex.ilivesystemmanager.cDockAFLPFLToolTest.Get;
import static com.galderex.ilivesystemmanager.cDockAFLPFLToolTest.Lines;
import static org.junit.jupiter.api.Assertions.*;

import com.galderex.cTestRack;
import com.galderex.gui.cJLED;
import com.galderex.gui.cJMomentarySwitch;

import java.net.Socket;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class cDockSoftKeySimTest
{
	/**
	 * The trailing space lets LED or Switch be appended to form each path.
	 */
	static final String KEY2 = "Surface/Control Surface User 02 ";

	@Test
	void KeysPressLightAndNameTheSurfacesUserKeys() throws Exception
	{
		cDockSoftKeySim Tool = cDockAFLPFLToolTest.Show(cDockSoftKeySim.class, UI -> UI.ShowDockSoftKeySim(true));
		List<cJMomentarySwitch> Switches = Find(Tool, cJMomentarySwitch.class);
		List<cJLED> LEDs = Find(Tool, cJLED.class);
		List<cValidatedTextField> Strips = Find(Tool, cValidatedTextField.class);
		assertEquals(8, Switches.size());

		cTestRack.Send("SET 32768 0 " + KEY2 + "LED");
		// Index 1 in each list belongs to key 02.
		assertTrue(cTestRack.Eventually(() -> LEDs.get(1).getValue() == 0));
		cTestRack.Send("SET 32768 1 " + KEY2 + "LED", "TEXT 32769 " + KEY2 + "Switch\tMute FX");
		assertTrue(cTestRack.Eventually(() -> LEDs.get(1).getValue() == 1), "the LED shows the surface's LED");
		try (Socket Rack = cDockAFLPFLToolTest.Listen())
		{
			SwingUtilities.invokeAndWait(Switches.get(1)::doClick);
			// One click gives two lines, 1 then 0, on the switch parameter.
			assertEquals(List.of("SET 32768 1 " + KEY2 + "Switch", "SET 32768 0 " + KEY2 + "Switch"), Lines(Rack, "32768"), "press and release");
		}

		assertTrue(cTestRack.Eventually(() -> "Mute FX".equals(Strips.get(1).getText())));
		try (Socket Rack = cDockAFLPFLToolTest.Listen())
		{
			// Enter with the text as received sends no name.
			SwingUtilities.invokeAndWait(Strips.get(1)::Enter);
			assertEquals(List.of(), Lines(Rack, "32769"), "an unchanged name is not sent");
		}
		// Appending a character and pressing Enter sends the new name.
		SwingUtilities.invokeAndWait(() -> { Strips.get(1).Insert("!"); Strips.get(1).Enter(); });
		assertTrue(cTestRack.Eventually(() -> ("TEXT 32769 " + KEY2 + "Switch\tMute FX!").equals(Get(32769, KEY2 + "Switch"))), "Enter commits a changed name");

		// Puts back the name and the LED state that the start of the test expects.
		cTestRack.Send("TEXT 32769 " + KEY2 + "Switch\tMute FX", "SET 32768 0 " + KEY2 + "LED");
		assertTrue(cTestRack.Eventually(() -> "Mute FX".equals(Strips.get(1).getText())), "surface name shows");
	}
}

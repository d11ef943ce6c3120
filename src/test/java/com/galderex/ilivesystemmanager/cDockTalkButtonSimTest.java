/*
 * Tests that the dock talk button drives the channel mapper's talk parameter and that its switch
 * and LED follow the rack. It presses and releases through the button model, then sets both
 * parameters from the rack, and clears them at the end.
 */
package com.galderex.ilivesystemmanager;

import static com.galderex.ilivesystemmanager.cDockAFLPFLToolTest.Find;
import static com.galderex.ilivesystemmanager.cDockAFLPFLToolTest.Get;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galderex.cTestRack;
import com.galderex.gui.cJLED;
import com.galderex.gui.cJSwingMomentarySwitch;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class cDockTalkButtonSimTest
{
	/**
	 * Rack path of the talk switch, 32856, and its LED, 32857.
	 */
	static final String MAPPER = "MixRack/Channel Mapper";

	@Test
	void TalkSwitchAndLEDFollowTheChannelMapper() throws Exception
	{
		cDockTalkButtonSim Tool = cDockAFLPFLToolTest.Show(cDockTalkButtonSim.class, UI -> UI.ShowDockTalkTool(true));
		cJSwingMomentarySwitch Talk = Find(Tool, cJSwingMomentarySwitch.class).get(0);
		cJLED LED = Find(Tool, cJLED.class).get(0);

		// Arming before pressing, and releasing in reverse order, makes the press and the release
		// separate steps, which doClick cannot do.
		SwingUtilities.invokeAndWait(() -> { Talk.getModel().setArmed(true); Talk.getModel().setPressed(true); });
		assertTrue(cTestRack.Eventually(() -> ("SET 32856 1 " + MAPPER).equals(Get(32856, MAPPER))), "press");
		SwingUtilities.invokeAndWait(() -> { Talk.getModel().setPressed(false); Talk.getModel().setArmed(false); });
		assertTrue(cTestRack.Eventually(() -> ("SET 32856 0 " + MAPPER).equals(Get(32856, MAPPER))), "release");

		// Set from the rack side to check that the switch and LED follow.
		cTestRack.Send("SET 32856 1 " + MAPPER, "SET 32857 1 " + MAPPER);
		assertTrue(cTestRack.Eventually(() -> Talk.isSelected() && LED.getValue() == 1), "switch 32856, LED 32857");
		cTestRack.Send("SET 32856 0 " + MAPPER, "SET 32857 0 " + MAPPER);
	}
}

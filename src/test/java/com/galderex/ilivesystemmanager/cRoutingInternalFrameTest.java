/*
 * Checks that the matrix routing window shows the sends of the strip a user clicks, with values
 * held on the test rack. Also checks that a switch clicked in the window writes back to the rack.
 * Control finds a named component anywhere in the window, and Click sends a single left click to a
 * strip. Checks go through Eventually because rack values arrive later. A finally block restores
 * the rack values and the routing selection.
 */
package com.galderex.ilivesystemmanager;

import static com.galderex.cTestRack.Eventually;
import static com.galderex.cTestRack.OnEDT;
import static com.galderex.ilivesystemmanager.cInputChannelInternalFrameTest.Exec;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galderex.cTestRack;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cRoutingDriverBase;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class cRoutingInternalFrameTest
{
	/**
	 * Rack object names that the SET and GET commands sent to the test rack address.
	 */
	private static final String GROUP_1 = "MixRack/Mono Group 1 Multiplexer";
	private static final String GROUP_2 = "MixRack/Mono Group 2 Multiplexer";
	private static final String STEREO_MATRIX_2 = "MixRack/Stereo Matrix 2 Multiplexer";

	/** The component named Name inside Where, or null. */
	private static Component Control(Container Where, String Name)
	{
		// Depth-first search: a child's own name is checked before its descendants, and the first
		// match in component order wins.
		for (Component Child : Where.getComponents())
		{
			if (Name.equals(Child.getName()))
				return Child;
			Component Found = Child instanceof Container ? Control((Container)Child, Name) : null;
			if (Found != null)
				return Found;
		}
		return null;
	}

	/** A user's click on a strip. */
	private static void Click(cChannelBase Strip) throws Exception
	{
		// A single click (count 1) at (5, 100) with button 1, dispatched directly to the strip.
		OnEDT(() -> { Strip.dispatchEvent(new MouseEvent(Strip, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 100, 1, false, MouseEvent.BUTTON1)); return null; });
	}

	@Test
	void ClickedMatrixShowsItsSendsFromTheRackAndTheWindowsSwitchesReachTheRack() throws Exception
	{
		ciLiveSystemManager Program = cTestRack.Program();
		cRoutingDriverBase Routing = Program.GetRoutingDriver();
		cMixChannelInternalFrame Mixes = cMixChannelInternalFrameTest.Frame();
		cRoutingInternalFrame Window = OnEDT(() -> { Program.GetUserInterface().ShowRoutingWindow(true); return Program.GetUserInterface().GetRoutingInternalFrame(); });
		// Controls are looked up once by name before any click. The routing driver supplies the
		// names of the selected channel's fader, send-on and mute controls. A missing control
		// would surface later as a NullPointerException inside the checks.
		JTextField Gain = (JTextField)Control(Window, "Routing Win Matrix Channel Mono Group 1 GTP");
		JTextField Fader = (JTextField)Control(Window, Routing.mSelectedChannelTextFieldWithTFTFaderName);
		cJLatchingSwitch SendOn = (cJLatchingSwitch)Control(Window, Routing.mSelectedChannelSendOnRotariesSwitchName);
		cJLatchingSwitch Mute = (cJLatchingSwitch)Control(Window, Routing.mSelectedChannelMuteSwitchName);
		cJLatchingSwitch DCA2 = (cJLatchingSwitch)Control(Window, "Routing Win Matrix DCA 2 OnOff");
		cJLatchingSwitch Group2On = (cJLatchingSwitch)Control(Window, "Routing Win Matrix Channel Mono Group 2 OnOff");
		try
		{
			// Clicking mix strip index 19 selects mono matrix 1, and the window's fields then fill
			// from the rack.
			Click(Mixes.mChannels.get(19));
			// Eventually retries the whole check until it holds, because the values come back from
			// the rack after the click.
			assertTrue(Eventually(() -> Exec(() -> OnEDT(() -> "25000".equals(Gain.getText()) && "23040".equals(Fader.getText()) && !SendOn.isSelected()
				&& !Mute.isSelected() && "Matrix Routing - Mono Matrix 1".equals(Window.getTitle())))), "mono matrix 1: group gain 32897, its fader, send on 33024, its mute");
			// Stereo matrix 2: combined index 1 + 2 mono matrices = 3.
			Click(Mixes.mChannels.get(22));
			assertTrue(Eventually(() -> Exec(() -> OnEDT(() -> "20000".equals(Gain.getText()) && "22016".equals(Fader.getText()) && SendOn.isSelected()
				&& Mute.isSelected() && DCA2.isSelected() && "Matrix Routing - Stereo Matrix 2".equals(Window.getTitle())))),
				"stereo matrix 2: gain 32900, send on 33057, its mute and DCA 2");
			// The mono matrix's send changes before the stereo matrix's fader: only the latter shows.
			cTestRack.Send("SET 32900 20001 " + GROUP_1, "SET 32897 25001 " + GROUP_1, "SET 32768 22017 " + STEREO_MATRIX_2);
			assertTrue(Eventually(() -> Exec(() -> OnEDT(() -> "22017".equals(Fader.getText())))));
			assertEquals("20001", OnEDT(Gain::getText), "the stereo matrix's send is linked, the mono matrix's is not");

			// The window's group 2 switch must reach the rack. A GET reads the value back, and the
			// rack's reply has the same form as a SET line, here with value 1.
			OnEDT(() -> { Group2On.doClick(); return null; });
			assertTrue(Eventually(() -> Exec(() -> ("SET 32964 1 " + GROUP_2).equals(cTestRack.Send("GET 32964 " + GROUP_2)))), "group 2's send on to stereo matrix 2");
		}
		finally
		{
			// Restores the rack values the test changed and reselects input channel 0. It then
			// waits for the system builder with a limit of 2000, so later tests start from a
			// settled state.
			cTestRack.Send("SET 32897 25000 " + GROUP_1, "SET 32900 20000 " + GROUP_1, "SET 32768 22016 " + STEREO_MATRIX_2, "SET 32964 0 " + GROUP_2);
			Routing.SetSelectedChannel(eChannelStripType.INPUT_CHANNEL, 0, 0);
			Program.GetAHNet().WaitForSystemBuilder(2000);
		}
	}
}

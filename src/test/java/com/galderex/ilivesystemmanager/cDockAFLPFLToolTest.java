/*
 * Tests the docked AFL/PFL tool against the rack and provides the frame, component and raw socket
 * helpers the other dock tool tests import. Show opens a tool through the user interface. Find
 * collects its controls in component order, so tests pick them by index. Listen opens a second
 * connection to the test rack, and Lines then gathers what arrives on it until it goes quiet. The
 * test writes its rack values back at the end.
 */
package com.galderex.ilivesystemmanager;

import static com.galderex.cTestRack.OnEDT;
import static org.junit.jupiter.api.Assertions.*;

import com.galderex.cTestRack;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJLED;
import com.galderex.gui.cJLatchingSwitch;

import java.awt.Component;
import java.awt.Container;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class cDockAFLPFLToolTest
{
	/**
	 * Rack path holding the AFL and PFL parameters and the clear message.
	 */
	static final String DCA = "MixRack/DCA Levels and Mutes";

	@Test
	void SwitchesLEDsAndClearFollowTheRack() throws Exception
	{
		cDockAFLPFLTool Tool = Show(cDockAFLPFLTool.class, UI -> UI.ShowAFLPFLTool(true));
		List<cJLatchingSwitch> Switches = Find(Tool, cJLatchingSwitch.class);
		List<cJLED> LEDs = Find(Tool, cJLED.class);
		cJButton Clear = Find(Tool, cJButton.class).get(0);

		// A known starting state: 32821 on, and both 32817 and 32818 off.
		cTestRack.Send("SET 32821 1 " + DCA, "SET 32817 0 " + DCA, "SET 32818 0 " + DCA);
		assertTrue(cTestRack.Eventually(() -> Switches.get(1).isSelected() && !Clear.isEnabled()), "output AFL shows 32821, Clear off");
		cTestRack.Send("SET 32817 1 " + DCA);
		assertTrue(cTestRack.Eventually(() -> LEDs.get(0).getValue() == 1 && Clear.isEnabled()), "input LED shows 32817, Clear on");

		SwingUtilities.invokeAndWait(Switches.get(0)::doClick);
		// Compares against the switch's own state after the click, so the check holds whichever
		// way it started.
		assertTrue(cTestRack.Eventually(() -> ("SET 32820 " + (Switches.get(0).isSelected() ? 1 : 0) + " " + DCA).equals(Get(32820, DCA))), "the input AFL switch sets 32820");
		// A second click puts the input AFL switch back.
		SwingUtilities.invokeAndWait(Switches.get(0)::doClick);

		// The listening socket is opened before the click so no message is missed.
		try (Socket Rack = Listen())
		{
			SwingUtilities.invokeAndWait(Clear::doClick);
			// Exactly one matching line proves a single press sends the clear once.
			assertEquals(List.of("SET 32819 1 " + DCA), Lines(Rack, "32819"), "one press sends the clear message once");
		}
		cTestRack.Send("SET 32817 0 " + DCA, "SET 32821 1 " + DCA);
	}

	/**
	 * Returns the first frame of Type after Show runs, or null if none is open.
	 */
	static <T extends JInternalFrame> T Show(Class<T> Type, Consumer<cUserInterface> Show) throws Exception
	{
		ciLiveSystemManager Program = cTestRack.Program();
		return OnEDT(() ->
		{
			Show.accept(Program.GetUserInterface());
			for (JInternalFrame Frame : Program.GetUserInterface().getAllFrames())
				if (Type.isInstance(Frame))
					return Type.cast(Frame);
			return null;
		});
	}

	/**
	 * Depth first, parent before children, so indexes follow the layout order.
	 */
	static <T> List<T> Find(Container Parent, Class<T> Type)
	{
		List<T> Found = new ArrayList<T>();
		for (Component Child : Parent.getComponents())
		{
			if (Type.isInstance(Child))
				Found.add(Type.cast(Child));
			if (Child instanceof Container)
				Found.addAll(Find((Container)Child, Type));
		}
		return Found;
	}

	/**
	 * Turns a failed read into null so polling can go on.
	 */
	static String Get(int Parameter, String Path)
	{
		try
		{
			return cTestRack.Send("GET " + Parameter + " " + Path);
		}
		catch (Exception Error)
		{
			return null;
		}
	}

	static Socket Listen() throws Exception
	{
		Socket Rack = new Socket(InetAddress.getLoopbackAddress(), cTestRack.Port());
		// Reads that wait 700 ms without data end with a timeout, and Lines treats that as the end
		// of the traffic.
		Rack.setSoTimeout(700);
		// The stand-in answers only once it has taken the connection, so it passes on what follows.
		Rack.getOutputStream().write("GET 1 System/Units\n".getBytes());
		for (int Byte = 0; Byte != '\n' && Byte != -1; )
			Byte = Rack.getInputStream().read();
		return Rack;
	}

	static List<String> Lines(Socket Rack, String Part) throws Exception
	{
		List<String> Heard = new ArrayList<String>();
		BufferedReader Reader = new BufferedReader(new InputStreamReader(Rack.getInputStream()));
		try
		{
			// Keeps only lines containing Part. The read timeout, not end of stream, normally ends
			// the loop.
			for (String Line; (Line = Reader.readLine()) != null; )
				if (Line.contains(Part))
					Heard.add(Line);
		}
		catch (SocketTimeoutException Quiet)
		{
		}
		return Heard;
	}
}

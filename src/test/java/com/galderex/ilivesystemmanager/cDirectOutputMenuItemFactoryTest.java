/*
 * Tests the direct output source point items of an input strip's popup, and provides the rack and
 * menu helpers the other strip menu tests import. Rack and RackBecomes read the rack over the test
 * connection. WithInputStripMenu opens a real strip menu and runs a job on it in one event
 * dispatch task. Items, Item, Choose and Ticked look inside that menu. Each test saves the rack's
 * source point first and restores it at the end.
 */
package com.galderex.ilivesystemmanager;

import static com.galderex.cTestRack.OnEDT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galderex.cTestRack;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.junit.jupiter.api.Test;

class cDirectOutputMenuItemFactoryTest
{
	/**
	 * Rack path whose parameter 32768 holds the global direct output source point, matched against
	 * the program's enum ordinal.
	 */
	static final String DIRECT_OUTPUTS = "MixRack/Global Direct Outputs";

	/** The rack's stored value of a parameter, or null. */
	static Integer Rack(int Parameter, String Path) throws Exception
	{
		// The answer is an echoed SET line, so for example "SET 32768 4 MixRack/Global Direct
		// Outputs" gives token [2], 4. A null answer gives null.
		String Answer = cTestRack.Send("GET " + Parameter + " " + Path);
		return Answer == null ? null : Integer.valueOf(Answer.split(" ")[2]);
	}

	/**
	 * Polls until the rack holds Value. A failed or unparsable read counts as not yet.
	 */
	static boolean RackBecomes(int Parameter, String Path, Integer Value) throws Exception
	{
		return cTestRack.Eventually(() ->
		{
			try
			{
				return Value.equals(Rack(Parameter, Path));
			}
			catch (Exception Failure)
			{
				return false;
			}
		});
	}

	/**
	 * Shows the right-click menu of an input strip (window of channels 1 to 32) and runs Job on it
	 * in the same event dispatch task, so no focus change can close the menu in between.
	 */
	static <T> T WithInputStripMenu(int Channel, Function<JPopupMenu, T> Job) throws Exception
	{
		ciLiveSystemManager Program = cTestRack.Program();
		return OnEDT(() ->
		{
			// The window and the channel view must be showing, or the popup cannot be shown at the
			// strip.
			Program.setVisible(true);
			Program.GetUserInterface().ShowInputChannels(0, true);
			// Finds the strip by channel number in the first input channel frame. get() throws if
			// no strip has that number.
			cChannelBase Strip = Program.GetUserInterface().GetInputChannelInternalFrame(0).mChannels.stream()
				.filter(S -> S.mChannelNumber == Channel).findFirst().get();
			JPopupMenu Menu = Strip.getComponentPopupMenu();
			// Shown at a point inside the strip so menu listeners run and items take their current
			// state.
			Menu.show(Strip, 5, 5);
			T Result = Job.apply(Menu);
			// Hidden before returning, so no menu stays open across tests.
			Menu.setVisible(false);
			return Result;
		});
	}

	/** The menu's items, those of its submenus included. */
	static List<JMenuItem> Items(Component Menu)
	{
		List<JMenuItem> Items = new ArrayList<JMenuItem>();
		// Menu must be a JMenu or a JPopupMenu, as anything else fails the cast. A JMenu's items
		// come from getMenuComponents, not getComponents.
		for (Component Child : Menu instanceof JMenu ? ((JMenu)Menu).getMenuComponents() : ((JPopupMenu)Menu).getComponents())
		{
			// Submenus are searched but not listed themselves.
			if (Child instanceof JMenu)
				Items.addAll(Items(Child));
			else if (Child instanceof JMenuItem)
				Items.add((JMenuItem)Child);
		}
		return Items;
	}

	static JMenuItem Item(JPopupMenu Menu, String Text)
	{
		// First item with exactly this text. Throws if none matches.
		return Items(Menu).stream().filter(I -> I.getText().equals(Text)).findFirst().get();
	}

	/** Chooses an item as Swing does: the menu closes, then the item acts. */
	static boolean Choose(JPopupMenu Menu, String Text)
	{
		JMenuItem Item = Item(Menu, Text);
		Menu.setVisible(false);
		Item.doClick(0);
		// Returns true so it can serve as a job's result.
		return true;
	}

	static List<String> Ticked(JPopupMenu Menu)
	{
		List<String> Ticked = new ArrayList<String>();
		for (JMenuItem Item : Items(Menu))
			if (Item instanceof JCheckBoxMenuItem && Item.isSelected() && Item.getText().startsWith("Post"))
				Ticked.add(Item.getText());
		return Ticked;
	}

	private static void RackSourcePoint(int Value) throws Exception
	{
		ciLiveSystemManager Program = cTestRack.Program();
		// Sets the source point on the rack, then waits until the program's enum ordinal equals
		// Value.
		cTestRack.Send("SET 32768 " + Value + " " + DIRECT_OUTPUTS);
		assertTrue(cTestRack.Eventually(() -> Program.GetGlobalDirectOutputObject().GetGlobalDirectOutputSourcePoint().ordinal() == Value));
	}

	@Test
	void DirectOutputMenuTicksTheRackSourcePointAndSetsTheChosenOne() throws Exception
	{
		// Saved so it can be restored. If the rack has none, 4 is written back.
		Integer Before = Rack(32768, DIRECT_OUTPUTS);
		RackSourcePoint(4);
		// Source point 4 ticks only Post PEQ.
		assertEquals(List.of("Post PEQ"), WithInputStripMenu(1, Menu -> Ticked(Menu)));
		WithInputStripMenu(1, Menu -> Choose(Menu, "Post Gate"));
		// Choosing Post Gate writes 2.
		assertTrue(RackBecomes(32768, DIRECT_OUTPUTS, 2));
		RackSourcePoint(Before == null ? 4 : Before);
	}

	@Test
	void ExactlyOneTickAfterTheTickedItemIsChosenAgain() throws Exception
	{
		Integer Before = Rack(32768, DIRECT_OUTPUTS);
		RackSourcePoint(7);
		// choosing the ticked item unticks it in Swing; the next show ticks it again, alone
		assertEquals(List.of(), WithInputStripMenu(1, Menu ->
		{
			Choose(Menu, "Post Delay");
			return Ticked(Menu);
		}));
		// The rack still receives 7 even though Swing unticked the item.
		assertTrue(RackBecomes(32768, DIRECT_OUTPUTS, 7));
		assertEquals(List.of("Post Delay"), WithInputStripMenu(1, Menu -> Ticked(Menu)));
		RackSourcePoint(Before == null ? 4 : Before);
	}
}

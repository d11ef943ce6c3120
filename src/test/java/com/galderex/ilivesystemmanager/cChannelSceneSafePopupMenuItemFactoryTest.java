/*
 * Tests that a channel strip's Scene Safe menu item mirrors the rack's scene safe state and that
 * toggling it sets both the channel's safe and the safe of the socket the channel takes its input
 * from. Helpers borrowed from the direct output test show a strip's menu and poll the rack. Toggle
 * builds a fresh factory for a channel and clicks its first item on the event dispatch thread, so
 * strip types with no open strip can also be tested. Each test puts back what it changes, so later
 * tests find the rack as they expect.
 */
package com.galderex.ilivesystemmanager;

import static com.galderex.ilivesystemmanager.cDirectOutputMenuItemFactoryTest.Choose;
import static com.galderex.ilivesystemmanager.cDirectOutputMenuItemFactoryTest.Item;
import static com.galderex.cTestRack.OnEDT;
import static com.galderex.ilivesystemmanager.cDirectOutputMenuItemFactoryTest.WithInputStripMenu;
import static com.galderex.ilivesystemmanager.cDirectOutputMenuItemFactoryTest.Rack;
import static com.galderex.ilivesystemmanager.cDirectOutputMenuItemFactoryTest.RackBecomes;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galderex.cTestRack;
import com.galderex.gui.cGUICompileTimeConst.eSwitchState;
import com.galderex.gui.iGUISwitchDriver;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

class cChannelSceneSafePopupMenuItemFactoryTest
{
	/**
	 * Rack path of the per-channel input scene safes, read and written by channel number.
	 */
	private static final String INPUT_SAFES = "MixRack/Input Channel Scene Safes";
	/**
	 * Rack path of the expander socket safes, used only when an expander is connected.
	 */
	private static final String EXPANDER = "MixRack/Expander IO Card Scene Safe";

	/** Whether Scene Safe is ticked in an input strip's menu. */
	private static boolean Ticked(int Channel) throws Exception
	{
		// Shows input strip Channel's popup and reads the tick of its Scene Safe item while the
		// menu is still up.
		return WithInputStripMenu(Channel, Menu -> Item(Menu, "Scene Safe").isSelected());
	}

	/** Toggles scene safe through the factory of a channel of a type, as a click in its menu does. */
	private static void Toggle(eChannelStripType Type, int Channel) throws Exception
	{
		// Constructed on the event dispatch thread, like any Swing component the factory builds.
		cChannelSceneSafePopupMenuItemFactory Factory = OnEDT(() -> new cChannelSceneSafePopupMenuItemFactory(cTestRack.Program(), Type, Channel));
		OnEDT(() ->
		{
			// AboutToShowMenu comes before GetMenuItems so the item exists and carries the current
			// state, and MenuClosed comes before the click, the same close-then-act order that
			// Choose uses.
			Factory.AboutToShowMenu();
			JMenuItem Item = Factory.GetMenuItems().get(0);
			Factory.MenuClosed();
			Item.doClick(0);
			return null;
		});
	}

	@Test
	void StripMenuShowsTheRackStateAndTogglesChannelAndIOCardSocket() throws Exception
	{
		// input 1's source is MixRack IO card socket 0
		assertFalse(Ticked(0));
		// The rack stores channel 0's safe under parameter 1, so the model must change without any
		// menu action.
		cTestRack.Send("SET 1 1 " + INPUT_SAFES);
		iGUISwitchDriver Model = cTestRack.Program().GetModelRepositoryManager().GetSceneSafeSwitchModel(eChannelStripType.INPUT_CHANNEL, 0);
		// Waits for the model to turn ON before opening the menu, so the tick shown below reflects
		// the rack rather than a race.
		assertTrue(cTestRack.Eventually(() -> Model.GetSwitchState() == eSwitchState.ON));
		assertTrue(Ticked(0));
		WithInputStripMenu(0, Menu -> Choose(Menu, "Scene Safe"));
		// One choice clears both the channel's safe and that of its source socket, IO card socket
		// 0.
		assertTrue(RackBecomes(1, INPUT_SAFES, 0));
		assertTrue(RackBecomes(0, "MixRack/IO Card Scene Safe", 0));
		assertFalse(Ticked(0));
		WithInputStripMenu(0, Menu -> Choose(Menu, "Scene Safe"));
		assertTrue(RackBecomes(1, INPUT_SAFES, 1));
		assertTrue(RackBecomes(0, "MixRack/IO Card Scene Safe", 1));
		// A click through a fresh factory turns the socket safe back off, just as the strip menu
		// does.
		Toggle(eChannelStripType.INPUT_CHANNEL, 0);
		assertTrue(RackBecomes(0, "MixRack/IO Card Scene Safe", 0));
	}

	@Test
	void SocketsOfStereoInputsSurfaceAndExpanderAreMapped() throws Exception
	{
		// input 33-34 is a stereo pair on MixRack socket 10; input 3 is on surface socket 4
		Toggle(eChannelStripType.INPUT_CHANNEL, 32);
		// Socket 10 and its partner 11 both follow, since a stereo channel covers two sockets.
		assertTrue(RackBecomes(10, "MixRack/IO Card Scene Safe", 1));
		assertTrue(RackBecomes(11, "MixRack/IO Card Scene Safe", 1));
		Toggle(eChannelStripType.INPUT_CHANNEL, 2);
		assertTrue(RackBecomes(4, "Surface/IO Card Scene Safe", 1));
		// input 31-32 (stereo) is on expander port source 40: expander sockets 24 and 25
		Toggle(eChannelStripType.INPUT_CHANNEL, 30);
		assertTrue(RackBecomes(24, EXPANDER, 1));
		assertTrue(RackBecomes(25, EXPANDER, 1));
		// input 5 is on expander port source 2: socket 2
		Toggle(eChannelStripType.INPUT_CHANNEL, 4);
		assertTrue(RackBecomes(2, EXPANDER, 1));
		// Toggles each channel a second time to undo the four changes above.
		for (int Channel : new int[] { 32, 2, 30, 4 })
			Toggle(eChannelStripType.INPUT_CHANNEL, Channel);
		// Only the last socket is checked, because the loop's messages are sent in order.
		assertTrue(RackBecomes(25, EXPANDER, 0));
	}

	@Test
	void ExpanderSocketsAreLeftWhenNoExpanderIsConnected() throws Exception
	{
		ciLiveSystemManager Program = cTestRack.Program();
		// A units list with no Expander entry makes the program report no expander, as the next
		// line waits for.
		cTestRack.Send("TEXT 3 System/Units\t");
		assertTrue(cTestRack.Eventually(() -> !Program.GetStageBoxDiscoveryObject().IsExpanderConnected()));
		// May be null if the rack has no stored value, and assertEquals compares null correctly.
		Integer Before = Rack(2, EXPANDER);
		Toggle(eChannelStripType.INPUT_CHANNEL, 4);
		// Expander socket 2 must stay unchanged. A change that never happens cannot be polled for,
		// so the test waits a fixed time and then compares once.
		Thread.sleep(300);
		assertEquals(Before, Rack(2, EXPANDER));
		// Turns the channel's safe back off before the expander returns.
		Toggle(eChannelStripType.INPUT_CHANNEL, 4);
		cTestRack.Send("TEXT 3 System/Units\tExpander/");
		assertTrue(cTestRack.Eventually(() -> Program.GetStageBoxDiscoveryObject().IsExpanderConnected()));
	}

	@Test
	void MixStripsSetTheirExternalInputSocketAndStereoMixesItsPartner() throws Exception
	{
		// mono group 1 (mix output 0) takes its external input from MixRack socket 20
		Toggle(eChannelStripType.MONO_GROUP_CHANNEL, 0);
		// Mix strips set their own safe under the mono group path and also the safe of their
		// external input socket.
		assertTrue(RackBecomes(1, "MixRack/Mono Group Channel Scene Safes", 1));
		assertTrue(RackBecomes(20, "MixRack/IO Card Scene Safe", 1));
		// stereo group 1 (mix outputs 4 and 5) takes its external input from MixRack sockets 22 and 23
		Toggle(eChannelStripType.STEREO_GROUP_CHANNEL, 0);
		// Stereo group 1 sets both sockets of its pair.
		assertTrue(RackBecomes(22, "MixRack/IO Card Scene Safe", 1));
		assertTrue(RackBecomes(23, "MixRack/IO Card Scene Safe", 1));
		Toggle(eChannelStripType.MONO_GROUP_CHANNEL, 0);
		Toggle(eChannelStripType.STEREO_GROUP_CHANNEL, 0);
		assertTrue(RackBecomes(20, "MixRack/IO Card Scene Safe", 0));
		assertTrue(RackBecomes(23, "MixRack/IO Card Scene Safe", 0));
	}
}

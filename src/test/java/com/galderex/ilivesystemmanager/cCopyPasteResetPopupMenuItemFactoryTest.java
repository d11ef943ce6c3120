/*
 * Tests that the Copy, Paste and Reset strip menu items send the rack a command packed into one
 * integer, and that showing the menu raises a flag the rack can read. The first test goes through
 * a real input strip's popup. The second builds factories directly for other strip types.
 */
package com.galderex.ilivesystemmanager;

import static com.galderex.ilivesystemmanager.cDirectOutputMenuItemFactoryTest.Choose;
import static com.galderex.cTestRack.OnEDT;
import static com.galderex.ilivesystemmanager.cDirectOutputMenuItemFactoryTest.WithInputStripMenu;
import static com.galderex.ilivesystemmanager.cDirectOutputMenuItemFactoryTest.RackBecomes;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galderex.cTestRack;
import com.galderex.ilive.cCopyPasteResetManager;
import com.galderex.ilive.cCopyPasteResetManager.eTargetDataType;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

class cCopyPasteResetPopupMenuItemFactoryTest
{
	/**
	 * Rack path that receives both the menu-shown flag and the copy, paste or reset commands.
	 */
	private static final String COPY_PASTE_RESET = "MixRack/Copy Paste Reset";

	/** A command's value: channel type, channel number, stereo, target data type, a byte each. */
	private static int Command(int ChannelType, int Number, boolean Stereo)
	{
		// Shifts bind tighter than |, so for example Command(0, 30, true) = 0 | 30 << 8 | 1 << 16
		// = 7680 + 65536 = 73216. The target data type byte is left zero.
		return ChannelType | Number << 8 | (Stereo ? 1 << 16 : 0);
	}

	@Test
	void StripMenuTellsTheRackItShowsAndSendsPasteForTheStereoInput() throws Exception
	{
		cCopyPasteResetManager NetObject = cTestRack.Program().GetCopyPasteResetMenuNetObject();
		// Read inside the menu job, so it is the value while the menu is showing.
		assertEquals(1, (int)WithInputStripMenu(30, Menu -> NetObject.GetValue(cCopyPasteResetManager.MENU_SHOWN)));
		WithInputStripMenu(30, Menu -> Choose(Menu, "Paste"));
		assertEquals(0, NetObject.GetValue(cCopyPasteResetManager.MENU_SHOWN));
		// After the menu closes, parameter 32768 goes back to 0, and the Paste item writes the
		// command for stereo input 30 to 32770.
		assertTrue(RackBecomes(32768, COPY_PASTE_RESET, 0));
		assertTrue(RackBecomes(32770, COPY_PASTE_RESET, Command(0, 30, true)));
	}

	@Test
	void StripTypesGiveTheRackChannelTypeAndMixesTheirOutputNumber() throws Exception
	{
		ciLiveSystemManager Program = cTestRack.Program();
		// For mix strips the command carries the mix's output number, not the strip number, so the
		// expected value is asked of the mix configuration.
		int AuxOutput = Program.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(eChannelStripType.MONO_AUX_CHANNEL, 1);
		// Each row holds strip type, strip number, stereo flag, item text, rack parameter and
		// expected command value.
		Object[][] Cases = {
			{ eChannelStripType.MONO_AUX_CHANNEL, 1, false, "Copy", 32769, Command(1, AuxOutput, false) },
			{ eChannelStripType.STEREO_FX_CHANNEL, 2, true, "Reset", 32771, Command(3, 2, true) },
			{ eChannelStripType.FX_RETURN_CHANNEL, 5, false, "Copy", 32769, Command(4, 5, false) },
			{ eChannelStripType.DCA_CHANNEL, 3, false, "Paste", 32770, Command(6, 3, false) } };
		for (Object[] Case : Cases)
		{
			// A new factory for each case, built on the event dispatch thread with the whole
			// channel as target.
			cCopyPasteResetPopupMenuItemFactory Factory = OnEDT(() -> new cCopyPasteResetPopupMenuItemFactory(Program,
				(eChannelStripType)Case[0], (Integer)Case[1], (Boolean)Case[2], eTargetDataType.WHOLE_CHANNEL));
			OnEDT(() ->
			{
				// Clicks each item whose text matches the case's item text.
				for (JMenuItem Item : Factory.GetMenuItems())
					if (Item.getText().equals(Case[3]))
						Item.doClick(0);
				return null;
			});
			// The strip type names a failing case in the assertion message.
			assertTrue(RackBecomes((Integer)Case[4], COPY_PASTE_RESET, (Integer)Case[5]), Case[0].toString());
		}
	}
}

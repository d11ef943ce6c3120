/*
 * Tests how cOptionCardManager turns the option card status read from the rack into a display
 * title and notifies status listeners. cDisplay records every title handed to InitTitle, null
 * included, and counts PostConstructInitialise calls. The test sets parameter 1 of the card's rack
 * object with cTestRack.Send and waits for the listener count to rise. It then compares the titles
 * produced by the update and reset calls.
 */
package com.galderex.ilive.optioncards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galderex.cTestRack;
import com.galderex.ahnet.cAHNet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;

import org.junit.jupiter.api.Test;

class cWavesPanelOptionCardManagerTest
{
	/**
	 * The prefix given to the manager followed by the port's name; values sent to this path are
	 * the status the manager reads.
	 */
	private static final String RACK_OBJECT = "Option Card Test/Option Card Port";

	static class cDisplay implements iWavesStatusDisplay
	{
		final List<String> mTitles = Collections.synchronizedList(new ArrayList<String>());
		int mPostConstructInitialisations;

		/**
		 * Always the option card port, which is the port named in RACK_OBJECT and in every
		 * expected title.
		 */
		public cOptionCardNetObject.eOptionCardSource GetPort()
		{
			return cOptionCardNetObject.eOptionCardSource.OPTION_CARD_PORT;
		}

		public void InitTitle(String Title)
		{
			mTitles.add(Title);
		}

		public void PostConstructInitialise()
		{
			mPostConstructInitialisations++;
		}
	}

	@Test
	void TitleFollowsTheStatusReadFromTheRackAndListenersAreToldOfChanges() throws Exception
	{
		// An AHNet of its own on the shared stand-in, so the program's manager is left alone.
		cAHNet AHNet = new cAHNet(null);
		// Connects to the same rack port the shared program uses; Disconnect in finally runs even
		// when an assertion fails.
		assertTrue(AHNet.Connect("localhost", cTestRack.Port()));
		try
		{
			cOptionCardManager Manager = new cOptionCardManager(AHNet, cOptionCardManager.eStageBoxType.MIXRACK, "Option Card Test/", null);
			// Waits for the manager's queued set-up to be built before any status is sent.
			assertTrue(AHNet.WaitForSystemBuilder(2000));
			cDisplay Display = new cDisplay();
			AtomicInteger Changes = new AtomicInteger();
			ChangeListener Listener = Event -> Changes.incrementAndGet();
			Manager.AddStatusChangedListener(Listener);

			// No status read yet: a reset shows the port's name, an update keeps the title (null).
			Manager.InitialiseViewPanelSettings(Display);
			Manager.UpdateViewPanelSettings(Display);
			// Two calls give two entries, so the null is the title the update passes while no
			// status has been read, not a missing call.
			assertEquals(Arrays.asList("Option Card Port", null), Display.mTitles);
			// Only the reset path called PostConstructInitialise; the update did not.
			assertEquals(1, Display.mPostConstructInitialisations);

			// Status 1 is expected to show as Offline.
			cTestRack.Send("SET 1 1 " + RACK_OBJECT);
			assertTrue(cTestRack.Eventually(() -> Changes.get() == 1), "listeners are told of the change");
			Display.mTitles.clear();
			Manager.UpdateViewPanelSettings(Display);
			Manager.InitialiseViewPanelSettings(Display);
			// Once a status is known, the update and the reset give the same text.
			assertEquals(Arrays.asList("Option Card Port: Offline", "Option Card Port: Offline"), Display.mTitles);

			cTestRack.Send("SET 1 7 " + RACK_OBJECT);
			assertTrue(cTestRack.Eventually(() -> Changes.get() == 2));
			Display.mTitles.clear();
			Manager.UpdateViewPanelSettings(Display);
			// A status with no name, here 7, is shown as Unknown Status followed by its number.
			assertEquals(Arrays.asList("Option Card Port: Unknown Status 7"), Display.mTitles);

			Manager.RemoveStatusChangedListener(Listener);
			cTestRack.Send("SET 1 0 " + RACK_OBJECT);
			cDisplay Later = new cDisplay();
			// With the listener removed, nothing signals the change, so the test polls the title
			// until status 0 reads No Card.
			assertTrue(cTestRack.Eventually(() ->
			{
				Manager.UpdateViewPanelSettings(Later);
				return "Option Card Port: No Card".equals(Later.mTitles.get(Later.mTitles.size() - 1));
			}));
			// An empty job on the event dispatch thread makes any notice already queued there run
			// before the count is checked.
			SwingUtilities.invokeAndWait(() -> {});
			assertEquals(2, Changes.get(), "a removed listener is not told");
		}
		finally
		{
			AHNet.Disconnect();
		}
	}
}

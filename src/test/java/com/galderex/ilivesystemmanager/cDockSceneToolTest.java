/*
 * Tests the dock scene tool: its list shows the rack's scenes in patch order with names, Prev and
 * Next step the selection, and Go recalls the selected scene. It also tests that auto advance on
 * Go skips scenes that are not allocated. Rack options and names are set over the test connection,
 * and the original names and order are written back at the end.
 */
package com.galderex.ilivesystemmanager;

import static com.galderex.cTestRack.OnEDT;
import static com.galderex.ilivesystemmanager.cDockAFLPFLToolTest.Find;
import static com.galderex.ilivesystemmanager.cDockAFLPFLToolTest.Get;
import static org.junit.jupiter.api.Assertions.*;

import com.galderex.cTestRack;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJCentredList;

import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class cDockSceneToolTest
{
	@Test
	void ListsStepsAndRecallsTheRacksScenes() throws Exception
	{
		cDockSceneTool Tool = cDockAFLPFLToolTest.Show(cDockSceneTool.class, UI -> UI.ShowDockSceneTool(true));
		cJCentredList List = Find(Tool, cJCentredList.class).get(0);
		List<cJButton> Buttons = Find(Tool, cJButton.class);
		// Buttons are taken by layout order.
		cJButton Prev = Buttons.get(0), Next = Buttons.get(1), Go = Buttons.get(2);
		// Scene option 1 at 0 turns auto advance off, as the assertion on the next recall checks.
		cTestRack.Send("SET 1 0 MixRack/Scene Options");
		assertTrue(cTestRack.Eventually(() -> "4) Ballad".equals(Row(List, 3))), "patch order and names");

		// From no selection, three Nexts and one Prev leave index 1, which Go then recalls.
		SwingUtilities.invokeAndWait(() -> { List.clearSelection(); Next.doClick(); Next.doClick(); Next.doClick(); Prev.doClick(); Go.doClick(); });
		assertTrue(cTestRack.Eventually(() -> "SET 32768 2 MixRack/Scene Recall".equals(Get(32768, "MixRack/Scene Recall"))), "Go recalls the selected scene");
		assertEquals(1, (int)OnEDT(List::getSelectedIndex), "auto advance is off");

		cTestRack.Send("SET 1 1 MixRack/Scene Options");
		ciLiveOptionsManager Options = cTestRack.Program().GetiLiveOptionsManager();
		// Waits until the program has taken auto advance on before pressing Go.
		assertTrue(cTestRack.Eventually(Options::GetSceneAutoAdvanceOnGo));
		SwingUtilities.invokeAndWait(Go::doClick);
		// From index 1, auto advance passes over the unallocated row and lands on 3.
		assertEquals(3, (int)OnEDT(List::getSelectedIndex), "skips unallocated scene 4");
		SwingUtilities.invokeAndWait(() -> { List.setSelectedIndex(4); Go.doClick(); });
		// No allocated scene follows row 4, so the selection stays.
		assertEquals(4, (int)OnEDT(List::getSelectedIndex), "none allocated after it");

		cTestRack.Send("TEXT 3 MixRack/Scene Names\tQuiet", "TEXT 1 MixRack/Scene Order\t2,0");
		assertTrue(cTestRack.Eventually(() -> "1) Quiet".equals(Row(List, 0)) && "4) ".equals(Row(List, 3))), "name and order changes refresh the list");
		// Restores the name and patch order the first assertion expects.
		cTestRack.Send("TEXT 3 MixRack/Scene Names\tBallad", "TEXT 1 MixRack/Scene Order\t0,1,3,2,4");
	}

	/**
	 * Reads a list row on the event dispatch thread. A failure gives null, which polling treats as
	 * not yet.
	 */
	private static String Row(cJCentredList List, int Row)
	{
		try
		{
			return OnEDT(() -> String.valueOf(List.getModel().getElementAt(Row)));
		}
		catch (Exception Error)
		{
			return null;
		}
	}
}

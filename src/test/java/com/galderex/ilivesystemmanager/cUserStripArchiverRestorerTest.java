/*
 * Tests the user strip window: which strips a drop adds in strip assign mode, and how the window's
 * layout is saved to and restored from a show file. Layout renders the strips as type and number
 * words for comparison. SetLayout rebuilds the window from alternating type and number arguments.
 * Load starts a show load through the program's manager and waits until the manager is no longer
 * busy. The window belongs to the shared program, so each test sets the layout it needs before
 * acting, and the file tests delete their temporary shows in finally blocks.
 */
package com.galderex.ilivesystemmanager;

import static com.galderex.cTestRack.OnEDT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galderex.cTestRack;
import com.galderex.ilive.cArchiverRestorerManager;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilivesystemmanager.cUserStripInternalFrameContentsBean.cUserStrip;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;


import org.junit.jupiter.api.Test;

class cUserStripArchiverRestorerTest
{
	/** The window's layout as "TYPE number" words. */
	private static String Layout(cUserStripInternalFrame Frame) throws Exception
	{
		return OnEDT(() ->
		{
			// Each strip adds its type name, a space, its number and a space. trim drops the last
			// space, and an empty window gives an empty string.
			StringBuilder Words = new StringBuilder();
			for (cUserStrip Strip : Frame.GetUserStripInternalFrameContentsBean().mStrips)
				Words.append(Strip.mStripType).append(' ').append(Strip.mChannelNumberInType).append(' ');
			return Words.toString().trim();
		});
	}

	private static void SetLayout(cUserStripInternalFrame Frame, Object... TypesAndNumbers) throws Exception
	{
		// Arguments come in pairs of an eChannelStripType and an Integer. An odd count throws
		// ArrayIndexOutOfBoundsException, and a wrong type throws ClassCastException. With no
		// arguments the window is rebuilt empty.
		cUserStripInternalFrameContentsBean Contents = new cUserStripInternalFrameContentsBean();
		for (int i = 0; i < TypesAndNumbers.length; i += 2)
			Contents.mStrips.add(new cUserStrip((eChannelStripType)TypesAndNumbers[i], (Integer)TypesAndNumbers[i + 1]));
		OnEDT(() -> { Frame.RebuildChannels(Contents); return null; });
	}

	/** Loads a show through the program's manager and waits until every restorer completed. */
	private static void Load(ciLiveSystemManager Program, File Show) throws Exception
	{
		// LoadShow returns whether the load started. Completion is awaited by polling IsBusy,
		// since restoring goes on after the call returns.
		cArchiverRestorerManager Manager = OnEDT(Program::GetArchiverRestorerManager);
		assertTrue(OnEDT(() -> Manager.LoadShow(Show)));
		assertTrue(cTestRack.Eventually(() -> !Manager.IsBusy()), "the manager is told the restore completed");
	}

	@Test
	void StripsDroppedInStripAssignModeAreAdded() throws Exception
	{
		ciLiveSystemManager Program = cTestRack.Program();
		cUserInterface UserInterface = Program.GetUserInterface();
		cUserStripInternalFrame Frame = OnEDT(UserInterface::GetUserStripInternalFrame);
		// A separate input channel window, used only as the source and parent of the dragged
		// strips and destroyed in the finally block.
		cInputChannelInternalFrame Inputs = OnEDT(() -> new cInputChannelInternalFrame(UserInterface, Program, 0, 4, "Test "));
		try
		{
			// Starts from an empty window, so the expected layout lists only the dropped strips.
			SetLayout(Frame);
			// Four strips of mixed kinds dropped as one block: input strips 1 and 2, plus a stereo
			// FX strip and a stereo matrix strip built here.
			List<cChannelBase> Block = OnEDT(() -> new ArrayList<cChannelBase>(List.of(Inputs.mChannels.get(1), Inputs.mChannels.get(2),
				new cStereoFXChannel(Inputs, 5, 1, Program), new cStereoMixChannel(Inputs, eChannelStripType.STEREO_MATRIX_CHANNEL, 1, Program))));
			cChannelBase Wedge = OnEDT(() -> new cMonitorChannel(Inputs, eChannelStripType.MONO_WEDGE_CHANNEL, 3, Program));

			// The frame's drop target is active only while the mode is STRIP_ASSIGN.
			OnEDT(() -> { UserInterface.SetDragAndDrop(cUserInterface.eDragAndDropMode.NONE); return null; });
			assertFalse(Frame.getDropTarget().isActive(), "no drops outside strip assign mode");
			OnEDT(() -> { UserInterface.SetDragAndDrop(cUserInterface.eDragAndDropMode.STRIP_ASSIGN); return null; });
			assertTrue(Frame.getDropTarget().isActive());
			// A block drop and a single drop each return true and append in order. Dropping one of
			// the window's own strips returns false and adds nothing, so 4 + 1 gives 5 strips.
			assertTrue(OnEDT(() -> Frame.DropStrips(new cChannelBlockTransferHandler(Block))));
			assertTrue(OnEDT(() -> Frame.DropStrips(new cChannelTransferHandler(Wedge))));
			assertFalse(OnEDT(() -> Frame.DropStrips(new cChannelTransferHandler(Frame.mChannels.get(0)))), "a strip of the window is not added again");
			assertEquals("INPUT_CHANNEL 1 INPUT_CHANNEL 2 STEREO_FX_CHANNEL 1 STEREO_MATRIX_CHANNEL 1 MONO_WEDGE_CHANNEL 3", Layout(Frame));
			assertEquals(5, OnEDT(() -> Frame.mChannels.size()));
		}
		finally
		{
			OnEDT(() -> { UserInterface.SetDragAndDrop(cUserInterface.eDragAndDropMode.NONE); Inputs.Destruct(); return null; });
		}
	}

	@Test
	void UserStripLayoutRoundTripsThroughASavedShow() throws Exception
	{
		ciLiveSystemManager Program = cTestRack.Program();
		cUserStripInternalFrame Frame = OnEDT(Program.GetUserInterface()::GetUserStripInternalFrame);
		// A temporary show file, deleted in finally whether or not the test passes.
		File Show = File.createTempFile("show", ".xml");
		try
		{
			SetLayout(Frame, eChannelStripType.INPUT_CHANNEL, 3, eChannelStripType.FX_RETURN_CHANNEL, 2, eChannelStripType.MONO_AUX_CHANNEL, 7,
				eChannelStripType.STEREO_IEM_CHANNEL, 1);
			String Saved = Layout(Frame);
			cArchiverRestorerManager Manager = OnEDT(Program::GetArchiverRestorerManager);
			// The file is read only after the save has finished. It must carry the current
			// SHOW_VERSION and a UserStrips node, and the failure message prints the whole file.
			assertTrue(OnEDT(() -> Manager.SaveShow(Show)));
			assertTrue(cTestRack.Eventually(() -> !Manager.IsBusy()));
			String Xml = Files.readString(Show.toPath());
			assertTrue(Xml.contains("<Show Version=\"" + cArchiverRestorerManager.SHOW_VERSION + "\">") && Xml.contains("<UserStrips>"), Xml);

			// The window is cleared before loading, so a matching layout can only have come from
			// the file.
			SetLayout(Frame);
			Load(Program, Show);
			assertEquals(Saved, Layout(Frame));
		}
		finally
		{
			Show.delete();
		}
	}

	@Test
	void OnlyAShowOf160OrLaterWithTheNodeRebuildsTheStrips() throws Exception
	{
		ciLiveSystemManager Program = cTestRack.Program();
		cUserStripInternalFrame Frame = OnEDT(Program.GetUserInterface()::GetUserStripInternalFrame);
		File Show = File.createTempFile("show", ".xml");
		// A UserStrips node holding one MONO_FX_CHANNEL strip numbered 2.
		String Strips = "<UserStrips><Strip Type=\"MONO_FX_CHANNEL\" Channel=\"2\"/></UserStrips>";
		try
		{
			SetLayout(Frame, eChannelStripType.INPUT_CHANNEL, 0);
			// Version 1.59 is below 1.60, so the INPUT_CHANNEL 0 layout stays.
			Files.writeString(Show.toPath(), "<Show Version=\"1.59\">" + Strips + "</Show>");
			Load(Program, Show);
			assertEquals("INPUT_CHANNEL 0", Layout(Frame), "an older show leaves the strips");

			// A version 1.60 show without a UserStrips node also leaves the layout as it was.
			Files.writeString(Show.toPath(), "<Show Version=\"1.60\"><Other/></Show>");
			Load(Program, Show);
			assertEquals("INPUT_CHANNEL 0", Layout(Frame), "a show without the node leaves the strips");

			// Only a version 1.60 show with the node replaces the layout.
			Files.writeString(Show.toPath(), "<Show Version=\"1.60\">" + Strips + "</Show>");
			Load(Program, Show);
			assertEquals("MONO_FX_CHANNEL 2", Layout(Frame));
		}
		finally
		{
			// Leaves the shared window empty after this test.
			SetLayout(Frame);
			Show.delete();
		}
	}
}

/*
 * Checks the FX channels window, which is shown through the user interface on the event dispatch
 * thread and whose strip list mChannels is read back as type-and-number labels. The tests compare
 * that list with the expected order, hide strips by changing the channel mapper through cTestRack,
 * and press the window's help button. The mapper test puts the mapper values back in a finally
 * block, so later tests again see all sixteen strips.
 */
package com.galderex.ilivesystemmanager;

import static com.galderex.cTestRack.OnEDT;
import static com.galderex.ilivesystemmanager.cInputChannelInternalFrameTest.Exec;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galderex.cTestRack;

import java.awt.Point;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JInternalFrame;

import org.junit.jupiter.api.Test;

class cFXChannelInternalFrameTest
{
	/**
	 * Shows the window before returning it, so every test works on a visible frame; both calls run
	 * on the event dispatch thread through OnEDT.
	 */
	private static cFXChannelInternalFrame Frame() throws Exception
	{
		cUserInterface UserInterface = cTestRack.Program().GetUserInterface();
		return OnEDT(() ->
		{
			UserInterface.ShowFXChannels(true);
			return UserInterface.GetFXChannelInternalFrame();
		});
	}

	private static List<String> Strips(cFXChannelInternalFrame Frame) throws Exception
	{
		return OnEDT(() ->
		{
			// Drops the first letter of the class's simple name and appends the number within the
			// type, so a strip of class cMonoFXChannel with number 0 becomes MonoFXChannel0.
			return Frame.mChannels.stream().map(S -> S.getClass().getSimpleName().substring(1) + S.GetChannelNumberInType())
				.collect(Collectors.toList());
		});
	}

	@Test
	void FXWindowShowsMonoSendsStereoSendsThenReturns() throws Exception
	{
		cFXChannelInternalFrame Frame = Frame();
		assertEquals(Arrays.asList("MonoFXChannel0", "MonoFXChannel1", "MonoFXChannel2", "MonoFXChannel3",
			"StereoFXChannel0", "StereoFXChannel1", "StereoFXChannel2", "StereoFXChannel3",
			"InputFXChannel0", "InputFXChannel1", "InputFXChannel2", "InputFXChannel3",
			"InputFXChannel4", "InputFXChannel5", "InputFXChannel6", "InputFXChannel7"), Strips(Frame));
		// The fifth strip is the first stereo send: its number in type is 0, but its overall
		// channel number is 4.
		assertEquals(4, (int)OnEDT(() -> Frame.mChannels.get(4).mChannelNumber));
		assertTrue(cInputChannelInternalFrameTest.Shows(Frame.mChannels.get(0), "Verb"));
		// A block drag that starts left of every strip yields no drag content.
		assertEquals(null, OnEDT(() -> Frame.GetDragContent(new Point(-5, 50), new Point(-5, 60))), "a block off the strips");
	}

	@Test
	void OnlyChannelsTheMapperListsAsVisibleAreShown() throws Exception
	{
		cFXChannelInternalFrame Frame = Frame();
		try
		{
			cTestRack.Send("SET 2 5 MixRack/Channel Mapper", "SET 3 128 MixRack/Channel Mapper");
			// The mapper update arrives asynchronously, so the test polls until seven of the
			// sixteen strips remain; Exec turns a failure during the check into false.
			assertTrue(cTestRack.Eventually(() -> Exec(() -> Strips(Frame).size() == 7)));
			assertEquals(Arrays.asList("StereoFXChannel0", "StereoFXChannel2", "InputFXChannel7"), Strips(Frame).subList(4, 7));
		}
		finally
		{
			cTestRack.Send("SET 2 15 MixRack/Channel Mapper", "SET 3 255 MixRack/Channel Mapper");
		}
		// Waits for the restore, so the rebuilt window holds all sixteen strips again for other
		// tests.
		assertTrue(cTestRack.Eventually(() -> Exec(() -> Strips(Frame).size() == 16)));
	}

	@Test
	void HelpButtonOpensTheFXHelpTopic() throws Exception
	{
		cFXChannelInternalFrame Frame = Frame();
		// The menu bar's second component is taken to be the help button.
		OnEDT(() -> { ((JButton)Frame.getJMenuBar().getComponent(1)).doClick(); return null; });
		assertTrue(OnEDT(() -> Arrays.stream(cTestRack.Program().GetUserInterface().getAllFrames())
			.anyMatch((JInternalFrame Help) -> Help.isVisible() && "Work with the FX".equals(Help.getTitle()))));
		// Hides the help frame again so it does not stay on the desktop.
		OnEDT(() -> { cTestRack.Program().ShowHelpFileInternalFrame(false, "Work with the FX"); return null; });
	}
}

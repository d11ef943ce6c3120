/*
 * Drives the program's processing toolbar through its buttons and checks the effects on processing
 * frames, drag-and-drop modes and enabled buttons. Button finds a toolbar button by its text and
 * Press clicks it, both on the event dispatch thread. Frames collects the visible internal frames
 * of a type, OpenStrip double-clicks an input strip and returns the open processing frames, and
 * Tab reads a frame's selected tab. The tests share one program from cTestRack, so they close the
 * frames they opened, reset the drag-and-drop mode or restore the earlier user profile before
 * ending.
 */
package com.galderex.ilivesystemmanager;

import static com.galderex.cTestRack.OnEDT;
import static com.galderex.ilivesystemmanager.cDockAFLPFLToolTest.Find;
import static org.junit.jupiter.api.Assertions.*;

import com.galderex.cTestRack;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.cUserProfile.eUserPermission;
import com.galderex.ilive.cUserProfileManager;
import com.galderex.ilivesystemmanager.cProcessingToolBar.eProcessingType;
import com.galderex.ilivesystemmanager.cUserInterface.eDragAndDropMode;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JInternalFrame;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

class cProcessingToolBarTest
{
	/**
	 * Searches the toolbar on the event dispatch thread and takes the first button whose text
	 * equals Text. If no button has that text, get() throws NoSuchElementException, so a renamed
	 * button fails the test here.
	 */
	static AbstractButton Button(String Text) throws Exception
	{
		cProcessingToolBar ToolBar = cTestRack.Program().GetProcessingToolBar();
		return OnEDT(() -> Find(ToolBar, AbstractButton.class).stream()
			.filter(Button -> Text.equals(Button.getText())).findFirst().get());
	}

	/**
	 * The click runs on the event dispatch thread, so the button's action runs as it would for a
	 * user's click. The button is returned so the caller can check its selected or enabled state
	 * later.
	 */
	static AbstractButton Press(String Text) throws Exception
	{
		AbstractButton Button = Button(Text);
		OnEDT(() -> { Button.doClick(); return null; });
		return Button;
	}

	/**
	 * Only visible frames of the type count, so a closed or hidden processing frame drops out of
	 * the list. The list is built on the event dispatch thread because it reads Swing state.
	 */
	static List<JInternalFrame> Frames(Class<?> Type) throws Exception
	{
		cUserInterface UserInterface = cTestRack.Program().GetUserInterface();
		return OnEDT(() ->
		{
			List<JInternalFrame> Frames = new ArrayList<JInternalFrame>();
			for (JInternalFrame Frame : UserInterface.getAllFrames())
				if (Type.isInstance(Frame) && Frame.isVisible())
					Frames.add(Frame);
			return Frames;
		});
	}

	/** Double clicks a strip of the first input channel window; gives the open processing frames. */
	static List<JInternalFrame> OpenStrip(int Strip) throws Exception
	{
		cUserInterface UserInterface = cTestRack.Program().GetUserInterface();
		OnEDT(() ->
		{
			// Shows the first input channel window before reaching into it, so the strip exists as
			// a component that can receive the event.
			UserInterface.ShowInputChannels(0, true);
			cChannelBase Channel = UserInterface.GetInputChannelInternalFrame(0).mChannels.get(Strip);
			// A MOUSE_CLICKED event with a click count of 2 at (5, 5) with button 1 is dispatched
			// straight to the strip. It stands for a user's double click without a real mouse.
			Channel.dispatchEvent(new MouseEvent(Channel, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false, MouseEvent.BUTTON1));
			return null;
		});
		// The frames are read after the click step has finished on the event dispatch thread, so
		// the list reflects what the double click opened.
		return Frames(cTabbedProcessingInternalFrame.class);
	}

	static int Tab(JInternalFrame Frame) throws Exception
	{
		// The selected index of the first tabbed pane in the frame. The tests compare it with
		// eProcessingType ordinals, so the tab order must match that enum's order.
		return OnEDT(() -> Find(Frame, JTabbedPane.class).get(0).getSelectedIndex());
	}

	@Test
	void ProcessingTypeSwitchesEveryOpenFrameAndOverviewExcludesTheOthers() throws Exception
	{
		// In Multi mode each opened strip gets its own frame, so strips 0 and 1 give two frames,
		// both in the list returned by the second call.
		Press("Multi");
		OpenStrip(0);
		List<JInternalFrame> Frames = OpenStrip(1);
		assertEquals(2, Frames.size(), "Multi opens one frame per strip");
		// A processing type button switches every open frame to its tab, not just the most recent
		// frame.
		AbstractButton Gate = Press("Gate");
		for (JInternalFrame Frame : Frames)
			assertEquals(eProcessingType.GATE.ordinal(), Tab(Frame));
		// Overview and the type buttons exclude each other: selecting Overview deselects Gate and
		// moves the tab to the ALL position.
		AbstractButton Overview = Press("Overview");
		assertTrue(Overview.isSelected() && !Gate.isSelected());
		assertEquals(eProcessingType.ALL.ordinal(), Tab(Frames.get(1)));
		Press("Comp");
		assertFalse(Overview.isSelected());
		assertEquals(eProcessingType.COMP.ordinal(), Tab(Frames.get(0)));

		// In Single mode, opening strip 2 reuses the open frames instead of adding one. The
		// returned list therefore equals Frames, and one title names Input Channel 3 for strip
		// index 2.
		Press("Single");
		assertEquals(Frames, OpenStrip(2), "Single reuses the open frame");
		assertTrue(Frames.stream().anyMatch(Frame -> Frame.getTitle().contains("Input Channel 3")), "it shows the new strip");
		// Overview and Close leave the toolbar and the frames as the other tests expect them.
		Press("Overview");
		Press("Close");
	}

	@Test
	void CloseClosesProcessingFramesAndHidesFXUnitFrames() throws Exception
	{
		assertEquals(1, OpenStrip(0).size());
		cUserInterface UserInterface = cTestRack.Program().GetUserInterface();
		// Opens FX unit 0 from the FX rack's thumbnail panel; it shows as a cJInternalHelpFrame
		// whose title starts with FX Unit.
		OnEDT(() -> { UserInterface.GetFXRackInternalFrame().GetFXThumbnailPanel().DisplayFXUnit(0); return null; });
		assertEquals(1, Frames(cJInternalHelpFrame.class).stream().filter(F -> F.getTitle().startsWith("FX Unit")).count());
		// Close removes every processing frame and also hides the FX unit frame, even though that
		// frame is of a different type.
		Press("Close");
		assertEquals(List.of(), Frames(cTabbedProcessingInternalFrame.class));
		assertEquals(0, Frames(cJInternalHelpFrame.class).stream().filter(F -> F.getTitle().startsWith("FX Unit")).count());
	}

	@Test
	void SetupModeButtonsSetTheModeTurnOffWhenPressedAgainAndFollowTheMode() throws Exception
	{
		cUserInterface UserInterface = cTestRack.Program().GetUserInterface();
		try
		{
			// Each setup button sets its own drag-and-drop mode, and pressing a different button
			// switches straight to its mode.
			Press("Colour");
			assertEquals(eDragAndDropMode.STRIP_COLOURING, UserInterface.GetDragAndDrop());
			AbstractButton Strip = Press("Strip");
			assertEquals(eDragAndDropMode.STRIP_ASSIGN, UserInterface.GetDragAndDrop());
			// A second press of the active button returns the mode to NONE and selects the Off
			// button.
			Press("Strip");
			assertEquals(eDragAndDropMode.NONE, UserInterface.GetDragAndDrop(), "pressing the active mode again turns it off");
			assertTrue(Button("Off").isSelected() && !Strip.isSelected());
			// The mode is set through the user interface, not the toolbar, yet the button
			// selection still moves.
			OnEDT(() -> { UserInterface.SetDragAndDrop(eDragAndDropMode.IO_PATCH); return null; });
			assertTrue(Button("I/O").isSelected(), "a mode set elsewhere shows on the buttons");
		}
		finally
		{
			// Returns the mode to NONE even after a failed assertion, so no mode stays active for
			// later tests.
			OnEDT(() -> { UserInterface.SetDragAndDrop(eDragAndDropMode.NONE); return null; });
		}
	}

	@Test
	void PermissionsEnableColourAndStripAndAUserChangeEndsStripAssign() throws Exception
	{
		cUserProfileManager Users = cTestRack.Program().GetUserProfileManager();
		// The profile in force before the test; the finally block puts it back.
		cUserProfile Before = Users.GetUserProfile();
		try
		{
			AbstractButton Strip = Press("Strip");
			// Replaces the profile with one holding only STRIP_SETUP; the change of user by itself
			// ends strip assign mode.
			OnEDT(() -> { Users.SetUserProfile(new cUserProfile(EnumSet.of(eUserPermission.STRIP_SETUP))); return null; });
			assertEquals(eDragAndDropMode.NONE, cTestRack.Program().GetUserInterface().GetDragAndDrop(), "the user change ended strip assign");
			assertTrue(Button("Off").isSelected());
			// Colour is disabled without CHANNEL_NAME_COLOUR, so this press leaves the mode at
			// NONE.
			AbstractButton Colour = Press("Colour");
			assertTrue(Strip.isEnabled() && !Colour.isEnabled());
			assertEquals(eDragAndDropMode.NONE, cTestRack.Program().GetUserInterface().GetDragAndDrop(), "Colour is off without its permission");
			// Swapping to a profile with only the colour permission reverses which of the two
			// buttons is enabled.
			OnEDT(() -> { Users.SetUserProfile(new cUserProfile(EnumSet.of(eUserPermission.CHANNEL_NAME_COLOUR))); return null; });
			assertTrue(!Strip.isEnabled() && Colour.isEnabled());
		}
		finally
		{
			OnEDT(() -> { Users.SetUserProfile(Before); return null; });
		}
	}
}

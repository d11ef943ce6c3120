/*
 * Exercises the on-screen keyboard popup and popup messages inside an internal frame added to the
 * running program's desktop. ShowWindow builds the shared frame and a cAskingWindow once before
 * all tests. HideWindow tears them down and restores the program's earlier visibility. Helpers
 * build a keyboard with a length cap, bind a popup text field to it, feed key events straight to
 * listeners, and find buttons by text. The tests check where popups attach, how keys edit text,
 * that only one popup or message shows at a time, and what Apply, Enter and Cancel commit.
 */
package com.galderex.ilivesystemmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galderex.cTestRack;
import com.galderex.common.cCharSets;
import com.galderex.gui.cJInternalFrame;
import com.galderex.gui.cJPopupTextField;
import com.galderex.gui.cJTextFieldBase;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The on-screen keyboard and popup messages, on a window of the running program.
 */
class cStringPopupTest
{
	/** A window of the program that records the answers of its messages. */
	static class cAskingWindow extends ciLiveWindowBase
	{
		/**
		 * Written by ActOnMessageReturn and read by the tests; volatile so a write made on one
		 * thread is visible on another.
		 */
		volatile iPopupMessage mAnswered;
		/**
		 * Starts at -1, before any answer arrives; answers are compared with eMessageChoice
		 * ordinals.
		 */
		volatile int mAnswer = -1;

		cAskingWindow(cJInternalFrame Frame, ciLiveSystemManager Program)
		{
			super(Frame, Program);
		}

		@Override
		public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
		{
			// Records the answering message and its return flag instead of acting on them, so a
			// test can check that the answer came back to this window.
			mAnswered = Message;
			mAnswer = ReturnFlag;
		}
	}

	private static ciLiveSystemManager sProgram;
	/**
	 * The program's visibility before the tests; HideWindow restores it.
	 */
	private static boolean sWasVisible;
	private static cJInternalFrame sFrame;
	private static cAskingWindow sWindow;

	@BeforeAll
	static void ShowWindow() throws Exception
	{
		sProgram = cTestRack.Program();
		// Runs on the event dispatch thread because it creates and adds Swing components. The
		// program is made visible so the frame and its glass pane can show.
		SwingUtilities.invokeAndWait(() ->
		{
			sWasVisible = sProgram.isVisible();
			sProgram.setVisible(true);
			sFrame = new cJInternalFrame("cStringPopupTest", true, true, true, true);
			sWindow = new cAskingWindow(sFrame, sProgram);
			sFrame.add(sWindow);
			sFrame.setBounds(0, 0, 600, 400);
			sProgram.GetUserInterface().add(sFrame);
			sFrame.setVisible(true);
		});
	}

	@AfterAll
	static void HideWindow() throws Exception
	{
		SwingUtilities.invokeAndWait(() ->
		{
			sWindow.Destruct();
			sFrame.dispose();
			sProgram.GetUserInterface().remove(sFrame);
			sProgram.setVisible(sWasVisible);
		});
	}

	/**
	 * Unlike cTestRack.OnEDT, this takes a Runnable and returns nothing. An assertion failing
	 * inside it comes back from invokeAndWait wrapped in an InvocationTargetException, which still
	 * fails the test.
	 */
	private static void OnEDT(Runnable Step) throws Exception
	{
		SwingUtilities.invokeAndWait(Step);
	}

	private static cStringPopup Keyboard(int MaxLength)
	{
		// A keyboard titled Name, capped at MaxLength, using the channel-name character set and
		// owned by the shared window.
		return new cStringPopup(sWindow, "Name", MaxLength, false, false, cCharSets.eCharSet.CHANNEL_NAME, true, true, sProgram);
	}

	private static cJPopupTextField Field(cStringPopup Popup, String Text)
	{
		// A popup text field on the shared window that opens Popup and starts with Text.
		return new cJPopupTextField(sWindow, Popup, Text, 8, cJTextFieldBase.eTextFieldStyle.SWISSC_BOLD_13_C_WHITE_HA_LEFT, sProgram.GetFontManager());
	}

	/** Types a character or presses a key on the popup through its key listeners. */
	private static void Key(Component Target, char Typed, int Code)
	{
		// Calls each key listener directly instead of posting events, so the key acts at once on
		// the calling thread. A Code of 0 means a typed character; any other Code is a pressed key
		// with no character.
		for (KeyListener Listener : Target.getKeyListeners())
		{
			if (Code == 0)
				Listener.keyTyped(new KeyEvent(Target, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, Typed));
			else
				Listener.keyPressed(new KeyEvent(Target, KeyEvent.KEY_PRESSED, 0, 0, Code, KeyEvent.CHAR_UNDEFINED));
		}
	}

	private static AbstractButton Button(Container Panel, String Text)
	{
		// Depth-first search by button text. A nested container that holds the match is searched
		// twice, once to test and once to return the button.
		for (Component Child : Panel.getComponents())
		{
			if (Child instanceof AbstractButton && Text.equals(((AbstractButton)Child).getText()))
				return (AbstractButton)Child;
			if (Child instanceof Container && Button((Container)Child, Text) != null)
				return Button((Container)Child, Text);
		}
		return null;
	}

	@Test
	void TypingAndEnterCommitToTheFieldOnTheFramesGlassPane() throws Exception
	{
		cStringPopup Popup = Keyboard(8);
		cJPopupTextField Target = Field(Popup, "abc");
		AtomicInteger Entered = new AtomicInteger();
		Target.AddEnterPressedListener(e -> Entered.incrementAndGet());
		OnEDT(() ->
		{
			// SpawnPopup returns true once the keyboard opens. The keyboard attaches to the
			// frame's glass pane and starts with the field's text.
			assertTrue(Target.SpawnPopup());
			assertSame(sFrame.GetGlassPane(), Popup.getParent());
			assertEquals("abc", Popup.mTextComponent.getText());
			// The starting text is highlighted, so x replaces abc and y appends, giving xy. The
			// field itself keeps abc until Enter.
			Key(Popup, 'x', 0);
			Key(Popup, 'y', 0);
			assertEquals("xy", Popup.mTextComponent.getText(), "the first key replaces the highlighted text");
			assertEquals("abc", Target.getText());
			// Enter copies xy into the field and removes the popup from its parent.
			Key(Popup, '\n', KeyEvent.VK_ENTER);
			assertEquals("xy", Target.getText());
			assertNull(Popup.getParent(), "Enter closes the popup");
		});
		// The listener count is checked outside invokeAndWait through Eventually, so a
		// notification that runs later still counts.
		assertTrue(cTestRack.Eventually(() -> Entered.get() == 1), "Enter fires the Enter listeners");
	}

	@Test
	void AMessagesAnswerReachesTheWindowThatAsked() throws Exception
	{
		cMessagePanel Question = new cMessagePanel(sWindow, "Test", "Save Changes ?", cMessagePanel.eMessageType.YES_NO_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, sProgram);
		cMessagePanel Other = new cMessagePanel(sWindow, "Test", "Other", cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, sProgram);
		OnEDT(() ->
		{
			// The first message attaches to the glass pane, and a second is refused while it is
			// up.
			assertTrue(sWindow.DisplayThisMessage(Question));
			assertSame(sFrame.GetGlassPane(), Question.getParent());
			assertFalse(sWindow.DisplayThisMessage(Other), "one message at a time");
			// No passes the NO ordinal to the asking window and removes the message, after which
			// the other message can show.
			Button(Question, "No").doClick();
			assertSame(Question, sWindow.mAnswered);
			assertEquals(cMessagePanel.eMessageChoice.NO.ordinal(), sWindow.mAnswer);
			assertNull(Question.getParent());
			assertTrue(sWindow.DisplayThisMessage(Other));
			Button(Other, "OK").doClick();
			assertEquals(cMessagePanel.eMessageChoice.OK.ordinal(), sWindow.mAnswer);
		});
	}

	@Test
	void PopupsAskedForWhileTheFrameIsHiddenShowWhenItShowsAgain() throws Exception
	{
		// A plain panel handed to this keyboard as its quick menu.
		cMessagePanel Note = new cMessagePanel(sWindow, "Test", "Hidden", cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, sProgram);
		JPanel QuickMenu = new JPanel();
		cStringPopup Popup = new cStringPopup(sWindow, "Name", 8, false, false, cCharSets.eCharSet.CHANNEL_NAME, true, true, QuickMenu, sProgram);
		cJPopupTextField Target = Field(Popup, "a");
		cStringPopup Next = Keyboard(8);
		cJPopupTextField NextTarget = Field(Next, "b");
		OnEDT(() ->
		{
			assertTrue(Target.SpawnPopup());
			// The quick menu appears on the glass pane and leaves it when its keyboard is
			// cancelled.
			Popup.SpawnQuickMenu();
			assertSame(sFrame.GetGlassPane(), QuickMenu.getParent());
			Popup.Cancel();
			assertNull(QuickMenu.getParent(), "the quick menu goes with its text field");
			// While the frame is hidden, a message and a new keyboard are both accepted but not
			// attached. Both attach when the frame shows again, and the cancelled quick menu does
			// not return.
			sFrame.setVisible(false);
			assertTrue(sWindow.DisplayThisMessage(Note));
			assertTrue(NextTarget.SpawnPopup());
			assertNull(Note.getParent());
			sFrame.setVisible(true);
			assertSame(sFrame.GetGlassPane(), Note.getParent(), "the message");
			assertSame(sFrame.GetGlassPane(), Next.getParent(), "the text field, not the closed quick menu");
			Button(Note, "OK").doClick();
			// Answering the message and cancelling the keyboard frees the shared window for the
			// other tests.
			Next.Cancel();
		});
	}

	@Test
	void EditingKeysKeepToTheCaretAndTheLengthCap() throws Exception
	{
		cStringPopup Popup = Keyboard(4);
		OnEDT(() ->
		{
			// Reset to abcdef with a cap of 4 keeps abcd. Insert x then gives x, so Reset leaves
			// its text to be replaced.
			Popup.Reset("abcdef");
			assertEquals("abcd", Popup.mTextComponent.getText(), "a longer text is cut to the maximum length");
			Popup.Insert("x");
			assertEquals("x", Popup.mTextComponent.getText());
			// Inserting yzwv after x gives xyzw because the insert is cut at the cap of 4; the
			// later q is dropped.
			Popup.Insert("yzwv");
			assertEquals("xyzw", Popup.mTextComponent.getText(), "the maximum length holds");
			Popup.Insert("q");
			assertEquals("xyzw", Popup.mTextComponent.getText());
			// The caret starts after w. Left moves it before w, and Backspace removes z, giving
			// xyw. Home then Delete removes x, Right passes y and a is typed there, giving yaw.
			// End then b gives yawb.
			Key(Popup, ' ', KeyEvent.VK_LEFT);
			Key(Popup, ' ', KeyEvent.VK_BACK_SPACE);
			assertEquals("xyw", Popup.mTextComponent.getText());
			Key(Popup, ' ', KeyEvent.VK_HOME);
			Key(Popup, ' ', KeyEvent.VK_DELETE);
			Key(Popup, ' ', KeyEvent.VK_RIGHT);
			Key(Popup, 'a', 0);
			assertEquals("yaw", Popup.mTextComponent.getText());
			Key(Popup, ' ', KeyEvent.VK_END);
			Key(Popup, 'b', 0);
			assertEquals("yawb", Popup.mTextComponent.getText());
		});
	}

	@Test
	void ApplyKeepsThePopupCancelDropsAndASecondPopupIsRefused() throws Exception
	{
		cStringPopup Popup = Keyboard(8);
		cJPopupTextField Target = Field(Popup, "1");
		cStringPopup SecondPopup = Keyboard(8);
		cJPopupTextField Second = Field(SecondPopup, "2");
		AtomicInteger Entered = new AtomicInteger();
		Target.AddEnterPressedListener(e -> Entered.incrementAndGet());
		OnEDT(() ->
		{
			// The first field takes the window's one popup slot, so the second field's SpawnPopup
			// returns false until the first popup closes.
			assertTrue(Target.SpawnPopup());
			assertFalse(Second.SpawnPopup(), "one popup text field at a time");
			Popup.Insert("5");
			// Apply writes 5 into the field and fires the Enter listeners, but the popup stays up.
			Popup.Apply();
			assertEquals("5", Target.getText());
			assertTrue(sWindow.IsThisPopupTextFieldDisplayed(Popup, Target), "Apply leaves the popup up");
			Popup.Insert("6");
			// Escape cancels: the typed 6 never reaches the field, and the popup is removed, which
			// frees the slot for Second.
			Key(Popup, ' ', KeyEvent.VK_ESCAPE);
			assertEquals("5", Target.getText(), "Cancel commits nothing");
			assertNull(Popup.getParent());
			assertTrue(Second.SpawnPopup());
		});
		assertTrue(cTestRack.Eventually(() -> Entered.get() == 1), "Apply fires the Enter listeners");
		// A short pause after the first notification gives any notification from Cancel time to
		// arrive before the count is checked again.
		Thread.sleep(100);
		assertEquals(1, Entered.get(), "Cancel fires none");
		// Closes the second popup so the shared window is free again.
		OnEDT(() -> SecondPopup.Cancel());
	}

	@Test
	void AKeyboardPopupStaysInsideTheProgramsWindowToTakeTheKeys() throws Exception
	{
		// A frame only 80 by 40, built for this test and disposed at its end.
		cJInternalFrame Frame = new cJInternalFrame("cStringPopupTest narrow", false, false, false, false);
		OnEDT(() ->
		{
			ciLiveWindowBase Window = new ciLiveWindowBase(null, sProgram);
			Frame.add(Window);
			Frame.setBounds(0, 0, 80, 40);
			sProgram.GetUserInterface().add(Frame);
			Frame.setVisible(true);
			cStringPopup Popup = new cStringPopup(Window, "Name", 8, false, cCharSets.eCharSet.CHANNEL_NAME, sProgram);
			cJPopupTextField Target = new cJPopupTextField(Window, Popup, "", 8, cJTextFieldBase.eTextFieldStyle.SWISSC_BOLD_13_C_WHITE_HA_LEFT, sProgram.GetFontManager());
			assertTrue(Target.SpawnPopup());
			// Even from such a small frame, the popup's window ancestor is the program itself.
			assertSame(sProgram, SwingUtilities.getWindowAncestor(Popup), "drawn in the program's window, not a window of its own");
			Popup.Cancel();
			Frame.dispose();
			sProgram.GetUserInterface().remove(Frame);
		});
	}
}

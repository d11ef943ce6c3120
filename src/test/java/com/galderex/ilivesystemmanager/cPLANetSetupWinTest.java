/*
 * Drives the control set-up window against the RS485 devices that the test rack reports. The
 * window is opened once for the whole class, and its private fields are read by reflection through
 * Get. Choose selects a device and waits for the window to finish syncing, Click presses a control
 * on the touch panel, and Rack reads the stored setting back from the rack. Edt runs steps on the
 * event dispatch thread and rethrows their exceptions on the test thread. Tests that change
 * settings either apply the original values again or send them back.
 */
package com.galderex.ilivesystemmanager;

import static org.junit.jupiter.api.Assertions.*;

import com.galderex.cTestRack;
import com.galderex.ilive.RS485.cSoftFaderSetting.eSoftFaderAssignType;
import com.galderex.ilive.RS485.cSoftRotarySetting.eSoftRotaryAssignType;
import com.galderex.ilive.RS485.cSoftSwitchSetting.eSoftSwitchAssignType;
import com.galderex.ilive.RS485.cSoftTriLEDSetting.eSoftTriLEDAssignType;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.cUserProfileManager;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Field;
import java.util.EnumSet;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The PL-Anet set-up window in the program, against the rack stand-in's RS485 devices.
 */
class cPLANetSetupWinTest
{
	/**
	 * A step that may throw checked exceptions, unlike Runnable, so that Edt can carry them back
	 * to the test.
	 */
	interface iStep
	{
		void Run() throws Exception;
	}

	/**
	 * Shared by all tests; set in Open and used until Close.
	 */
	private static ciLiveSystemManager sProgram;
	private static cPLANetSetupWin sWin;

	@BeforeAll
	static void Open() throws Exception
	{
		sProgram = cTestRack.Program();
		Edt(() -> sProgram.GetUserInterface().ShowPLANetSetupWin(true));
		sWin = sProgram.GetUserInterface().GetPLANetSetupFrame().GetSetupWin();
		// Waits until the device browser has at least three records, so Choose can find the
		// panels.
		assertTrue(cTestRack.Eventually(() -> sProgram.GetRS485DeviceBrowser().GetRS485Records().size() >= 3));
	}

	@AfterAll
	static void Close() throws Exception
	{
		Edt(() -> sProgram.GetUserInterface().ShowPLANetSetupWin(false));
	}

	static void Edt(iStep Step) throws Exception
	{
		// A one-slot array, because the lambda cannot assign a local; AssertionError is not an
		// Exception, so a failed assertion is not caught here and reaches the test through
		// invokeAndWait as an InvocationTargetException.
		Exception[] Error = new Exception[1];
		SwingUtilities.invokeAndWait(() ->
		{
			try
			{
				Step.Run();
			}
			catch (Exception Failure)
			{
				Error[0] = Failure;
			}
		});
		if (Error[0] != null)
			throw Error[0];
	}

	@SuppressWarnings("unchecked")
	static <T> T Get(Object Owner, String Name) throws Exception
	{
		// Walks up from the runtime class until some class declares the field; the loop has no end
		// test, so a name declared nowhere ends in a NullPointerException once the walk passes
		// Object.
		for (Class<?> Type = Owner.getClass(); ; Type = Type.getSuperclass())
			try
			{
				Field Member = Type.getDeclaredField(Name);
				// Needed because the fields read here are private or package-private.
				Member.setAccessible(true);
				// The cast is unchecked, so a wrong type parameter fails at the caller's
				// assignment, not here.
				return (T)Member.get(Owner);
			}
			catch (NoSuchFieldException NotHere)
			{
				// look in the superclass
			}
	}

	/** Chooses the device whose browser entry holds Name and waits for its sync. */
	static void Choose(String Name) throws Exception
	{
		JComboBox<?> Devices = Get(sProgram.GetUserInterface().GetPLANetSetupFrame(), "mDeviceCombo");
		Edt(() ->
		{
			// Every matching item is selected in turn, so the last match wins.
			for (int i = 0; i < Devices.getItemCount(); i++)
				if (Devices.getItemAt(i).toString().contains(Name))
					Devices.setSelectedIndex(i);
		});
		// The window keeps mAwaitingConnection set while a device syncs, so polling until it
		// clears waits for the sync.
		assertTrue(cTestRack.Eventually(() -> !(boolean)Unchecked(() -> Get(sWin, "mAwaitingConnection"))));
		// An empty step drains the events queued before it, so the sync's interface updates are
		// finished before the test goes on.
		Edt(() -> { });
	}

	static Object Unchecked(Callable<Object> Call)
	{
		try
		{
			return Call.call();
		}
		catch (Exception Error)
		{
			// Wraps checked failures so the call fits lambdas that cannot throw them.
			throw new RuntimeException(Error);
		}
	}

	static AbstractButton Find(Container Parent, String Text)
	{
		for (Component Child : Parent.getComponents())
		{
			// Matches a button by exact text only when its parent is visible, and descends only
			// into visible containers, so buttons on hidden panels are skipped.
			if (Child instanceof AbstractButton && Text.equals(((AbstractButton)Child).getText()) && Child.getParent().isVisible())
				return (AbstractButton)Child;
			AbstractButton Found = Child instanceof Container && Child.isVisible() ? Find((Container)Child, Text) : null;
			if (Found != null)
				return Found;
		}
		return null;
	}

	/** Clicks a control of the shown touch panel (S1, L2, F1, R3...). */
	static void Click(String Control) throws Exception
	{
		// If Find returns null, doClick throws, and Edt passes that failure on to the test.
		Edt(() -> Find(Get(sWin, "mDevicePanel"), Control).doClick());
	}

	static String Rack(int Parameter, String Device) throws Exception
	{
		return cTestRack.Send("GET " + Parameter + " " + Device);
	}

	@Test
	void ChoosingADeviceShowsItsSettingsAndApplyStoresAnEdit() throws Exception
	{
		Choose("Switch Panel");
		Click("S1");
		cPLANetSetupControlPanelSwitch Switch = Get(sWin, "mSwitchSetupControlPanel");
		Edt(() ->
		{
			assertEquals(eSoftSwitchAssignType.SOFT_SWITCH_MUTE, Switch.GetFunction());
			assertEquals(3, Switch.GetSourceChannelNumber());
			assertTrue(((Component)Get(sWin, "mLEDSetupPanel")).isVisible(), "a switch with an LED shows the LED panel");
			Switch.mSourceNumberField.setText("9");
			// Changing the source number enables both Cancel and Apply; applying disables them
			// again.
			assertTrue(Switch.mCancelButton.isEnabled() && Switch.ApplyEnabled());
			Switch.mApplyButton.doClick();
			assertFalse(Switch.mCancelButton.isEnabled() || Switch.ApplyEnabled());
		});
		// The setting for S1 is expected at parameter 256 of the switch panel; S4 and S6 later use
		// 259 and 261, so switch n sits at 255 + n.
		assertTrue(cTestRack.Eventually(() -> Unchecked(() -> Rack(256, "MixRack/SwitchPanel 1")).toString().endsWith("SOFT_SWITCH_MUTE;INPUT_CHANNEL;9;0;;;0;0;")));
		// Puts the source back to 3 for later tests.
		Edt(() ->
		{
			Switch.mSourceNumberField.setText("3");
			Switch.mApplyButton.doClick();
		});
	}

	@Test
	void EditsEnableCancelWhenChangedAndApplyOnlyWhenValid() throws Exception
	{
		Choose("Switch Panel");
		Click("S3");
		cPLANetSetupControlPanelSwitch Switch = Get(sWin, "mSwitchSetupControlPanel");
		Edt(() ->
		{
			Switch.mFunctionCombo.setSelectedItem(eSoftSwitchAssignType.SOFT_SWITCH_SCENE_RECALL);
			Switch.mPresetField.setText("0");
			// Scene 0 leaves Apply disabled while Cancel is enabled; scene 7 enables Apply.
			assertTrue(Switch.mCancelButton.isEnabled() && !Switch.ApplyEnabled(), "scene 0 is out of range");
			Switch.mPresetField.setText("7");
			assertTrue(Switch.ApplyEnabled());
			// Cancel returns the function to unused and disables both buttons.
			Switch.mCancelButton.doClick();
			assertEquals(eSoftSwitchAssignType.SOFT_SWITCH_UNUSED, Switch.GetFunction());
			assertFalse(Switch.mCancelButton.isEnabled() || Switch.ApplyEnabled());
		});
		Click("L4");
		cPLANetSetupControlPanelLED LED = Get(sWin, "mLEDSetupControlPanel");
		Edt(() ->
		{
			LED.mFunctionCombo.setSelectedItem(eSoftTriLEDAssignType.SOFT_TRILED_STATIC);
			assertTrue(LED.mCancelButton.isEnabled() && LED.ApplyEnabled());
		});
		Choose("Fader Panel");
		Click("F2");
		cPLANetSetupControlPanelFader Fader = Get(sWin, "mFaderSetupControlPanel");
		Edt(() ->
		{
			assertFalse(((DefaultComboBoxModel<?>)Fader.mFunctionCombo.getModel()).getIndexOf(eSoftFaderAssignType.SOFT_FADER_MIDI) >= 0,
				"MIDI is offered on the surface only");
			Fader.mFunctionCombo.setSelectedItem(eSoftFaderAssignType.SOFT_FADER_CHANNEL_LEVEL);
			assertTrue(Fader.ApplyEnabled());
			Fader.mMaxGainField.setText("-60");
			// With a maximum gain of -60, Apply turns off while Cancel stays on.
			assertTrue(Fader.mCancelButton.isEnabled() && !Fader.ApplyEnabled(), "a gain range of zero");
		});
		Choose("Rotary Panel");
		Click("R2");
		cPLANetSetupWinControlPanel Rotary = Get(sWin, "mRotarySetupControlPanel");
		Edt(() ->
		{
			Rotary.mFunctionCombo.setSelectedItem(eSoftRotaryAssignType.SOFT_ROTARY_MIDI);
			// 80 hex is above the 7F data byte limit; the next text shows that lower-case hex and
			// a single digit are accepted.
			Rotary.mMIDIField.setText("B0 80");
			assertTrue(Rotary.mCancelButton.isEnabled() && !Rotary.ApplyEnabled(), "a data byte above 7F");
			Rotary.mMIDIField.setText("b0 7");
			Rotary.mMaxValField.setText("128");
			assertFalse(Rotary.ApplyEnabled(), "a MIDI value above 127");
			Rotary.mMaxValField.setText("100");
			assertTrue(Rotary.ApplyEnabled());
			// Cancel drops every edit, including the function, which goes back to unused.
			Rotary.mCancelButton.doClick();
			assertEquals(eSoftRotaryAssignType.SOFT_ROTARY_UNUSED, Rotary.GetFunction());
		});
	}

	/** Edits switch From, clicks switch To and answers the save prompt. */
	private void AnswerSavePrompt(String From, String To, String Answer, String Scene) throws Exception
	{
		// Uses the switch panel, sets an unapplied scene recall on From, then tries to move to To.
		Choose("Switch Panel");
		Click(From);
		cPLANetSetupControlPanelSwitch Switch = Get(sWin, "mSwitchSetupControlPanel");
		Edt(() ->
		{
			Switch.mFunctionCombo.setSelectedItem(eSoftSwitchAssignType.SOFT_SWITCH_SCENE_RECALL);
			Switch.mPresetField.setText(Scene);
		});
		// Clicking another switch while an edit is unapplied raises the save prompt instead of
		// moving.
		Click(To);
		cMessagePanel Prompt = Get(sWin, "mCanCloseMessagePanel");
		Edt(() ->
		{
			assertSame(Prompt, Get(Get(sWin, "mPopupManager"), "mCurrentMessage"));
			// Control numbers are zero-based, so S4 is number 3, and From stays selected until the
			// prompt is answered.
			assertEquals(Integer.parseInt(From.substring(1)) - 1, sWin.GetSelectedControlNumber(), "no move before the answer");
			Find(Prompt, Answer).doClick();
			assertEquals(Integer.parseInt(To.substring(1)) - 1, sWin.GetSelectedControlNumber());
		});
	}

	@Test
	void SavePromptYesAppliesAndNoDiscardsBeforeMoving() throws Exception
	{
		AnswerSavePrompt("S4", "S5", "Yes", "12");
		// Yes stores scene 12 for S4 at parameter 259; No leaves S6 unstored, so its GET at 261
		// returns null.
		assertTrue(Rack(259, "MixRack/SwitchPanel 1").endsWith("SOFT_SWITCH_SCENE_RECALL;;0;12;;;0;0;"));
		AnswerSavePrompt("S6", "S5", "No", "13");
		assertNull(Rack(261, "MixRack/SwitchPanel 1"));
	}

	@Test
	void AutoLinkCoversTheLEDPanelAndAppliesTheSwitchFunctionsLED() throws Exception
	{
		Choose("Switch Panel");
		Click("S7");
		cPLANetSetupControlPanelSwitch Switch = Get(sWin, "mSwitchSetupControlPanel");
		Edt(() ->
		{
			// Auto-link shows mDisablingPanel over the LED panel, and choosing mute for the switch
			// makes the LED function a mute as well.
			Find(Switch, "Auto-link LED").doClick();
			assertTrue(((Component)Get(sWin, "mDisablingPanel")).isVisible());
			Switch.mFunctionCombo.setSelectedItem(eSoftSwitchAssignType.SOFT_SWITCH_MUTE);
			Switch.mSourceNumberField.setText("5");
			assertEquals(eSoftTriLEDAssignType.SOFT_TRILED_MUTE, ((cPLANetSetupControlPanelLED)Get(sWin, "mLEDSetupControlPanel")).GetFunction());
			Switch.mApplyButton.doClick();
		});
		// String.valueOf keeps a null reply from throwing while polling.
		assertTrue(cTestRack.Eventually(() -> String.valueOf(Unchecked(() -> Rack(518, "MixRack/SwitchPanel 1"))).endsWith("SOFT_TRILED_MUTE;RED;INPUT_CHANNEL;5;0")));
	}

	@Test
	void ADeviceListChangeResetsTheWindow() throws Exception
	{
		Choose("Switch Panel");
		Click("S1");
		// The device list change is expected to clear the current device and hide the switch
		// panel; the finally block sends 0 back and waits for three devices again.
		cTestRack.Send("SET 5 2 MixRack/RS485 Devices");
		try
		{
			assertTrue(cTestRack.Eventually(() -> Unchecked(() -> Get(sWin, "mCurrentRS485")) == null));
			Edt(() -> assertFalse(((Component)Get(sWin, "mSwitchSetupPanel")).isVisible()));
		}
		finally
		{
			cTestRack.Send("SET 5 0 MixRack/RS485 Devices");
			assertTrue(cTestRack.Eventually(() -> sProgram.GetRS485DeviceBrowser().GetRS485Records().size() == 3));
		}
	}

	@Test
	void TheLibraryOpensOnlyForAUserWithPLAnetSetupPermission() throws Exception
	{
		cUserProfileManager Users = sProgram.GetUserProfileManager();
		cUserProfile User = Users.GetUserProfile();
		Component Button = Get(sWin, "mLibraryPopupPanel");
		cLibraryPanel Library = Get(sWin, "mLibraryPanel");
		cPLANetSetupControlPanelSwitch Switch = Get(sWin, "mSwitchSetupControlPanel");
		// Calls the mouse listeners directly, so the press reaches them even while the component
		// is disabled.
		iStep Press = () ->
		{
			for (MouseListener Listener : Button.getMouseListeners())
				Listener.mousePressed(new MouseEvent(Button, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
		};
		try
		{
			// A profile with no permissions is expected to disable the library button and the
			// function combo.
			Users.SetUserProfile(new cUserProfile(EnumSet.noneOf(cUserProfile.eUserPermission.class)));
			// The first empty step drains the events queued by the profile change before the next
			// step checks the window.
			Edt(() -> { });
			Edt(() ->
			{
				assertFalse(Button.isEnabled() || Switch.mFunctionCombo.isEnabled());
				Press.Run();
				assertFalse(Library.isVisible());
			});
			Users.SetUserProfile(User);
			Edt(() -> { });
			Edt(() ->
			{
				Press.Run();
				assertTrue(Library.isVisible());
				// Closes the library so it does not stay open for other tests.
				sWin.CloseLibrary();
			});
		}
		finally
		{
			// Restores the original profile even if a check fails.
			Users.SetUserProfile(User);
		}
	}
}

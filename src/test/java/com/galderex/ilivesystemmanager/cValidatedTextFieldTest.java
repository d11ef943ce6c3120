/*
 * Checks that cValidatedTextField and cValidatedTextArea treat typed characters, editing keys and
 * Enter alike by feeding both the same events straight to their key listeners. Both components are
 * built on the event dispatch thread and checked in turn, with a length of 6 and the channel-name
 * character set.
 */
package com.galderex.ilivesystemmanager;

import static com.galderex.cTestRack.OnEDT;
import static org.junit.jupiter.api.Assertions.*;

import com.galderex.cTestRack;
import com.galderex.ilive.ciLiveIdentity;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

class cValidatedTextFieldTest
{
	@Test
	void TypedKeysEditWithinTheCharacterSetAndLength() throws Exception
	{
		for (JTextComponent Text : OnEDT(() -> new JTextComponent[] {
			new cValidatedTextField("", 6, false, ciLiveIdentity.CHAR_SET_CHANNEL_NAME),
			new cValidatedTextArea("", 6, false, ciLiveIdentity.CHAR_SET_CHANNEL_NAME) }))
		{
			AtomicInteger Entered = new AtomicInteger();
			OnEDT(() ->
			{
				// The method is found by reflection, so one loop body serves both classes through
				// their common JTextComponent type.
				Text.getClass().getMethod("AddEnterPressedListener", ChangeListener.class).invoke(Text, (ChangeListener)e -> Entered.incrementAndGet());
				Type(Text, "ab\u00e9c");
				Key(Text, KeyEvent.VK_HOME);
				Type(Text, "X");
				Key(Text, KeyEvent.VK_DELETE);
				Key(Text, KeyEvent.VK_END);
				Type(Text, "12345");
				Key(Text, KeyEvent.VK_BACK_SPACE);
				Key(Text, KeyEvent.VK_ENTER);
				return null;
			});
			assertEquals("Xbc12", Text.getText(), "char set, length, editing keys");
			assertTrue(cTestRack.Eventually(() -> Entered.get() == 1), "Enter");
		}
	}

	@Test
	void EnterPadsAPaddedFieldToItsLength() throws Exception
	{
		for (JTextComponent Text : OnEDT(() -> new JTextComponent[] {
			new cValidatedTextField("", 6, true, ciLiveIdentity.CHAR_SET_CHANNEL_NAME),
			new cValidatedTextArea("", 6, true, ciLiveIdentity.CHAR_SET_CHANNEL_NAME) }))
		{
			// With padding on, Enter fills ab with spaces up to the length of 6, giving ab
			// followed by four spaces.
			OnEDT(() -> { Type(Text, "ab"); Key(Text, KeyEvent.VK_ENTER); return null; });
			assertEquals("ab    ", Text.getText());
		}
	}

	private static void Type(JTextComponent Text, String Characters)
	{
		// Each character goes to every key listener as a KEY_TYPED event with no key code.
		for (char Typed : Characters.toCharArray())
			for (KeyListener Listener : Text.getKeyListeners())
				Listener.keyTyped(new KeyEvent(Text, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, Typed));
	}

	private static void Key(JTextComponent Text, int Code)
	{
		// Each pressed key carries only its code and no character.
		for (KeyListener Listener : Text.getKeyListeners())
			Listener.keyPressed(new KeyEvent(Text, KeyEvent.KEY_PRESSED, 0, 0, Code, KeyEvent.CHAR_UNDEFINED));
	}
}

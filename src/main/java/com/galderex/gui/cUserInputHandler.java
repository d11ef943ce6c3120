package com.galderex.gui;

import com.galderex.common.cCharSets;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;

/**
 * Passes the keys typed on a component to a keyboard input handler: characters of the character
 * set are inserted, others dropped; editing keys call their handler method.
 */
public class cUserInputHandler extends KeyAdapter
{
	private final iKeyboardInputHandler mHandler;
	private final cCharSets.eCharSet mCharSet;

	public cUserInputHandler(JComponent Component, iKeyboardInputHandler Handler, cCharSets.eCharSet CharSet)
	{
		mHandler = Handler;
		mCharSet = CharSet;
		Component.addKeyListener(this);
	}

	@Override
	public void keyTyped(KeyEvent e)
	{
		char Typed = e.getKeyChar();
		if (!Character.isISOControl(Typed) && mCharSet.Allows(Typed))
			mHandler.Insert(String.valueOf(Typed));
		e.consume();
	}

	@Override
	public void keyPressed(KeyEvent e)
	{
		switch (e.getKeyCode())
		{
			case KeyEvent.VK_ENTER: mHandler.Enter(); break;
			case KeyEvent.VK_BACK_SPACE: mHandler.Backspace(); break;
			case KeyEvent.VK_DELETE: mHandler.Delete(); break;
			case KeyEvent.VK_HOME: mHandler.Home(); break;
			case KeyEvent.VK_END: mHandler.End(); break;
			case KeyEvent.VK_LEFT: mHandler.Left(); return;
			case KeyEvent.VK_RIGHT: mHandler.Right(); return;
			case KeyEvent.VK_ESCAPE: mHandler.Cancel(); break;
			default: return;
		}
		e.consume();
	}
}

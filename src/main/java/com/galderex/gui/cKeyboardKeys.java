package com.galderex.gui;

import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * A key of the on-screen keyboard: a fixed-size face with its text centred, drawn pressed while
 * the mouse is held on it. Owners act on the key through a mouse listener.
 */
public class cKeyboardKeys extends JComponent
{
	public enum eKeyType
	{
		APPLY_KEY,
		CANCEL_KEY,
		ENTER_KEY,
		QUICK_MENU_KEY
	}

	private static final Color KEY_FACE = new Color(200, 200, 200);
	private static final Color KEY_FACE_PRESSED = new Color(150, 150, 150);

	private final Image mKeyImage;
	private final String mKeyText;
	private Color mKeyTextColour = Color.BLACK;
	private boolean mPressed;

	/**
	 * @param KeyImage the key's face, or null for a plain face
	 */
	public cKeyboardKeys(Image KeyImage, eKeyType KeyType, String KeyText, Dimension Size, cFontManager FontManager, iTraceManager TraceManager)
	{
		mKeyImage = KeyImage;
		mKeyText = KeyText;
		setFont(FontManager.GetCustomFont(cFontManager.eFontStyle.SWISSC_BOLD_12));
		setMinimumSize(Size);
		setPreferredSize(Size);
		setMaximumSize(Size);
		addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				mPressed = true;
				repaint();
			}

			@Override
			public void mouseReleased(MouseEvent e)
			{
				mPressed = false;
				repaint();
			}
		});
	}

	public void SetKeyTextColour(Color Colour)
	{
		mKeyTextColour = Colour;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		if (mKeyImage != null)
			g.drawImage(mKeyImage, 0, 0, getWidth(), getHeight(), this);
		else
		{
			g.setColor(mPressed ? KEY_FACE_PRESSED : KEY_FACE);
			g.fillRoundRect(1, 1, getWidth() - 2, getHeight() - 2, 6, 6);
		}
		g.setColor(mKeyTextColour);
		g.setFont(getFont());
		FontMetrics Metrics = g.getFontMetrics();
		g.drawString(mKeyText, (getWidth() - Metrics.stringWidth(mKeyText)) / 2, (getHeight() - Metrics.getHeight()) / 2 + Metrics.getAscent());
	}
}

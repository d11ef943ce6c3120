package com.galderex.ilive.popupmessage;

import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;

/**
 * Images of the popup messages. No art ships: each is a blank placeholder made here.
 */
public class cPopupMessageImages
{
	private static final int BORDER_THICKNESS = 4;
	private static final int ICON_SIZE = 32;
	private static Border sPopupMessageBorder;
	private static Icon sMessageIcon;

	/** The frame of popup messages and keyboards: a placeholder image tiled round the panel. */
	public static synchronized Border GetPopupMessageBorder(iTraceManager TraceManager)
	{
		if (sPopupMessageBorder == null)
			sPopupMessageBorder = new MatteBorder(BORDER_THICKNESS, BORDER_THICKNESS, BORDER_THICKNESS, BORDER_THICKNESS,
				new ImageIcon(Blank(BORDER_THICKNESS, BORDER_THICKNESS)));
		return sPopupMessageBorder;
	}

	/** The icon a message shows beside its title (one placeholder for every icon kind). */
	public static synchronized Icon GetMessageIcon(cMessagePanel.eMessageIcon MessageIcon)
	{
		if (sMessageIcon == null)
			sMessageIcon = new ImageIcon(Blank(ICON_SIZE, ICON_SIZE));
		return sMessageIcon;
	}

	private static BufferedImage Blank(int Width, int Height)
	{
		BufferedImage Image = new BufferedImage(Width, Height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = Image.createGraphics();
		g.setColor(cMessageIdentity.POPUP_BORDER_COLOR);
		g.fillRect(0, 0, Width, Height);
		g.dispose();
		return Image;
	}
}

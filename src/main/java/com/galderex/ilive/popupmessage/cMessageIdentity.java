package com.galderex.ilive.popupmessage;

import java.awt.Color;

/**
 * Colours of the popup messages and the on-screen keyboard.
 */
public class cMessageIdentity
{
	/** Fill inside a popup's border. */
	public static final Color POPUP_PANEL_INNER_COLOR = new Color(72, 72, 80);
	/** Colour of a popup's frame. */
	public static final Color POPUP_BORDER_COLOR = new Color(150, 150, 160);
}

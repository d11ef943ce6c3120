package com.galderex.ilivesystemmanager;

import java.awt.Color;
import java.awt.Dimension;

/**
 * Colours and sizes of the editor's windows.
 */
public class cIdentity
{
	public static final Color DARK_GREY_PANEL_INNER_COLOR = new Color(64, 64, 64);
	public static final Dimension DEFAULT_LABEL_VERTICAL_RIGID_STRUT = new Dimension(0, 2);
}

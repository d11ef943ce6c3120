package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;

/**
 * Colours and sizes of the editor's windows.
 */
public class cIdentity
{
	public static final Color DARK_GREY_PANEL_INNER_COLOR = new Color(64, 64, 64);
	public static final Dimension DEFAULT_LABEL_VERTICAL_RIGID_STRUT = new Dimension(0, 2);
	/** Where the channel windows first open on the desktop. */
	public static final Point INPUT_CHANNEL_WINDOW_INITIAL_LOCATION = new Point(20, 20);
	public static final Color DARK_BACKGROUND_COLOR = new Color(40, 40, 40);
	public static final Font DEFAULT_BUTTON_FONT = new Font(Font.SANS_SERIF, Font.BOLD, 11);
	public static final Color DEFAULT_BACKGROUND_COLOR = new Color(48, 48, 48);
	public static final Color COLOR_METER_BORDER = new Color(24, 24, 24);
	public static final Color COMPONENT_PANEL_BACKGROUND_COLOR = new Color(80, 80, 80);
	public static final cJLabel.eLabelStyle LABEL_DARK_GREY_PANEL_TITLE_STYLE = cJLabel.eLabelStyle.SWISSC_BOLD_11_C_230_230_230;
	/** The PL-Anet set-up window's library button and library popup. */
	public static final Dimension POPUP_LIBRARY_PANEL_SIZE = new Dimension(90, 28);
	public static final Dimension POPUP_LIBRARY_SIZE = new Dimension(340, 220);

	/** The processing tool bar's button style, with the buttons' fixed size. */
	public enum eEditorButtonStyle
	{
		PROCESSING(new Dimension(76, 22));

		public final Dimension mSize;

		private eEditorButtonStyle(Dimension Size)
		{
			mSize = Size;
		}
	}

	/** The overlays that pulse on the selected set-up mode button (base alpha 100). */
	public static final Color STRIP_DRAG_AND_DROP_MODE_INDICATOR = new Color(255, 150, 0, 100);
	public static final Color IO_DRAG_AND_DROP_MODE_INDICATOR = new Color(0, 200, 60, 100);
	public static final Color STRIP_COLOURING_DRAG_AND_DROP_MODE_INDICATOR = new Color(220, 0, 220, 100);
}

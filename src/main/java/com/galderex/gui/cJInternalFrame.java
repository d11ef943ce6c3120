package com.galderex.gui;

import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * The program's internal frame: a cJGlassPane for popups, hidden (not disposed) on close, with
 * InternalFrameClosing for subclasses.
 */
public class cJInternalFrame extends JInternalFrame implements iInternalFrame
{
	private final cJGlassPane mGlassPane = new cJGlassPane();
	protected final int mEventsToScreen;

	public cJInternalFrame(String Title, int EventsToScreen, boolean Resizable, boolean Closable, boolean Maximizable, boolean Iconifiable)
	{
		super(Title, Resizable, Closable, Maximizable, Iconifiable);
		mEventsToScreen = EventsToScreen;
		setGlassPane(mGlassPane);
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		addInternalFrameListener(new InternalFrameAdapter()
		{
			@Override
			public void internalFrameClosing(InternalFrameEvent e)
			{
				InternalFrameClosing(e);
			}
		});
	}

	public cJInternalFrame(String Title, boolean Resizable, boolean Closable, boolean Maximizable, boolean Iconifiable)
	{
		this(Title, 0, Resizable, Closable, Maximizable, Iconifiable);
	}

	public cJGlassPane GetGlassPane()
	{
		return mGlassPane;
	}

	/**
	 * Called when the user closes the frame.
	 */
	protected void InternalFrameClosing(InternalFrameEvent e)
	{
	}

	/**
	 * Releases what the frame holds; subclasses destruct their content first.
	 */
	public void Destruct()
	{
		setVisible(false);
	}
}

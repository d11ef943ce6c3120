package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJInternalFrame;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JMenuBar;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * An internal frame with a help button ("?" at the right of its bar), and scanned items (what
 * the frame polls, such as meters) that run only while the frame is shown and not iconified.
 */
public class cJInternalHelpFrame extends cJInternalFrame
{
	public cJInternalHelpFrame(String Title, boolean Resizable, boolean Closable, boolean Maximizable, boolean Iconifiable)
	{
		super(Title, Resizable, Closable, Maximizable, Iconifiable);
		JMenuBar HelpBar = new JMenuBar();
		HelpBar.add(Box.createHorizontalGlue());
		JButton HelpButton = new JButton("?");
		HelpButton.setName("Help");
		HelpButton.setToolTipText("Help");
		HelpButton.setMargin(new Insets(0, 4, 0, 4));
		HelpButton.setFocusable(false);
		HelpButton.addActionListener(new cHelpButtonActionListener());
		HelpBar.add(HelpButton);
		setJMenuBar(HelpBar);
		addInternalFrameListener(new InternalFrameAdapter()
		{
			@Override
			public void internalFrameIconified(InternalFrameEvent e)
			{
				InternalFrameIconified(e);
				SetScannedItemsVisible(false);
			}

			@Override
			public void internalFrameDeiconified(InternalFrameEvent e)
			{
				SetScannedItemsVisible(isVisible());
			}
		});
		addComponentListener(new ComponentAdapter()
		{
			@Override
			public void componentShown(ComponentEvent e)
			{
				SetScannedItemsVisible(!isIcon());
			}

			@Override
			public void componentHidden(ComponentEvent e)
			{
				SetScannedItemsVisible(false);
			}
		});
	}

	/**
	 * Called when the user iconifies the frame.
	 */
	protected void InternalFrameIconified(InternalFrameEvent e)
	{
	}

	/**
	 * Starts or stops the frame's scanned items; the frame itself scans none.
	 */
	public void SetScannedItemsVisible(boolean Visible)
	{
	}

	/**
	 * Called when the help button is pressed; frames with a help topic show it.
	 */
	public void HelpButtonPressed()
	{
	}

	private class cHelpButtonActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			HelpButtonPressed();
		}
	}
}

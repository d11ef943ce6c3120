package com.galderex.gui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

/**
 * A glass pane that shows popup components centred over its frame. It is visible only while it
 * holds a component.
 */
public class cJGlassPane extends JPanel
{
	public cJGlassPane()
	{
		super(new GridBagLayout());
		setOpaque(false);
		setVisible(false);
	}

	public void DisplayPopupComponent(Component Popup)
	{
		add(Popup, new GridBagConstraints());
		setVisible(true);
		revalidate();
		repaint();
	}

	public void RemovePopupComponent(Component Popup)
	{
		remove(Popup);
		if (getComponentCount() == 0)
			setVisible(false);
		revalidate();
		repaint();
	}
}

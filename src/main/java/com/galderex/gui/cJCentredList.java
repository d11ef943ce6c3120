package com.galderex.gui;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A list whose rows are drawn centred; it scrolls to keep the selected row in view.
 */
public class cJCentredList extends JList<Object>
{
	public cJCentredList()
	{
		DefaultListCellRenderer Renderer = new DefaultListCellRenderer();
		Renderer.setHorizontalAlignment(SwingConstants.CENTER);
		setCellRenderer(Renderer);
		addListSelectionListener(new cSelectionListener());
	}

	private class cSelectionListener implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent e)
		{
			ensureIndexIsVisible(getSelectedIndex());
		}
	}
}

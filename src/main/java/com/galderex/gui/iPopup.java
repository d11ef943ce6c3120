/*
 * Reads a popup's preferred size, shows it at a point and hides it.
 */
package com.galderex.gui;

import java.awt.Dimension;

/**
 * A shown popup window.
 */
public interface iPopup
{
	public Dimension GetPreferredSize();

	public void SetLocationAndShow(int X, int Y);

	public void Hide();
}

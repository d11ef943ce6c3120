package com.galderex.gui;

import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;

/**
 * Shows a component in a Swing popup window over its owner, at a screen location.
 */
public class cJPopup implements iPopup
{
	/** Messages are shown over panels. */
	public enum ePopupLayer
	{
		PANEL,
		MESSAGE
	}

	private final Component mOwner;
	private final Component mContent;
	private final ePopupLayer mLayer;
	private final iTraceManager mTraceManager;
	private Popup mPopup;

	public cJPopup(Component Owner, Component Content, ePopupLayer Layer, iTraceManager TraceManager)
	{
		mOwner = Owner;
		mContent = Content;
		mLayer = Layer;
		mTraceManager = TraceManager;
	}

	public Dimension GetPreferredSize()
	{
		return mContent.getPreferredSize();
	}

	public void SetLocationAndShow(int X, int Y)
	{
		Hide();
		// A popup that fits inside its owner's window is drawn in that window and can take the
		// keyboard focus (a separate popup window cannot), so it is moved inside where it would
		// stick out.
		Window OwnerWindow = SwingUtilities.getWindowAncestor(mOwner);
		if (OwnerWindow != null)
		{
			Rectangle Inside = OwnerWindow.getBounds();
			Insets Edges = OwnerWindow.getInsets();
			Dimension Size = GetPreferredSize();
			X = Math.max(Inside.x + Edges.left, Math.min(X, Inside.x + Inside.width - Edges.right - Size.width));
			Y = Math.max(Inside.y + Edges.top, Math.min(Y, Inside.y + Inside.height - Edges.bottom - Size.height));
		}
		mPopup = PopupFactory.getSharedInstance().getPopup(mOwner, mContent, X, Y);
		mPopup.show();
		if (mLayer == ePopupLayer.MESSAGE)
			SwingUtilities.getWindowAncestor(mContent).toFront();
	}

	public void Hide()
	{
		if (mPopup != null)
		{
			mPopup.hide();
			mPopup = null;
		}
	}
}

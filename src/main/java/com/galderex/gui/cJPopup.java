package com.galderex.gui;

import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Popup;
import javax.swing.PopupFactory;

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
		PopupFactory Factory = PopupFactory.getSharedInstance();
		mPopup = Factory.getPopup(mOwner, mContent, X, Y);
		mPopup.show();
		if (mLayer == ePopupLayer.MESSAGE)
			javax.swing.SwingUtilities.getWindowAncestor(mContent).toFront();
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

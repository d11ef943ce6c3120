package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.iDirectPopupMessageParent;
import com.galderex.gui.iPopupManager;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilivesystemmanager.ciLivePopupManager;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Base of the program's windows: the live manager and its trace manager and AHNet, a popup
 * manager of the window's own, the parent window link, and destruction.
 */
public class cWindowBase extends JPanel implements iDirectPopupMessageParent
{
	protected iPopupManager mPopupManager;
	protected iTraceManager mTraceManager;
	protected iLiveManager mLiveManager;
	protected cAHNet mAHNet;
	private cWindowBase mParentWindow;
	private volatile boolean mDestroyed = false;

	public cWindowBase(cWindowBase Parent, LayoutManager Layout, iLiveManager LiveManager)
	{
		super(Layout);
		mLiveManager = LiveManager;
		if (LiveManager != null)
		{
			mTraceManager = LiveManager.GetTraceManager();
			mAHNet = LiveManager.GetAHNet();
		}
		mPopupManager = new ciLivePopupManager(this, mTraceManager);
		if (Parent != null)
			ConfirmParantage(Parent);
	}

	protected void ConfirmParantage(cWindowBase Parent)
	{
		mParentWindow = Parent;
	}

	protected void ReleaseParantage(cWindowBase Parent)
	{
		if (mParentWindow == Parent)
			mParentWindow = null;
	}

	/**
	 * Releases the popups and the parent link; the window is not used afterwards.
	 */
	public void Destruct()
	{
		mDestroyed = true;
		if (mParentWindow != null)
			ReleaseParantage(mParentWindow);
		if (mPopupManager != null)
			mPopupManager.Destruct();
	}

	public boolean HaveWeBeenDestroyedYet()
	{
		return mDestroyed;
	}

	/**
	 * Shows a message through this window's popup manager; the answer comes to ActOnMessageReturn.
	 */
	public boolean DisplayThisMessage(iPopupMessage Message)
	{
		return mPopupManager != null && mPopupManager.DisplayThisMessage(Message, this);
	}

	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
	{
	}

	/**
	 * Called when the user's permissions may have changed; windows enable their controls again.
	 */
	protected void RevalidateCurrentSecurityPolicy()
	{
	}
}

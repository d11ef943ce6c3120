package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.iDirectPopupMessageParent;
import com.galderex.gui.iPopupManager;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilivesystemmanager.ciLivePopupManager;

import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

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
	/** The control surface's discovery object, whose host name begins the surface's object paths. */
	protected cDL5000DiscoveryObject mDL5000DiscoveryObject;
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
			mDL5000DiscoveryObject = LiveManager.GetDL5000DiscoveryObject();
		}
		mPopupManager = new ciLivePopupManager(this, mTraceManager);
		// Popups hidden with the window come back when it shows again.
		addHierarchyListener(new cShowingHierarchyListener());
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
	 * Closes a message this window shows; its answer goes to the window that asked for it.
	 */
	public void CloseCurrentPopupMessage(iPopupMessage Message, int ReturnFlag)
	{
		if (mPopupManager != null)
			mPopupManager.CloseCurrentPopupMessage(Message, ReturnFlag);
	}

	/**
	 * Whether the current user has a permission (every permission without a live manager).
	 */
	public boolean GetUserPermission(cUserProfile.eUserPermission Permission)
	{
		return mLiveManager == null || mLiveManager.GetUserProfileManager().GetUserProfile().GetUserPermission(Permission);
	}

	/**
	 * Enables a component only when the current user has the permission, which it gives.
	 */
	public boolean GetUserPermission(Component Target, cUserProfile.eUserPermission Permission)
	{
		boolean Allowed = GetUserPermission(Permission);
		Target.setEnabled(Allowed);
		return Allowed;
	}

	/**
	 * Called when the user's permissions may have changed; windows enable their controls again.
	 */
	protected void RevalidateCurrentSecurityPolicy()
	{
	}

	private class cShowingHierarchyListener implements HierarchyListener
	{
		public void hierarchyChanged(HierarchyEvent e)
		{
			if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing() && mPopupManager != null)
				mPopupManager.PaintPopups();
		}
	}
}

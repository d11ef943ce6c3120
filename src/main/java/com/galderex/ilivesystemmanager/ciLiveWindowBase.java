/*
 * Base class for the iLive editor windows, built on cWindowBase. It keeps the window's internal
 * frame and, when the live manager is a ciLiveSystemManager, caches that manager with its image
 * manager and border repository. It records its ciLiveWindowBase parent in a volatile field and
 * checks each confirm or release call against it, tracing mismatches with a stack dump before
 * always deferring to the base class. Assemble helpers stack labels, rotaries and components
 * vertically in a panel with fixed gaps. Popup methods forward to the inherited popup manager and
 * do nothing, or return false, when there is none.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.iDirectPopupTextFieldParent;
import com.galderex.gui.iInternalFrame;
import com.galderex.gui.iPopupQuickMenuOwner;
import com.galderex.gui.iPopupTextField;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.iLiveManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.LayoutManager;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class ciLiveWindowBase extends cWindowBase implements iDirectPopupTextFieldParent {
	protected iInternalFrame mInternalFrame;
	/**
	 * Set only when the live manager given to the constructor is a ciLiveSystemManager; otherwise
	 * it stays null, and so do mImageManager and mBorderRepository.
	 */
	protected ciLiveSystemManager miLiveSystemManager;
	protected cImageManager mImageManager;
	protected cBorderRepository mBorderRepository;
	/**
	 * Volatile so parent changes made on one thread are seen by others; null until a constructor
	 * or ConfirmParantage sets it.
	 */
	protected volatile ciLiveWindowBase mParentiLiveWindowBase = null;

	/**
	 * The shorter constructors fill in a null layout and then a null parent and pass on to the
	 * full one.
	 */
	public ciLiveWindowBase(iInternalFrame internalFrame, iLiveManager liveManager)
	{
		this(internalFrame, /*layout*/null, liveManager);
	}

	public ciLiveWindowBase(iInternalFrame internalFrame, LayoutManager layout, iLiveManager liveManager)
	{
		this(internalFrame, /*parent*/null, layout, liveManager);
	}

	public ciLiveWindowBase(iInternalFrame internalFrame, ciLiveWindowBase parent, LayoutManager layout, iLiveManager liveManager)
	{
		super(parent, layout, liveManager);
		mInternalFrame = internalFrame;
		mParentiLiveWindowBase = parent;
		// mPopupManager comes from the base constructor, so it can be read only after super has
		// run; it gets the internal frame only if it is a ciLivePopupManager.
		if (mPopupManager instanceof ciLivePopupManager)
			((ciLivePopupManager)mPopupManager).SetInternalFrame(mInternalFrame);
		if (liveManager instanceof ciLiveSystemManager)
		{
			miLiveSystemManager = (ciLiveSystemManager)liveManager;
			mImageManager = miLiveSystemManager.GetImageManager();
			mBorderRepository = miLiveSystemManager.GetBorderRepository();
		}
	}

	//******************************** Some Helpful Parantage Methods *************************

	@Override
	protected void ConfirmParantage(cWindowBase parent)
	{
		// The first confirm records the parent, and a repeat with the same parent is silent. A
		// different ciLiveWindowBase is traced but not stored, and a null or non-iLive parent is
		// also traced. The base method runs in every case.
		if (parent instanceof ciLiveWindowBase)
		{
			//read volatile variable:
			if (mParentiLiveWindowBase == null)
				mParentiLiveWindowBase = (ciLiveWindowBase)parent;
			else
			if (mParentiLiveWindowBase != parent)
			{
				cUtilityMethods.SendTrace(
						getClass().getName()
						+ "::ConfirmParantage() Called with an unknown parent!:"
						+ parent.getClass().getName(),
					mTraceManager,
					true);
				cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);
			}
		}
		else
		{
			cUtilityMethods.SendTrace(
					getClass().getName() + "::ConfirmParantage() Called with an invalid parent!:" + (parent == null ? "NULL" : parent.getClass().getName()),
				mTraceManager,
				true);
			cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);
		}
		super.ConfirmParantage(parent);
	}

	@Override
	protected void ReleaseParantage(cWindowBase parent)
	{
		// With no parent recorded nothing is checked. A matching parent clears the field, and a
		// mismatch keeps the old value and is traced.
		if (mParentiLiveWindowBase != null)
		{
			if (mParentiLiveWindowBase == parent)
				mParentiLiveWindowBase = null;
			else
			{
				cUtilityMethods.SendTrace(
						getClass().getName() + "::ReleaseParantage() Called with an unknown parent!" + (parent == null ? "NULL" : parent.getClass().getName()),
					mTraceManager,
					true);
				cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);
			}
		}
		super.ReleaseParantage(parent);
	}

	//******************************** Some Helpful Assemble Methods *************************

	protected void AssembleLabeledComponentPanel(JPanel targetPanel, JLabel targetLabel, JComponent targetComponent)
	{
		AssembleLabeledComponentPanel(targetPanel, targetLabel, targetComponent, cIdentity.DARK_GREY_PANEL_INNER_COLOR);
	}

	protected void AssembleLabeledComponentPanel(JPanel targetPanel, JLabel targetLabel, JComponent targetComponent, Color backgroundColor)
	{
		AssembleLabeledRotaryComponentPanel(targetPanel, targetLabel, targetComponent, /*rotary*/null, backgroundColor);
	}

	protected void AssembleRotaryComponentPanel(JPanel targetPanel, JComponent targetComponent, JComponent targetRotary, Color backgroundColor)
	{
		AssembleLabeledRotaryComponentPanel(targetPanel, /*label*/null, targetComponent, targetRotary, backgroundColor);
	}

	protected void AssembleLabeledRotaryComponentPanel(JPanel targetPanel, JLabel targetLabel, JComponent targetComponent, JComponent targetRotary, Color backgroundColor)
	{
		// List order sets top-to-bottom order: label, rotary, component. Null entries are skipped
		// later, so a null rotary gives label, gap, component.
		ArrayList<JComponent> theComponentsList = new ArrayList<JComponent>();
		theComponentsList.add(targetLabel);
		theComponentsList.add(targetRotary);
		theComponentsList.add(targetComponent);

		AssembleComponentsList(targetPanel, theComponentsList, backgroundColor);
	}

	protected void AssembleDoubleLabeledComponentPanel(JPanel targetPanel, JLabel targetLabel1, JLabel targetLabel2, JComponent targetComponent)
	{
		AssembleDoubleLabeledComponentPanel(targetPanel, targetLabel1, targetLabel2, targetComponent, cIdentity.DARK_GREY_PANEL_INNER_COLOR);
	}

	protected void AssembleDoubleLabeledComponentPanel(JPanel targetPanel, JLabel targetLabel1, JLabel targetLabel2, JComponent targetComponent, Color backgroundColor)
	{
		ArrayList<JComponent> theComponentsList = new ArrayList<JComponent>();
		theComponentsList.add(targetLabel1);
		theComponentsList.add(targetLabel2);
		theComponentsList.add(targetComponent);

		AssembleComponentsList(targetPanel, theComponentsList, backgroundColor);
	}

	protected void AssembleComponentsList(JPanel targetPanel, ArrayList<? extends JComponent> theComponentsList, Color backgroundColor)
	{
		// A null panel only produces an error trace, when a trace manager exists; nothing is
		// built.
		if (targetPanel == null) {
			if (mTraceManager != null)
				mTraceManager.TraceError(""
						+ getClass().getName()
						+ "::" + "AssembleLabeledComponentPanel: TargetPanel=" + targetPanel);
			return;
		}

		boolean isFirst = true;

		// Clearing first lets a panel be assembled again without doubling its children.
		targetPanel.removeAll();
		targetPanel. setLayout(new BoxLayout(targetPanel, BoxLayout.Y_AXIS));
		targetPanel. setBackground(backgroundColor);
		targetPanel. setOpaque(false);

		for (JComponent targetComponent : theComponentsList)
		{
			if (targetComponent == null)
				continue;
			// Under a vertical BoxLayout this centres each child horizontally.
			targetComponent.setAlignmentX(Component.CENTER_ALIGNMENT);

			// A gap goes only between children. Three non-null components give component, strut,
			// component, strut, component (five children), and one component gives no strut.
			if (isFirst)
			{
				isFirst = false;
				targetPanel.add(targetComponent);
			}
			else
			{
				targetPanel.add(Box.createRigidArea(cIdentity.DEFAULT_LABEL_VERTICAL_RIGID_STRUT));
				targetPanel.add(targetComponent);
			}
		}
	}

	//****************************** Some Useful Pass Through Methods for Popup Fields *************************

	public void CloseCurrentPopupTextField(iPopupTextField popupTextField) 
	{
		// Any popup manager present is cast to ciLivePopupManager; with none, the call does
		// nothing.
		if (mPopupManager != null)
			((ciLivePopupManager)mPopupManager).CloseCurrentPopupTextField(popupTextField);
	}	

	public void CloseCurrentPopupTextField(iPopupTextField popupTextField, String text)
	{
		if (mPopupManager != null)
			((ciLivePopupManager)mPopupManager).CloseCurrentPopupTextField(popupTextField, text);
	}

	public void CommitCurrentPopupTextFieldText(iPopupTextField popupTextField, String text)
	{
		if (mPopupManager != null)
			((ciLivePopupManager)mPopupManager).CommitCurrentPopupTextFieldText(popupTextField, text);
	}

	/**
	 * Returns false when there is no popup manager, otherwise whatever the popup manager reports.
	 */
	public boolean DisplayThisPopupTextField(iPopupTextField popupTextField, JTextComponent textFieldTarget)
	{
		if (mPopupManager != null)
			return ((ciLivePopupManager)mPopupManager).DisplayThisPopupTextField(popupTextField, textFieldTarget);
		return false;
	}	

	public boolean IsThisPopupTextFieldDisplayed(iPopupTextField popupTextField, JTextComponent textFieldTarget)
	{
		if (mPopupManager != null)
			return ((ciLivePopupManager)mPopupManager).IsThisPopupTextFieldDisplayed(popupTextField, textFieldTarget);
		return false;
	}	

	//**************************** Some Useful Pass Through Methods for Popup QuickMenus *********************

	public boolean DisplayQuickMenu(iPopupQuickMenuOwner popupQuickMenuOwner, JComponent quickMenu)
	{
		if (mPopupManager != null)
			return ((ciLivePopupManager)mPopupManager).DisplayQuickMenu(popupQuickMenuOwner, quickMenu);
		return false;
	}	

	public boolean DisplayQuickMenuKeyboard(Component popup, JTextComponent keyboardTarget)
	{
		if (mPopupManager != null)
			return ((ciLivePopupManager)mPopupManager).DisplayQuickMenuKeyboard(popup, keyboardTarget);
		return false;
	}	

	public void CloseCurrentPopupQuickMenu(JComponent quickMenu, String details)
	{
		if (mPopupManager != null)
			((ciLivePopupManager)mPopupManager).CloseCurrentPopupQuickMenu(quickMenu, details);
	}	

	public void FullyCloseCurrentPopupQuickMenu(JComponent quickMenu, String details)
	{
		if (mPopupManager != null)
			((ciLivePopupManager)mPopupManager).FullyCloseCurrentPopupQuickMenu(quickMenu, details);
	}	

	public void CommitCurrentPopupQuickMenuText(JComponent quickMenu, String information)
	{
		if (mPopupManager != null)
			((ciLivePopupManager)mPopupManager).CommitCurrentPopupQuickMenuText(quickMenu, information);
	}
}

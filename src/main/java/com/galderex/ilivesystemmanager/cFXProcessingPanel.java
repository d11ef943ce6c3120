/*
 * Shows one FX unit's engine name, program name and program controls, all fetched by unit number
 * from the parent's FX driver, above three labels whose text callers set for the global direct
 * out. The constructor lays out the panel, then calls ResetComponentsToCurrentFXUnit. That call
 * fills the names and swaps in the driver's control unit, which sets mShownControlUnit, the object
 * the routing handlers later call UpdateRouting on. Each Changing notice is ignored, and the
 * matching Changed notice refreshes the routing. For FX send and return changes, the refresh
 * happens only when this unit's flag in the array is set.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.fxprogramtypes.cProgramType;
import com.galderex.gui.iInternalFrame;
import com.galderex.gui.iPopupParent;
import com.galderex.ilive.fxunits.iFXControlUnit;
import com.galderex.ilive.fxunits.iFXNetObjectParent;
import com.galderex.ilive.fxunits.iFXWin;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The processing panel of one FX unit: its engine and program names, the controls the FX driver
 * made for the unit's program, and the global direct out settings that feed the FX sends.
 */
public class cFXProcessingPanel extends ciLiveWindowBase
{
	private final iFXNetObjectParent mFXParent;
	/**
	 * Index of the unit within the driver; it also indexes the Changed arrays of the FX send and
	 * return notices.
	 */
	private final int mFXUnit;
	private final JLabel mEngineLabel = new JLabel();
	private final JLabel mProgramLabel = new JLabel();
	private final JLabel mDirectOutSourceLabel = new JLabel();
	private final JLabel mDirectOutFollowFaderLabel = new JLabel();
	private final JLabel mDirectOutFollowMuteLabel = new JLabel();
	private final JPanel mControlUnitPanel = new JPanel(new BorderLayout());
	/**
	 * The control unit now placed in mControlUnitPanel. It is compared by identity, so the panel
	 * is rebuilt only when the driver hands out a different object.
	 */
	private iFXControlUnit mShownControlUnit;

	public cFXProcessingPanel(iInternalFrame InternalFrame, ciLiveSystemManager iLiveSystemManager, iFXNetObjectParent FXParent, int FXUnit)
	{
		super(InternalFrame, new BorderLayout(), iLiveSystemManager);
		mFXParent = FXParent;
		mFXUnit = FXUnit;

		JPanel NamePanel = new JPanel(new GridLayout(0, 1));
		NamePanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		NamePanel.add(mEngineLabel);
		NamePanel.add(mProgramLabel);
		add(NamePanel, BorderLayout.NORTH);
		add(mControlUnitPanel, BorderLayout.CENTER);

		JPanel DirectOutPanel = new JPanel(new GridLayout(0, 1));
		DirectOutPanel.setBorder(BorderFactory.createTitledBorder("Global Direct Out"));
		DirectOutPanel.add(mDirectOutSourceLabel);
		DirectOutPanel.add(mDirectOutFollowFaderLabel);
		DirectOutPanel.add(mDirectOutFollowMuteLabel);
		add(DirectOutPanel, BorderLayout.SOUTH);

		// Runs last, after the labels and the control panel are added, because it fills them,
		// packs the frame and sets mShownControlUnit for the handlers below.
		ResetComponentsToCurrentFXUnit();
	}

	public cProgramType.eFXUnitType GetFXUnitType()
	{
		return mFXParent.GetFXDriver().GetFXUnitType(mFXUnit).mFXUnitType;
	}

	/**
	 * Shows the controls the driver holds for this unit now, replacing those of a former program.
	 */
	public void SetFXUnitProgramType()
	{
		iFXControlUnit ControlUnit = mFXParent.GetFXDriver().GetFXControlUnit(mFXUnit);
		// When the driver still returns the shown unit, nothing is removed or re-added, so name or
		// engine refreshes leave the controls in place.
		if (ControlUnit != mShownControlUnit)
		{
			mShownControlUnit = ControlUnit;
			mControlUnitPanel.removeAll();
			mControlUnitPanel.add(ControlUnit.GetComponent(), BorderLayout.CENTER);
			mControlUnitPanel.revalidate();
			mControlUnitPanel.repaint();
			PackFrame();
		}
	}

	/** The frame takes the size of its new content. */
	private void PackFrame()
	{
		// Only a Swing internal frame is packed; any other iInternalFrame keeps its size.
		if (mInternalFrame instanceof JInternalFrame)
			((JInternalFrame)mInternalFrame).pack();
	}

	public void SetFXUnitProgramName()
	{
		mProgramLabel.setText("Program: " + mFXParent.GetFXDriver().GetFXUnitProgramName(mFXUnit));
		PackFrame();
	}

	public void SetFXUnitEngineName()
	{
		mEngineLabel.setText("Engine: " + mFXParent.GetFXDriver().GetFXUnitEngineName(mFXUnit));
		PackFrame();
	}

	public void SetFXSendDirectOutSourceLabel(String Text)
	{
		mDirectOutSourceLabel.setText(Text);
	}

	public void SetFXSendDirectOutFollowFaderLabel(String Text)
	{
		mDirectOutFollowFaderLabel.setText(Text);
	}

	public void SetFXSendDirectOutFollowMuteLabel(String Text)
	{
		mDirectOutFollowMuteLabel.setText(Text);
	}

	/**
	 * The frame is about to be hidden: the panel's popups go with it.
	 */
	public void AboutToHideWindow()
	{
		mPopupManager.AboutToHidePopups(iPopupParent.eAboutToHideOptions.HIDE_ALL);
	}

	/**
	 * The panel has no scanned items of its own.
	 */
	public void SetScannedItemsVisible(boolean Visible)
	{
	}

	public void SelectedFXUnitChanged()
	{
		ResetComponentsToCurrentFXUnit();
	}

	public void ResetComponentsToCurrentFXUnit()
	{
		SetFXUnitEngineName();
		SetFXUnitProgramName();
		SetFXUnitProgramType();
		// Runs after SetFXUnitProgramType so the routing update goes to the control unit just
		// shown, not to the one of the former program.
		mShownControlUnit.UpdateRouting();
	}

	/**
	 * The panel shows no discovery state.
	 */
	public void SetFXUnitState(iFXWin.eFXUnitState NewState)
	{
	}

	public void FXNamesChanged()
	{
		mShownControlUnit.UpdateRouting();
	}

	public void InputStereosChanging()
	{
	}

	public void InputStereosChanged()
	{
		mShownControlUnit.UpdateRouting();
	}

	public void MixConfigChanging()
	{
	}

	public void MixConfigChanged()
	{
		mShownControlUnit.UpdateRouting();
	}

	public void FXSendSourceChanging(boolean[] Changed)
	{
	}

	public void FXSendSourceChanged(boolean[] Changed)
	{
		// Changed holds one flag per FX unit, and only this unit's flag leads to a routing
		// refresh.
		if (Changed[mFXUnit])
			mShownControlUnit.UpdateRouting();
	}

	public void FXReturnTargetChanging(boolean[] Changed)
	{
	}

	public void FXReturnTargetChanged(boolean[] Changed)
	{
		if (Changed[mFXUnit])
			mShownControlUnit.UpdateRouting();
	}
}

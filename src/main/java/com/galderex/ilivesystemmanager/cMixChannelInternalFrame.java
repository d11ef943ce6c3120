/*
 * Builds a window of mix strips and keeps it in step with the rack. Every strip type that has a
 * mix output number gets one strip per channel that the mix configuration runs for that type. The
 * frame then lays the strips out and subscribes to name and colour changes for those same types. A
 * drop target covers the frame, and a drag-and-drop mode listener switches it on and off. Destruct
 * drops the subscriptions before the base teardown, and RebuildChannels replaces every strip from
 * the current configuration.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

import java.awt.Dimension;
import java.awt.dnd.DropTarget;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Window of mix strips: groups, auxes, mains, matrices, wedges and in-ear mixes, in strip type
 * order, as many of each as the rack's mix configuration runs.
 */
public class cMixChannelInternalFrame extends cChannelInternalFrameBase
{
	/**
	 * Created in AddListeners with a cRejectingDropTargetListener, and only switched on or off
	 * after that, by the mode listener.
	 */
	private DropTarget mChannelDropTarget;
	private cDragAndDropModeChangeListener mDragAndDropModeChangeListener;

	public cMixChannelInternalFrame(cUserInterface UserInterface, ciLiveSystemManager iLiveSystemManager)
	{
		super("Mix Channels", UserInterface, iLiveSystemManager, cIdentity.INPUT_CHANNEL_WINDOW_INITIAL_LOCATION, cUserInterface.eChannelWindows.MIX_CHANNELS);
		// Strips must exist before LayoutPanel places them. AddListeners runs last because its
		// first stateChanged call needs the drop target it creates.
		CreateMixChannels();
		LayoutPanel();
		AddListeners();
		setMaximumSize(new Dimension(922, 427));
	}

	@Override
	public void Destruct()
	{
		RemoveListeners();
		super.Destruct();
	}

	private void CreateMixChannels()
	{
		// The configuration is read again on every call, so RebuildChannels picks up a changed
		// channel count.
		cMixConfigurationSettings MixConfiguration = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration();
		for (eChannelStripType Type : eChannelStripType.values())
		{
			// Only types with a mix output number get strips here. AddListeners and
			// RemoveListeners pick types with the same test.
			if (!Type.HasMixOutputNumber())
				continue;
			for (int i = 0; i < MixConfiguration.GetNumberOfChannels(Type); i++)
			{
				cChannelBase Channel = CreateStrip(Type, i);
				// CreateStrip can return null, and such a channel is skipped. mChannels can
				// therefore hold fewer strips than the configured count.
				if (Channel != null)
					mChannels.add(Channel);
			}
		}
	}

	private void AddListeners()
	{
		mChannelDropTarget = new DropTarget(this, new cChannelInternalFrameBase.cRejectingDropTargetListener());
		mDragAndDropModeChangeListener = new cDragAndDropModeChangeListener();
		mUserInterface.AddDragAndDropEventListener(mDragAndDropModeChangeListener);
		// Called once by hand so the drop target starts in the current mode's state instead of
		// waiting for the first mode change. The listener never reads its event, so null is fine.
		mDragAndDropModeChangeListener.stateChanged(null);
		for (eChannelStripType Type : eChannelStripType.values())
			if (Type.HasMixOutputNumber())
				miLiveSystemManager.AddChannelNamesAndColoursChangeListener(Type, mNameChangeListener, mColourChangeListener);
	}

	private void RemoveListeners()
	{
		// Removes exactly the listener objects and types that AddListeners registered.
		mUserInterface.RemoveDragAndDropEventListener(mDragAndDropModeChangeListener);
		for (eChannelStripType Type : eChannelStripType.values())
			if (Type.HasMixOutputNumber())
				miLiveSystemManager.RemoveChannelNamesAndColoursChangeListener(Type, mNameChangeListener, mColourChangeListener);
	}

	public void RebuildChannels()
	{
		// A destroyed frame is left as it is, so no strips are made after Destruct.
		if (HaveWeBeenDestroyedYet())
			return;
		// Each old strip's Destruct runs while the list still reaches it. After clear() the frame
		// no longer holds them.
		for (cChannelBase Channel : mChannels)
			Channel.Destruct();
		mChannels.clear();
		CreateMixChannels();
		LayoutPanel();
		ResetScannedItemsVisible();
	}

	private class cDragAndDropModeChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			// The drop target is only active while drag-and-drop mode is STRIP_ASSIGN.
			mChannelDropTarget.setActive(mUserInterface.GetDragAndDrop() == cUserInterface.eDragAndDropMode.STRIP_ASSIGN);
		}
	}

	@Override
	public void HelpButtonPressed()
	{
		// The string names the help topic passed to the manager's help window.
		miLiveSystemManager.ShowHelpFileInternalFrame(true, "Work with the mixes");
	}
}

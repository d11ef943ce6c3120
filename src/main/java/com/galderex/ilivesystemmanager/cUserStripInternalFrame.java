package com.galderex.ilivesystemmanager;

import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilivesystemmanager.cUserStripInternalFrameContentsBean.cUserStrip;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The user strips window: the strips the user placed there, of any type, in the user's order.
 * In the STRIP_ASSIGN drag-and-drop mode a strip or a block of strips dropped from a channel
 * window is added at the end.
 */
public class cUserStripInternalFrame extends cChannelInternalFrameBase
{
	private static final int MINIMUM_WIDTH = 160;
	private static final int MAXIMUM_WIDTH = 32 * cChannelBase.STRIP_WIDTH + 20;

	private final DataFlavor mStripFlavor = new cChannelTransferHandler().GetFlavor();
	private final DataFlavor mBlockFlavor = new cChannelBlockTransferHandler(new ArrayList<cChannelBase>()).GetFlavor();
	private final DropTarget mChannelDropTarget;
	private final ChangeListener mDragAndDropModeChangeListener;

	public cUserStripInternalFrame(cUserInterface UserInterface, ciLiveSystemManager iLiveSystemManager)
	{
		super("User Strips", UserInterface, iLiveSystemManager, new Point(20, 460), cUserInterface.eChannelWindows.USER_STRIPS);
		mChannelDropTarget = new DropTarget(this, DnDConstants.ACTION_COPY, new cStripDropTargetListener());
		// Drops are taken only in strip assign mode.
		mDragAndDropModeChangeListener = new cDragAndDropModeChangeListener();
		mDragAndDropModeChangeListener.stateChanged(null);
		mUserInterface.AddDragAndDropEventListener(mDragAndDropModeChangeListener);
		for (eChannelStripType Type : eChannelStripType.values())
			miLiveSystemManager.AddChannelNamesAndColoursChangeListener(Type, mNameChangeListener, mColourChangeListener);
		RebuildChannels(new cUserStripInternalFrameContentsBean());
	}

	@Override
	public void Destruct()
	{
		mUserInterface.RemoveDragAndDropEventListener(mDragAndDropModeChangeListener);
		for (eChannelStripType Type : eChannelStripType.values())
			miLiveSystemManager.RemoveChannelNamesAndColoursChangeListener(Type, mNameChangeListener, mColourChangeListener);
		super.Destruct();
	}

	/**
	 * The layout of the strips on show.
	 */
	public cUserStripInternalFrameContentsBean GetUserStripInternalFrameContentsBean()
	{
		cUserStripInternalFrameContentsBean Contents = new cUserStripInternalFrameContentsBean();
		for (cChannelBase Channel : mChannels)
			Contents.mStrips.add(new cUserStrip(Channel.mChannelStripType, Channel.GetChannelNumberInType()));
		return Contents;
	}

	public void RebuildChannels()
	{
		RebuildChannels(GetUserStripInternalFrameContentsBean());
	}

	/**
	 * Replaces the strips with those of a layout (on the event dispatch thread); a strip whose
	 * models are not available is left out.
	 */
	public void RebuildChannels(cUserStripInternalFrameContentsBean Contents)
	{
		if (HaveWeBeenDestroyedYet())
			return;
		for (cChannelBase Channel : mChannels)
			Channel.Destruct();
		mChannels.clear();
		for (cUserStrip Strip : Contents.mStrips)
		{
			cChannelBase Channel = CreateStrip(Strip.mStripType, Strip.mChannelNumberInType);
			if (Channel != null)
				mChannels.add(Channel);
		}
		LayoutPanel();
		setSize(Math.max(MINIMUM_WIDTH, Math.min(getWidth(), MAXIMUM_WIDTH)), getHeight());
		ResetScannedItemsVisible();
	}

	/**
	 * Adds the strip or block of strips a drag carries at the end; strips of this window are not
	 * added again. False when the drag carries no strips.
	 */
	@SuppressWarnings("unchecked")
	public boolean DropStrips(Transferable Content)
	{
		List<cChannelBase> Strips = new ArrayList<cChannelBase>();
		try
		{
			if (Content.isDataFlavorSupported(mStripFlavor))
				Strips.add((cChannelBase)Content.getTransferData(mStripFlavor));
			else if (Content.isDataFlavorSupported(mBlockFlavor))
				Strips.addAll((List<cChannelBase>)Content.getTransferData(mBlockFlavor));
		}
		catch (UnsupportedFlavorException | IOException Error)
		{
			return false;
		}
		cUserStripInternalFrameContentsBean Contents = GetUserStripInternalFrameContentsBean();
		boolean Added = false;
		for (cChannelBase Strip : Strips)
		{
			if (Strip != null && Strip.mParent != this)
			{
				Contents.mStrips.add(new cUserStrip(Strip.mChannelStripType, Strip.GetChannelNumberInType()));
				Added = true;
			}
		}
		if (Added)
			RebuildChannels(Contents);
		return Added;
	}

	private boolean CarriesStrips(List<DataFlavor> Flavors)
	{
		return Flavors.contains(mStripFlavor) || Flavors.contains(mBlockFlavor);
	}

	/**
	 * Takes drags of strips, refuses the rest.
	 */
	private class cStripDropTargetListener extends DropTargetAdapter
	{
		@Override
		public void dragEnter(DropTargetDragEvent dtde)
		{
			dragOver(dtde);
		}

		@Override
		public void dragOver(DropTargetDragEvent dtde)
		{
			if (CarriesStrips(dtde.getCurrentDataFlavorsAsList()))
				dtde.acceptDrag(DnDConstants.ACTION_COPY);
			else
				dtde.rejectDrag();
		}

		public void drop(DropTargetDropEvent dtde)
		{
			if (!CarriesStrips(dtde.getCurrentDataFlavorsAsList()))
			{
				dtde.rejectDrop();
				return;
			}
			dtde.acceptDrop(DnDConstants.ACTION_COPY);
			dtde.dropComplete(DropStrips(dtde.getTransferable()));
		}
	}

	private class cDragAndDropModeChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			mChannelDropTarget.setActive(mUserInterface.GetDragAndDrop() == cUserInterface.eDragAndDropMode.STRIP_ASSIGN);
		}
	}
}

package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJColouredPanel;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A channel strip, 38 pixels wide: its number, its name on its colour (both from the rack's
 * channel names and colours) and its gain.
 */
public class cChannelBase extends cJColouredPanel
{
	public static final int STRIP_WIDTH = 38;
	public static final int STRIP_HEIGHT = 340;

	public final eChannelStripType mChannelStripType;
	/** The strip's channel: the input or FX channel, or a mix's first output. */
	public final int mChannelNumber;
	protected final int mChannelNumberInType;
	protected final cChannelInternalFrameBase mParent;
	protected final ciLiveSystemManager miLiveSystemManager;
	private final cJColouredPanel mNamePanel;
	private final JLabel mNameLabel = new JLabel("", SwingConstants.CENTER);
	private final cCustomModelChannelGainField mGainField;
	private ChangeListener mDragAndDropModeChangeListener;

	public cChannelBase(cChannelInternalFrameBase Parent, eChannelStripType Type, int ChannelNumber, int ChannelNumberInType,
			String NumberText, ciLiveSystemManager iLiveSystemManager)
	{
		super(cIdentity.DARK_GREY_PANEL_INNER_COLOR, new BorderLayout());
		mParent = Parent;
		mChannelStripType = Type;
		mChannelNumber = ChannelNumber;
		mChannelNumberInType = ChannelNumberInType;
		miLiveSystemManager = iLiveSystemManager;
		Dimension Size = new Dimension(STRIP_WIDTH, STRIP_HEIGHT);
		setPreferredSize(Size);
		setMinimumSize(Size);
		setMaximumSize(Size);
		setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.BLACK));

		JLabel NumberLabel = new JLabel(NumberText, SwingConstants.CENTER);
		NumberLabel.setForeground(Color.WHITE);
		NumberLabel.setFont(NumberLabel.getFont().deriveFont(9.0f));
		mNameLabel.setFont(mNameLabel.getFont().deriveFont(9.0f));
		mNamePanel = new cJColouredPanel(Color.GRAY, new BorderLayout());
		mNamePanel.add(mNameLabel);
		cJColouredPanel Head = new cJColouredPanel(cIdentity.DARK_GREY_PANEL_INNER_COLOR, new GridLayout(2, 1));
		Head.add(NumberLabel);
		Head.add(mNamePanel);
		add(Head, BorderLayout.NORTH);

		mGainField = new cCustomModelChannelGainField(iLiveSystemManager.GetModelRepositoryManager().GetChannelGainModel(Type, ChannelNumberInType));
		mGainField.setPreferredSize(new Dimension(STRIP_WIDTH, 18));
		add(mGainField, BorderLayout.SOUTH);
		// The right-click menu (copy/paste/reset, scene safe, direct output source).
		setComponentPopupMenu(new cStripPopupMenu(iLiveSystemManager, this));
		// A double click opens the strip's processing window.
		addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e))
					cTabbedProcessingInternalFrame.Open(miLiveSystemManager, mChannelStripType, mChannelNumberInType);
				// A click selects the strip's channel for the routing driver.
				else if (e.getClickCount() == 1 && SwingUtilities.isLeftMouseButton(e))
					miLiveSystemManager.GetRoutingDriver().SetSelectedChannel(mChannelStripType, mChannelNumber, mChannelNumberInType);
			}
		});

		// An input strip takes a dropped input socket as its source, in the I/O patch mode only.
		if (Type == eChannelStripType.INPUT_CHANNEL)
		{
			setDropTarget(new DropTarget(this, DnDConstants.ACTION_COPY, new cSocketDropTargetListener(), false));
			mDragAndDropModeChangeListener = new cDragAndDropModeChangeListener();
			iLiveSystemManager.GetUserInterface().AddDragAndDropEventListener(mDragAndDropModeChangeListener);
			mDragAndDropModeChangeListener.stateChanged(null);
		}

		UpdateName();
		UpdateColour();
	}

	public int GetChannelNumberInType()
	{
		return mChannelNumberInType;
	}

	/**
	 * Shows the channel's name from the rack.
	 */
	public void UpdateName()
	{
		String Name = miLiveSystemManager.GetChannelNamesAndColoursManager().GetChannelName(mChannelStripType, mChannelNumberInType);
		mNameLabel.setText(Name);
	}

	/**
	 * Shows the channel's colour from the rack, with a name in black on light colours.
	 */
	public void UpdateColour()
	{
		Color Colour = miLiveSystemManager.GetChannelNamesAndColoursManager().GetChannelColour(mChannelStripType, mChannelNumberInType);
		mNamePanel.setBackground(Colour);
		mNameLabel.setForeground(Colour.getRed() + Colour.getGreen() + Colour.getBlue() > 384 ? Color.BLACK : Color.WHITE);
		mNamePanel.repaint();
	}

	/**
	 * Releases the strip's listeners; the strip is not used afterwards.
	 */
	public void Destruct()
	{
		mGainField.ReleaseListeners();
		if (mDragAndDropModeChangeListener != null)
			miLiveSystemManager.GetUserInterface().RemoveDragAndDropEventListener(mDragAndDropModeChangeListener);
	}

	private class cDragAndDropModeChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			getDropTarget().setActive(miLiveSystemManager.GetUserInterface().GetDragAndDrop() == cUserInterface.eDragAndDropMode.IO_PATCH);
		}
	}

	/**
	 * Sets a dropped input socket as the source of the strip's channel: of the right channel for
	 * a drop on a stereo strip's right half. Other drags are refused.
	 */
	private class cSocketDropTargetListener extends DropTargetAdapter
	{
		@Override
		public void dragOver(DropTargetDragEvent dtde)
		{
			if (!dtde.isDataFlavorSupported(cInputOutputInternalWindow.cXLRTransferable.XLR_FLAVOR))
				dtde.rejectDrag();
		}

		public void drop(DropTargetDropEvent dtde)
		{
			try
			{
				cXLR XLR = (cXLR)dtde.getTransferable().getTransferData(cInputOutputInternalWindow.cXLRTransferable.XLR_FLAVOR);
				dtde.acceptDrop(DnDConstants.ACTION_COPY);
				boolean RightHandSide = cChannelBase.this instanceof cStereoInputChannel && dtde.getLocation().x >= STRIP_WIDTH / 2;
				miLiveSystemManager.GetChannelMapperDiscovery().SetInputChannelSource(mChannelNumber + (RightHandSide ? 1 : 0),
					miLiveSystemManager.GetUserInterface().GetInputOutputWindow().GetInputSource(XLR));
				dtde.dropComplete(true);
			}
			catch (UnsupportedFlavorException | IOException Refused)
			{
				dtde.rejectDrop();
			}
		}
	}
}

package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.cJInternalFrame;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cCard;
import com.galderex.ilive.cCardIdents;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.ciLiveIdentity;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.InvalidDnDOperationException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The I/O window: one card panel per slot of each unit (the mix rack's cards upright on the left,
 * the surface's and an expander's lying on the right), from the card idents the rack reports. It
 * keeps the selected input and output sockets and, in the I/O drag-and-drop mode, sets the audio
 * source of the selected output on the rack: parameter slot * 16 + socket + 1 of the unit's
 * "Output Sources" object, the source as cAudioSource.ToRackValue.
 */
public class cInputOutputInternalWindow extends cJInternalFrame implements iCardPanelOwner
{
	public enum ePaintStates
	{
		NONE(null), INPUT_SOCKET(new Color(40, 220, 60)), OUTPUT_SOCKET(new Color(240, 70, 40)), INPUT_ASSIGNED(new Color(250, 200, 30));

		public final Color mColour;

		ePaintStates(Color Colour)
		{
			mColour = Colour;
		}
	}

	/**
	 * SINGLE_ASSIGN while the I/O drag-and-drop mode is on: a channel dropped on an output socket
	 * becomes its source.
	 */
	public enum eAssignState
	{
		NO_ASSIGN, SINGLE_ASSIGN
	}

	public static final String OUTPUT_SOURCES_OBJECT = "Output Sources";
	public static final int SOCKETS_PER_SLOT = 16;
	private static final int DISCOVERY_TIMEOUT = 5000;
	private static final int LINK_WAIT = 1000;

	/**
	 * One unit's row of card panels, and its output sources, each socket linked on first use.
	 */
	private class cUnit
	{
		final cUnitDiscoveryObjectBase mUnit;
		final int mBoxNumber;
		final String mTitle;
		final cAudioSource.eSourceType mSourceType;
		final JPanel mRow = new JPanel();
		final cCardIdents mIdents;
		final TreeMap<Integer, cCardPanel> mPanels = new TreeMap<Integer, cCardPanel>();
		final Set<Integer> mLinkedSockets = new HashSet<Integer>();
		final cNetObject mOutputSources;
		boolean mRebuildPending;

		cUnit(cUnitDiscoveryObjectBase Unit, int BoxNumber, String Title, cAudioSource.eSourceType SourceType)
		{
			mUnit = Unit;
			mBoxNumber = BoxNumber;
			mTitle = Title;
			mSourceType = SourceType;
			mRow.setLayout(Unit.GetDRBoxType().IsMixRack() ? new FlowLayout(FlowLayout.LEFT, 2, 2) : new BoxLayout(mRow, BoxLayout.Y_AXIS));
			mRow.setBorder(BorderFactory.createTitledBorder(Title));
			mOutputSources = new cNetObject(miLiveSystemManager.GetAHNet(), Unit.GetObjectName() + " Output Sources", 0, false, miLiveSystemManager.GetTraceManager())
			{
				@Override
				protected void MessageReceived(int Parameter)
				{
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							UpdateStatus();
						}
					});
				}
			};
			mIdents = new cCardIdents(miLiveSystemManager.GetAHNet(), Unit, miLiveSystemManager.GetTraceManager());
			mIdents.AddChangeListener(new cIdentsChangeListener());
		}

		void LinkSocket(int Socket, boolean Wait)
		{
			if (!mLinkedSockets.add(Socket))
				return;
			cParameterLinkingCommand Link = new cParameterLinkingCommand();
			Link.mSourcePath = mUnit.GetHostName() + OUTPUT_SOURCES_OBJECT;
			Link.mSourceParameter = Socket;
			Link.mDestinationPath = mOutputSources.GetObjectName();
			Link.mDestinationParameter = Socket;
			Link.mSyncToSource = 1;
			miLiveSystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(Link, true);
			if (Wait)
				miLiveSystemManager.GetAHNet().WaitForSystemBuilder(LINK_WAIT);
		}

		private class cIdentsChangeListener implements ChangeListener
		{
			public void stateChanged(ChangeEvent e)
			{
				if (!mRebuildPending)
				{
					mRebuildPending = true;
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							RebuildUnit(cUnit.this);
						}
					});
				}
			}
		}
	}

	private final ciLiveSystemManager miLiveSystemManager;
	private final List<cUnit> mUnits = new CopyOnWriteArrayList<cUnit>();
	private final JPanel mMixRacks = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
	private final JPanel mOtherUnits = new JPanel();
	private final JLabel mStatus = new JLabel(" ");
	private final List<ChangeListener> mAssignListeners = new CopyOnWriteArrayList<ChangeListener>();
	private final HashMap<cCardPanel, ChangeListener> mPanelListeners = new HashMap<cCardPanel, ChangeListener>();
	private ChangeListener mNewListener;
	private cXLR mInputXLR;
	private cXLR mOutputXLR;
	private int mSelectedCardIdent = -1;

	public cInputOutputInternalWindow(ciLiveSystemManager LiveSystemManager)
	{
		super("I/O", true, true, false, true);
		miLiveSystemManager = LiveSystemManager;
		mOtherUnits.setLayout(new BoxLayout(mOtherUnits, BoxLayout.Y_AXIS));
		JPanel Content = new JPanel(new BorderLayout());
		Content.add(mMixRacks, BorderLayout.WEST);
		JPanel Right = new JPanel(new BorderLayout());
		Right.add(mOtherUnits, BorderLayout.NORTH);
		Content.add(Right, BorderLayout.CENTER);
		Content.add(mStatus, BorderLayout.SOUTH);
		setContentPane(Content);
		LiveSystemManager.GetUserInterface().AddDragAndDropEventListener(new cDragAndDropModeChangeListener());
		cStageBoxDiscoveryObject StageBox = LiveSystemManager.GetStageBoxDiscoveryObject();
		AddUnit(new cUnit(StageBox, StageBox.GetSlaveNumber(), "MixRack", cAudioSource.eSourceType.SOURCE_MIXRACK_SOCKETS));
		AddUnit(new cUnit(LiveSystemManager.GetDL5000DiscoveryObject(), 0, "Surface", cAudioSource.eSourceType.SOURCE_SURFACE_SOCKETS));
		if (StageBox.IsExpanderConnected())
		{
			Thread Discovery = new Thread(new Runnable()
			{
				public void run()
				{
					cUnitDiscoveryObjectBase Expander = new cUnitDiscoveryObjectBase(LiveSystemManager.GetAHNet(), "Expander Discovery", 3, LiveSystemManager.GetTraceManager());
					long End = System.currentTimeMillis() + DISCOVERY_TIMEOUT;
					try
					{
						// The host name, then the box type, which decides the panels' layout.
						while ((Expander.GetHostName().isEmpty() || Expander.GetDRBoxType() == ciLiveIdentity.eDRBoxType.DRBOX_TYPE_UNKNOWN_IDENT) && System.currentTimeMillis() < End)
							Thread.sleep(5);
					}
					catch (InterruptedException Interrupted)
					{
						return;
					}
					if (!Expander.GetHostName().isEmpty())
					{
						SwingUtilities.invokeLater(new Runnable()
						{
							public void run()
							{
								AddUnit(new cUnit(Expander, StageBox.GetSlaveNumber(), "Expander", cAudioSource.eSourceType.SOURCE_EXPANDER_PORT));
							}
						});
					}
				}
			}, "I/O window expander discovery");
			Discovery.setDaemon(true);
			Discovery.start();
		}
		pack();
	}

	private void AddUnit(cUnit Unit)
	{
		mUnits.add(Unit);
		(Unit.mUnit.GetDRBoxType().IsMixRack() ? mMixRacks : mOtherUnits).add(Unit.mRow);
		RebuildUnit(Unit);
	}

	/**
	 * Makes a card panel for each slot of the unit whose ident the rack has reported or changed;
	 * the panels of unchanged slots stay.
	 */
	private void RebuildUnit(cUnit Unit)
	{
		Unit.mRebuildPending = false;
		TreeMap<Integer, cCardPanel> Panels = new TreeMap<Integer, cCardPanel>();
		for (cCard Card : Unit.mIdents.GetCards())
		{
			cCardPanel Panel = Unit.mPanels.remove(Card.GetSlot());
			if (Panel == null || Panel.mCardType != Card.GetCardIdent())
			{
				if (Panel != null)
					RemovePanel(Panel);
				mNewListener = null;
				Panel = new cCardPanel(miLiveSystemManager, Unit.mUnit, Card.GetSlot(), Card, Unit.mBoxNumber, this);
				mPanelListeners.put(Panel, mNewListener);
			}
			Panels.put(Card.GetSlot(), Panel);
		}
		for (cCardPanel Panel : Unit.mPanels.values())
			RemovePanel(Panel);
		Unit.mPanels.putAll(Panels);
		Unit.mRow.removeAll();
		for (cCardPanel Panel : Panels.values())
			Unit.mRow.add(Panel);
		Unit.mRow.revalidate();
		pack();
		repaint();
		UpdateStatus();
	}

	private void RemovePanel(cCardPanel Panel)
	{
		if (mInputXLR != null && PanelOf(mInputXLR) == Panel)
			mInputXLR = null;
		if (mOutputXLR != null && PanelOf(mOutputXLR) == Panel)
			mOutputXLR = null;
		Panel.Destruct();
		mAssignListeners.remove(mPanelListeners.remove(Panel));
	}

	/**
	 * The card panels of every unit, mix rack first.
	 */
	public List<cCardPanel> GetCardPanels()
	{
		List<cCardPanel> Panels = new ArrayList<cCardPanel>();
		for (cUnit Unit : mUnits)
			Panels.addAll(Unit.mPanels.values());
		return Panels;
	}

	private cCardPanel PanelOf(cXLR XLR)
	{
		for (cCardPanel Panel : GetCardPanels())
			if (Panel.mXLRSockets.contains(XLR))
				return Panel;
		return null;
	}

	private cUnit UnitOf(cXLR XLR)
	{
		for (cUnit Unit : mUnits)
			if (Unit.mPanels.containsValue(PanelOf(XLR)))
				return Unit;
		return null;
	}

	public cXLR GetSelectedInputXLR()
	{
		return mInputXLR;
	}

	public cXLR GetSelectedOutputXLR()
	{
		return mOutputXLR;
	}

	public void SetSelectedCardIdent(int CardIdent)
	{
		mSelectedCardIdent = CardIdent;
	}

	/**
	 * Selects an input socket of one of this window's panels and outlines it instead of the last.
	 */
	public void InputXLRClicked(cXLR XLR)
	{
		cCardPanel Panel = PanelOf(XLR);
		if (Panel == null)
			return;
		if (mInputXLR != null && PanelOf(mInputXLR) != null)
			PanelOf(mInputXLR).RemoveConnectionFromPaintList(mInputXLR.mIndex);
		mInputXLR = XLR;
		Panel.PaintInput(XLR.mIndex);
		UpdateStatus();
	}

	/**
	 * Selects an output socket of one of this window's panels, outlines it instead of the last and
	 * follows its source on the rack.
	 */
	public void OutputXLRClicked(cXLR XLR)
	{
		cCardPanel Panel = PanelOf(XLR);
		if (Panel == null)
			return;
		if (mOutputXLR != null && PanelOf(mOutputXLR) != null)
			PanelOf(mOutputXLR).RemoveConnectionFromPaintList(mOutputXLR.mIndex);
		mOutputXLR = XLR;
		Panel.PaintOutput(XLR.mIndex);
		UnitOf(XLR).LinkSocket(OutputSocket(XLR), false);
		UpdateStatus();
	}

	private static int OutputSocket(cXLR XLR)
	{
		return XLR.mSlotID * SOCKETS_PER_SLOT + XLR.mSocketNumber + 1;
	}

	/**
	 * The rack's source of an input socket of one of this window's panels: its unit's kind of
	 * socket and number slot * 16 + socket.
	 */
	public cAudioSource GetInputSource(cXLR XLR)
	{
		return new cAudioSource(UnitOf(XLR).mSourceType, XLR.mSlotID * SOCKETS_PER_SLOT + XLR.mSocketNumber);
	}

	/**
	 * Starts a patch drag from an input socket; its creator is told when the drag ends.
	 */
	public void DragGestureRecognized(DragGestureEvent dge, cSocket Socket, cXLR XLR, iDragCreator Creator)
	{
		if (!Socket.IsInput())
			return;
		InputXLRClicked(XLR);
		try
		{
			dge.startDrag(DragSource.DefaultCopyDrop, new cXLRTransferable(XLR), new DragSourceAdapter()
			{
				@Override
				public void dragDropEnd(DragSourceDropEvent dsde)
				{
					Creator.DragFinished();
				}
			});
		}
		catch (InvalidDnDOperationException Refused)
		{
			// a drag is already running
		}
	}

	/**
	 * Sets the selected output socket's audio source on the rack.
	 */
	public void SetAudioSource(cAudioSource Source)
	{
		cUnit Unit = mOutputXLR == null ? null : UnitOf(mOutputXLR);
		if (Unit == null)
			return;
		Unit.LinkSocket(OutputSocket(mOutputXLR), true);
		Unit.mOutputSources.SendValue(OutputSocket(mOutputXLR), Source.ToRackValue());
		UpdateStatus();
	}

	public eAssignState GetAssignState()
	{
		return miLiveSystemManager.GetUserInterface().GetDragAndDrop() == cUserInterface.eDragAndDropMode.IO_PATCH ? eAssignState.SINGLE_ASSIGN : eAssignState.NO_ASSIGN;
	}

	/**
	 * Listener is told when the assign state changes; a card panel's listener goes with the panel.
	 */
	public void AddAssignmentModeStateChangeListener(ChangeListener Listener)
	{
		mAssignListeners.add(Listener);
		mNewListener = Listener;
	}

	/**
	 * Clears the socket outlines of every card panel.
	 */
	public void ClearPainting()
	{
		for (cCardPanel Panel : GetCardPanels())
			Panel.ClearPainting();
	}

	private void UpdateStatus()
	{
		String Status = mSelectedCardIdent < 0 ? "" : "Card ident " + mSelectedCardIdent;
		if (mInputXLR != null && UnitOf(mInputXLR) != null)
			Status += "   Input: " + UnitOf(mInputXLR).mTitle + " " + mInputXLR;
		cUnit OutputUnit = mOutputXLR == null ? null : UnitOf(mOutputXLR);
		if (OutputUnit != null)
		{
			cAudioSource Source = cAudioSource.FromRackValue(OutputUnit.mOutputSources.GetValue(OutputSocket(mOutputXLR)));
			Status += "   Output: " + OutputUnit.mTitle + " " + mOutputXLR + ", source " + Source.mType + " " + Source.mNumber;
		}
		mStatus.setText(Status);
	}

	@Override
	public void Destruct()
	{
		for (cCardPanel Panel : GetCardPanels())
			Panel.Destruct();
		super.Destruct();
	}

	private class cDragAndDropModeChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			for (ChangeListener Listener : mAssignListeners)
				Listener.stateChanged(new ChangeEvent(cInputOutputInternalWindow.this));
		}
	}

	/**
	 * A patch drag's content: the input socket, in this program only.
	 */
	public static class cXLRTransferable implements Transferable
	{
		public static final DataFlavor XLR_FLAVOR = new DataFlavor(cXLR.class, "Input socket");
		private final cXLR mXLR;

		public cXLRTransferable(cXLR XLR)
		{
			mXLR = XLR;
		}

		public DataFlavor[] getTransferDataFlavors()
		{
			return new DataFlavor[] { XLR_FLAVOR };
		}

		public boolean isDataFlavorSupported(DataFlavor Flavor)
		{
			return XLR_FLAVOR.equals(Flavor);
		}

		public Object getTransferData(DataFlavor Flavor) throws UnsupportedFlavorException
		{
			if (!isDataFlavorSupported(Flavor))
				throw new UnsupportedFlavorException(Flavor);
			return mXLR;
		}
	}
}

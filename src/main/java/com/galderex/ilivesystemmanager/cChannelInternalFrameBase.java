package com.galderex.ilivesystemmanager;

import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.TooManyListenersException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A window of channel strips side by side. A strip is dragged by pressing on it and leaving the
 * strip area; sweeping across other strips before leaving drags them all.
 */
public abstract class cChannelInternalFrameBase extends cJInternalHelpFrame
{
	protected final List<cChannelBase> mChannels = new ArrayList<cChannelBase>();
	protected final cUserInterface mUserInterface;
	protected final ciLiveSystemManager miLiveSystemManager;
	protected final cUserInterface.eChannelWindows mChannelWindow;
	/** Told (on any thread) when channel names change: every strip shows its name again. */
	protected final ChangeListener mNameChangeListener = new cNameChangeListener();
	/** Told (on any thread) when channel colours change: every strip shows its colour again. */
	protected final ChangeListener mColourChangeListener = new cColourChangeListener();
	private final JPanel mStripPanel = new JPanel();
	private final cStripDragRecognizer mDragRecognizer;
	private boolean mDestroyed = false;

	public cChannelInternalFrameBase(String Title, cUserInterface UserInterface, ciLiveSystemManager iLiveSystemManager,
			Point InitialLocation, cUserInterface.eChannelWindows ChannelWindow)
	{
		super(Title, true, true, false, true);
		mUserInterface = UserInterface;
		miLiveSystemManager = iLiveSystemManager;
		mChannelWindow = ChannelWindow;
		setName(GetChannelFrameName());
		mStripPanel.setLayout(new BoxLayout(mStripPanel, BoxLayout.X_AXIS));
		mStripPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		JScrollPane Scroll = new JScrollPane(mStripPanel, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		Scroll.setBorder(BorderFactory.createEmptyBorder());
		getContentPane().add(Scroll);
		setLocation(InitialLocation);
		mDragRecognizer = new cStripDragRecognizer();
	}

	protected String GetChannelFrameName()
	{
		return getTitle();
	}

	/**
	 * The content to drag for a press at Location (strip area coordinates), or null.
	 */
	public TransferHandler GetDragContent(Point Location)
	{
		cChannelBase Strip = GetStripAtPoint(Location);
		return Strip == null ? null : new cChannelTransferHandler(Strip);
	}

	/**
	 * The content to drag for a sweep from StartLocation to EndLocation, both on strips.
	 */
	public TransferHandler GetDragContent(Point StartLocation, Point EndLocation)
	{
		int StartIndex = mChannels.indexOf(GetStripAtPoint(StartLocation));
		int EndIndex = mChannels.indexOf(GetStripAtPoint(EndLocation));
		return new cChannelBlockTransferHandler(new ArrayList<cChannelBase>(mChannels.subList(Math.min(StartIndex, EndIndex), Math.max(StartIndex, EndIndex) + 1)));
	}

	public abstract void RebuildChannels();

	/**
	 * A strip of this window for a channel (counted from 0 within its type), or null when its
	 * models are not available.
	 */
	protected cChannelBase CreateStrip(eChannelStripType Type, int Number)
	{
		if (!miLiveSystemManager.GetModelRepositoryManager().CheckModelsAvailable(Type, Number))
			return null;
		switch (Type)
		{
			case INPUT_CHANNEL:
				if (miLiveSystemManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(Number))
					return new cStereoInputChannel(this, Number, miLiveSystemManager);
				return new cMonoInputChannel(this, Number, miLiveSystemManager);
			case MONO_FX_CHANNEL:
				return new cMonoFXChannel(this, Number, Number, miLiveSystemManager);
			case STEREO_FX_CHANNEL:
				// Stereo FX sends are numbered on after the mono ones.
				return new cStereoFXChannel(this, miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes + Number,
					Number, miLiveSystemManager);
			case FX_RETURN_CHANNEL:
				return new cInputFXChannel(this, Number, miLiveSystemManager);
			case MONO_WEDGE_CHANNEL:
			case STEREO_WEDGE_CHANNEL:
			case MONO_IEM_CHANNEL:
			case STEREO_IEM_CHANNEL:
				return new cMonitorChannel(this, Type, Number, miLiveSystemManager);
			default:
				if (!Type.HasMixOutputNumber())
					return null;
				if (Type.IsStereoMixesChannelType())
					return new cStereoMixChannel(this, Type, Number, miLiveSystemManager);
				return new cMonoMixChannel(this, Type, Number, miLiveSystemManager);
		}
	}

	/**
	 * The strip at a point of the strip area, or null.
	 */
	public cChannelBase GetStripAtPoint(Point Location)
	{
		for (cChannelBase Channel : mChannels)
			if (Channel.getBounds().contains(Location))
				return Channel;
		return null;
	}

	/**
	 * Puts the strips of mChannels side by side and sizes the window to them.
	 */
	protected void LayoutPanel()
	{
		mStripPanel.removeAll();
		for (cChannelBase Channel : mChannels)
		{
			mStripPanel.add(Channel);
			mDragRecognizer.Watch(Channel);
		}
		mStripPanel.setPreferredSize(new Dimension(mChannels.size() * cChannelBase.STRIP_WIDTH, cChannelBase.STRIP_HEIGHT));
		mStripPanel.revalidate();
		mStripPanel.repaint();
		pack();
		Dimension Maximum = getMaximumSize();
		setSize(Math.min(getWidth(), Maximum.width), Math.min(getHeight(), Maximum.height));
	}

	/**
	 * Starts the scanned items of a rebuilt window when the window is on show.
	 */
	protected void ResetScannedItemsVisible()
	{
		SetScannedItemsVisible(isVisible() && !isIcon());
	}

	@Override
	public void Destruct()
	{
		mDestroyed = true;
		for (cChannelBase Channel : mChannels)
			Channel.Destruct();
		super.Destruct();
	}

	public boolean HaveWeBeenDestroyedYet()
	{
		return mDestroyed;
	}

	private class cNameChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					for (cChannelBase Channel : mChannels)
						Channel.UpdateName();
				}
			});
		}
	}

	private class cColourChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					for (cChannelBase Channel : mChannels)
						Channel.UpdateColour();
				}
			});
		}
	}

	/**
	 * A drop target listener that refuses every drag and drop.
	 */
	public static class cRejectingDropTargetListener extends DropTargetAdapter
	{
		@Override
		public void dragEnter(DropTargetDragEvent dtde)
		{
			dtde.rejectDrag();
		}

		@Override
		public void dragOver(DropTargetDragEvent dtde)
		{
			dtde.rejectDrag();
		}

		public void drop(DropTargetDropEvent dtde)
		{
			dtde.rejectDrop();
		}
	}

	/**
	 * Recognises a strip drag: a left press on a strip, then the pointer leaving the shown strip
	 * area. The strip under the last point inside ends the sweep.
	 */
	private class cStripDragRecognizer extends DragGestureRecognizer implements DragGestureListener, MouseListener, MouseMotionListener
	{
		private Point mStart;
		private Point mLastInside;

		cStripDragRecognizer()
		{
			super(DragSource.getDefaultDragSource(), mStripPanel, DnDConstants.ACTION_COPY);
			try
			{
				addDragGestureListener(this);
			}
			catch (TooManyListenersException Impossible)
			{
				// the recognizer's only listener
			}
		}

		void Watch(Component Strip)
		{
			Strip.removeMouseListener(this);
			Strip.removeMouseMotionListener(this);
			Strip.addMouseListener(this);
			Strip.addMouseMotionListener(this);
		}

		@Override
		protected void registerListeners()
		{
			component.addMouseListener(this);
			component.addMouseMotionListener(this);
		}

		@Override
		protected void unregisterListeners()
		{
			component.removeMouseListener(this);
			component.removeMouseMotionListener(this);
		}

		public void mousePressed(MouseEvent e)
		{
			resetRecognizer();
			mStart = SwingUtilities.isLeftMouseButton(e) ? SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), mStripPanel) : null;
			mLastInside = mStart;
			if (mStart != null)
				appendEvent(e);
		}

		public void mouseDragged(MouseEvent e)
		{
			if (mStart == null)
				return;
			Point Location = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), mStripPanel);
			if (mStripPanel.getVisibleRect().contains(Location))
			{
				mLastInside = Location;
				return;
			}
			appendEvent(e);
			fireDragGestureRecognized(DnDConstants.ACTION_COPY, mStart);
			mStart = null;
		}

		public void dragGestureRecognized(DragGestureEvent dge)
		{
			cChannelBase Strip = GetStripAtPoint(dge.getDragOrigin());
			if (Strip == null)
				return;
			cChannelBase EndStrip = GetStripAtPoint(mLastInside);
			TransferHandler Content = EndStrip == null || EndStrip == Strip ? GetDragContent(dge.getDragOrigin())
				: GetDragContent(dge.getDragOrigin(), mLastInside);
			if (Content instanceof cChannelTransferHandler && Strip.mChannelStripType.IsStereoMixesChannelType())
				((cChannelTransferHandler)Content).mRightHandSide = dge.getDragOrigin().x - Strip.getX() >= cChannelBase.STRIP_WIDTH / 2;
			try
			{
				dge.startDrag(DragSource.DefaultCopyDrop, (Transferable)Content);
			}
			catch (InvalidDnDOperationException Refused)
			{
				// a drag is already running
			}
		}

		public void mouseReleased(MouseEvent e)
		{
			mStart = null;
			resetRecognizer();
		}

		public void mouseClicked(MouseEvent e)
		{
		}

		public void mouseEntered(MouseEvent e)
		{
		}

		public void mouseExited(MouseEvent e)
		{
		}

		public void mouseMoved(MouseEvent e)
		{
		}
	}
}

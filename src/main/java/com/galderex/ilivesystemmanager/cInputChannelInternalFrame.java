/*
 * Shows a range of input channels as strips in an internal frame, one stereo or mono strip for
 * each channel whose models are available. The constructor stores the range, creates the strips,
 * lays them out, registers listeners and sizes the frame, in that order. RebuildChannels repeats
 * creation, layout and sizing on the Swing event thread. Drag requests turn one strip, or the run
 * of strips between two points, into a transfer handler, and the drop target is active only in
 * strip-assign drag mode.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ilive.cMixConfigurationSettings;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.dnd.DropTarget;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cInputChannelInternalFrame extends cChannelInternalFrameBase
{
	private int mStartChannelNumber;
	private int mEndChannelNumber;
	
	private DropTarget mChannelDropTarget;
	private cDragAndDropModeChangeListener mDragAndDropModeChangeListener;
	
	public cInputChannelInternalFrame( cUserInterface UserInterface, ciLiveSystemManager iLiveSystemManager, 
			int StartChannelNumber, int EndChannelNumber, String TitlePrefix)
	{
		// The start is shown one-based and the end as given, so a start of 0 and an exclusive end
		// of 32 read "Input Channels 1 to 32".
		super( TitlePrefix + "Input Channels " + (StartChannelNumber+1) + " to " + 
				EndChannelNumber, UserInterface, iLiveSystemManager, cIdentity.INPUT_CHANNEL_WINDOW_INITIAL_LOCATION, 
				cUserInterface.eChannelWindows.INPUT_CHANNELS );
		
		mStartChannelNumber = StartChannelNumber;
		mEndChannelNumber = EndChannelNumber;
		
		CreateInputChannels();
		LayoutPanel();
		AddListeners();
		ResetSize();

		this.setVisible( true );
	}
	
	private void ResetSize()
	{
		// Each strip takes 38 pixels, counting at most 32 strips, plus 10; with 40 strips the
		// width is 32*38+10 = 1226 and the height is 427 rather than 405.
		this.getContentPane().setPreferredSize
		( new Dimension( (mChannels.size() > 32 ? 32 : mChannels.size()) * 38 + 10, mChannels.size() > 32 ? 427 : 405 ));
		
		Dimension PreferedSize = new Dimension( (mChannels.size() > 32 ? 32 : mChannels.size()) * 38 + 10, mChannels.size() > 32 ? 427 : 405 );
		Dimension MaxSize = new Dimension( 2442, 427 );
		
		this.setPreferredSize( PreferedSize );
		this.setMaximumSize( MaxSize );
		this.setSize( PreferedSize );
	}
	
	protected String		GetChannelFrameName()
	{
		return "Input Frame";
	}
	
	public void 			Redraw()
	{
		
	}
	
	public void Destruct()
	{
		RemoveListeners();
		super.Destruct();
	}
	
	public TransferHandler GetDragContent( Point Location )
	{
		if( this.GetStripAtPoint( Location ) != null )
			return new cChannelTransferHandler( this.GetStripAtPoint( Location ) );
		
		return null;
	}

	public TransferHandler GetDragContent( Point StartLocation, Point EndLocation )
	{
		int StartIndex = mChannels.indexOf( GetStripAtPoint( StartLocation ));
		int EndIndex = mChannels.indexOf( GetStripAtPoint( EndLocation ));
		
		// A drag that starts or ends off every strip gives no content, as for a single strip.
		if( StartIndex < 0 || EndIndex < 0 )
			return null;
		
		if( StartIndex > EndIndex )
		{
			// XOR swap so StartIndex is the lower index; for example, 5 and 2 become 2 and 5.
			StartIndex ^= EndIndex; EndIndex ^= StartIndex; StartIndex ^= EndIndex;
		}
			
		// subList excludes its end index, so EndIndex is incremented to include the strip under
		// the end point; the copy means the handler holds its own list rather than a view of
		// mChannels.
		List<cChannelBase> Channels = mChannels.subList( StartIndex, ++EndIndex );
		return new cChannelBlockTransferHandler( new ArrayList<cChannelBase>( Channels ) );
	}
	
	private void CreateInputChannels()
	{
		// i is a zero-based channel index and mEndChannelNumber is exclusive.
		for( int i = mStartChannelNumber; i < mEndChannelNumber; i++ )
		{
			boolean ModelsAvailable = miLiveSystemManager.GetModelRepositoryManager().CheckModelsAvailable( cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, i );
			if( miLiveSystemManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo( i ) )
			{
				if( ModelsAvailable )
					mChannels.add( new cStereoInputChannel( this, i, miLiveSystemManager ));
				// A stereo channel spans two indices, so this skips its partner; a stereo pair at
				// 4 yields one strip and the loop continues at 6. A channel without models adds no
				// strip but still advances i.
				i++;
			}
			else
			{
				if( ModelsAvailable )
					mChannels.add( new cMonoInputChannel( this, i, miLiveSystemManager ));
			}
		}
	}
	
	private void AddListeners()
	{
		this.mChannelDropTarget = new DropTarget( this, new cChannelInternalFrameBase.cRejectingDropTargetListener() );
		this.mDragAndDropModeChangeListener = new cDragAndDropModeChangeListener();
		this.mUserInterface.AddDragAndDropEventListener( mDragAndDropModeChangeListener );
		// The listener ignores its event, so a null call sets the drop target's initial active
		// state from the current drag mode.
		mDragAndDropModeChangeListener.stateChanged( null );
		
		miLiveSystemManager.AddChannelNamesAndColoursChangeListener
			( cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mNameChangeListener, mColourChangeListener );
	}
	
	private void RemoveListeners()
	{
		this.mUserInterface.RemoveDragAndDropEventListener( mDragAndDropModeChangeListener );
		miLiveSystemManager.RemoveChannelNamesAndColoursChangeListener
			( cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mNameChangeListener, mColourChangeListener );
	}
	
	public void RebuildChannels()
	{
		// Strips and layout are Swing components, so a call from another thread is queued on the
		// event thread.
		if( SwingUtilities.isEventDispatchThread() )
			ThreadSafeRebuildChannels();
		else
		{
			SwingUtilities.invokeLater( new Runnable()
				{
					public void run()
					{
						ThreadSafeRebuildChannels();
					}
				});
		}
	}
	
	private void ThreadSafeRebuildChannels()
	{
		// A queued rebuild can run after Destruct, so it stops here.
		if( this.HaveWeBeenDestroyedYet() )
			return;
		
		// Each strip is destructed before the list is emptied and rebuilt from the current stereo
		// settings and model availability.
		for( cChannelBase ChannelBase : mChannels )
			ChannelBase.Destruct();
			
		mChannels.removeAll( mChannels );
		
		CreateInputChannels();
		LayoutPanel();
		ResetSize();
		ResetScannedItemsVisible();
	}
	
	private class cDragAndDropModeChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e) 
		{
			mChannelDropTarget.setActive( mUserInterface.GetDragAndDrop() == cUserInterface.eDragAndDropMode.STRIP_ASSIGN );
		}
	}
}

/*
 * Builds and maintains the "FX Channels" window, with one strip for each visible mono FX send,
 * stereo FX send and FX return whose models are available, in that order. The constructor fills
 * mChannels, lays them out and then attaches listeners, and Destruct detaches them before the base
 * class tears down. Dragging over strips yields transfer handlers for one strip or for an
 * inclusive block of strips. RebuildChannels can be called from any thread; it moves the work onto
 * the Swing event thread, where every strip is destroyed and the list is rebuilt from the current
 * discovery data.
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

public class cFXChannelInternalFrame extends cChannelInternalFrameBase
{
    /**
     * Created with a rejecting listener; it is switched on only while the drag and drop mode is
     * STRIP_ASSIGN.
     */
    private DropTarget mChannelDropTarget;
    private cDragAndDropModeChangeListener mDragAndDropModeChangeListener;

    public cFXChannelInternalFrame(cUserInterface UserInterface, ciLiveSystemManager iLiveSystemManager)
    {
        super("FX Channels ", UserInterface, iLiveSystemManager, cIdentity.INPUT_CHANNEL_WINDOW_INITIAL_LOCATION, cUserInterface.eChannelWindows.FX_CHANNELS);
        // Strips must exist before LayoutPanel runs. Listeners are added last, so no name or
        // colour change arrives before the strips are built.
        CreateFXChannels();
        LayoutPanel();
        AddListeners();
        this.setMaximumSize(new Dimension(922, 427));
        this.setVisible(true);
    }

    public void Redraw()
    {
        
    }

    public void Destruct()
    {
        // Detaches from the user interface and system manager first, so no callback reaches a
        // frame that is being torn down.
        RemoveListeners();
        super.Destruct();
    }

    public TransferHandler GetDragContent(Point Location)
    {
        // Gives null when the point is over no strip.
        if(GetStripAtPoint(Location) != null)
        {
            return new cChannelTransferHandler(GetStripAtPoint(Location));
        }
        else
        {
            return null;
        }
    }

    public TransferHandler GetDragContent(Point StartLocation, Point EndLocation)
    {
        int StartIndex = mChannels.indexOf(GetStripAtPoint(StartLocation));
        int EndIndex = mChannels.indexOf(GetStripAtPoint(EndLocation));

        // A drag that starts or ends off every strip gives no content, as for a single strip.
        if(StartIndex < 0 || EndIndex < 0)
        {
            return null;
        }

        // Orders the two indexes so a drag made right to left selects the same block as one made
        // left to right. Equal indexes skip the XOR swap, which needs two distinct variables and
        // no temporary.
        if(StartIndex > EndIndex)
        {
            StartIndex ^= EndIndex;
            EndIndex ^= StartIndex;
            StartIndex ^= EndIndex;
        }

        // The pre-increment makes the block inclusive. For example, a drag from index 5 to index 2
        // is swapped to 2 and 5, and subList(2, 6) holds four strips. The copy into a new
        // ArrayList detaches the block from later changes to mChannels.
        List<cChannelBase> Channels = mChannels.subList(StartIndex, ++EndIndex);
        return new cChannelBlockTransferHandler(new ArrayList<cChannelBase>(Channels));
    }

    private void CreateFXChannels()
    {
        int NumberOfMonoFx
            = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes;

        int NumberOfStereoFX
            = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXStereoMixes;

        int i;
        // Mono sends take the global strip indexes 0 to NumberOfMonoFx - 1. A send is skipped when
        // it is hidden or has no models.
        for(i = 0; i < NumberOfMonoFx; i++)
        {
            if(miLiveSystemManager.GetChannelMapperDiscovery().GetVisibleMonoFXSendChannelsCopy().contains(i) && miLiveSystemManager.GetModelRepositoryManager().CheckModelsAvailable(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL, i))
            {
                mChannels.add(new cMonoFXChannel(this, i, i, miLiveSystemManager));
            }
        }
        // The loop continues from the i left by the mono loop, so stereo strips keep the global
        // numbering while StIndex counts from 0. With 4 mono and 2 stereo mixes, i = 4 and 5 map
        // to StIndex 0 and 1.
        for(; i < NumberOfMonoFx + NumberOfStereoFX; i++)
        {
            int StIndex = i - NumberOfMonoFx;
            if(miLiveSystemManager.GetChannelMapperDiscovery().GetVisibleStereoFXSendChannelsCopy().contains(StIndex) && miLiveSystemManager.GetModelRepositoryManager().CheckModelsAvailable(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, StIndex))
            {
                mChannels.add(new cStereoFXChannel(this, i, StIndex, miLiveSystemManager));
            }
        }
        // FX returns are numbered separately from 0 and get a single index, not a global and a
        // type index.
        for(i = 0; i < cMixConfigurationSettings.NUMBER_OF_FX_RETURNS; i++)
        {
            if(miLiveSystemManager.GetChannelMapperDiscovery().GetVisibleFXReturnChannelsCopy().contains(i) && miLiveSystemManager.GetModelRepositoryManager().CheckModelsAvailable(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, i))
            {
                mChannels.add(new cInputFXChannel(this, i, miLiveSystemManager));
            }
        }
    }

    private void AddListeners()
    {
        // The drop target has to be created before the next steps, because the mode listener
        // dereferences it.
        mChannelDropTarget = new DropTarget(this, new cChannelInternalFrameBase.cRejectingDropTargetListener());
        mDragAndDropModeChangeListener = new cDragAndDropModeChangeListener();
        mUserInterface.AddDragAndDropEventListener(mDragAndDropModeChangeListener);
        // Calling the listener once by hand sets the initial active state to match the current
        // drag and drop mode.
        mDragAndDropModeChangeListener.stateChanged(null);

        // The same name and colour listeners are registered for all three strip types shown in
        // this window. RemoveListeners undoes each registration with matching arguments.
        miLiveSystemManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL,
                                                                    mNameChangeListener, mColourChangeListener);
        miLiveSystemManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL,
                                                                    mNameChangeListener, mColourChangeListener);
        miLiveSystemManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL,
                                                                    mNameChangeListener, mColourChangeListener);
    }

    private void RemoveListeners()
    {
        mUserInterface.RemoveDragAndDropEventListener(mDragAndDropModeChangeListener);

        miLiveSystemManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL,
                                                                    mNameChangeListener, mColourChangeListener);
        miLiveSystemManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL,
                                                                    mNameChangeListener, mColourChangeListener);
        miLiveSystemManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL,
                                                                    mNameChangeListener, mColourChangeListener);
    }

    public void RebuildChannels()
    {
        // Rebuilding touches Swing components, so calls from other threads are queued with
        // invokeLater.
        if(SwingUtilities.isEventDispatchThread())
        {
            ThreadSafeRebuildChannels();
        }
        else
        {
            SwingUtilities.invokeLater(new Runnable() {
                public void run()
                {
                    ThreadSafeRebuildChannels();
                }
            });
        }
    }

    private void ThreadSafeRebuildChannels()
    {
        // A queued rebuild can run after Destruct, so it stops here instead of recreating strips
        // for a closed window.
        if(HaveWeBeenDestroyedYet())
        {
            return;
        }
        miLiveSystemManager.GetAHNet().WaitForSystemBuilder(10L);
        // Each old strip is destroyed before the list is emptied and refilled, so no old strip
        // stays live alongside its replacement.
        for(cChannelBase ChannelBase : mChannels)
        {
            ChannelBase.Destruct();
        }
        mChannels.removeAll(mChannels);
        CreateFXChannels();
        LayoutPanel();
        ResetScannedItemsVisible();
    }

    private class cDragAndDropModeChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            // The drop target accepts drops only in STRIP_ASSIGN mode and is inactive in every
            // other mode.
            mChannelDropTarget.setActive(mUserInterface.GetDragAndDrop() == cUserInterface.eDragAndDropMode.STRIP_ASSIGN);
        }
    }

    public void HelpButtonPressed()
    {
        miLiveSystemManager.ShowHelpFileInternalFrame(true, "Work with the FX");
    }
}

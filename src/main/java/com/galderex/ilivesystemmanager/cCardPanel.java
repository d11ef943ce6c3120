/*
 * Draws one I/O card as a fixed-size Swing panel: the card image, small LEDs tied to remote
 * parameters, and coloured outlines around chosen connectors. Clicks, drags and drops on
 * connectors become calls on the owning iCardPanelOwner. The constructor runs a fixed sequence: a
 * layout step fills connector rectangles, LED positions and the image; CreateCardComponents builds
 * LEDs and net objects; CreateAssignments links them by name; CreateXLRSockets wraps the card's
 * sockets; AddListeners wires mouse, drag and drop. One connector index is shared by
 * mConnectionOrigins, mConnectionsToPaint, mConnectionPaintAreas, the card's socket list and
 * mXLRSockets, so all must list connectors in one order.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cDefaultBoundedRangeModelMultiPoleSwitchDrv;
import com.galderex.gui.cJLED;
import com.galderex.gui.cJPanelImageBackground;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAviomNetObject;
import com.galderex.ilive.cCard;
import com.galderex.ilive.cCardIdents;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.ciLiveIdentity;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Acts as an iDragCreator, passed to the owner as the origin of socket drags, and as an iIOPanel,
 * whose paint and query methods the owner calls by connector index.
 */
public class cCardPanel extends JPanel implements iDragCreator, iIOPanel
{
    /**
     * Thickness in pixels of each of the four strips that outline a highlighted connector; the top
     * and bottom strips are shortened by twice this so they fit between the side strips without
     * overlapping them.
     */
    private static final int PAINT_LINE_WIDTH = 2;

    private cUnitDiscoveryObjectBase mUnitDiscoveryObjectBase;
    private ciLiveSystemManager miLiveSystemManager;
    private cIOCardImages mIOCardImages;
    private iCardPanelOwner mParent;
    private DragSource mDragSource;
    private DragSourceListener mDragSourceListener;
    private DragGestureRecognizer mDragGestureRecognizer;
    private DropTarget mDropTarget;
    /**
     * One cXLR per socket of mCard, in the card's socket order, so a list index equals a connector
     * index; the mouse and drag handlers read it with the index that GetConnection returns.
     */
    protected Vector<cXLR> mXLRSockets;
    /**
     * Number of net objects to create; the layout step sets 4 for card types 37 and 254 and 0 for
     * every other layout, and CreateCardComponents leaves the array null when it is 0.
     */
    protected int mNumberOfAviomNetObjects;
    protected cAviomNetObject[] mAviomNetObjects;
    /**
     * Most recent state set through the Paint methods, SetInputAssigned or ClearPaintState; paint
     * reads only mConnectionsToPaint, never this field.
     */
    protected cInputOutputInternalWindow.ePaintStates mPaintState = cInputOutputInternalWindow.ePaintStates.NONE;
    /**
     * Highlight state per connector, sized by the layout step; entries start null, and only
     * INPUT_SOCKET and OUTPUT_SOCKET entries get an outline in paint.
     */
    protected cInputOutputInternalWindow.ePaintStates[] mConnectionsToPaint;
    /**
     * Indexed [connector][strip]; the rectangles are computed once from mConnectionOrigins so
     * paint only has to fill them.
     */
    protected Rectangle[][] mConnectionPaintAreas;
    /**
     * Used unchanged in LED and net-object names and as slot + 1, two digits wide, in remote
     * object paths; its parity also picks the image for type 40 and for the expander layout.
     */
    protected int mSlotID;
    protected int mCardType;
    private cCard mCard;
    /**
     * True when the discovery object's box type reports IsMixRack; it selects the vertical
     * layouts, the stagebox naming, and a cast of the discovery object to
     * cStageBoxDiscoveryObject.
     */
    protected boolean mOnStagebox;
    protected int mNumberOfConnections;
    protected Image mCardImage;
    /**
     * Hit and outline rectangle for each connector, in the card image's pixel space; GetConnection
     * returns the first one that contains a point.
     */
    protected Rectangle mConnectionOrigins[];
    protected Point mMuteLEDLocations[];
    /**
     * PAFL LED position per connector; for card types 3 and 19 each odd entry is the same Point
     * object as the even entry before it, so both LEDs of a pair are drawn at one spot.
     */
    protected Point mPAFLLEDLocations[];
    protected cJLED mMuteLEDs[];
    protected cJLED mPAFLLEDs[];
    /**
     * Stays 0 unless set: 12 for type 3, three per connector pair, and 8 for type 38, one per
     * connector; while it is 0 CreateCardComponents adds no extra LEDs.
     */
    protected int mNumberOfExtraLEDs;
    protected Point mExtraLEDLocations[];
    protected cJLED mExtraLEDs[];
    /**
     * Starts true; layouts without mute and PAFL LEDs clear it so CreateCardComponents leaves
     * mMuteLEDs and mPAFLLEDs null, and CreateAssignments has no case for those types that would
     * read them.
     */
    private boolean mHasLeds = true;
    /**
     * Built for type 3 only: four models, one per group of three extra LEDs; each change reaches
     * the shared listener, which lights one LED of that group.
     */
    protected cDefaultBoundedRangeModelMultiPoleSwitchDrv mDigitalInSrcSelLedMultiPoleSwitchModels[];
    private cDigitalInSrcSelLedModelChangeListener mDigitalInSrcSelLedModelChangeListener = new cDigitalInSrcSelLedModelChangeListener();
    /**
     * Holds the card image and is the parent of every LED, so LED bounds are given in image
     * coordinates.
     */
    protected cJPanelImageBackground mCardImageBackground;
    /**
     * Passed to every cXLR and checked by the drop target while dragging: box 0 refuses input
     * channels numbered 64 or more, every other box refuses those below 64.
     */
    private final int mBoxNumber;

    /**
     * The steps depend on their order: CreateCardComponents reads the rectangles, LED positions
     * and image the layout step set, CreateAssignments reads the names of LEDs and net objects
     * built before it, and AddListeners needs mParent and the card type. The 0 passed to
     * CreateAssignments reaches only the remove flag of the setup links.
     */
    public cCardPanel(ciLiveSystemManager iLiveSystemManager, cUnitDiscoveryObjectBase UnitDiscoveryObjectBase, int SlotID, cCard Card, int BoxNumber, iCardPanelOwner Parent)
    {
        cUtilityMethods.MakeTransparent(this);

        miLiveSystemManager = iLiveSystemManager;

        mUnitDiscoveryObjectBase = UnitDiscoveryObjectBase;

        mParent = Parent;
        mIOCardImages = miLiveSystemManager.GetImageManager().mIOCardImages;

        mSlotID = SlotID;
        mCard = Card;

        mCardType = Card.GetCardIdent();
        mOnStagebox = mUnitDiscoveryObjectBase.GetDRBoxType().IsMixRack();
        mBoxNumber = BoxNumber;

        // That one box type uses the fixed twelve-connector expander layout whatever the card
        // type; every other box type is laid out by mCardType.
        if (UnitDiscoveryObjectBase.GetDRBoxType() == ciLiveIdentity.eDRBoxType.DRBOX_TYPE_XDR16_IDENT)
            InitialiseExpanderCardParams();
        else
            InitialiseCardParams();

        CreateCardComponents();

        CreateAssignments(0);

        CreateXLRSockets();

        AddListeners();
    }

    /**
     * Releases what the panel holds: mute, PAFL and extra LEDs and the switch models get Destruct,
     * and each net object is unregistered. Null arrays and null entries are skipped, so a card
     * built without LEDs or net objects passes straight through, and each array is set to null
     * once its entries are released.
     */
    public void Destruct()
    {
        if (mMuteLEDs != null)
        {
            for (int i = 0; i < mMuteLEDs.length; i++)
            {
                if (mMuteLEDs[i] != null)
                {
                    mMuteLEDs[i].Destruct();
                    mMuteLEDs[i] = null;
                }
            }
            mMuteLEDs = null;
        }

        if (mPAFLLEDs != null)
        {
            for (int i = 0; i < mPAFLLEDs.length; i++)
            {
                if (mPAFLLEDs[i] != null)
                {
                    mPAFLLEDs[i].Destruct();
                    mPAFLLEDs[i] = null;
                }
            }
            mPAFLLEDs = null;
        }

        if (mDigitalInSrcSelLedMultiPoleSwitchModels != null)
        {
            for (int i = 0; i < mDigitalInSrcSelLedMultiPoleSwitchModels.length; i++)
            {
                if (mDigitalInSrcSelLedMultiPoleSwitchModels[i] != null)
                {
                    // The shared listener is detached before the model is destroyed; that listener
                    // indexes mExtraLEDs, which this method clears further down.
                    mDigitalInSrcSelLedMultiPoleSwitchModels[i].removeChangeListener(mDigitalInSrcSelLedModelChangeListener);
                    mDigitalInSrcSelLedMultiPoleSwitchModels[i].Destruct();
                }
            }
            mDigitalInSrcSelLedMultiPoleSwitchModels = null;
        }

        if (mExtraLEDs != null)
        {
            for (int i = 0; i < mExtraLEDs.length; i++)
            {
                if (mExtraLEDs[i] != null)
                {
                    mExtraLEDs[i].Destruct();
                    mExtraLEDs[i] = null;
                }
            }
            mExtraLEDs = null;
        }

        if (mAviomNetObjects != null)
        {
            for (int i = 0; i < mAviomNetObjects.length; i++)
            {
                if (mAviomNetObjects[i] != null)
                {
                    mAviomNetObjects[i].Unregister();
                    mAviomNetObjects[i] = null;
                }
            }
            mAviomNetObjects = null;
        }

        // The default drag source is shared by the whole program, so it would otherwise keep this
        // panel.
        if (mDragSource != null)
        {
            mDragSource.removeDragSourceListener(mDragSourceListener);
        }
    }

    public JComponent AsComponent()
    {
        return this;
    }

    /**
     * Sets, per card type, how many connectors there are, where each sits in the card image, where
     * the PAFL, mute and extra LEDs go and which image to draw: a vertical form when mOnStagebox,
     * a horizontal one otherwise. Types without a case get the blank layout. After the switch it
     * derives the outline strips and sizes the panel to the image.
     */
    private void InitialiseCardParams()
    {
        switch (mCardType)
        {
            // Eight connectors drawn as four side-by-side pairs that share one PAFL LED position
            // each; no mute positions are listed, and twelve extra LEDs form four groups of three,
            // one group per pair, driven by four switch models.
            case 3:
            {
                mNumberOfConnections = 8;
                mNumberOfAviomNetObjects = 0;
                mNumberOfExtraLEDs = 12;
                mConnectionOrigins = new Rectangle[mNumberOfConnections];
                mPAFLLEDLocations = new Point[mNumberOfConnections];
                mMuteLEDLocations = new Point[0];
                mExtraLEDLocations = new Point[mNumberOfExtraLEDs];

                if (mOnStagebox)
                {
                    // Pairs step down by about 103 pixels (y 12, 115, 217, 320) with the partner
                    // 19 pixels to the right; rectangles 20 wide at x 5 and x 24 overlap by one
                    // column, which GetConnection gives to the lower index.
                    Dimension ConnectionSize = new Dimension(20, 101);
                    mCardImage = mIOCardImages.mDigitalInVertical;
                    mConnectionOrigins[0] = new Rectangle(new Point(5, 12), ConnectionSize);
                    mConnectionOrigins[1] = new Rectangle(new Point(24, 12), ConnectionSize);
                    mConnectionOrigins[2] = new Rectangle(new Point(5, 115), ConnectionSize);
                    mConnectionOrigins[3] = new Rectangle(new Point(24, 115), ConnectionSize);
                    mConnectionOrigins[4] = new Rectangle(new Point(5, 217), ConnectionSize);
                    mConnectionOrigins[5] = new Rectangle(new Point(24, 217), ConnectionSize);
                    mConnectionOrigins[6] = new Rectangle(new Point(5, 320), ConnectionSize);
                    mConnectionOrigins[7] = new Rectangle(new Point(24, 320), ConnectionSize);

                    mPAFLLEDLocations[0] = new Point(7, 13);
                    mPAFLLEDLocations[1] = mPAFLLEDLocations[0];
                    mPAFLLEDLocations[2] = new Point(7, 116);
                    mPAFLLEDLocations[3] = mPAFLLEDLocations[2];
                    mPAFLLEDLocations[4] = new Point(7, 218);
                    mPAFLLEDLocations[5] = mPAFLLEDLocations[4];
                    mPAFLLEDLocations[6] = new Point(7, 321);
                    mPAFLLEDLocations[7] = mPAFLLEDLocations[6];

                    mExtraLEDLocations[0] = new Point(36, 55);
                    mExtraLEDLocations[1] = new Point(25, 85);
                    mExtraLEDLocations[2] = new Point(28, 101);

                    mExtraLEDLocations[3] = new Point(36, 158);
                    mExtraLEDLocations[4] = new Point(25, 187);
                    mExtraLEDLocations[5] = new Point(28, 203);

                    mExtraLEDLocations[6] = new Point(36, 260);
                    mExtraLEDLocations[7] = new Point(25, 290);
                    mExtraLEDLocations[8] = new Point(28, 306);

                    mExtraLEDLocations[9] = new Point(36, 363);
                    mExtraLEDLocations[10] = new Point(25, 392);
                    mExtraLEDLocations[11] = new Point(28, 408);
                }
                else
                {
                    // The horizontal form swaps the axes: pairs step right by about 103 pixels,
                    // and the even connector of each pair sits below the odd one (y 23 against y
                    // 4).
                    Dimension ConnectionSize = new Dimension(101, 20);
                    mCardImage = mIOCardImages.mDigitalInHorizontal;
                    mConnectionOrigins[0] = new Rectangle(new Point(12, 23), ConnectionSize);
                    mConnectionOrigins[1] = new Rectangle(new Point(12, 4), ConnectionSize);
                    mConnectionOrigins[2] = new Rectangle(new Point(115, 23), ConnectionSize);
                    mConnectionOrigins[3] = new Rectangle(new Point(115, 4), ConnectionSize);
                    mConnectionOrigins[4] = new Rectangle(new Point(217, 23), ConnectionSize);
                    mConnectionOrigins[5] = new Rectangle(new Point(217, 4), ConnectionSize);
                    mConnectionOrigins[6] = new Rectangle(new Point(320, 23), ConnectionSize);
                    mConnectionOrigins[7] = new Rectangle(new Point(320, 4), ConnectionSize);

                    mPAFLLEDLocations[0] = new Point(13, 35);
                    mPAFLLEDLocations[1] = mPAFLLEDLocations[0];
                    mPAFLLEDLocations[2] = new Point(116, 35);
                    mPAFLLEDLocations[3] = mPAFLLEDLocations[2];
                    mPAFLLEDLocations[4] = new Point(218, 35);
                    mPAFLLEDLocations[5] = mPAFLLEDLocations[4];
                    mPAFLLEDLocations[6] = new Point(321, 35);
                    mPAFLLEDLocations[7] = mPAFLLEDLocations[6];

                    mExtraLEDLocations[0] = new Point(55, 6);
                    mExtraLEDLocations[1] = new Point(85, 16);
                    mExtraLEDLocations[2] = new Point(101, 13);

                    mExtraLEDLocations[3] = new Point(158, 6);
                    mExtraLEDLocations[4] = new Point(187, 16);
                    mExtraLEDLocations[5] = new Point(203, 13);

                    mExtraLEDLocations[6] = new Point(260, 6);
                    mExtraLEDLocations[7] = new Point(290, 16);
                    mExtraLEDLocations[8] = new Point(306, 13);

                    mExtraLEDLocations[9] = new Point(363, 6);
                    mExtraLEDLocations[10] = new Point(392, 16);
                    mExtraLEDLocations[11] = new Point(408, 13);
                }

                // These LEDs are created here rather than in CreateCardComponents, which only adds
                // them to the background; they are 7 pixels square against 6 for the mute and PAFL
                // LEDs.
                mExtraLEDs = new cJLED[mNumberOfExtraLEDs];

                for (int i = 0; i < mExtraLEDs.length; i++)
                {
                    String DigitalInSRCSelLEDName;
                    if (mOnStagebox)
                    {
                        cStageBoxDiscoveryObject StageBoxDiscoveryObject = (cStageBoxDiscoveryObject) mUnitDiscoveryObjectBase;

                        // i / 3 is the LED's group of three, the socket its model is named after,
                        // and %02d keeps the LED index two digits wide. For example, LED 4 is
                        // named "... Socket 1 Digital Source LED 04".
                        DigitalInSRCSelLEDName = String.format("%s Card %d Socket %d Digital Source LED %02d", "StageBox " + StageBoxDiscoveryObject.GetSlaveNumber(), mSlotID, i / 3, i);
                    }
                    else
                    {
                        DigitalInSRCSelLEDName = String.format("%s Card %d Socket %d Digital Source LED %02d", "Surface", mSlotID, i / 3, i);
                    }
                    mExtraLEDs[i] = new cJLED(miLiveSystemManager.GetImageManager().mIOCardImages.mDigitalInSrcSelLEDImages, miLiveSystemManager.GetAHNet(), DigitalInSRCSelLEDName, miLiveSystemManager.GetTraceManager());
                    mExtraLEDs[i].setBounds(mExtraLEDLocations[i].x, mExtraLEDLocations[i].y, 7, 7);
                    // The first LED of every group starts lit, LEDs 0, 3, 6 and 9, so each group
                    // shows one selection before any switch value arrives.
                    if (i % 3 == 0)
                    {
                        mExtraLEDs[i].setValue(1);
                    }
                }
                // One model per group of three LEDs, named with the group index as its socket
                // number, the same number the group's LEDs carry through i / 3.
                mDigitalInSrcSelLedMultiPoleSwitchModels = new cDefaultBoundedRangeModelMultiPoleSwitchDrv[4];
                cAHNet AHNet = miLiveSystemManager.GetAHNet();

                // The poll lock is held while all four models are created and their listener
                // attached; releasing it in finally means an exception from a constructor here
                // cannot leave it held.
                AHNet.GetRegistryRouter().MessagesPollLock();
                try
                {
                    for (int i = 0; i < mDigitalInSrcSelLedMultiPoleSwitchModels.length; i++)
                    {
                        String DigitalInSrcSelLEDModelName;

                        if (mOnStagebox)
                        {
                            cStageBoxDiscoveryObject StageBoxDiscoveryObject = (cStageBoxDiscoveryObject) mUnitDiscoveryObjectBase;

                            DigitalInSrcSelLEDModelName = String.format("%s Card %d Socket %d Digital Source LED Model", "StageBox " + StageBoxDiscoveryObject.GetSlaveNumber(), mSlotID, i);
                        }
                        else
                        {
                            DigitalInSrcSelLEDModelName = String.format("%s Card %d Socket %d Digital Source LED Model", "Surface", mSlotID, i);

                        }
                        mDigitalInSrcSelLedMultiPoleSwitchModels[i] = new cDefaultBoundedRangeModelMultiPoleSwitchDrv(AHNet, DigitalInSrcSelLEDModelName, 0, 1, 0, 3, miLiveSystemManager.GetTraceManager());
                        // All four models share one listener instance, which tells them apart by
                        // the event source.
                        mDigitalInSrcSelLedMultiPoleSwitchModels[i].addChangeListener(mDigitalInSrcSelLedModelChangeListener);
                    }
                }
                finally
                {
                    AHNet.GetRegistryRouter().MessagesPollUnLock();
                }
                break;
            }
            // Same eight-connector pair geometry and shared PAFL positions as type 3, but with a
            // mute LED for every connector, the two of a pair 7 pixels apart, and no extra LEDs or
            // switch models.
            case 19:
            {
                mNumberOfConnections = 8;
                mNumberOfAviomNetObjects = 0;
                mConnectionOrigins = new Rectangle[mNumberOfConnections];
                mPAFLLEDLocations = new Point[mNumberOfConnections];
                mMuteLEDLocations = new Point[mNumberOfConnections];

                if (mOnStagebox)
                {
                    Dimension ConnectionSize = new Dimension(20, 101);
                    mCardImage = mIOCardImages.mDigitalOutVertical;
                    mConnectionOrigins[0] = new Rectangle(new Point(5, 12), ConnectionSize);
                    mConnectionOrigins[1] = new Rectangle(new Point(24, 12), ConnectionSize);
                    mConnectionOrigins[2] = new Rectangle(new Point(5, 115), ConnectionSize);
                    mConnectionOrigins[3] = new Rectangle(new Point(24, 115), ConnectionSize);
                    mConnectionOrigins[4] = new Rectangle(new Point(5, 217), ConnectionSize);
                    mConnectionOrigins[5] = new Rectangle(new Point(24, 217), ConnectionSize);
                    mConnectionOrigins[6] = new Rectangle(new Point(5, 320), ConnectionSize);
                    mConnectionOrigins[7] = new Rectangle(new Point(24, 320), ConnectionSize);

                    mPAFLLEDLocations[0] = new Point(7, 13);
                    mPAFLLEDLocations[1] = mPAFLLEDLocations[0];
                    mPAFLLEDLocations[2] = new Point(7, 116);
                    mPAFLLEDLocations[3] = mPAFLLEDLocations[2];
                    mPAFLLEDLocations[4] = new Point(7, 218);
                    mPAFLLEDLocations[5] = mPAFLLEDLocations[4];
                    mPAFLLEDLocations[6] = new Point(7, 321);
                    mPAFLLEDLocations[7] = mPAFLLEDLocations[6];

                    mMuteLEDLocations[0] = new Point(7, 20);
                    mMuteLEDLocations[1] = new Point(14, 20);
                    mMuteLEDLocations[2] = new Point(7, 123);
                    mMuteLEDLocations[3] = new Point(14, 123);
                    mMuteLEDLocations[4] = new Point(7, 225);
                    mMuteLEDLocations[5] = new Point(14, 225);
                    mMuteLEDLocations[6] = new Point(7, 328);
                    mMuteLEDLocations[7] = new Point(14, 328);


                }
                else
                {
                    Dimension ConnectionSize = new Dimension(101, 20);
                    mCardImage = mIOCardImages.mDigitalOutHorizontal;
                    mConnectionOrigins[0] = new Rectangle(new Point(12, 23), ConnectionSize);
                    mConnectionOrigins[1] = new Rectangle(new Point(12, 4), ConnectionSize);
                    mConnectionOrigins[2] = new Rectangle(new Point(115, 23), ConnectionSize);
                    mConnectionOrigins[3] = new Rectangle(new Point(115, 4), ConnectionSize);
                    mConnectionOrigins[4] = new Rectangle(new Point(217, 23), ConnectionSize);
                    mConnectionOrigins[5] = new Rectangle(new Point(217, 4), ConnectionSize);
                    mConnectionOrigins[6] = new Rectangle(new Point(320, 23), ConnectionSize);
                    mConnectionOrigins[7] = new Rectangle(new Point(320, 4), ConnectionSize);

                    mPAFLLEDLocations[0] = new Point(13, 35);
                    mPAFLLEDLocations[1] = mPAFLLEDLocations[0];
                    mPAFLLEDLocations[2] = new Point(116, 35);
                    mPAFLLEDLocations[3] = mPAFLLEDLocations[2];
                    mPAFLLEDLocations[4] = new Point(218, 35);
                    mPAFLLEDLocations[5] = mPAFLLEDLocations[4];
                    mPAFLLEDLocations[6] = new Point(321, 35);
                    mPAFLLEDLocations[7] = mPAFLLEDLocations[6];

                    mMuteLEDLocations[0] = new Point(20, 35);
                    mMuteLEDLocations[1] = new Point(20, 28);
                    mMuteLEDLocations[2] = new Point(123, 35);
                    mMuteLEDLocations[3] = new Point(123, 28);
                    mMuteLEDLocations[4] = new Point(225, 35);
                    mMuteLEDLocations[5] = new Point(225, 28);
                    mMuteLEDLocations[6] = new Point(328, 35);
                    mMuteLEDLocations[7] = new Point(328, 28);
                }
                break;
            }
            // Eight single connectors in a row about 51 pixels apart; LED positions are not listed
            // but computed as fixed offsets from each connector's corner.
            case 11:
            {
                mNumberOfConnections = 8;
                mNumberOfAviomNetObjects = 0;
                mConnectionOrigins = new Rectangle[mNumberOfConnections];
                mPAFLLEDLocations = new Point[mNumberOfConnections];
                mMuteLEDLocations = new Point[mNumberOfConnections];

                if (mOnStagebox)
                {
                    Dimension ConnectionSize = new Dimension(39, 50);
                    mCardImage = mIOCardImages.mAnalogueInVertical;
                    mConnectionOrigins[0] = new Rectangle(new Point(5, 9), ConnectionSize);
                    mConnectionOrigins[1] = new Rectangle(new Point(5, 60), ConnectionSize);
                    mConnectionOrigins[2] = new Rectangle(new Point(5, 112), ConnectionSize);
                    mConnectionOrigins[3] = new Rectangle(new Point(5, 163), ConnectionSize);
                    mConnectionOrigins[4] = new Rectangle(new Point(5, 214), ConnectionSize);
                    mConnectionOrigins[5] = new Rectangle(new Point(5, 265), ConnectionSize);
                    mConnectionOrigins[6] = new Rectangle(new Point(5, 317), ConnectionSize);
                    mConnectionOrigins[7] = new Rectangle(new Point(5, 368), ConnectionSize);

                    Point PAFLLEDOffset = new Point(2, 1);
                    Point MuteLEDOffset = new Point(2, 8);
                    for (int i = 0; i < mNumberOfConnections; i++)
                    {
                        // For connector 2 at (5, 112) the PAFL LED lands at (7, 113) and the mute
                        // LED at (7, 120).
                        mPAFLLEDLocations[i] = new Point(mConnectionOrigins[i].x + PAFLLEDOffset.x, mConnectionOrigins[i].y + PAFLLEDOffset.y);
                        mMuteLEDLocations[i] = new Point(mConnectionOrigins[i].x + MuteLEDOffset.x, mConnectionOrigins[i].y + MuteLEDOffset.y);
                    }
                }
                else
                {
                    Dimension ConnectionSize = new Dimension(50, 39);
                    mCardImage = mIOCardImages.mAnalogueInHorizontal;
                    mConnectionOrigins[0] = new Rectangle(new Point(9, 4), ConnectionSize);
                    mConnectionOrigins[1] = new Rectangle(new Point(60, 4), ConnectionSize);
                    mConnectionOrigins[2] = new Rectangle(new Point(112, 4), ConnectionSize);
                    mConnectionOrigins[3] = new Rectangle(new Point(163, 4), ConnectionSize);
                    mConnectionOrigins[4] = new Rectangle(new Point(214, 4), ConnectionSize);
                    mConnectionOrigins[5] = new Rectangle(new Point(265, 4), ConnectionSize);
                    mConnectionOrigins[6] = new Rectangle(new Point(317, 4), ConnectionSize);
                    mConnectionOrigins[7] = new Rectangle(new Point(368, 4), ConnectionSize);

                    // In the horizontal form the LEDs move to the connector's bottom edge:
                    // connector 0 at (9, 4) gets its PAFL LED at (10, 35) and its mute LED at (17,
                    // 35).
                    Point PAFLLEDOffset = new Point(1, 31);
                    Point MuteLEDOffset = new Point(8, 31);
                    for (int i = 0; i < mNumberOfConnections; i++)
                    {
                        mPAFLLEDLocations[i] = new Point(mConnectionOrigins[i].x + PAFLLEDOffset.x, mConnectionOrigins[i].y + PAFLLEDOffset.y);
                        mMuteLEDLocations[i] = new Point(mConnectionOrigins[i].x + MuteLEDOffset.x, mConnectionOrigins[i].y + MuteLEDOffset.y);
                    }
                }
                break;
            }
            // Same sizes and LED offsets as type 11 with its own images; in the horizontal form
            // connectors 4 to 7 sit one pixel further right than type 11's (215 against 214 and so
            // on).
            case 33:
            {
                mNumberOfConnections = 8;
                mNumberOfAviomNetObjects = 0;
                mConnectionOrigins = new Rectangle[mNumberOfConnections];
                mPAFLLEDLocations = new Point[mNumberOfConnections];
                mMuteLEDLocations = new Point[mNumberOfConnections];

                if (mOnStagebox)
                {
                    Dimension ConnectionSize = new Dimension(39, 50);
                    mCardImage = mIOCardImages.mAnalogueOutVertical;
                    mConnectionOrigins[0] = new Rectangle(new Point(5, 9), ConnectionSize);
                    mConnectionOrigins[1] = new Rectangle(new Point(5, 60), ConnectionSize);
                    mConnectionOrigins[2] = new Rectangle(new Point(5, 112), ConnectionSize);
                    mConnectionOrigins[3] = new Rectangle(new Point(5, 163), ConnectionSize);
                    mConnectionOrigins[4] = new Rectangle(new Point(5, 214), ConnectionSize);
                    mConnectionOrigins[5] = new Rectangle(new Point(5, 265), ConnectionSize);
                    mConnectionOrigins[6] = new Rectangle(new Point(5, 317), ConnectionSize);
                    mConnectionOrigins[7] = new Rectangle(new Point(5, 368), ConnectionSize);

                    Point PAFLLEDOffset = new Point(2, 1);
                    Point MuteLEDOffset = new Point(2, 8);

                    for (int i = 0; i < mNumberOfConnections; i++)
                    {
                        mPAFLLEDLocations[i] = new Point(mConnectionOrigins[i].x + PAFLLEDOffset.x, mConnectionOrigins[i].y + PAFLLEDOffset.y);
                        mMuteLEDLocations[i] = new Point(mConnectionOrigins[i].x + MuteLEDOffset.x, mConnectionOrigins[i].y + MuteLEDOffset.y);
                    }
                }
                else
                {
                    Dimension ConnectionSize = new Dimension(50, 39);
                    mCardImage = mIOCardImages.mAnalogueOutHorizontal;
                    mConnectionOrigins[0] = new Rectangle(new Point(9, 4), ConnectionSize);
                    mConnectionOrigins[1] = new Rectangle(new Point(60, 4), ConnectionSize);
                    mConnectionOrigins[2] = new Rectangle(new Point(112, 4), ConnectionSize);
                    mConnectionOrigins[3] = new Rectangle(new Point(163, 4), ConnectionSize);
                    mConnectionOrigins[4] = new Rectangle(new Point(215, 4), ConnectionSize);
                    mConnectionOrigins[5] = new Rectangle(new Point(266, 4), ConnectionSize);
                    mConnectionOrigins[6] = new Rectangle(new Point(318, 4), ConnectionSize);
                    mConnectionOrigins[7] = new Rectangle(new Point(369, 4), ConnectionSize);

                    Point PAFLLEDOffset = new Point(1, 31);
                    Point MuteLEDOffset = new Point(8, 31);
                    for (int i = 0; i < mNumberOfConnections; i++)
                    {
                        mPAFLLEDLocations[i] = new Point(mConnectionOrigins[i].x + PAFLLEDOffset.x, mConnectionOrigins[i].y + PAFLLEDOffset.y);
                        mMuteLEDLocations[i] = new Point(mConnectionOrigins[i].x + MuteLEDOffset.x, mConnectionOrigins[i].y + MuteLEDOffset.y);
                    }
                }
                break;
            }
            // Like the eight-row layouts of types 11 and 33 but with connectors 46 rather than 50
            // long and slightly different steps, plus four net objects that CreateCardComponents
            // creates with control values 0 to 3.
            case 37:
            {
                mNumberOfConnections = 8;
                mNumberOfAviomNetObjects = 4;
                mConnectionOrigins = new Rectangle[mNumberOfConnections];
                mPAFLLEDLocations = new Point[mNumberOfConnections];
                mMuteLEDLocations = new Point[mNumberOfConnections];

                if (mOnStagebox)
                {
                    Dimension ConnectionSize = new Dimension(39, 46);

                    mCardImage = mIOCardImages.mMultiOutVertical;
                    mConnectionOrigins[0] = new Rectangle(new Point(5, 10), ConnectionSize);
                    mConnectionOrigins[1] = new Rectangle(new Point(5, 61), ConnectionSize);
                    mConnectionOrigins[2] = new Rectangle(new Point(5, 112), ConnectionSize);
                    mConnectionOrigins[3] = new Rectangle(new Point(5, 164), ConnectionSize);
                    mConnectionOrigins[4] = new Rectangle(new Point(5, 215), ConnectionSize);
                    mConnectionOrigins[5] = new Rectangle(new Point(5, 266), ConnectionSize);
                    mConnectionOrigins[6] = new Rectangle(new Point(5, 318), ConnectionSize);
                    mConnectionOrigins[7] = new Rectangle(new Point(5, 369), ConnectionSize);

                    Point PAFLLEDOffset = new Point(2, 1);
                    Point MuteLEDOffset = new Point(2, 8);
                    for (int i = 0; i < mNumberOfConnections; i++)
                    {
                        mPAFLLEDLocations[i] = new Point(mConnectionOrigins[i].x + PAFLLEDOffset.x, mConnectionOrigins[i].y + PAFLLEDOffset.y);
                        mMuteLEDLocations[i] = new Point(mConnectionOrigins[i].x + MuteLEDOffset.x, mConnectionOrigins[i].y + MuteLEDOffset.y);
                    }
                }
                else
                {
                    Dimension ConnectionSize = new Dimension(46, 39);

                    mCardImage = mIOCardImages.mMultiOutHorizontal;
                    mConnectionOrigins[0] = new Rectangle(new Point(10, 4), ConnectionSize);
                    mConnectionOrigins[1] = new Rectangle(new Point(61, 4), ConnectionSize);
                    mConnectionOrigins[2] = new Rectangle(new Point(112, 4), ConnectionSize);
                    mConnectionOrigins[3] = new Rectangle(new Point(164, 4), ConnectionSize);
                    mConnectionOrigins[4] = new Rectangle(new Point(215, 4), ConnectionSize);
                    mConnectionOrigins[5] = new Rectangle(new Point(266, 4), ConnectionSize);
                    mConnectionOrigins[6] = new Rectangle(new Point(318, 4), ConnectionSize);
                    mConnectionOrigins[7] = new Rectangle(new Point(369, 4), ConnectionSize);

                    Point PAFLLEDOffset = new Point(1, 31);
                    Point MuteLEDOffset = new Point(8, 31);
                    for (int i = 0; i < mNumberOfConnections; i++)
                    {
                        mPAFLLEDLocations[i] = new Point(mConnectionOrigins[i].x + PAFLLEDOffset.x, mConnectionOrigins[i].y + PAFLLEDOffset.y);
                        mMuteLEDLocations[i] = new Point(mConnectionOrigins[i].x + MuteLEDOffset.x, mConnectionOrigins[i].y + MuteLEDOffset.y);
                    }
                }
                break;
            }
            // Slightly larger connectors, LED offsets one pixel further in, and one extra LED per
            // connector 30 pixels along the row from its corner: vertically connector 0 at y 1 has
            // its extra LED at y 31, horizontally connector 0 at x 1 has it at x 31.
            case 38:
            {
                mNumberOfConnections = 8;
                mNumberOfAviomNetObjects = 0;
                mNumberOfExtraLEDs = 8;
                mConnectionOrigins = new Rectangle[mNumberOfConnections];
                mPAFLLEDLocations = new Point[mNumberOfConnections];
                mMuteLEDLocations = new Point[mNumberOfConnections];
                mExtraLEDLocations = new Point[mNumberOfExtraLEDs];

                if (mOnStagebox)
                {
                    Dimension ConnectionSize = new Dimension(40, 51);
                    mCardImage = mIOCardImages.mDualAnalogueInVertical;
                    mConnectionOrigins[0] = new Rectangle(new Point(3, 1), ConnectionSize);
                    mConnectionOrigins[1] = new Rectangle(new Point(3, 53), ConnectionSize);
                    mConnectionOrigins[2] = new Rectangle(new Point(3, 105), ConnectionSize);
                    mConnectionOrigins[3] = new Rectangle(new Point(3, 157), ConnectionSize);
                    mConnectionOrigins[4] = new Rectangle(new Point(3, 210), ConnectionSize);
                    mConnectionOrigins[5] = new Rectangle(new Point(3, 262), ConnectionSize);
                    mConnectionOrigins[6] = new Rectangle(new Point(3, 314), ConnectionSize);
                    mConnectionOrigins[7] = new Rectangle(new Point(3, 366), ConnectionSize);

                    Point PAFLLEDOffset = new Point(2, 2);
                    Point MuteLEDOffset = new Point(2, 9);
                    for (int i = 0; i < mNumberOfConnections; i++)
                    {
                        mPAFLLEDLocations[i] = new Point(mConnectionOrigins[i].x + PAFLLEDOffset.x, mConnectionOrigins[i].y + PAFLLEDOffset.y);
                        mMuteLEDLocations[i] = new Point(mConnectionOrigins[i].x + MuteLEDOffset.x, mConnectionOrigins[i].y + MuteLEDOffset.y);
                    }

                    mExtraLEDLocations[0] = new Point(5, 31);
                    mExtraLEDLocations[1] = new Point(5, 83);

                    mExtraLEDLocations[2] = new Point(5, 135);
                    mExtraLEDLocations[3] = new Point(5, 187);

                    mExtraLEDLocations[4] = new Point(5, 240);
                    mExtraLEDLocations[5] = new Point(5, 292);

                    mExtraLEDLocations[6] = new Point(5, 344);
                    mExtraLEDLocations[7] = new Point(5, 396);
                }
                else
                {
                    Dimension ConnectionSize = new Dimension(51, 40);
                    mCardImage = mIOCardImages.mDualAnalogueInHorizontal;
                    mConnectionOrigins[0] = new Rectangle(new Point(1, 5), ConnectionSize);
                    mConnectionOrigins[1] = new Rectangle(new Point(53, 5), ConnectionSize);
                    mConnectionOrigins[2] = new Rectangle(new Point(105, 5), ConnectionSize);
                    mConnectionOrigins[3] = new Rectangle(new Point(157, 5), ConnectionSize);
                    mConnectionOrigins[4] = new Rectangle(new Point(210, 5), ConnectionSize);
                    mConnectionOrigins[5] = new Rectangle(new Point(262, 5), ConnectionSize);
                    mConnectionOrigins[6] = new Rectangle(new Point(314, 5), ConnectionSize);
                    mConnectionOrigins[7] = new Rectangle(new Point(366, 5), ConnectionSize);

                    Point PAFLLEDOffset = new Point(2, 32);
                    Point MuteLEDOffset = new Point(9, 32);
                    for (int i = 0; i < mNumberOfConnections; i++)
                    {
                        mPAFLLEDLocations[i] = new Point(mConnectionOrigins[i].x + PAFLLEDOffset.x, mConnectionOrigins[i].y + PAFLLEDOffset.y);
                        mMuteLEDLocations[i] = new Point(mConnectionOrigins[i].x + MuteLEDOffset.x, mConnectionOrigins[i].y + MuteLEDOffset.y);
                    }

                    mExtraLEDLocations[0] = new Point(31, 37);
                    mExtraLEDLocations[1] = new Point(83, 37);

                    mExtraLEDLocations[2] = new Point(135, 37);
                    mExtraLEDLocations[3] = new Point(187, 37);

                    mExtraLEDLocations[4] = new Point(240, 37);
                    mExtraLEDLocations[5] = new Point(292, 37);

                    mExtraLEDLocations[6] = new Point(344, 37);
                    mExtraLEDLocations[7] = new Point(396, 37);
                }

                mExtraLEDs = new cJLED[mNumberOfExtraLEDs];

                // These LEDs are named per connector, unlike type 3's groups, and need no switch
                // model: CreateAssignments links each straight to a parameter of its socket's
                // source object.
                for (int i = 0; i < mExtraLEDs.length; i++)
                {
                    String DualMicABLEDName;
                    if (mOnStagebox)
                    {
                        cStageBoxDiscoveryObject StageBoxDiscoveryObject = (cStageBoxDiscoveryObject) mUnitDiscoveryObjectBase;

                        DualMicABLEDName = String.format("%s Card %d Socket %d Dual Mic AB LED", "StageBox " + StageBoxDiscoveryObject.GetSlaveNumber(), mSlotID, i);
                    }
                    else
                    {
                        DualMicABLEDName = String.format("%s Card %d Socket %d Dual Mic AB LED", "Surface", mSlotID, i);
                    }
                    mExtraLEDs[i] = new cJLED(miLiveSystemManager.GetImageManager().mIOCardImages.mDualMicABLEDImages, miLiveSystemManager.GetAHNet(), DualMicABLEDName, miLiveSystemManager.GetTraceManager());
                    mExtraLEDs[i].setBounds(mExtraLEDLocations[i].x, mExtraLEDLocations[i].y, 6, 6);
                }
                break;
            }
            // Twelve connectors and no LEDs: eight in a row from (11, 4) and four from (328, 5),
            // each step being the 35-pixel width plus 3, so connector 7 starts at x 277 and
            // connector 11 at x 442.
            case 40:
            {
                mNumberOfConnections = 12;
                mNumberOfAviomNetObjects = 0;
                mConnectionOrigins = new Rectangle[mNumberOfConnections];
                Dimension ConnectionSize = new Dimension(35, 34);
                mHasLeds = false;

                Point InputStart = new Point(11, 4);
                Point OutputStart = new Point(328, 5);

                int Seperation = 3 + ConnectionSize.width;

                for (int i = 0; i < 8; i++)
                {
                    mConnectionOrigins[i] = new Rectangle(new Point(InputStart.x + (i * Seperation), InputStart.y), ConnectionSize);
                }

                for (int i = 8; i < 12; i++)
                {
                    mConnectionOrigins[i] = new Rectangle(new Point(OutputStart.x + ((i - 8) * Seperation), OutputStart.y), ConnectionSize);
                }
                // Even slots use one image and odd slots the alternate one; the connector
                // rectangles are the same for both.
                if (mSlotID % 2 == 0)
                    mCardImage = mIOCardImages.miDRLiteIOCard;
                else
                    mCardImage = mIOCardImages.miDRLiteIOCardAlt;

                break;
            }
            // Sixteen connectors in two rows, numbered right to left: connector 0 at x 260 and
            // each next one 41 pixels further left, so connector 5 starts at x 55. The seventh
            // position of each row, x 14, is split into two half-width rectangles at x 14 and x
            // 31, giving connectors 6 and 7 on the top row and 14 and 15 on the bottom row at y
            // 64.
            case 41:
            case 46:
            {
                mNumberOfConnections = 16;
                mNumberOfAviomNetObjects = 0;
                mConnectionOrigins = new Rectangle[mNumberOfConnections];
                Dimension ConnectionSize = new Dimension(39, 44);
                // Integer division makes 39 / 2 equal 19, so each half is 17 wide and 44 high.
                Dimension HalfConnector = new Dimension(((ConnectionSize.width / 2) - 2), ConnectionSize.height);
                mHasLeds = false;

                Point InputStart = new Point(260, 8);
                Point OutputStart = new Point(260, 64);

                int Seperation = 2 + ConnectionSize.width;

                for (int i = 5; i >= 0; i--)
                {
                    mConnectionOrigins[i] = new Rectangle(new Point(InputStart.x - (i * Seperation), InputStart.y), ConnectionSize);
                }

                mConnectionOrigins[6] = new Rectangle(new Point(InputStart.x - (6 * Seperation), InputStart.y), HalfConnector);
                mConnectionOrigins[7] = new Rectangle(new Point((InputStart.x - (6 * Seperation)) + HalfConnector.width, InputStart.y), HalfConnector);

                for (int i = 13; i >= 8; i--)
                {
                    mConnectionOrigins[i] = new Rectangle(new Point(OutputStart.x - ((i - 8) * Seperation), OutputStart.y), ConnectionSize);
                }

                mConnectionOrigins[14] = new Rectangle(new Point(OutputStart.x - (6 * Seperation), OutputStart.y), HalfConnector);
                mConnectionOrigins[15] = new Rectangle(new Point((OutputStart.x - (6 * Seperation)) + HalfConnector.width, OutputStart.y), HalfConnector);

                mCardImage = mIOCardImages.mTSeriesFull;

                break;
            }
            // Same top row as types 41 and 46, split position for connectors 6 and 7 included, but
            // only four full-width bottom-row connectors, 8 to 11, and the half-size image.
            case 251:
            {
                mNumberOfConnections = 12;
                mNumberOfAviomNetObjects = 0;
                mConnectionOrigins = new Rectangle[mNumberOfConnections];
                Dimension ConnectionSize = new Dimension(39, 44);
                mHasLeds = false;

                Point InputStart = new Point(260, 8);
                Point OutputStart = new Point(260, 64);

                int Seperation = 2 + ConnectionSize.width;

                Dimension HalfConnector = new Dimension(((ConnectionSize.width / 2) - 2), ConnectionSize.height);
                for (int i = 5; i >= 0; i--)
                {
                    mConnectionOrigins[i] = new Rectangle(new Point(InputStart.x - (i * Seperation), InputStart.y), ConnectionSize);
                }

                mConnectionOrigins[6] = new Rectangle(new Point(InputStart.x - (6 * Seperation), InputStart.y), HalfConnector);
                mConnectionOrigins[7] = new Rectangle(new Point((InputStart.x - (6 * Seperation)) + HalfConnector.width, InputStart.y), HalfConnector);

                for (int i = 11; i >= 8; i--)
                {
                    mConnectionOrigins[i] = new Rectangle(new Point(OutputStart.x - ((i - 8) * Seperation), OutputStart.y), ConnectionSize);
                }

                mCardImage = mIOCardImages.mTSeriesHalf;
                break;
            }
            // Geometry, LED offsets and four net objects match type 37 with its own images; the
            // net objects take control values 4 to 7, and CreateAssignments addresses its sockets
            // as numbers 9 to 16 on a derived slot.
            case 254:
            {
                mNumberOfConnections = 8;
                mNumberOfAviomNetObjects = 4;
                mConnectionOrigins = new Rectangle[mNumberOfConnections];
                mPAFLLEDLocations = new Point[mNumberOfConnections];
                mMuteLEDLocations = new Point[mNumberOfConnections];

                if (mOnStagebox)
                {
                    Dimension ConnectionSize = new Dimension(39, 46);

                    mCardImage = mIOCardImages.mMultiOutDaughterVertical;
                    mConnectionOrigins[0] = new Rectangle(new Point(5, 10), ConnectionSize);
                    mConnectionOrigins[1] = new Rectangle(new Point(5, 61), ConnectionSize);
                    mConnectionOrigins[2] = new Rectangle(new Point(5, 112), ConnectionSize);
                    mConnectionOrigins[3] = new Rectangle(new Point(5, 164), ConnectionSize);
                    mConnectionOrigins[4] = new Rectangle(new Point(5, 215), ConnectionSize);
                    mConnectionOrigins[5] = new Rectangle(new Point(5, 266), ConnectionSize);
                    mConnectionOrigins[6] = new Rectangle(new Point(5, 318), ConnectionSize);
                    mConnectionOrigins[7] = new Rectangle(new Point(5, 369), ConnectionSize);

                    Point PAFLLEDOffset = new Point(2, 1);
                    Point MuteLEDOffset = new Point(2, 8);
                    for (int i = 0; i < mNumberOfConnections; i++)
                    {
                        mPAFLLEDLocations[i] = new Point(mConnectionOrigins[i].x + PAFLLEDOffset.x, mConnectionOrigins[i].y + PAFLLEDOffset.y);
                        mMuteLEDLocations[i] = new Point(mConnectionOrigins[i].x + MuteLEDOffset.x, mConnectionOrigins[i].y + MuteLEDOffset.y);
                    }
                }
                else
                {
                    Dimension ConnectionSize = new Dimension(46, 39);

                    mCardImage = mIOCardImages.mMultiOutDaughterHorizontal;
                    mConnectionOrigins[0] = new Rectangle(new Point(10, 4), ConnectionSize);
                    mConnectionOrigins[1] = new Rectangle(new Point(61, 4), ConnectionSize);
                    mConnectionOrigins[2] = new Rectangle(new Point(112, 4), ConnectionSize);
                    mConnectionOrigins[3] = new Rectangle(new Point(164, 4), ConnectionSize);
                    mConnectionOrigins[4] = new Rectangle(new Point(215, 4), ConnectionSize);
                    mConnectionOrigins[5] = new Rectangle(new Point(266, 4), ConnectionSize);
                    mConnectionOrigins[6] = new Rectangle(new Point(318, 4), ConnectionSize);
                    mConnectionOrigins[7] = new Rectangle(new Point(369, 4), ConnectionSize);

                    Point PAFLLEDOffset = new Point(1, 31);
                    Point MuteLEDOffset = new Point(8, 31);
                    for (int i = 0; i < mNumberOfConnections; i++)
                    {
                        mPAFLLEDLocations[i] = new Point(mConnectionOrigins[i].x + PAFLLEDOffset.x, mConnectionOrigins[i].y + PAFLLEDOffset.y);
                        mMuteLEDLocations[i] = new Point(mConnectionOrigins[i].x + MuteLEDOffset.x, mConnectionOrigins[i].y + MuteLEDOffset.y);
                    }
                }
                break;
            }
            // Every type without a case, card type 0 included, gets no connectors and a blank
            // image; the zero-length arrays leave nothing for the outline loop, paint and
            // GetConnection to find, and GetConnection returns -1 for every point.
            default:
            {
                mNumberOfConnections = 0;
                mNumberOfAviomNetObjects = 0;
                mConnectionOrigins = new Rectangle[mNumberOfConnections];
                mHasLeds = false;

                Dimension ConnectionSize = new Dimension(0, 0);
                if (mOnStagebox)
                {
                    mCardImage = mIOCardImages.mBlankVertical;
                }
                else
                {
                    mCardImage = mIOCardImages.mBlankHorizontal;
                }
                break;
            }
        }

        // Entries start null, which paint treats the same as NONE.
        mConnectionsToPaint = new cInputOutputInternalWindow.ePaintStates[mNumberOfConnections];
        // Four outline strips per connection: left, top, right, bottom.
        mConnectionPaintAreas = new Rectangle[mNumberOfConnections][4];
        // Worked example: connector (5, 12, 20, 101) gives left (5, 12, 2, 101), top (7, 12, 16,
        // 2), right (23, 12, 2, 101) and bottom (7, 111, 16, 2).
        for (int i = 0; i < mConnectionPaintAreas.length; i++)
        {
            mConnectionPaintAreas[i][0] = new Rectangle(mConnectionOrigins[i].x, mConnectionOrigins[i].y, PAINT_LINE_WIDTH, mConnectionOrigins[i].height);
            mConnectionPaintAreas[i][1] = new Rectangle(mConnectionOrigins[i].x + PAINT_LINE_WIDTH, mConnectionOrigins[i].y, mConnectionOrigins[i].width - (PAINT_LINE_WIDTH * 2), PAINT_LINE_WIDTH);
            mConnectionPaintAreas[i][2] = new Rectangle(mConnectionOrigins[i].x + mConnectionOrigins[i].width - PAINT_LINE_WIDTH, mConnectionOrigins[i].y, PAINT_LINE_WIDTH, mConnectionOrigins[i].height);
            mConnectionPaintAreas[i][3] = new Rectangle(mConnectionOrigins[i].x + PAINT_LINE_WIDTH, mConnectionOrigins[i].y + mConnectionOrigins[i].height - PAINT_LINE_WIDTH, mConnectionOrigins[i].width - (PAINT_LINE_WIDTH * 2), PAINT_LINE_WIDTH);
        }

        // The panel is pinned to the image's size so the pixel coordinates above line up with the
        // drawn card; Image.getWidth and getHeight return -1 while the size is still unknown, with
        // this panel as observer.
        Dimension CardSize = new Dimension(mCardImage.getWidth(this), mCardImage.getHeight(this));
        setMinimumSize(CardSize);
        setMaximumSize(CardSize);
        setPreferredSize(CardSize);
    }

    /**
     * Used instead of the card-type switch for the expander box type: twelve 26 by 31 connectors,
     * eight from (1, 1) and four from (232, 1), 27 pixels apart, so connector 7 starts at x 190
     * and connector 11 at x 313. Slot parity picks the top or bottom image. No LEDs or net objects
     * are set, and the outline and sizing steps of InitialiseCardParams are repeated here.
     */
    private void InitialiseExpanderCardParams()
    {
        mNumberOfConnections = 12;
        mNumberOfAviomNetObjects = 0;
        mConnectionOrigins = new Rectangle[mNumberOfConnections];
        Dimension ConnectionSize = new Dimension(26, 31);
        mHasLeds = false;

        Point InputStart = new Point(1, 1);
        Point OutputStart = new Point(232, 1);

        int Seperation = 1 + ConnectionSize.width;

        for (int i = 0; i < 8; i++)
        {
            mConnectionOrigins[i] = new Rectangle(new Point(InputStart.x + (i * Seperation), InputStart.y), ConnectionSize);
        }

        for (int i = 8; i < 12; i++)
        {
            mConnectionOrigins[i] = new Rectangle(new Point(OutputStart.x + ((i - 8) * Seperation), OutputStart.y), ConnectionSize);
        }
        if (this.mSlotID % 2 == 0)
            mCardImage = mIOCardImages.mXDRPanelTop;
        else
            mCardImage = mIOCardImages.mXDRPanelBottom;

        mConnectionsToPaint = new cInputOutputInternalWindow.ePaintStates[mNumberOfConnections];
        mConnectionPaintAreas = new Rectangle[mNumberOfConnections][4];
        for (int i = 0; i < mConnectionPaintAreas.length; i++)
        {
            mConnectionPaintAreas[i][0] = new Rectangle(mConnectionOrigins[i].x, mConnectionOrigins[i].y, PAINT_LINE_WIDTH, mConnectionOrigins[i].height);
            mConnectionPaintAreas[i][1] = new Rectangle(mConnectionOrigins[i].x + PAINT_LINE_WIDTH, mConnectionOrigins[i].y, mConnectionOrigins[i].width - (PAINT_LINE_WIDTH * 2), PAINT_LINE_WIDTH);
            mConnectionPaintAreas[i][2] = new Rectangle(mConnectionOrigins[i].x + mConnectionOrigins[i].width - PAINT_LINE_WIDTH, mConnectionOrigins[i].y, PAINT_LINE_WIDTH, mConnectionOrigins[i].height);
            mConnectionPaintAreas[i][3] = new Rectangle(mConnectionOrigins[i].x + PAINT_LINE_WIDTH, mConnectionOrigins[i].y + mConnectionOrigins[i].height - PAINT_LINE_WIDTH, mConnectionOrigins[i].width - (PAINT_LINE_WIDTH * 2), PAINT_LINE_WIDTH);
        }

        Dimension CardSize = new Dimension(mCardImage.getWidth(this), mCardImage.getHeight(this));
        setMinimumSize(CardSize);
        setMaximumSize(CardSize);
        setPreferredSize(CardSize);

    }

    /**
     * Adds the image panel as the only GridBagLayout child, then builds mute and PAFL LEDs from
     * the location arrays, adds the extra LEDs made by the layout step and creates the net
     * objects. LED names encode the box (stagebox slave number or surface), slot and socket;
     * CreateAssignments later reads each name back from the LED's model to link it.
     */
    private void CreateCardComponents()
    {
        mCardImageBackground = new cJPanelImageBackground(null, mCardImage, cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, 0, 0);
        setLayout(new GridBagLayout());
        GridBagConstraints GBConst = new GridBagConstraints();
        add(mCardImageBackground, GBConst);

        if (mHasLeds)
        {
            // Arrays are sized from the location arrays, not the connector count, and every
            // creation below is guarded by the array length: type 3 lists no mute locations, so
            // only its eight PAFL LEDs are made.
            mMuteLEDs = new cJLED[mMuteLEDLocations.length];
            mPAFLLEDs = new cJLED[mPAFLLEDLocations.length];

            for (int i = 0; i < mNumberOfConnections; i++)
            {
                String MuteLEDName;
                String PAFLLEDName;
                if (mOnStagebox)
                {
                    cStageBoxDiscoveryObject StageBoxDiscoveryObject = (cStageBoxDiscoveryObject) mUnitDiscoveryObjectBase;

                    MuteLEDName = String.format("%s Card %d Socket %d Mute LED", "StageBox " + StageBoxDiscoveryObject.GetSlaveNumber(), mSlotID, i);
                    PAFLLEDName = String.format("%s Card %d Socket %d PAFL LED", "StageBox " + StageBoxDiscoveryObject.GetSlaveNumber(), mSlotID, i);
                }
                else
                {
                    MuteLEDName = String.format("%s Card %d Socket %d Mute LED", "Surface", mSlotID, i);
                    PAFLLEDName = String.format("%s Card %d Socket %d PAFL LED", "Surface", mSlotID, i);
                }

                if (i < mMuteLEDs.length)
                {
                    mMuteLEDs[i] = new cJLED(miLiveSystemManager.GetImageManager().mIOCardImages.mMuteLEDImages, miLiveSystemManager.GetAHNet(), MuteLEDName, miLiveSystemManager.GetTraceManager());
                    mMuteLEDs[i].setBounds(mMuteLEDLocations[i].x, mMuteLEDLocations[i].y, 6, 6);
                    mCardImageBackground.add(mMuteLEDs[i]);
                }
                if (i < mPAFLLEDs.length)
                {
                    mPAFLLEDs[i] = new cJLED(miLiveSystemManager.GetImageManager().mIOCardImages.mPAFLLEDImages, miLiveSystemManager.GetAHNet(), PAFLLEDName, miLiveSystemManager.GetTraceManager());
                    mPAFLLEDs[i].setBounds(mPAFLLEDLocations[i].x, mPAFLLEDLocations[i].y, 6, 6);
                    mCardImageBackground.add(mPAFLLEDs[i]);
                }
            }
        }
        // mExtraLEDs is non-null whenever this count is positive, since the type 3 and 38 layouts
        // are the only ones that set both.
        if (mNumberOfExtraLEDs > 0)
        {
            for (int i = 0; i < mExtraLEDs.length; i++)
            {
                mCardImageBackground.add(mExtraLEDs[i]);
            }
        }
        if (mNumberOfAviomNetObjects > 0)
        {
            mAviomNetObjects = new cAviomNetObject[mNumberOfAviomNetObjects];

            String Prefix;
            if (mOnStagebox)
            {
                Prefix = "Stagebox " + ((cStageBoxDiscoveryObject) mUnitDiscoveryObjectBase).GetSlaveNumber();
            }
            else
            {
                Prefix = "DL5000";
            }
            // Each object takes the next control value: 0 to 3 for type 37, 4 to 7 for type 254,
            // the other layout that reaches here. The loop makes four objects, the count both
            // layouts set.
            int BitControl = (mCardType == 37) ? 0 : 4;
            for (int i = 0; i < 4; i++)
            {
                String ObjectName = String.format("%s, Aviom Net Object Slot %d Number %d", Prefix, mSlotID, i);
                mAviomNetObjects[i] = new cAviomNetObject(miLiveSystemManager.GetAHNet(), ObjectName, 2, false, miLiveSystemManager.GetTraceManager(), BitControl);
                BitControl++;
            }
        }
        else
        {
            mAviomNetObjects = null;
        }
    }

    /**
     * Queues links with the system builder so LEDs and switch models follow parameters of remote
     * objects. A source path is the host name followed by an object name built from card kind, box
     * prefix, slot + 1 and socket + 1, both two digits: slot 2, socket 1 on a stagebox gives
     * HostName + "Digital Input Stagebox Slot 03, Number 02". Types 40, 41, 46, 251 and unknown
     * types queue nothing.
     */
    private void CreateAssignments(int RemoveLinks)
    {
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        String BoxPrefix = null;
        String HostName = null;
        if (mOnStagebox)
        {
            BoxPrefix = "Stagebox";
        }
        else
        {
            BoxPrefix = "DL5000";
        }
        HostName = mUnitDiscoveryObjectBase.GetHostName();
        String ObjectName;
        switch (mCardType)
        {
            // Only four sources, one per connector pair; each drives PAFL LED i from parameter
            // 32768 and switch model i from 32769, whose value the change listener turns into one
            // lit LED of the group.
            case 3:
            {
                for (int i = 0; i < 4; i++)
                {
                    ParameterLinkingCommand.mSourcePath = HostName + String.format("Digital Input %s Slot %02d, Number %02d", BoxPrefix, mSlotID + 1, i + 1);
                    ParameterLinkingCommand.mSourceParameter = 32768;
                    ParameterLinkingCommand.mDestinationPath = mPAFLLEDs[i].getModel().GetAudioObject().GetObjectName();
                    ParameterLinkingCommand.mDestinationParameter = cJLED.LED_VALUE;
                    ParameterLinkingCommand.mSyncToSource = 0xFF;
                    miLiveSystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

                    ParameterLinkingCommand.mSourcePath = HostName + String.format("Digital Input %s Slot %02d, Number %02d", BoxPrefix, mSlotID + 1, i + 1);
                    ParameterLinkingCommand.mSourceParameter = 32769;
                    ParameterLinkingCommand.mDestinationPath = mDigitalInSrcSelLedMultiPoleSwitchModels[i].GetAudioObject().GetObjectName();
                    ParameterLinkingCommand.mDestinationParameter = cDefaultBoundedRangeModelMultiPoleSwitchDrv.SWITCH_VALUE_PARAMETER;
                    ParameterLinkingCommand.mSyncToSource = 0xFF;
                    miLiveSystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                }
                break;
            }
            // One source per connector; 32769 drives the mute LED and 32768 the PAFL LED, the same
            // split as types 33, 37 and 254, while types 11 and 38 take mute from 32770.
            case 19:
            {
                for (int i = 0; i < 8; i++)
                {
                    if (i < mMuteLEDs.length)
                    {
                        ParameterLinkingCommand.mSourcePath = HostName + String.format("Digital Output %s Slot %02d, Number %02d", BoxPrefix, mSlotID + 1, i + 1);
                        ParameterLinkingCommand.mSourceParameter = 32769;
                        ParameterLinkingCommand.mDestinationPath = mMuteLEDs[i].getModel().GetAudioObject().GetObjectName();
                        ParameterLinkingCommand.mDestinationParameter = cJLED.LED_VALUE;
                        ParameterLinkingCommand.mSyncToSource = 0xFF;
                        miLiveSystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                    }

                    ParameterLinkingCommand.mSourcePath = HostName + String.format("Digital Output %s Slot %02d, Number %02d", BoxPrefix, mSlotID + 1, i + 1);
                    ParameterLinkingCommand.mSourceParameter = 32768;
                    ParameterLinkingCommand.mDestinationPath = mPAFLLEDs[i].getModel().GetAudioObject().GetObjectName();
                    ParameterLinkingCommand.mDestinationParameter = cJLED.LED_VALUE;
                    ParameterLinkingCommand.mSyncToSource = 0xFF;
                    miLiveSystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                }
                break;
            }
            // PAFL from 32768 and mute from 32770 for each of the eight connectors; the length
            // check matters only for layouts with fewer mute LEDs than connectors.
            case 11:
            {
                for (int i = 0; i < 8; i++)
                {
                    ParameterLinkingCommand.mSourcePath = HostName + String.format("Analogue Input %s Slot %02d, Number %02d", BoxPrefix, mSlotID + 1, i + 1);
                    ParameterLinkingCommand.mSourceParameter = 32768;
                    ParameterLinkingCommand.mDestinationPath = mPAFLLEDs[i].getModel().GetAudioObject().GetObjectName();
                    ParameterLinkingCommand.mDestinationParameter = cJLED.LED_VALUE;
                    ParameterLinkingCommand.mSyncToSource = 0xFF;
                    miLiveSystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

                    if (i < mMuteLEDs.length)
                    {
                        ParameterLinkingCommand.mSourcePath = HostName + String.format("Analogue Input %s Slot %02d, Number %02d", BoxPrefix, mSlotID + 1, i + 1);
                        ParameterLinkingCommand.mSourceParameter = 32770;
                        ParameterLinkingCommand.mDestinationPath = mMuteLEDs[i].getModel().GetAudioObject().GetObjectName();
                        ParameterLinkingCommand.mDestinationParameter = cJLED.LED_VALUE;
                        ParameterLinkingCommand.mSyncToSource = 0xFF;
                        miLiveSystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                    }
                }
                break;
            }
            case 33:
            {
                for (int i = 0; i < 8; i++)
                {
                    if (i < mMuteLEDs.length)
                    {
                        ParameterLinkingCommand.mSourcePath = HostName + String.format("Analogue Output %s Slot %02d, Number %02d", BoxPrefix, mSlotID + 1, i + 1);
                        ParameterLinkingCommand.mSourceParameter = 32769;
                        ParameterLinkingCommand.mDestinationPath = mMuteLEDs[i].getModel().GetAudioObject().GetObjectName();
                        ParameterLinkingCommand.mDestinationParameter = cJLED.LED_VALUE;
                        ParameterLinkingCommand.mSyncToSource = 0xFF;
                        miLiveSystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                    }

                    ParameterLinkingCommand.mSourcePath = HostName + String.format("Analogue Output %s Slot %02d, Number %02d", BoxPrefix, mSlotID + 1, i + 1);
                    ParameterLinkingCommand.mSourceParameter = 32768;
                    ParameterLinkingCommand.mDestinationPath = mPAFLLEDs[i].getModel().GetAudioObject().GetObjectName();
                    ParameterLinkingCommand.mDestinationParameter = cJLED.LED_VALUE;
                    ParameterLinkingCommand.mSyncToSource = 0xFF;
                    miLiveSystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                }
                break;
            }
            case 37:
            {
                for (int i = 0; i < 8; i++)
                {
                    if (i < mMuteLEDs.length)
                    {
                        ParameterLinkingCommand.mSourcePath = HostName + String.format("Multi Output %s Slot %02d, Number %02d", BoxPrefix, mSlotID + 1, i + 1);
                        ParameterLinkingCommand.mSourceParameter = 32769;
                        ParameterLinkingCommand.mDestinationPath = mMuteLEDs[i].getModel().GetAudioObject().GetObjectName();
                        ParameterLinkingCommand.mDestinationParameter = cJLED.LED_VALUE;
                        ParameterLinkingCommand.mSyncToSource = 0xFF;
                        miLiveSystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                    }

                    ParameterLinkingCommand.mSourcePath = HostName + String.format("Multi Output %s Slot %02d, Number %02d", BoxPrefix, mSlotID + 1, i + 1);
                    ParameterLinkingCommand.mSourceParameter = 32768;
                    ParameterLinkingCommand.mDestinationPath = mPAFLLEDs[i].getModel().GetAudioObject().GetObjectName();
                    ParameterLinkingCommand.mDestinationParameter = cJLED.LED_VALUE;
                    ParameterLinkingCommand.mSyncToSource = 0xFF;
                    miLiveSystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                }

                // Setup links differ from the LED links: the destination parameter is fixed at
                // 32768, mRemoveLink carries RemoveLinks, and the list call passes true. All four
                // net objects are linked to the same setup object of this slot.
                ObjectName = String.format("Multi Output Setup %s Slot %02d", BoxPrefix, mSlotID + 1);
                for (int i = 0; i < 4; i++)
                {
                    ParameterLinkingCommand.mSourcePath = HostName + ObjectName;
                    ParameterLinkingCommand.mSourceParameter = 32768;
                    ParameterLinkingCommand.mDestinationPath = mAviomNetObjects[i].GetObjectName();
                    ParameterLinkingCommand.mDestinationParameter = 32768;
                    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                    ParameterLinkingCommand.mSyncToSource = 0xFF;
                    miLiveSystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
                }
                break;
            }
            // Three links per connector: PAFL from 32768, mute from 32770 and the connector's own
            // extra LED from 32772.
            case 38:
            {
                for (int i = 0; i < 8; i++)
                {
                    ParameterLinkingCommand.mSourcePath = HostName + String.format("Analogue Input %s Slot %02d, Number %02d", BoxPrefix, mSlotID + 1, i + 1);
                    ParameterLinkingCommand.mSourceParameter = 32768;
                    ParameterLinkingCommand.mDestinationPath = mPAFLLEDs[i].getModel().GetAudioObject().GetObjectName();
                    ParameterLinkingCommand.mDestinationParameter = cJLED.LED_VALUE;
                    ParameterLinkingCommand.mSyncToSource = 0xFF;
                    miLiveSystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

                    if (i < mMuteLEDs.length)
                    {
                        ParameterLinkingCommand.mSourcePath = HostName + String.format("Analogue Input %s Slot %02d, Number %02d", BoxPrefix, mSlotID + 1, i + 1);
                        ParameterLinkingCommand.mSourceParameter = 32770;
                        ParameterLinkingCommand.mDestinationPath = mMuteLEDs[i].getModel().GetAudioObject().GetObjectName();
                        ParameterLinkingCommand.mDestinationParameter = cJLED.LED_VALUE;
                        ParameterLinkingCommand.mSyncToSource = 0xFF;
                        miLiveSystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                    }
                    
                    ParameterLinkingCommand.mSourcePath = HostName + String.format("Analogue Input %s Slot %02d, Number %02d", BoxPrefix, mSlotID + 1, i + 1);
                    ParameterLinkingCommand.mSourceParameter = 32772;
                    ParameterLinkingCommand.mDestinationPath = mExtraLEDs[i].getModel().GetAudioObject().GetObjectName();
                    ParameterLinkingCommand.mDestinationParameter = cJLED.LED_VALUE;
                    ParameterLinkingCommand.mSyncToSource = 0xFF;
                    miLiveSystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                }
                break;
            }
            // The slot in the paths differs by box: on the surface mSlotID 2 gives Slot 3 and
            // paths reading "Slot 04"; on a stagebox mSlotID 2 gives Slot 1 and "Slot 02". Socket
            // numbers are offset by 8, so connectors 0 to 7 link to Number 09 to 16.
            case 254:
            {
                int Slot = 0;
                if (!mOnStagebox)
                {
                   Slot = mSlotID + 1;
                }
                else
                {
                    Slot = mSlotID - 1;
                }

                for (int i = 0; i < 8; i++)
                {
                    int index = i + 8;
                    if (i < mMuteLEDs.length)
                    {
                        ParameterLinkingCommand.mSourcePath = HostName + String.format("Multi Output %s Slot %02d, Number %02d", BoxPrefix, Slot + 1, index + 1);
                        ParameterLinkingCommand.mSourceParameter = 32769;
                        ParameterLinkingCommand.mDestinationPath = mMuteLEDs[i].getModel().GetAudioObject().GetObjectName();
                        ParameterLinkingCommand.mDestinationParameter = cJLED.LED_VALUE;
                        ParameterLinkingCommand.mSyncToSource = 0xFF;
                        miLiveSystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                    }

                    ParameterLinkingCommand.mSourcePath = HostName + String.format("Multi Output %s Slot %02d, Number %02d", BoxPrefix, Slot + 1, index + 1);
                    ParameterLinkingCommand.mSourceParameter = 32768;
                    ParameterLinkingCommand.mDestinationPath = mPAFLLEDs[i].getModel().GetAudioObject().GetObjectName();
                    ParameterLinkingCommand.mDestinationParameter = cJLED.LED_VALUE;
                    ParameterLinkingCommand.mSyncToSource = 0xFF;
                    miLiveSystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                }

                // The setup name uses mSlotID on a stagebox and Slot + 1 on the surface, which
                // matches the slot in the socket paths above in both cases: mSlotID 2 gives Slot
                // 02 on a stagebox and Slot 04 on the surface.
                ObjectName = String.format("Multi Output Setup %s Slot %02d", BoxPrefix, mOnStagebox ? mSlotID : Slot + 1);
                for (int i = 0; i < 4; i++)
                {
                    ParameterLinkingCommand.mSourcePath = HostName + ObjectName;
                    ParameterLinkingCommand.mSourceParameter = 32768;
                    ParameterLinkingCommand.mDestinationPath = mAviomNetObjects[i].GetObjectName();
                    ParameterLinkingCommand.mDestinationParameter = 32768;
                    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                    ParameterLinkingCommand.mSyncToSource = 0xFF;
                    miLiveSystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                }
                break;
            }
        }
    }

    /**
     * i counts position in the socket list and becomes the cXLR's index, kept separate from the
     * socket's own number and physical port number.
     */
    private void CreateXLRSockets()
    {
        mXLRSockets = new Vector<cXLR>();
        int i = 0;
        for (cSocket Socket : mCard.GetSockets())
        {
            mXLRSockets.add(new cXLR(mSlotID, i, Socket.GetSocketNumber(),Socket.GetPhysicalPortNumber(), mOnStagebox, mBoxNumber));
            i++;
        }
    }

    /**
     * Type 0 gets a drop target that refuses everything. Input-card types become drag sources
     * through the platform's shared default DragSource, copy action only, and refuse drops;
     * output-card types get the assigning drop target. For a type that is both, the output target
     * is created last and, since a DropTarget installs itself on its component, replaces the
     * refusing one.
     */
    private void AddListeners()
    {
        if (mCardType == 0)
        {
            mDropTarget = new DropTarget(this, new cDropNotAllowedDropTargetAdapter());
        }
        else
        {
            if (cCardIdents.IsInputCard(mCardType))
            {
                cCardDragSourceListener CardDragSourceListener = new cCardDragSourceListener();
                mDragSource = DragSource.getDefaultDragSource();
                mDragSourceListener = CardDragSourceListener;
                mDragSource.addDragSourceListener(CardDragSourceListener);
                // One listener object serves as both DragSourceListener and DragGestureListener;
                // only its gesture callback does anything.
                mDragGestureRecognizer = mDragSource.createDefaultDragGestureRecognizer(this,
                        DnDConstants.ACTION_COPY, CardDragSourceListener);
                mDropTarget = new DropTarget(this, new cDropNotAllowedDropTargetAdapter());
            }
            if (cCardIdents.IsOutputCard(mCardType))
            {
                mDropTarget = new DropTarget(this, new cCardDropTargetAdapter());
            }
        }

        // The listener is registered with the owner and then called once by hand, so the drop
        // target's active flag matches the current assign state before any change is announced.
        cOutputAssignmentModeChangeListener OutputAssignmentModeChangeListener = new cOutputAssignmentModeChangeListener();
        mParent.AddAssignmentModeStateChangeListener(OutputAssignmentModeChangeListener);
        OutputAssignmentModeChangeListener.stateChanged(new ChangeEvent(this));

        addMouseListener(new cCardMouseAdapter());
    }

    public void PaintInput(int Connection)
    {
        PaintInput(Connection, true);
    }

    /**
     * Passing false lets a caller mark several connectors and repaint once; Connection must be a
     * valid index into mConnectionsToPaint.
     */
    public void PaintInput(int Connection, boolean ImmediateRepaint)
    {
        mPaintState = cInputOutputInternalWindow.ePaintStates.INPUT_SOCKET;
        mConnectionsToPaint[Connection] = mPaintState;
        if (ImmediateRepaint)
        {
            repaint();
        }
    }

    public void PaintOutput(int Connection)
    {
        PaintOutput(Connection, true);
    }

    public void PaintOutput(int Connection, boolean ImmediateRepaint)
    {
        mPaintState = cInputOutputInternalWindow.ePaintStates.OUTPUT_SOCKET;
        mConnectionsToPaint[Connection] = mPaintState;
        if (ImmediateRepaint)
        {
            repaint();
        }
    }

    public void PaintStereoInput(int LeftConnection, int RightConnection)
    {
        PaintStereoInput(LeftConnection, RightConnection, true);
    }

    /**
     * Both connectors get INPUT_SOCKET; passing the same index twice simply marks one connector.
     */
    public void PaintStereoInput(int LeftConnection, int RightConnection, boolean ImmediateRepaint)
    {
        mPaintState = cInputOutputInternalWindow.ePaintStates.INPUT_SOCKET;
        mConnectionsToPaint[LeftConnection] = mPaintState;
        mConnectionsToPaint[RightConnection] = mPaintState;
        if (ImmediateRepaint)
        {
            repaint();
        }
    }

    /**
     * The state follows the socket's direction, and the socket's physical port number is used as
     * the connector index, so port numbers must stay within the connector count; a null socket
     * changes nothing.
     */
    public void PaintConnection(cSocket Socket)
    {
        if (Socket == null)
        {
            return;
        }
        if (Socket.IsInput())
        {
            mPaintState = cInputOutputInternalWindow.ePaintStates.INPUT_SOCKET;
        }
        else
        {
            mPaintState = cInputOutputInternalWindow.ePaintStates.OUTPUT_SOCKET;
        }

        mConnectionsToPaint[Socket.GetPhysicalPortNumber()] = mPaintState;
        repaint();
    }

    public void RemoveConnectionFromPaintList(int Connection)
    {
        RemoveConnectionFromPaintList(Connection, true);
    }

    /**
     * Resets one connector to NONE, which removes its outline on the next repaint, without
     * touching mPaintState.
     */
    public void RemoveConnectionFromPaintList(int Connection, boolean ImmediateRepaint)
    {
        mConnectionsToPaint[Connection] = cInputOutputInternalWindow.ePaintStates.NONE;
        if (ImmediateRepaint)
        {
            repaint();
        }
    }

    /**
     * Resets every connector and mPaintState to NONE and repaints once.
     */
    public void ClearPainting()
    {
        for (int i = 0; i < mConnectionsToPaint.length; i++)
        {
            mConnectionsToPaint[i] = cInputOutputInternalWindow.ePaintStates.NONE;
        }
        ClearPaintState();
        repaint();
    }

    @Override
    public cAviomNetObject GetAviomNetObjectForChannel(int Channel)
    {
        return null;
    }

    @Override
    public int GetMaxChannel()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int GetMinAssignable()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int GetMinChannel()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int GetMinSourceable()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean HasAviomNetObjects()
    {
        return false;
    }

    public void PaintStereoOutput(int LeftConnection, int RightConnection)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void PaintStereoOutput(int LeftConnection, int RightConnection, boolean ImmediateRepaint)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Returns null for indices outside mXLRSockets, such as the -1 of a miss, rather than
     * throwing.
     */
    private cXLR GetDragContent(int Connection)
    {
        if ((Connection >= 0) && (Connection < mXLRSockets.size()))
        {
            return mXLRSockets.get(Connection);
        }
        return null;

    }

    public void DragFinished()
    {
    }

    /**
     * Changes only mPaintState: no connector entry is set and no repaint is asked for, and paint
     * draws nothing for INPUT_ASSIGNED.
     */
    public void SetInputAssigned()
    {
        mPaintState = cInputOutputInternalWindow.ePaintStates.INPUT_ASSIGNED;
    }

    public void ClearPaintState()
    {
        mPaintState = cInputOutputInternalWindow.ePaintStates.NONE;
    }

    /**
     * super.paint draws the image panel and its LEDs first, so the outlines land on top of them.
     * Each INPUT_SOCKET or OUTPUT_SOCKET entry fills its four strips in the colour that state
     * carries; NONE, INPUT_ASSIGNED and null entries draw nothing. Until the array exists only the
     * normal painting happens.
     */
    @Override
    public void paint(Graphics g)
    {
        super.paint(g);

        if (mConnectionsToPaint == null)
        {
            return;
        }

        Graphics2D G2D = (Graphics2D) g;
        for (int i = 0; i < mConnectionsToPaint.length; i++)
        {
            if ((mConnectionsToPaint[i] == cInputOutputInternalWindow.ePaintStates.INPUT_SOCKET) || (mConnectionsToPaint[i] == cInputOutputInternalWindow.ePaintStates.OUTPUT_SOCKET))
            {
                g.setColor(mConnectionsToPaint[i].mColour);
                G2D.fill(mConnectionPaintAreas[i][0]);
                G2D.fill(mConnectionPaintAreas[i][1]);
                G2D.fill(mConnectionPaintAreas[i][2]);
                G2D.fill(mConnectionPaintAreas[i][3]);
            }
        }
    }

    /**
     * Linear scan returning the first rectangle containing p, or -1. Rectangle.contains includes
     * the left and top edges but not the right and bottom, and overlaps go to the lower index: on
     * a vertical type 3 card, point (24, 50) lies in connector 0 (x 5 to 24) and connector 1 (x 24
     * to 43) and yields 0.
     */
    public int GetConnection(Point p)
    {
        int Connection = -1;

        for (int i = 0; i < mConnectionOrigins.length; i++)
        {
            Rectangle r = mConnectionOrigins[i];

            if (r.contains(p))
            {
                Connection = i;
                break;
            }
        }
        return Connection;
    }

    /*
     * Enables the drop target only while in single assign mode.
     */
    private class cOutputAssignmentModeChangeListener implements ChangeListener
    {

        /**
         * While inactive the drop target receives no drag or drop events, whichever adapter it
         * holds, so both the refusing and the assigning targets only act in SINGLE_ASSIGN.
         */
        public void stateChanged(ChangeEvent e)
        {
            mDropTarget.setActive(mParent.GetAssignState() == cInputOutputInternalWindow.eAssignState.SINGLE_ASSIGN);
        }
    }

    private class cCardMouseAdapter extends MouseAdapter
    {

        /**
         * Every press first reports the card type to the owner, even outside a connector. Inside
         * one, the socket at that index decides whether the owner gets an input or an output click
         * with the matching cXLR; a socket reporting neither direction produces no click.
         */
        @Override
        public void mousePressed(MouseEvent e)
        {
            mParent.SetSelectedCardIdent(mCardType);
            Point MouseClickLocation = e.getPoint();

            int Connection = GetConnection(MouseClickLocation);

            if (Connection > -1)
            {
                cSocket Socket = mCard.GetSockets().get(Connection);
                cXLR XLR = mXLRSockets.get(Connection);
                if (Socket.IsInput())
                {
                    mParent.InputXLRClicked(XLR);
                }
                else if (Socket.IsOutput())
                {
                    mParent.OutputXLRClicked(XLR);
                }
            }
        }
    }

    /*
     * Starts a drag from the socket under the mouse when in IO patch mode.
     */
    private class cCardDragSourceListener extends DragSourceAdapter implements DragGestureListener
    {

        /**
         * Does nothing outside IO_PATCH mode. The gesture's first MouseEvent gives the press
         * point; with no mouse event, or no connector under it, no drag starts. Otherwise the
         * owner receives the gesture, the socket, the cXLR and this panel, and starts the drag
         * itself.
         */
        @Override
        public void dragGestureRecognized(DragGestureEvent dge)
        {
            if (miLiveSystemManager.GetUserInterface().GetDragAndDrop() != cUserInterface.eDragAndDropMode.IO_PATCH)
            {
                return;
            }

            MouseEvent e = null;

            Iterator<InputEvent> InputEventIterator = dge.iterator();
            while (InputEventIterator.hasNext())
            {
                InputEvent Event = InputEventIterator.next();
                if (Event instanceof MouseEvent)
                {
                    e = (MouseEvent) Event;
                    break;
                }
            }
            int Connection = (e != null) ? GetConnection(e.getPoint()) : -1;
            if ((e != null) && (Connection != -1))
            {
                cSocket Socket = mCard.GetSockets().get(Connection);
                mParent.DragGestureRecognized(dge, Socket, GetDragContent(Connection), cCardPanel.this);
            }
        }
    }

    /*
     * Refuses all drags and drops.
     */
    private class cDropNotAllowedDropTargetAdapter extends DropTargetAdapter
    {

        //Rejects a drop.
        public void drop(DropTargetDropEvent dtde)
        {
            dtde.rejectDrop();
        }

        //Rejects a drag.
        @Override
        public void dragOver(DropTargetDragEvent dtde)
        {
            dtde.rejectDrag();
        }
    }

    /*
     * Allows drop actions, the currently selected XLR is changed when a drag
     * passes over it, and a drop will assign a source to that XLR.
     */
    private class cCardDropTargetAdapter extends DropTargetAdapter
    {
        /**
         * Last connector reported to the owner during the current drag, or -1; dragOver fires
         * repeatedly while the pointer moves, and this keeps the owner from hearing about the same
         * connector again. dragExit resets it so re-entering reports afresh.
         */
        private int LastConnectionMentioned = -1;

        //Sets the dropped channel as the audio source of the selected XLR.
        @Override
        public void drop(DropTargetDropEvent dtde)
        {
            // The drop never looks at where it landed; it assigns to whatever XLR the owner holds
            // as selected, which dragOver set by reporting the connector under the pointer.
            // Outside IO_PATCH mode the drop is rejected.
            if (miLiveSystemManager.GetUserInterface().GetDragAndDrop() != cUserInterface.eDragAndDropMode.IO_PATCH)
            {
                dtde.rejectDrop();
                return;
            }

            Transferable T = dtde.getTransferable();
            try
            {
                // A DataFlavor is built from the MIME type string for each check, and its
                // constructor can throw ClassNotFoundException, caught below; a transferable
                // without that flavour leaves channel painting as it was.
                if (!T.isDataFlavorSupported(new DataFlavor(cChannelTransferHandler.mMimeType)))
                {
                    return;
                }

                cChannelBase ChannelTransferred = (cChannelBase) T.getTransferData(new DataFlavor(cChannelTransferHandler.mMimeType));
                // The second flavour says which side of a stereo channel was dragged; the stereo
                // cases map channel n to output n * 2 for the left side and n * 2 + 1 for the
                // right, so stereo group 3 dragged by its right side becomes source 7.
                boolean RightHandSide = (Boolean) T.getTransferData(cChannelTransferHandler.RightHandSideBoolean);

                switch (ChannelTransferred.mChannelStripType)
                {
                    case INPUT_CHANNEL:
                    {
                        // Input channels are folded into 0 to 63 by % 64, so channel 70 becomes
                        // direct out 6; dragOver has already used mBoxNumber to decide which half
                        // may be dropped on this box.
                        mParent.SetAudioSource(new cAudioSource(cAudioSource.eSourceType.SOURCE_DIRECT_OUTS, ChannelTransferred.mChannelNumber % 64));
                        break;
                    }
                    case MONO_GROUP_CHANNEL:
                    {
                        mParent.SetAudioSource(new cAudioSource(cAudioSource.eSourceType.SOURCE_MONO_GROUP_OUTS, ((cMonoMixChannel) ChannelTransferred).GetChannelNumberInType()));
                        break;
                    }
                    case STEREO_GROUP_CHANNEL:
                    {
                        if (RightHandSide)
                        {
                            mParent.SetAudioSource(new cAudioSource(cAudioSource.eSourceType.SOURCE_STEREO_GROUP_OUTS, ((cStereoMixChannel) ChannelTransferred).GetChannelNumberInType() * 2 + 1));
                        }
                        else
                        {
                            mParent.SetAudioSource(new cAudioSource(cAudioSource.eSourceType.SOURCE_STEREO_GROUP_OUTS, ((cStereoMixChannel) ChannelTransferred).GetChannelNumberInType() * 2));
                        }
                        break;
                    }
                    case MONO_AUX_CHANNEL:
                    {
                        mParent.SetAudioSource(new cAudioSource(cAudioSource.eSourceType.SOURCE_MONO_AUX_OUTS, ((cMonoMixChannel) ChannelTransferred).GetChannelNumberInType()));
                        break;
                    }
                    case STEREO_AUX_CHANNEL:
                    {
                        if (RightHandSide)
                        {
                            mParent.SetAudioSource(new cAudioSource(cAudioSource.eSourceType.SOURCE_STEREO_AUX_OUTS, ((cStereoMixChannel) ChannelTransferred).GetChannelNumberInType() * 2 + 1));
                        }
                        else
                        {
                            mParent.SetAudioSource(new cAudioSource(cAudioSource.eSourceType.SOURCE_STEREO_AUX_OUTS, ((cStereoMixChannel) ChannelTransferred).GetChannelNumberInType() * 2));
                        }
                        break;
                    }
                    case MAIN_CHANNEL:
                    {
                        mParent.SetAudioSource(new cAudioSource(cAudioSource.eSourceType.SOURCE_MAIN_OUTS, ((cMonoMixChannel) ChannelTransferred).GetChannelNumberInType()));
                        break;
                    }
                    case MONO_MATRIX_CHANNEL:
                    {
                        mParent.SetAudioSource(new cAudioSource(cAudioSource.eSourceType.SOURCE_MONO_MATRIX_OUTS, ((cMonoMixChannel) ChannelTransferred).GetChannelNumberInType()));
                        break;
                    }
                    case STEREO_MATRIX_CHANNEL:
                    {
                        if (RightHandSide)
                        {
                            mParent.SetAudioSource(new cAudioSource(cAudioSource.eSourceType.SOURCE_STEREO_MATRIX_OUTS, ((cStereoMixChannel) ChannelTransferred).GetChannelNumberInType() * 2 + 1));
                        }
                        else
                        {
                            mParent.SetAudioSource(new cAudioSource(cAudioSource.eSourceType.SOURCE_STEREO_MATRIX_OUTS, ((cStereoMixChannel) ChannelTransferred).GetChannelNumberInType() * 2));
                        }
                        break;
                    }
                    case MONO_WEDGE_CHANNEL:
                    {
                        mParent.SetAudioSource(new cAudioSource(cAudioSource.eSourceType.SOURCE_MONO_WEDGE, ((cMonitorChannel) ChannelTransferred).GetChannelNumberInType()));
                        break;
                    }
                    case STEREO_WEDGE_CHANNEL:
                    {
                        if (RightHandSide)
                        {
                            mParent.SetAudioSource(new cAudioSource(cAudioSource.eSourceType.SOURCE_STEREO_WEDGE, ((cMonitorChannel) ChannelTransferred).GetChannelNumberInType() * 2 + 1));
                        }
                        else
                        {
                            mParent.SetAudioSource(new cAudioSource(cAudioSource.eSourceType.SOURCE_STEREO_WEDGE, ((cMonitorChannel) ChannelTransferred).GetChannelNumberInType() * 2));
                        }
                        break;
                    }
                    case MONO_IEM_CHANNEL:
                    {
                        mParent.SetAudioSource(new cAudioSource(cAudioSource.eSourceType.SOURCE_MONO_IEM, ((cMonitorChannel) ChannelTransferred).GetChannelNumberInType()));
                        break;
                    }
                    case STEREO_IEM_CHANNEL:
                    {
                        if (RightHandSide)
                        {
                            mParent.SetAudioSource(new cAudioSource(cAudioSource.eSourceType.SOURCE_STEREO_IEM, ((cMonitorChannel) ChannelTransferred).GetChannelNumberInType() * 2 + 1));
                        }
                        else
                        {
                            mParent.SetAudioSource(new cAudioSource(cAudioSource.eSourceType.SOURCE_STEREO_IEM, ((cMonitorChannel) ChannelTransferred).GetChannelNumberInType() * 2));
                        }
                        break;
                    }
                    // Other strip types set no source, but channel painting is still cleared
                    // afterwards.
                    default:
                    {
                        break;
                    }
                }
                miLiveSystemManager.GetUserInterface().ClearAllChannelPainting();
            }
            catch (ClassNotFoundException e)
            {
            }
            catch (UnsupportedFlavorException e)
            {
            }
            catch (IOException e)
            {
            }
        }

        //Selects the XLR the drag passes over and rejects drags that cannot be assigned there.
        @Override
        public void dragOver(DropTargetDragEvent dtde)
        {
            // Non-output cards and modes other than SINGLE_ASSIGN reject the drag here, and the
            // method then carries on to the connector and channel checks.
            if (!cCardIdents.IsOutputCard(mCardType) || (mParent.GetAssignState() != cInputOutputInternalWindow.eAssignState.SINGLE_ASSIGN))
            {
                dtde.rejectDrag();
            }

            int Connection = GetConnection(dtde.getLocation());
            if ((Connection >= 0) && (Connection < mXLRSockets.size()) && (LastConnectionMentioned != Connection))
            {
                // On these combined types, hovering one of the first eight connectors reports an
                // input click, rejects the drag and returns before the channel checks.
                if (cCardIdents.IsInputAndOutputCard(mCardType))
                {
                    switch (mCardType)
                    {
                        case 40:
                        case 41:
                        case 46:
                        case 168:
                        case 232:
                        case 251:
                        {
                            // The first eight sockets of these cards are inputs.
                            if (Connection < 8)
                            {
                                mParent.InputXLRClicked(mXLRSockets.get(Connection));
                                LastConnectionMentioned = Connection;
                                dtde.rejectDrag();
                                return;
                            }
                            break;
                        }
                        default:
                        {
                            break;
                        }
                    }
                }
                // Any other connector, sockets 8 and up of the combined types included, is
                // reported as an output click, which makes it the target of a later drop.
                mParent.OutputXLRClicked(mXLRSockets.get(Connection));
                LastConnectionMentioned = Connection;
            }

            Transferable T = dtde.getTransferable();
            try
            {
                if (!T.isDataFlavorSupported(new DataFlavor(cChannelTransferHandler.mMimeType)))
                {
                    return;
                }

                cChannelBase ChannelTransferred = (cChannelBase) T.getTransferData(new DataFlavor(cChannelTransferHandler.mMimeType));

                switch (ChannelTransferred.mChannelStripType)
                {
                    case INPUT_CHANNEL:
                    {
                        // Channels below 64 may only be dropped on box 0 and channels 64 and above
                        // only on other boxes: channel 70 is rejected over box 0 and allowed over
                        // box 1.
                        if (ChannelTransferred.mChannelNumber < 64)
                        {
                            if (mBoxNumber > 0)
                            {
                                dtde.rejectDrag();
                            }
                            return;
                        }
                        else
                        {
                            if (mBoxNumber == 0)
                                dtde.rejectDrag();
                            return;
                        }
                    }
                    // FX strips are refused on every box and connector.
                    case MONO_FX_CHANNEL:
                    case STEREO_FX_CHANNEL:
                    case FX_RETURN_CHANNEL:
                    {
                        dtde.rejectDrag();
                        return;
                    }
                    default:
                    {
                        break;
                    }
                }
            }
            catch (Exception e)
            {
            }
        }

        @Override
        public void dragExit(DropTargetEvent dte)
        {
            LastConnectionMentioned = -1;
        }

        /**
         * Accepts a transferable with the channel flavour and a copy or move action; a
         * ClassNotFoundException from building the flavour is printed and counts as not
         * acceptable.
         */
        public boolean isDropAcceptable(DropTargetDropEvent dtde)
        {
            try
            {
                DataFlavor ChannelFlavor = new DataFlavor(cChannelTransferHandler.mMimeType);
                if (dtde.getTransferable().isDataFlavorSupported(ChannelFlavor) && (dtde.getDropAction() & DnDConstants.ACTION_COPY_OR_MOVE) != 0)
                {
                    return true;
                }
            }
            catch (ClassNotFoundException ex)
            {
                ex.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Finds which of the four models fired by comparing identity with the event source, clears
     * that group's LEDs 3i to 3i + 2 and lights LED 3i plus the model's switch value: a change on
     * model 2 with value 1 clears LEDs 6, 7 and 8 and lights 7.
     */
    private class cDigitalInSrcSelLedModelChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            for (int i = 0; i < mDigitalInSrcSelLedMultiPoleSwitchModels.length; i++)
            {
                if (e.getSource() == mDigitalInSrcSelLedMultiPoleSwitchModels[i])
                {
                    for (int j = i * 3; j < (i * 3) + 3; j++)
                    {
                        mExtraLEDs[j].setValue(0);
                    }
                    mExtraLEDs[(i * 3) + mDigitalInSrcSelLedMultiPoleSwitchModels[i].ReadSwitchValue()].setValue(1);
                }
            }
        }
    }
}

package com.galderex.ilivesystemmanager;

import com.galderex.common.cDefines;
import com.galderex.gui.cJInternalFrame;
import com.galderex.ilive.optioncards.cOptionCardNetObject;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * The main window's desktop: it holds the editor's internal frames and the menus that show them.
 * Each Show...(boolean) shows or hides its window and keeps its menu item in step.
 */
public class cUserInterface extends JDesktopPane
{
	protected final ciLiveSystemManager miLiveSystemManager;
	protected final JMenuBar mMenuBar = new JMenuBar();
	protected final JMenu mFileMenu = new JMenu("File");
	protected final JMenu mWindowMenu = new JMenu("Windows");

	// The drag-and-drop mode, the input and FX channel windows and the help frame.
	public enum eDragAndDropMode
	{
		NONE, IO_PATCH, STRIP_ASSIGN, STRIP_COLOURING
	}

	public enum eChannelWindows
	{
		INPUT_CHANNELS, FX_CHANNELS, MIX_CHANNELS, USER_STRIPS
	}

	public static final int INPUT_CHANNELS_PER_WINDOW = 32;
	private volatile eDragAndDropMode mDragAndDropMode = eDragAndDropMode.NONE;
	private final CopyOnWriteArrayList<ChangeListener> mDragAndDropListeners = new CopyOnWriteArrayList<ChangeListener>();
	private final ArrayList<cInputChannelInternalFrame> mInputChannelFrames = new ArrayList<cInputChannelInternalFrame>();
	private final ArrayList<JCheckBoxMenuItem> mInputChannelMenuItems = new ArrayList<JCheckBoxMenuItem>();
	private cFXChannelInternalFrame mFXChannelFrame;
	private JCheckBoxMenuItem mFXChannelMenuItem;
	private cMixChannelInternalFrame mMixChannelFrame;
	private JCheckBoxMenuItem mMixChannelMenuItem;
	private cJInternalFrame mHelpFrame;
	private final ActionListener mWindowMenuItemActionListener = new cWindowMenuItemActionListener();

	public eDragAndDropMode GetDragAndDrop()
	{
		return mDragAndDropMode;
	}

	/**
	 * Sets the drag-and-drop mode and tells the listeners.
	 */
	public void SetDragAndDrop(eDragAndDropMode Mode)
	{
		mDragAndDropMode = Mode;
		ChangeEvent Event = new ChangeEvent(this);
		for (ChangeListener Listener : mDragAndDropListeners)
			Listener.stateChanged(Event);
		// The tool bar's set-up mode buttons show the mode.
		if (miLiveSystemManager.GetProcessingToolBar() != null)
			miLiveSystemManager.GetProcessingToolBar().UpdateDragAndDropModeButtons(Mode);
	}

	public void AddDragAndDropEventListener(ChangeListener Listener)
	{
		mDragAndDropListeners.add(Listener);
	}

	public void RemoveDragAndDropEventListener(ChangeListener Listener)
	{
		mDragAndDropListeners.remove(Listener);
	}

	/**
	 * One Windows menu item per block of 32 input channels of the mix configuration, one for the
	 * FX channels and one for the mixes; the input and FX windows rebuild when the rack's stereo
	 * configuration or channel mapper changes.
	 */
	private void AddChannelWindowMenuItems()
	{
		int Inputs = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfInputChannels;
		for (int Start = 0; Start < Inputs; Start += INPUT_CHANNELS_PER_WINDOW)
		{
			mInputChannelFrames.add(null);
			mInputChannelMenuItems.add(AddWindowMenuItem("Input Channels " + (Start + 1) + " to " + Math.min(Start + INPUT_CHANNELS_PER_WINDOW, Inputs)));
		}
		mFXChannelMenuItem = AddWindowMenuItem("FX Channels");
		mMixChannelMenuItem = AddWindowMenuItem("Mix Channels");
		miLiveSystemManager.GetChannelNamesAndColoursManager();
		miLiveSystemManager.GetModelRepositoryManager();
		miLiveSystemManager.GetInputConfigurationSettingsForAllInputChannels().AddStereoConfigurationChangeListener(new cStereoConfigurationChangeListener());
		miLiveSystemManager.GetChannelMapperDiscovery().AddVisibleChannelsChangeListener(new cVisibleChannelsChangeListener());
	}

	/**
	 * Shows or hides the window of the input channels of a block (0 is channels 1 to 32).
	 */
	public void ShowInputChannels(int Block, boolean Show)
	{
		JCheckBoxMenuItem Item = mInputChannelMenuItems.get(Block);
		if (mInputChannelFrames.get(Block) == null && !Show)
			return;
		if (mInputChannelFrames.get(Block) == null)
		{
			int Inputs = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfInputChannels;
			cInputChannelInternalFrame Frame = new cInputChannelInternalFrame(this, miLiveSystemManager, Block * INPUT_CHANNELS_PER_WINDOW,
				Math.min((Block + 1) * INPUT_CHANNELS_PER_WINDOW, Inputs), "");
			Frame.setLocation(Frame.getX() + 24 * Block, Frame.getY() + 24 * Block);
			UntickOnClose(Frame, Item);
			mInputChannelFrames.set(Block, Frame);
		}
		ShowInternalFrame(mInputChannelFrames.get(Block), Show, Item);
	}

	public void ShowFXChannels(boolean Show)
	{
		if (mFXChannelFrame == null && !Show)
			return;
		if (mFXChannelFrame == null)
		{
			mFXChannelFrame = new cFXChannelInternalFrame(this, miLiveSystemManager);
			UntickOnClose(mFXChannelFrame, mFXChannelMenuItem);
		}
		ShowInternalFrame(mFXChannelFrame, Show, mFXChannelMenuItem);
	}

	public void ShowMixChannels(boolean Show)
	{
		if (mMixChannelFrame == null && !Show)
			return;
		if (mMixChannelFrame == null)
		{
			mMixChannelFrame = new cMixChannelInternalFrame(this, miLiveSystemManager);
			UntickOnClose(mMixChannelFrame, mMixChannelMenuItem);
		}
		ShowInternalFrame(mMixChannelFrame, Show, mMixChannelMenuItem);
	}

	/**
	 * The input channel window of a block, or null before it is first shown.
	 */
	public cInputChannelInternalFrame GetInputChannelInternalFrame(int Block)
	{
		return mInputChannelFrames.get(Block);
	}

	public cFXChannelInternalFrame GetFXChannelInternalFrame()
	{
		return mFXChannelFrame;
	}

	public cMixChannelInternalFrame GetMixChannelInternalFrame()
	{
		return mMixChannelFrame;
	}

	private void UntickOnClose(JInternalFrame Frame, JCheckBoxMenuItem Item)
	{
		Frame.addInternalFrameListener(new InternalFrameAdapter()
		{
			@Override
			public void internalFrameClosing(InternalFrameEvent e)
			{
				Item.setSelected(false);
			}
		});
	}

	/**
	 * Shows or hides the one help frame, titled with the topic; there is no help text.
	 */
	public void ShowHelpFileInternalFrame(boolean Show, String Topic)
	{
		if (mHelpFrame == null)
		{
			mHelpFrame = new cJInternalFrame(Topic, true, true, false, true);
			mHelpFrame.setSize(320, 240);
			// Below the FX rack, clear of the FX unit frames at the top left corner.
			mHelpFrame.setLocation(520, 440);
			add(mHelpFrame, JLayeredPane.PALETTE_LAYER);
		}
		mHelpFrame.setTitle(Topic);
		mHelpFrame.setVisible(Show);
		if (Show)
			mHelpFrame.moveToFront();
	}

	public cUserInterface(ciLiveSystemManager LiveSystemManager)
	{
		miLiveSystemManager = LiveSystemManager;
		mMenuBar.add(mFileMenu);
		mMenuBar.add(mWindowMenu);
		AddChannelWindowMenuItems();
		AddDockToolMenuItems();
		AddUserStripAndFileMenuItems();
		mOptionCardStatusMenuItem = AddWindowMenuItem("Option Card Status");
		mFXRackMenuItem = AddWindowMenuItem("FX Rack");
		mPLANetSetupMenuItem = AddWindowMenuItem("PL-Anet Setup");
		mInputOutputMenuItem = AddWindowMenuItem("I/O");
		mRoutingMenuItem = AddWindowMenuItem("Matrix Routing");
	}

	private cJInternalFrame mOptionCardStatusFrame;
	private final JCheckBoxMenuItem mOptionCardStatusMenuItem;

	/**
	 * Shows or hides the option card status window: the status of the MixRack's option card port.
	 */
	public void ShowOptionCardStatus(boolean Show)
	{
		if (mOptionCardStatusFrame == null)
		{
			mOptionCardStatusFrame = new cJInternalFrame("Option Card Status", false, true, false, true);
			mOptionCardStatusFrame.add(new cWavesPanel(mOptionCardStatusFrame, miLiveSystemManager,
				cOptionCardNetObject.eOptionCardSource.OPTION_CARD_PORT, miLiveSystemManager.GetStageBoxDiscoveryObject()));
			mOptionCardStatusFrame.pack();
			UntickOnClose(mOptionCardStatusFrame, mOptionCardStatusMenuItem);
		}
		ShowInternalFrame(mOptionCardStatusFrame, Show, mOptionCardStatusMenuItem);
	}

	// The user strips window, and the File menu's show and event log items.
	private cUserStripInternalFrame mUserStripInternalFrame;
	private JCheckBoxMenuItem mUserStripMenuItem;

	private void AddUserStripAndFileMenuItems()
	{
		mUserStripMenuItem = AddWindowMenuItem("User Strips");
		JMenuItem SaveShow = new JMenuItem("Save Show...");
		SaveShow.addActionListener(new cSaveShowActionListener());
		JMenuItem LoadShow = new JMenuItem("Load Show...");
		LoadShow.addActionListener(new cLoadShowActionListener());
		JMenuItem StoreLogs = new JMenuItem("Store Event Logs...");
		StoreLogs.addActionListener(new cStoreLogsActionListener());
		mFileMenu.add(SaveShow);
		mFileMenu.add(LoadShow);
		mFileMenu.add(StoreLogs);
	}

	private File ChooseFile(String Title, String Name, boolean Save)
	{
		JFileChooser Chooser = new JFileChooser();
		Chooser.setDialogTitle(Title);
		Chooser.setSelectedFile(new File(Name));
		int Choice = Save ? Chooser.showSaveDialog(miLiveSystemManager) : Chooser.showOpenDialog(miLiveSystemManager);
		return Choice == JFileChooser.APPROVE_OPTION ? Chooser.getSelectedFile() : null;
	}

	/**
	 * Stores the event logs, a screenshot of the main window and the settings in a zip.
	 */
	public void StoreEventLogs(File Zip)
	{
		String Screenshot = cDefines.STACK_DUMP_ERROR_PATH + "iLiveEditorScreenshot.png";
		BufferedImage Image = new BufferedImage(Math.max(1, miLiveSystemManager.getRootPane().getWidth()),
			Math.max(1, miLiveSystemManager.getRootPane().getHeight()), BufferedImage.TYPE_INT_RGB);
		Graphics2D Graphics = Image.createGraphics();
		miLiveSystemManager.getRootPane().printAll(Graphics);
		Graphics.dispose();
		try
		{
			ImageIO.write(Image, "png", new File(Screenshot));
		}
		catch (IOException Error)
		{
			miLiveSystemManager.GetEventLogManager().StoreMessage("Cannot write the screenshot " + Screenshot + ": " + Error.getMessage(), true);
		}
		miLiveSystemManager.GetEventLogManager().FlushAndStoreAllEventLoggers(Zip.getPath(), Screenshot);
	}

	public cUserStripInternalFrame GetUserStripInternalFrame()
	{
		if (mUserStripInternalFrame == null)
		{
			mUserStripInternalFrame = new cUserStripInternalFrame(this, miLiveSystemManager);
			UntickOnClose(mUserStripInternalFrame, mUserStripMenuItem);
		}
		return mUserStripInternalFrame;
	}

	public void ShowUserStripInternalFrame(boolean Show)
	{
		ShowInternalFrame(GetUserStripInternalFrame(), Show, mUserStripMenuItem);
	}

	// The FX rack window, made on first use.
	private cFXRackInternalFrame mFXRackInternalFrame;
	private JCheckBoxMenuItem mFXRackMenuItem;

	public cFXRackInternalFrame GetFXRackInternalFrame()
	{
		if (mFXRackInternalFrame == null)
		{
			mFXRackInternalFrame = new cFXRackInternalFrame(miLiveSystemManager);
			// Clear of its unit frames, which open at the top left corner.
			mFXRackInternalFrame.setLocation(520, 10);
			UntickOnClose(mFXRackInternalFrame, mFXRackMenuItem);
		}
		return mFXRackInternalFrame;
	}

	/**
	 * Shows or hides the FX rack window.
	 */
	public void ShowFXRack(boolean Show)
	{
		ShowInternalFrame(GetFXRackInternalFrame(), Show, mFXRackMenuItem);
	}

	// The four dock tools, made on first show, and the docking panel they dock on.
	private cDockingPanel mDockingPanel;
	private cDockAFLPFLTool mAFLPFLTool;
	private cDockSceneTool mDockSceneTool;
	private cDockSoftKeySim mDockSoftKeySim;
	private cDockTalkButtonSim mDockTalkTool;
	private JCheckBoxMenuItem mAFLPFLMenuItem;
	private JCheckBoxMenuItem mDockSceneMenuItem;
	private JCheckBoxMenuItem mDockSoftKeyMenuItem;
	private JCheckBoxMenuItem mDockTalkMenuItem;

	private void AddDockToolMenuItems()
	{
		mAFLPFLMenuItem = AddWindowMenuItem("AFL & PFL");
		mDockSceneMenuItem = AddWindowMenuItem("Scenes");
		mDockSoftKeyMenuItem = AddWindowMenuItem("SoftKeys");
		mDockTalkMenuItem = AddWindowMenuItem("Talk");
	}

	/**
	 * The docking panel on the desktop, which the dock tools dock on (made on the first call).
	 */
	public cDockingPanel GetDockingPanel()
	{
		if (mDockingPanel == null)
		{
			mDockingPanel = new cDockingPanel(miLiveSystemManager);
			mDockingPanel.setBounds(new Rectangle(new Point(1040, 10), cDockLayoutStrategyBoxY.EMPTY_SIZE));
			add(mDockingPanel);
		}
		return mDockingPanel;
	}

	public void ShowAFLPFLTool(boolean Show)
	{
		if (mAFLPFLTool == null)
			mAFLPFLTool = NewDockTool(new cDockAFLPFLTool(miLiveSystemManager), 900, 10);
		ShowDockTool(mAFLPFLTool, Show, mAFLPFLMenuItem);
	}

	public void ShowDockSceneTool(boolean Show)
	{
		if (mDockSceneTool == null)
			mDockSceneTool = NewDockTool(new cDockSceneTool(miLiveSystemManager), 900, 250);
		ShowDockTool(mDockSceneTool, Show, mDockSceneMenuItem);
	}

	public void ShowDockSoftKeySim(boolean Show)
	{
		if (mDockSoftKeySim == null)
			mDockSoftKeySim = NewDockTool(new cDockSoftKeySim(miLiveSystemManager), 770, 10);
		ShowDockTool(mDockSoftKeySim, Show, mDockSoftKeyMenuItem);
	}

	public void ShowDockTalkTool(boolean Show)
	{
		if (mDockTalkTool == null)
			mDockTalkTool = NewDockTool(new cDockTalkButtonSim(miLiveSystemManager), 900, 160);
		ShowDockTool(mDockTalkTool, Show, mDockTalkMenuItem);
	}

	private <T extends cDockableInternalFrameBase> T NewDockTool(T Tool, int X, int Y)
	{
		Tool.setLocation(X, Y);
		GetDockingPanel().RegisterDockable(Tool);
		return Tool;
	}

	/**
	 * A docked tool stays docked when shown; hiding it puts its content back into its hidden frame.
	 */
	private void ShowDockTool(cDockableInternalFrameBase Tool, boolean Show, JCheckBoxMenuItem Item)
	{
		if (Tool.IsDocked())
		{
			if (Show)
			{
				Item.setSelected(true);
				return;
			}
			GetDockingPanel().ReplaceContentToDockable(Tool);
		}
		ShowInternalFrame(Tool, Show, Item);
	}

	// The I/O window, made on first show.
	private cInputOutputInternalWindow mInputOutputWindow;
	private JCheckBoxMenuItem mInputOutputMenuItem;

	public cInputOutputInternalWindow GetInputOutputWindow()
	{
		if (mInputOutputWindow == null)
		{
			mInputOutputWindow = new cInputOutputInternalWindow(miLiveSystemManager);
			UntickOnClose(mInputOutputWindow, mInputOutputMenuItem);
		}
		return mInputOutputWindow;
	}

	public void ShowInputOutputWindow(boolean Show)
	{
		ShowInternalFrame(GetInputOutputWindow(), Show, mInputOutputMenuItem);
	}

	private cRoutingInternalFrame mRoutingFrame;
	private JCheckBoxMenuItem mRoutingMenuItem;

	public cRoutingInternalFrame GetRoutingInternalFrame()
	{
		if (mRoutingFrame == null)
		{
			mRoutingFrame = new cRoutingInternalFrame(miLiveSystemManager);
			UntickOnClose(mRoutingFrame, mRoutingMenuItem);
		}
		return mRoutingFrame;
	}

	/**
	 * Shows or hides the matrix routing window: the controls of the matrix selected on a strip.
	 */
	public void ShowRoutingWindow(boolean Show)
	{
		ShowInternalFrame(GetRoutingInternalFrame(), Show, mRoutingMenuItem);
	}

	/**
	 * Clears the socket outlines a patch left on the I/O window's card panels.
	 */
	public void ClearAllChannelPainting()
	{
		if (mInputOutputWindow != null)
			mInputOutputWindow.ClearPainting();
	}

	// The PL-Anet set-up window, made on first show.
	private cPLANetSetupInternalFrame mPLANetSetupFrame;
	private JCheckBoxMenuItem mPLANetSetupMenuItem;

	public void ShowPLANetSetupWin(boolean Show)
	{
		if (mPLANetSetupFrame == null)
			mPLANetSetupFrame = new cPLANetSetupInternalFrame(miLiveSystemManager);
		ShowInternalFrame(mPLANetSetupFrame, Show, mPLANetSetupMenuItem);
	}

	public cPLANetSetupInternalFrame GetPLANetSetupFrame()
	{
		return mPLANetSetupFrame;
	}

	public JMenuBar GetMenuBar()
	{
		return mMenuBar;
	}

	/**
	 * Adds a ticked item to the Windows menu; choosing it calls Show with the new tick.
	 */
	protected JCheckBoxMenuItem AddWindowMenuItem(String Text)
	{
		JCheckBoxMenuItem Item = new JCheckBoxMenuItem(Text);
		Item.addActionListener(mWindowMenuItemActionListener);
		mWindowMenu.add(Item);
		return Item;
	}

	/**
	 * Shows or hides a frame on this desktop and ticks its menu item to match.
	 */
	protected void ShowInternalFrame(JInternalFrame Frame, boolean Show, JCheckBoxMenuItem Item)
	{
		if (Frame.getParent() != this)
			add(Frame);
		Frame.setVisible(Show);
		if (Show)
		{
			try
			{
				Frame.setSelected(true);
			}
			catch (PropertyVetoException Vetoed)
			{
				// the frame stays unselected
			}
		}
		Item.setSelected(Show);
	}

	private class cStereoConfigurationChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					for (cInputChannelInternalFrame Frame : mInputChannelFrames)
						if (Frame != null)
							Frame.RebuildChannels();
				}
			});
		}
	}

	private class cVisibleChannelsChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					if (mFXChannelFrame != null)
						mFXChannelFrame.RebuildChannels();
				}
			});
		}
	}

	private class cSaveShowActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			File Show = ChooseFile("Save Show", "show.xml", true);
			if (Show != null)
				miLiveSystemManager.GetArchiverRestorerManager().SaveShow(Show);
		}
	}

	private class cLoadShowActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			File Show = ChooseFile("Load Show", "show.xml", false);
			if (Show != null)
				miLiveSystemManager.GetArchiverRestorerManager().LoadShow(Show);
		}
	}

	private class cStoreLogsActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			File Zip = ChooseFile("Store Event Logs", "EventLogs.zip", true);
			if (Zip != null)
				StoreEventLogs(Zip);
		}
	}

	/**
	 * Shows or hides the window of the Windows menu item that was ticked or unticked.
	 */
	private class cWindowMenuItemActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			Object Item = e.getSource();
			boolean Show = ((JCheckBoxMenuItem)Item).isSelected();
			if (mInputChannelMenuItems.contains(Item))
				ShowInputChannels(mInputChannelMenuItems.indexOf(Item), Show);
			else if (Item == mFXChannelMenuItem)
				ShowFXChannels(Show);
			else if (Item == mMixChannelMenuItem)
				ShowMixChannels(Show);
			else if (Item == mOptionCardStatusMenuItem)
				ShowOptionCardStatus(Show);
			else if (Item == mFXRackMenuItem)
				ShowFXRack(Show);
			else if (Item == mPLANetSetupMenuItem)
				ShowPLANetSetupWin(Show);
			else if (Item == mInputOutputMenuItem)
				ShowInputOutputWindow(Show);
			else if (Item == mRoutingMenuItem)
				ShowRoutingWindow(Show);
			else if (Item == mUserStripMenuItem)
				ShowUserStripInternalFrame(Show);
			else if (Item == mAFLPFLMenuItem)
				ShowAFLPFLTool(Show);
			else if (Item == mDockSceneMenuItem)
				ShowDockSceneTool(Show);
			else if (Item == mDockSoftKeyMenuItem)
				ShowDockSoftKeySim(Show);
			else if (Item == mDockTalkMenuItem)
				ShowDockTalkTool(Show);
		}
	}
}

/*
 * Starts the editor and builds its main window. Start runs off the event dispatch thread. It reads
 * the settings, connects AHNet to the rack and waits for the stage box, the surface and the mix
 * configuration. It then builds the frame on the event dispatch thread. The constructor makes the
 * option card managers, the routing driver, the desktop, the tool bar and the menu bar, and calls
 * several lazy getters so that their managers link to the rack at start. Most getters below are
 * synchronized and create their net object on the first call, sharing mAHNet and the stage box's
 * host name.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.cTraceManager;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJGlassPane;
import com.galderex.gui.cMeterRepeater;
import com.galderex.ilive.cArchiverRestorerManager;
import com.galderex.ilive.cCopyPasteResetManager;
import com.galderex.ilive.cDL5000DiscoveryObject;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cRS485DeviceBrowser;
import com.galderex.ilive.cRoutingDriverBase;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUserProfileManager;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.optioncards.cOptionCardManager;

import java.awt.BorderLayout;
import java.util.EnumMap;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;

/**
 * The editor's start and main window. Start reads the settings, connects AHNet to the rack,
 * discovers the rack's units and builds the main window with its desktop and menus.
 */
public class ciLiveSystemManager extends JFrame implements iLiveManager
{
	/**
	 * Each of Start's three waits uses this, so a rack that never answers can delay start by up to
	 * three timeouts.
	 */
	private static final int DISCOVERY_TIMEOUT = 5000;

	private final iTraceManager mTraceManager;
	private final cINIXmlFileManager mSettings;
	private final cAHNet mAHNet;
	private final cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	private final cDL5000DiscoveryObject mDL5000DiscoveryObject;
	private final cFontManager mFontManager = new cFontManager();
	private final cImageManager mImageManager = new cImageManager();
	private final cBorderRepository mBorderRepository = new cBorderRepository();
	private final cUserInterface mUserInterface;
	private final JScrollPane mDesktopScrollPane;
	private final ciLiveSystemEventLogManager mEventLogManager;
	private cArchiverRestorerManager mArchiverRestorerManager;
	/**
	 * Filled in the constructor with one entry for every eStageBoxType, so GetOptionCardManager
	 * finds a manager for any stage box type.
	 */
	private final EnumMap<cOptionCardManager.eStageBoxType, cOptionCardManager> mOptionCardManagers =
		new EnumMap<cOptionCardManager.eStageBoxType, cOptionCardManager>(cOptionCardManager.eStageBoxType.class);

	private ciLiveSystemManager(iTraceManager TraceManager, cINIXmlFileManager Settings, cAHNet AHNet,
			cStageBoxDiscoveryObject StageBox, cDL5000DiscoveryObject Surface)
	{
		super(ciLiveIdentity.APPLICATION_TITLE);
		mTraceManager = TraceManager;
		mSettings = Settings;
		mAHNet = AHNet;
		mStageBoxDiscoveryObject = StageBox;
		mDL5000DiscoveryObject = Surface;
		// The cast holds because the constructor is private and its only caller, Start, always
		// passes a cTraceManager.
		mEventLogManager = new ciLiveSystemEventLogManager((cTraceManager)TraceManager);
		mEventLogManager.StoreMessage(ciLiveIdentity.APPLICATION_TITLE + " started, rack at " + Settings.GetSetting(cINIXmlFileManager.RACK_HOST) + ":" + Settings.GetSetting(cINIXmlFileManager.RACK_PORT), false);
		// All option card managers use the one stage box's host name; only the stage box type
		// differs.
		for (cOptionCardManager.eStageBoxType StageBoxType : cOptionCardManager.eStageBoxType.values())
			mOptionCardManagers.put(StageBoxType, new cOptionCardManager(AHNet, StageBoxType, StageBox.GetHostName(), TraceManager));

		// The routing driver, which links the routing controls to a selected matrix.
		mRoutingDriver = new cRoutingDriverBase(this);
		setGlassPane(new cJGlassPane());
		// The desktop's constructor already calls back into this object: AddChannelWindowMenuItems
		// reads the mix configuration and creates the channel names, model repository, input
		// configuration and channel mapper objects. This is why mStageBoxDiscoveryObject and
		// mAHNet must be set before this line.
		mUserInterface = new cUserInterface(this);
		// Creates the docking panel and adds it to the desktop now, before any dock tool is shown.
		mUserInterface.GetDockingPanel();
		// These three calls link the scene managers and the options to the rack at start rather
		// than on first use.
		GetPatchNameDescriptionManager();
		GetPatchIntermediateManager();
		GetiLiveOptionsManager();
		mDesktopScrollPane = new JScrollPane(mUserInterface);
		getContentPane().add(mDesktopScrollPane, BorderLayout.CENTER);
		// The tool bar is made after the desktop, so GetProcessingToolBar returns null while the
		// desktop is being built; SetDragAndDrop checks for that.
		mProcessingToolBar = new cProcessingToolBar(this);
		getContentPane().add(mProcessingToolBar, BorderLayout.WEST);
		setJMenuBar(mUserInterface.GetMenuBar());
		setSize(1280, 900);
		GetGlobalDirectOutputObject();
		GetCopyPasteResetMenuNetObject();
		// The desktop's constructor has already made the channel mapper, so this call returns the
		// existing one.
		GetChannelMapperDiscovery();
	}

	/**
	 * Starts the program from its settings: call from any thread but the event dispatch thread.
	 * The main window is built, not shown.
	 */
	public static ciLiveSystemManager Start() throws Exception
	{
		iTraceManager TraceManager = new cTraceManager();
		cINIXmlFileManager Settings = new cINIXmlFileManager(TraceManager);
		cAHNet AHNet = new cAHNet(TraceManager);
		// A port setting that is not a number makes parseInt throw a NumberFormatException, which
		// ends Start.
		AHNet.Connect(Settings.GetSetting(cINIXmlFileManager.RACK_HOST), Integer.parseInt(Settings.GetSetting(cINIXmlFileManager.RACK_PORT)));
		cStageBoxDiscoveryObject StageBox = new cStageBoxDiscoveryObject(AHNet, TraceManager);
		cDL5000DiscoveryObject Surface = new cDL5000DiscoveryObject(AHNet, TraceManager);
		// A failed wait is only traced and start goes on. Because of the short circuit, the
		// surface is not waited for when the stage box wait fails.
		if (!StageBox.WaitForDiscovery(DISCOVERY_TIMEOUT) || !Surface.WaitForDiscovery(DISCOVERY_TIMEOUT))
			cUtilityMethods.SendTrace("The rack's units were not discovered", TraceManager, true);
		if (!StageBox.GetMixConfiguration().WaitForConfiguration(DISCOVERY_TIMEOUT))
			cUtilityMethods.SendTrace("The rack's mix configuration was not discovered", TraceManager, true);

		// The frame is handed out of the Runnable through this reference, because the Runnable can
		// only capture effectively final locals.
		AtomicReference<ciLiveSystemManager> Manager = new AtomicReference<ciLiveSystemManager>();
		// invokeAndWait blocks until the frame is built. It throws if called on the event dispatch
		// thread, which is why Start must run elsewhere.
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				Manager.set(new ciLiveSystemManager(TraceManager, Settings, AHNet, StageBox, Surface));
			}
		});
		return Manager.get();
	}

	public static void main(String[] Arguments) throws Exception
	{
		// Start runs on the main thread. The frame is then shown on the event dispatch thread, and
		// closing it exits the program.
		ciLiveSystemManager Manager = Start();
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				Manager.setDefaultCloseOperation(EXIT_ON_CLOSE);
				Manager.setVisible(true);
			}
		});
	}

	public cAHNet GetAHNet()
	{
		return mAHNet;
	}

	public iTraceManager GetTraceManager()
	{
		return mTraceManager;
	}

	public cFontManager GetFontManager()
	{
		return mFontManager;
	}

	// The channel models, stereo configuration, channel mapper and channel names and
	// colours, linked to the rack on first use, and the help frame.
	private cModelRepositoryManager mModelRepositoryManager;
	private cInputConfigurationSettings mInputConfigurationSettings;
	private cChannelMapperDiscovery mChannelMapperDiscovery;
	private cChannelNamesAndColoursManager mChannelNamesAndColoursManager;

	public synchronized cModelRepositoryManager GetModelRepositoryManager()
	{
		// The synchronized getters lock this frame, so only one instance is made even when several
		// threads ask for it at once.
		if (mModelRepositoryManager == null)
			mModelRepositoryManager = new cModelRepositoryManager(mAHNet, mStageBoxDiscoveryObject.GetHostName(), mStageBoxDiscoveryObject.GetMixConfiguration(), mTraceManager);
		return mModelRepositoryManager;
	}

	public synchronized cInputConfigurationSettings GetInputConfigurationSettingsForAllInputChannels()
	{
		// The input channel count is read from the mix configuration once, on the first call.
		if (mInputConfigurationSettings == null)
			mInputConfigurationSettings = new cInputConfigurationSettings(mAHNet, mStageBoxDiscoveryObject.GetHostName(),
				mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mNumberOfInputChannels, mTraceManager);
		return mInputConfigurationSettings;
	}

	public synchronized cChannelMapperDiscovery GetChannelMapperDiscovery()
	{
		if (mChannelMapperDiscovery == null)
			mChannelMapperDiscovery = new cChannelMapperDiscovery(mAHNet, mStageBoxDiscoveryObject.GetHostName(), mTraceManager);
		return mChannelMapperDiscovery;
	}

	public synchronized cChannelNamesAndColoursManager GetChannelNamesAndColoursManager()
	{
		if (mChannelNamesAndColoursManager == null)
			mChannelNamesAndColoursManager = new cChannelNamesAndColoursManager(mAHNet, mStageBoxDiscoveryObject.GetHostName(), mStageBoxDiscoveryObject.GetMixConfiguration(), mTraceManager);
		return mChannelNamesAndColoursManager;
	}

	public void AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType Type,
			ChangeListener NameListener, ChangeListener ColourListener)
	{
		GetChannelNamesAndColoursManager().AddChannelNamesAndColoursChangeListener(Type, NameListener, ColourListener);
	}

	public void RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType Type,
			ChangeListener NameListener, ChangeListener ColourListener)
	{
		GetChannelNamesAndColoursManager().RemoveChannelNamesAndColoursChangeListener(Type, NameListener, ColourListener);
	}

	public void ShowHelpFileInternalFrame(boolean Show, String Topic)
	{
		mUserInterface.ShowHelpFileInternalFrame(Show, Topic);
	}

	// The meters' levels come from the stage box's "Meters" object.
	private cMeterRepeater mMeterRepeater;

	public synchronized cMeterRepeater GetMeterRepeater()
	{
		if (mMeterRepeater == null)
			mMeterRepeater = new cMeterRepeater(mAHNet, mStageBoxDiscoveryObject.GetHostName() + "Meters");
		return mMeterRepeater;
	}

	// The scene managers and the options, linked to the rack on first use.
	private cPatchNameDescriptionManager mPatchNameDescriptionManager;
	private cPatchIntermediateManager mPatchIntermediateManager;
	private ciLiveOptionsManager miLiveOptionsManager;

	public synchronized cPatchNameDescriptionManager GetPatchNameDescriptionManager()
	{
		if (mPatchNameDescriptionManager == null)
			mPatchNameDescriptionManager = new cPatchNameDescriptionManager(mAHNet, mStageBoxDiscoveryObject.GetHostName(), mTraceManager);
		return mPatchNameDescriptionManager;
	}

	public synchronized cPatchIntermediateManager GetPatchIntermediateManager()
	{
		if (mPatchIntermediateManager == null)
			mPatchIntermediateManager = new cPatchIntermediateManager(mAHNet, mStageBoxDiscoveryObject, mTraceManager);
		return mPatchIntermediateManager;
	}

	public synchronized ciLiveOptionsManager GetiLiveOptionsManager()
	{
		if (miLiveOptionsManager == null)
			miLiveOptionsManager = new ciLiveOptionsManager(mAHNet, mStageBoxDiscoveryObject.GetHostName(), mTraceManager);
		return miLiveOptionsManager;
	}

	/**
	 * The discovery object of the rack's system board, which keeps the patch order: the stage box's.
	 */
	public cStageBoxDiscoveryObject GetSBCDiscoveryObject()
	{
		// Returns the same object as GetStageBoxDiscoveryObject.
		return mStageBoxDiscoveryObject;
	}

	public cStageBoxDiscoveryObject GetStageBoxDiscoveryObject()
	{
		return mStageBoxDiscoveryObject;
	}

	public cDL5000DiscoveryObject GetDL5000DiscoveryObject()
	{
		return mDL5000DiscoveryObject;
	}

	// The current user profile, first the settings' one.
	private cUserProfileManager mUserProfileManager;

	public synchronized cUserProfileManager GetUserProfileManager()
	{
		// The first profile is built from the settings' user permissions.
		if (mUserProfileManager == null)
			mUserProfileManager = new cUserProfileManager(mSettings.GetSetting(cUserProfileManager.USER_PERMISSIONS));
		return mUserProfileManager;
	}

	// The RS485 devices on the rack's units, learnt on first use.
	private cRS485DeviceBrowser mRS485DeviceBrowser;

	public synchronized cRS485DeviceBrowser GetRS485DeviceBrowser()
	{
		if (mRS485DeviceBrowser == null)
			mRS485DeviceBrowser = new cRS485DeviceBrowser(mAHNet, mStageBoxDiscoveryObject, mDL5000DiscoveryObject, mTraceManager);
		return mRS485DeviceBrowser;
	}

	public cOptionCardManager GetOptionCardManager(cOptionCardManager.eStageBoxType StageBoxType)
	{
		// Null only for a null type, because the constructor puts every type in the map.
		return mOptionCardManagers.get(StageBoxType);
	}

	public ciLiveSystemEventLogManager GetEventLogManager()
	{
		return mEventLogManager;
	}

	/**
	 * The show file manager, made on first use with the archivers of the show's parts.
	 */
	public cArchiverRestorerManager GetArchiverRestorerManager()
	{
		// The File menu's Save Show and Load Show items reach the show file manager through this
		// getter. The user strip archiver is registered once, when the manager is made.
		if (mArchiverRestorerManager == null)
		{
			mArchiverRestorerManager = new cArchiverRestorerManager(mTraceManager);
			mArchiverRestorerManager.AddArchiverRestorer(new cUserStripArchiverRestorer(this, mArchiverRestorerManager));
		}
		return mArchiverRestorerManager;
	}

	// The processing tool bar at the left edge of the main window.
	private cProcessingToolBar mProcessingToolBar;

	public cProcessingToolBar GetProcessingToolBar()
	{
		// Null until the constructor has built the desktop and then the tool bar.
		return mProcessingToolBar;
	}

	public cUserInterface GetUserInterface()
	{
		return mUserInterface;
	}

	public cImageManager GetImageManager()
	{
		return mImageManager;
	}

	public cBorderRepository GetBorderRepository()
	{
		return mBorderRepository;
	}

	public JFrame GetFrameContainer()
	{
		// The main window itself is the frame container.
		return this;
	}

	public JScrollPane GetDesktopScrollPane()
	{
		return mDesktopScrollPane;
	}

	// The strip context menus' objects (the constructor makes them at the start).
	private cDirectOutputObject mDirectOutputObject;

	public synchronized cDirectOutputObject GetGlobalDirectOutputObject()
	{
		// The constructor calls this, so the object exists before the strip context menus use it.
		if (mDirectOutputObject == null)
			mDirectOutputObject = new cDirectOutputObject(mAHNet, mStageBoxDiscoveryObject.GetHostName(), mTraceManager);
		return mDirectOutputObject;
	}

	private cCopyPasteResetManager mCopyPasteResetManager;
	private cAudioSourceDetailsManager mAudioSourceDetailsManager;

	public synchronized cCopyPasteResetManager GetCopyPasteResetMenuNetObject()
	{
		if (mCopyPasteResetManager == null)
			mCopyPasteResetManager = new cCopyPasteResetManager(mAHNet, mStageBoxDiscoveryObject, mTraceManager);
		return mCopyPasteResetManager;
	}

	public synchronized cAudioSourceDetailsManager GetAudioSourceDetailsManager()
	{
		if (mAudioSourceDetailsManager == null)
			mAudioSourceDetailsManager = new cAudioSourceDetailsManager(this);
		return mAudioSourceDetailsManager;
	}

	/**
	 * The stage box whose IO cards feed an input channel: this system has one stage box.
	 */
	public cStageBoxDiscoveryObject GetStageBoxDiscoveryObjectForInputChannel(int InputChannel)
	{
		// The input channel is ignored; every channel maps to the one stage box.
		return mStageBoxDiscoveryObject;
	}

	// The routing driver, made at the start; selecting a strip tells it.
	private final cRoutingDriverBase mRoutingDriver;

	public cRoutingDriverBase GetRoutingDriver()
	{
		// Never null once the constructor has run, since it is set before the desktop is built.
		return mRoutingDriver;
	}
}

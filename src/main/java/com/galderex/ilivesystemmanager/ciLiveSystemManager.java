package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.cTraceManager;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJGlassPane;
import com.galderex.ilive.cDL5000DiscoveryObject;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iLiveManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * The editor's start and main window. Start reads the settings, connects AHNet to the rack,
 * discovers the rack's units and builds the main window with its desktop and menus.
 */
public class ciLiveSystemManager extends JFrame implements iLiveManager
{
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

	private ciLiveSystemManager(iTraceManager TraceManager, cINIXmlFileManager Settings, cAHNet AHNet,
			cStageBoxDiscoveryObject StageBox, cDL5000DiscoveryObject Surface)
	{
		super(ciLiveIdentity.APPLICATION_TITLE);
		mTraceManager = TraceManager;
		mSettings = Settings;
		mAHNet = AHNet;
		mStageBoxDiscoveryObject = StageBox;
		mDL5000DiscoveryObject = Surface;

		setGlassPane(new cJGlassPane());
		mUserInterface = new cUserInterface(this);
		mDesktopScrollPane = new JScrollPane(mUserInterface);
		getContentPane().add(mDesktopScrollPane, BorderLayout.CENTER);
		setJMenuBar(mUserInterface.GetMenuBar());
		setSize(1280, 900);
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
		AHNet.Connect(Settings.GetSetting(cINIXmlFileManager.RACK_HOST), Integer.parseInt(Settings.GetSetting(cINIXmlFileManager.RACK_PORT)));
		cStageBoxDiscoveryObject StageBox = new cStageBoxDiscoveryObject(AHNet, TraceManager);
		cDL5000DiscoveryObject Surface = new cDL5000DiscoveryObject(AHNet, TraceManager);
		if (!StageBox.WaitForDiscovery(DISCOVERY_TIMEOUT) || !Surface.WaitForDiscovery(DISCOVERY_TIMEOUT))
			cUtilityMethods.SendTrace("The rack's units were not discovered", TraceManager, true);

		AtomicReference<ciLiveSystemManager> Manager = new AtomicReference<ciLiveSystemManager>();
		SwingUtilities.invokeAndWait(() -> Manager.set(new ciLiveSystemManager(TraceManager, Settings, AHNet, StageBox, Surface)));
		return Manager.get();
	}

	public static void main(String[] Arguments) throws Exception
	{
		ciLiveSystemManager Manager = Start();
		SwingUtilities.invokeLater(() ->
		{
			Manager.setDefaultCloseOperation(EXIT_ON_CLOSE);
			Manager.setVisible(true);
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

	public cStageBoxDiscoveryObject GetStageBoxDiscoveryObject()
	{
		return mStageBoxDiscoveryObject;
	}

	public cDL5000DiscoveryObject GetDL5000DiscoveryObject()
	{
		return mDL5000DiscoveryObject;
	}

	public cINIXmlFileManager GetSettings()
	{
		return mSettings;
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

	public Container GetFrameContainer()
	{
		return this;
	}

	public JScrollPane GetDesktopScrollPane()
	{
		return mDesktopScrollPane;
	}
}

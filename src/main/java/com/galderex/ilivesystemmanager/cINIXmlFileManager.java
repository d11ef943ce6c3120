/*
 * Holds the program's settings in a Properties object that starts with the rack host and port
 * defaults, then takes whatever the XML file at FULL_INIFILE_NAME holds. When that file does not
 * exist, the defaults are written to it at once. Read and write errors are only traced, so the
 * object keeps working from its defaults.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The program's settings file, an XML properties file (the system property "ilive.settings"
 * names another). It is written with the defaults on first run.
 */
public class cINIXmlFileManager
{
	/**
	 * Fixed when the class loads, so setting the ilive.settings property later has no effect.
	 */
	public static final String FULL_INIFILE_NAME = System.getProperty("ilive.settings",
		System.getProperty("user.home") + File.separator + ".iLiveSystemManager" + File.separator + "iLiveSystemManager.ini.xml");

	public static final String RACK_HOST = "RackHost";
	public static final String RACK_PORT = "RackPort";

	private final Properties mSettings = new Properties();
	private final iTraceManager mTraceManager;

	public cINIXmlFileManager(iTraceManager TraceManager)
	{
		mTraceManager = TraceManager;
		mSettings.setProperty(RACK_HOST, "localhost");
		mSettings.setProperty(RACK_PORT, "9010");
		File SettingsFile = new File(FULL_INIFILE_NAME);
		if (SettingsFile.exists())
		{
			try (InputStream In = new FileInputStream(SettingsFile))
			{
				// Keys in the file replace the defaults set above, and keys it lacks keep their
				// default values.
				mSettings.loadFromXML(In);
			}
			catch (IOException Error)
			{
				cUtilityMethods.SendTrace("Cannot read the settings " + FULL_INIFILE_NAME + ": " + Error.getMessage(), TraceManager, true);
			}
		}
		else
			Save();
	}

	public String GetSetting(String Key)
	{
		return mSettings.getProperty(Key);
	}

	public void Save()
	{
		File SettingsFile = new File(FULL_INIFILE_NAME);
		// Creates the settings folder on first save; if that fails, opening the file below throws
		// and the error is traced.
		if (SettingsFile.getParentFile() != null)
			SettingsFile.getParentFile().mkdirs();
		try (OutputStream Out = new FileOutputStream(SettingsFile))
		{
			mSettings.storeToXML(Out, "iLive Editor settings");
		}
		catch (IOException Error)
		{
			cUtilityMethods.SendTrace("Cannot write the settings " + FULL_INIFILE_NAME + ": " + Error.getMessage(), mTraceManager, true);
		}
	}
}

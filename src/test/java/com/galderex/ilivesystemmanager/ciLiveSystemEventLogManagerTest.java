/*
 * Checks that storing the event logs writes one zip holding the local event log, its backup, a
 * screenshot and the settings file under bare file names without directories. It also checks that
 * an input file that cannot be read is logged as an error while the other files still go in. Both
 * tests use the program from cTestRack.Program() and read the log files under
 * STACK_DUMP_ERROR_PATH.
 */
package com.galderex.ilivesystemmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galderex.cTestRack;
import com.galderex.common.cDefines;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ciLiveSystemEventLogManagerTest
{
	/**
	 * These names are both the expected zip entry names and the file names under
	 * STACK_DUMP_ERROR_PATH, so one constant serves both checks.
	 */
	private static final String LOG = "iLiveEditorV1.94LocalEventLog.xml";
	private static final String BACKUP = "iLiveEditorV1.94LocalEventLogBackup.xml";

	/**
	 * The TreeSet keeps the names sorted, so a failed comparison prints them in a stable order.
	 */
	private static Set<String> Entries(File Zip) throws Exception
	{
		Set<String> Names = new TreeSet<String>();
		try (ZipFile Archive = new ZipFile(Zip))
		{
			for (ZipEntry Entry : Collections.list(Archive.entries()))
				Names.add(Entry.getName());
		}
		return Names;
	}

	@Test
	void StoreEventLogsZipsTheLogsScreenshotAndSettingsUnderBareNames() throws Exception
	{
		ciLiveSystemManager Program = cTestRack.Program();
		File Backup = new File(cDefines.STACK_DUMP_ERROR_PATH + BACKUP);
		// The backup is created only when absent, so that it is there to be zipped; MadeBackup is
		// false when it already existed or creation failed, and then cleanup leaves it alone.
		boolean MadeBackup = !Backup.exists() && Backup.createNewFile();
		File Zip = File.createTempFile("eventlogs", ".zip");
		try
		{
			Program.GetEventLogManager().StoreMessage("test message", false);
			// invokeAndWait runs the store on the Swing event thread and blocks until it ends, so
			// the zip is complete before it is read.
			SwingUtilities.invokeAndWait(() -> Program.GetUserInterface().StoreEventLogs(Zip));
			// getName strips the settings path to its bare file name, matching how entries are
			// named.
			Set<String> Expected = new TreeSet<String>(Set.of(LOG, BACKUP, "iLiveEditorScreenshot.png", new File(cINIXmlFileManager.FULL_INIFILE_NAME).getName()));
			assertEquals(Expected, Entries(Zip));
			try (ZipFile Archive = new ZipFile(Zip))
			{
				assertTrue(new String(Archive.getInputStream(Archive.getEntry(LOG)).readAllBytes()).contains("test message"));
			}
			// The screenshot made while storing is removed from the dump folder after zipping,
			// while the settings file must remain.
			assertFalse(new File(cDefines.STACK_DUMP_ERROR_PATH + "iLiveEditorScreenshot.png").exists(), "the screenshot is moved into the zip");
			assertTrue(new File(cINIXmlFileManager.FULL_INIFILE_NAME).exists(), "the settings stay");
		}
		finally
		{
			if (MadeBackup)
				Backup.delete();
			Zip.delete();
		}
	}

	@Test
	void AFileThatFailsIsReportedAndTheRestStillGoIn() throws Exception
	{
		ciLiveSystemManager Program = cTestRack.Program();
		File Zip = File.createTempFile("eventlogs", ".zip");
		try
		{
			Program.GetEventLogManager().StoreMessage("second message", false);
			// The screenshot path cannot be read, so that one file fails while the logs and
			// settings are still added.
			Program.GetEventLogManager().FlushAndStoreAllEventLoggers(Zip.getPath(), "/nonexistent/shot.png");
			Set<String> Names = Entries(Zip);
			assertTrue(Names.contains(LOG) && Names.contains(new File(cINIXmlFileManager.FULL_INIFILE_NAME).getName()), Names.toString());
			assertFalse(Names.contains("shot.png"));
			String Log = Files.readString(new File(cDefines.STACK_DUMP_ERROR_PATH + LOG).toPath());
			// The failure is read back from the log on disk and must carry Error="true" and both
			// the zip path and the failing path in quotes.
			assertTrue(Log.contains("Error=\"true\">FlushAndStoreAllEventLoggers failed. ZipFile:\"" + Zip.getPath() + "\" File:\"/nonexistent/shot.png\""), Log);
		}
		finally
		{
			Zip.delete();
		}
	}
}

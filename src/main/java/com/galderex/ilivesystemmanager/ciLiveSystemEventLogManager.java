/*
 * Sets up a local event log and its backup under the stack-dump error path and passes both paths
 * to the base event log manager. On request it flushes all loggers through the base class, then
 * packs the moved log files, the backup log, a screenshot and the INI file into one zip archive.
 * The zip file is opened, its channel locked, the entries written, the zip output closed and the
 * lock released, in that order. I/O failures are written through StoreMessage rather than thrown
 * to the caller.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cDefines;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iErrorMonitor;
import com.galderex.ilive.cEventLogManager;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;
import java.util.zip.Adler32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipOutputStream;

public class ciLiveSystemEventLogManager extends cEventLogManager {
	/**
	 * The path is the stack-dump error path followed directly by "iLiveEditor", "V1.94" and the
	 * file name; no separators are added here.
	 */
	private static final String LOCAL_EVENT_LOG_FILE_NAME = new StringBuilder()
			.append(cDefines.STACK_DUMP_ERROR_PATH)
			.append("iLiveEditor")
			.append("V1.94")
			.append("LocalEventLog.xml")
			.toString();
	private static final String LOCAL_EVENT_LOG_BACKUP_FILE_NAME = new StringBuilder()
			.append(cDefines.STACK_DUMP_ERROR_PATH)
			.append("iLiveEditor")
			.append("V1.94")
			.append("LocalEventLogBackup.xml")
			.toString();
	
	/**
	 * The application name and both log paths are handed to the base class, which owns the event
	 * log files from then on.
	 */
	public ciLiveSystemEventLogManager(iErrorMonitor errorMonitor) {
		super("iLive Editor", errorMonitor, LOCAL_EVENT_LOG_FILE_NAME, LOCAL_EVENT_LOG_BACKUP_FILE_NAME);
	}
	
	public void FlushAndStoreAllEventLoggers(String zipFileName, String screenshotPNGfile) {
		// The base flush finishes before any file is read into the archive.
		super.FlushAndStoreAllEventLoggers();
		
		try {
			FileOutputStream dest = new FileOutputStream(zipFileName);
			
			// The stream is closed when this block ends, also when locking or writing fails.
			try (dest) {
				// The lock is held on the zip file's own channel while entries are written, and
				// the finally block below gives it up.
				FileLock fileLock = cUtilityMethods.LockFileChannel(dest.getChannel(), false);
			
				try {
					// Bytes pass from the zip stream through a buffer and an Adler32 checksum
					// stream into the file.
					CheckedOutputStream checksum = new CheckedOutputStream(dest, new Adler32());
					ZipOutputStream zipOutput = new ZipOutputStream(new BufferedOutputStream(checksum));
							
					String resultString;

					// Each file is stored under its bare name. A non-null result from AddFileToZip
					// is an error text, which is logged before the loop moves on, so one failed
					// file does not stop the rest.
					for (String filenameToZip : mFileNamesToMove) {
						resultString = cUtilityMethods.AddFileToZip(zipOutput,
													filenameToZip,
													cUtilityMethods.StripPathFromFile(filenameToZip),
													true);
						if (resultString != null)
							StoreMessage("FlushAndStoreAllEventLoggers failed. ZipFile:\"" + zipFileName + "\" " + resultString, true);
					}

					resultString = cUtilityMethods.AddFileToZip(zipOutput,
												LOCAL_EVENT_LOG_BACKUP_FILE_NAME,
												cUtilityMethods.StripPathFromFile(LOCAL_EVENT_LOG_BACKUP_FILE_NAME),
												false);
					if (resultString != null)
						StoreMessage("FlushAndStoreAllEventLoggers failed. ZipFile:\"" + zipFileName + "\" " + resultString, true);
					
					resultString = cUtilityMethods.AddFileToZip(zipOutput,
												screenshotPNGfile,
												cUtilityMethods.StripPathFromFile(screenshotPNGfile),
												true);
					if (resultString != null)
						StoreMessage("FlushAndStoreAllEventLoggers failed. ZipFile:\"" + zipFileName + "\" " + resultString, true);
					
					resultString = cUtilityMethods.AddFileToZip(zipOutput,
												cINIXmlFileManager.FULL_INIFILE_NAME,
												cUtilityMethods.StripPathFromFile(cINIXmlFileManager.FULL_INIFILE_NAME),
												false);
					if (resultString != null)
						StoreMessage("FlushAndStoreAllEventLoggers failed. ZipFile:\"" + zipFileName + "\" " + resultString, true);

					// Closing the zip stream writes the archive's closing directory and flushes
					// the buffer; without it the zip would be incomplete.
					try {
						//write all to the file
						zipOutput.close();
					} catch (IOException e) {
						StoreMessage("FlushAndStoreAllEventLoggers failed. ZipFile:\"" + zipFileName + "\" IOException:" + e.getMessage(), true);
					}
				}	
				finally {
					// Runs even if adding entries or closing fails, so the lock is never left
					// held.
					cUtilityMethods.ReleaseFileLock(fileLock);
				}
			} 
			catch (IOException e) {
				StoreMessage("FlushAndStoreAllEventLoggers failed. ZipFile:\"" + zipFileName + "\" IOException:" + e.getMessage(), true);
			}
		} catch (FileNotFoundException e) {
			// Raised when the zip file cannot be created or opened, before any lock is taken.
			StoreMessage("FlushAndStoreAllEventLoggers failed. ZipFile:\"" + zipFileName + "\" FileNotFoundException:" + e.getMessage(), true);
		}
	}

}

package com.galderex.ilive;

import com.galderex.debugerrortrace.iErrorMonitor;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Keeps an application's event log: an XML file of the messages the program stores, each time
 * stamped and marked when it is an error. At start the previous run's log becomes the backup log.
 */
public class cEventLogManager
{
	private static final String FOOTER = "</EventLog>\n";

	protected final String mApplicationName;
	protected final iErrorMonitor mErrorMonitor;
	protected final String mEventLogFileName;
	protected final String mBackupFileName;
	/**
	 * The log files that storing the event logs moves into the archive.
	 */
	protected final List<String> mFileNamesToMove = new ArrayList<String>();
	private final List<String> mPendingEvents = new ArrayList<String>();
	private final SimpleDateFormat mTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

	public cEventLogManager(String ApplicationName, iErrorMonitor ErrorMonitor, String EventLogFileName, String BackupFileName)
	{
		mApplicationName = ApplicationName;
		mErrorMonitor = ErrorMonitor;
		mEventLogFileName = EventLogFileName;
		mBackupFileName = BackupFileName;
		mFileNamesToMove.add(EventLogFileName);
		File EventLog = new File(EventLogFileName);
		if (EventLog.exists())
		{
			try
			{
				Files.move(EventLog.toPath(), new File(BackupFileName).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			catch (IOException Error)
			{
				mErrorMonitor.ErrorStored("Cannot back up the event log " + EventLogFileName + ": " + Error.getMessage());
			}
		}
	}

	/**
	 * Stores a message in the event log; an error is also passed to the error monitor.
	 */
	public synchronized void StoreMessage(String Message, boolean IsError)
	{
		String Text = Message.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		mPendingEvents.add("<Event Time=\"" + mTimeFormat.format(new Date()) + "\" Error=\"" + IsError + "\">" + Text + "</Event>\n");
		if (IsError)
			mErrorMonitor.ErrorStored(Message);
		Flush();
	}

	/**
	 * Writes every stored message that is not in the log file yet.
	 */
	public synchronized void FlushAndStoreAllEventLoggers()
	{
		Flush();
	}

	/**
	 * Adds the pending messages before the log's closing tag (a new log gets its opening tag);
	 * messages that cannot be written stay pending.
	 */
	private void Flush()
	{
		if (mPendingEvents.isEmpty())
			return;
		StringBuilder Events = new StringBuilder();
		for (String Event : mPendingEvents)
			Events.append(Event);
		byte[] Footer = FOOTER.getBytes(StandardCharsets.UTF_8);
		File EventLog = new File(mEventLogFileName);
		if (EventLog.getParentFile() != null)
			EventLog.getParentFile().mkdirs();
		try (RandomAccessFile Out = new RandomAccessFile(EventLog, "rw"))
		{
			if (Out.length() < Footer.length)
			{
				Out.setLength(0);
				Events.insert(0, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<EventLog Application=\"" + mApplicationName + "\">\n");
			}
			else
				Out.seek(Out.length() - Footer.length);
			Out.write(Events.append(FOOTER).toString().getBytes(StandardCharsets.UTF_8));
			mPendingEvents.clear();
		}
		catch (IOException Error)
		{
			mErrorMonitor.ErrorStored("Cannot write the event log " + mEventLogFileName + ": " + Error.getMessage());
		}
	}
}

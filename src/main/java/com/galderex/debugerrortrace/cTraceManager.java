package com.galderex.debugerrortrace;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The program's trace manager: writes each trace line, time stamped, to standard error.
 */
public class cTraceManager implements iTraceManager, iErrorMonitor
{
	private final SimpleDateFormat mTimeFormat = new SimpleDateFormat("HH:mm:ss.SSS");

	public synchronized void Trace(String Message)
	{
		System.err.println(mTimeFormat.format(new Date()) + " " + Message);
	}

	public synchronized void TraceError(String Message)
	{
		System.err.println(mTimeFormat.format(new Date()) + " ERROR " + Message);
	}

	/**
	 * An error stored in the event log is traced as an error too.
	 */
	public void ErrorStored(String Message)
	{
		TraceError("Event log: " + Message);
	}
}

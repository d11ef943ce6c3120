package com.galderex.common;

import com.galderex.debugerrortrace.iTraceManager;

/**
 * Small helpers shared by the program's parts.
 */
public class cUtilityMethods
{
	/**
	 * Sends a trace to the trace manager, as an error when IsError is set. Does nothing without
	 * a trace manager.
	 */
	public static void SendTrace(String Message, iTraceManager TraceManager, boolean IsError)
	{
		if (TraceManager == null)
			return;
		if (IsError)
			TraceManager.TraceError(Message);
		else
			TraceManager.Trace(Message);
	}

	/**
	 * Traces the calling thread's stack, one frame a line.
	 */
	public static void PrintCurrentThreadStack(iTraceManager TraceManager, boolean IsError)
	{
		StringBuilder Stack = new StringBuilder("Stack of " + Thread.currentThread().getName());
		for (StackTraceElement Element : Thread.currentThread().getStackTrace())
			Stack.append("\n\tat ").append(Element);
		SendTrace(Stack.toString(), TraceManager, IsError);
	}
}

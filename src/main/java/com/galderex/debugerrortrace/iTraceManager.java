package com.galderex.debugerrortrace;

/**
 * Receives the program's trace and error messages.
 */
public interface iTraceManager
{
	public void Trace(String Message);

	public void TraceError(String Message);
}

package com.galderex.debugerrortrace;

/**
 * Told of each error an event log stores, and of an event log that cannot be written.
 */
public interface iErrorMonitor
{
	public void ErrorStored(String Message);
}

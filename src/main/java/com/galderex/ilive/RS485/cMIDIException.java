package com.galderex.ilive.RS485;

/**
 * A MIDI string or MIDI value that a soft control setting cannot hold.
 */
public class cMIDIException extends Exception
{
	public cMIDIException(String Message)
	{
		super(Message);
	}
}

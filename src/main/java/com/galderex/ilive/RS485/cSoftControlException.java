package com.galderex.ilive.RS485;

/**
 * A soft control setting that cannot be built from the values given, such as a range of zero.
 */
public class cSoftControlException extends Exception
{
	public cSoftControlException(String Message)
	{
		super(Message);
	}
}

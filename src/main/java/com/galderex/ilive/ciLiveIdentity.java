package com.galderex.ilive;

/**
 * Names and constants of the mixing system.
 */
public class ciLiveIdentity
{
	public static final String APPLICATION_TITLE = "iLive Editor";
}

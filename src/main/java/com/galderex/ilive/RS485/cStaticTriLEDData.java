package com.galderex.ilive.RS485;

/**
 * Data of a tri-colour LED: the colours it can show.
 */
public class cStaticTriLEDData
{
	public enum eLEDColour
	{
		OFF,
		RED,
		GREEN,
		YELLOW
	}
}

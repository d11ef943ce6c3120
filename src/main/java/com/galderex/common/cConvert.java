package com.galderex.common;

/**
 * Conversions of the rack's parameter values.
 */
public class cConvert
{
	/**
	 * A gain travels as an unsigned 16 bit word holding a signed gain in 1/256 dB steps: 0xFA00
	 * (64000) is -6 dB, 0x8001 is -32767, the floor.
	 */
	public static int UWORDToGain(int Value)
	{
		return (short)Value;
	}
}

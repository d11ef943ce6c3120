package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * A version such as "1.60", compared number by number ("1.60" is older than "1.94"); a version
 * that cannot be read counts as the oldest.
 */
public class cVersionWrapper
{
	private int[] mNumbers = new int[0];

	public cVersionWrapper(iTraceManager TraceManager, String Version)
	{
		try
		{
			String[] Parts = Version.trim().split("\\.");
			int[] Numbers = new int[Parts.length];
			for (int i = 0; i < Parts.length; i++)
				Numbers[i] = Integer.parseInt(Parts[i]);
			mNumbers = Numbers;
		}
		catch (RuntimeException Error)
		{
			cUtilityMethods.SendTrace("Cannot read the version \"" + Version + "\"", TraceManager, true);
		}
	}

	public boolean GreaterThanOrEqual(cVersionWrapper Other)
	{
		for (int i = 0; i < Math.max(mNumbers.length, Other.mNumbers.length); i++)
		{
			int Mine = i < mNumbers.length ? mNumbers[i] : 0;
			int Theirs = i < Other.mNumbers.length ? Other.mNumbers[i] : 0;
			if (Mine != Theirs)
				return Mine > Theirs;
		}
		return mNumbers.length > 0 || Other.mNumbers.length == 0;
	}
}

package com.galderex.common;

/**
 * The character sets that text inputs accept.
 */
public class cCharSets
{
	public enum eCharSet
	{
		/** Names shown on the surface's displays: printable ASCII. */
		CHANNEL_NAME(null),
		/** Numbers typed as values. */
		NUMERIC_VALUE("0123456789.-+");

		private final String mCharacters;

		eCharSet(String Characters)
		{
			mCharacters = Characters;
		}

		public boolean Allows(char Character)
		{
			return mCharacters == null ? Character >= ' ' && Character <= '~' : mCharacters.indexOf(Character) >= 0;
		}
	}
}

package com.galderex.ilive;

import com.galderex.common.cCharSets;

/**
 * Names and constants of the mixing system.
 */
public class ciLiveIdentity
{
	public static final String APPLICATION_TITLE = "iLive Editor";
	public static final cCharSets.eCharSet CHAR_SET_CHANNEL_NAME = cCharSets.eCharSet.CHANNEL_NAME;
	public static final cCharSets.eCharSet CHAR_SET_NUMERIC_VALUE = cCharSets.eCharSet.NUMERIC_VALUE;

	// The kinds of box a unit of the system is, by the ident the rack reports for it.
	public enum eDRBoxType
	{
		DRBOX_TYPE_UNKNOWN_IDENT(0, false),
		DRBOX_TYPE_MIXRACK_IDENT(1, true),
		DRBOX_TYPE_SURFACE_IDENT(2, false),
		DRBOX_TYPE_XDR16_IDENT(3, false);

		public final int mIdent;
		private final boolean mMixRack;

		eDRBoxType(int Ident, boolean MixRack)
		{
			mIdent = Ident;
			mMixRack = MixRack;
		}

		/**
		 * A mix rack holds the audio engine; its IO cards stand upright.
		 */
		public boolean IsMixRack()
		{
			return mMixRack;
		}

		public static eDRBoxType FromIdent(int Ident)
		{
			for (eDRBoxType Type : values())
				if (Type.mIdent == Ident)
					return Type;
			return DRBOX_TYPE_UNKNOWN_IDENT;
		}
	}
}

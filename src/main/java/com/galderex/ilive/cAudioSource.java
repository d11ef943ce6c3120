package com.galderex.ilive;

/**
 * An audio source of the mixing system: the kind of source and its number within that kind.
 * On the rack a source is one value: the type's ordinal times 256 plus the number.
 */
public class cAudioSource
{
	/**
	 * The kinds of audio source. New kinds go at the end, so stored values keep their meaning.
	 */
	public enum eSourceType
	{
		SOURCE_UNASSIGNED,
		SOURCE_MIXRACK_SOCKETS,
		SOURCE_SURFACE_SOCKETS,
		SOURCE_EXPANDER_PORT,
		SOURCE_DIRECT_OUTS,
		SOURCE_MONO_GROUP_OUTS,
		SOURCE_STEREO_GROUP_OUTS,
		SOURCE_MONO_AUX_OUTS,
		SOURCE_STEREO_AUX_OUTS,
		SOURCE_MAIN_OUTS,
		SOURCE_MONO_MATRIX_OUTS,
		SOURCE_STEREO_MATRIX_OUTS,
		SOURCE_MONO_WEDGE,
		SOURCE_STEREO_WEDGE,
		SOURCE_MONO_IEM,
		SOURCE_STEREO_IEM,
		SOURCE_MONO_FX_SENDS,
		SOURCE_STEREO_FX_SENDS;

		/**
		 * @return true for the sends of the system's own FX mixes.
		 */
		public boolean IsSystemFXSend()
		{
			return this == SOURCE_MONO_FX_SENDS || this == SOURCE_STEREO_FX_SENDS;
		}
	}

	public final eSourceType mType;
	public final int mNumber;

	public cAudioSource(eSourceType Type, int Number)
	{
		mType = Type;
		mNumber = Number;
	}

	/**
	 * @return The source as the rack stores it.
	 */
	public int ToRackValue()
	{
		return mType.ordinal() * 256 + mNumber;
	}

	/**
	 * @param Value A source as the rack stores it; an unknown type gives SOURCE_UNASSIGNED.
	 */
	public static cAudioSource FromRackValue(int Value)
	{
		eSourceType[] Types = eSourceType.values();
		int Type = Value >> 8;
		if (Type < 0 || Type >= Types.length)
			return new cAudioSource(eSourceType.SOURCE_UNASSIGNED, 0);
		return new cAudioSource(Types[Type], Value & 0xFF);
	}
}

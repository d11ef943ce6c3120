package com.galderex.ilive;

/**
 * Where an FX unit's return goes: the kind of target and its number within that kind. On the
 * rack a target is one value: the type's ordinal times 256 plus the number.
 */
public class cAudioTarget
{
	/**
	 * The kinds of return target. New kinds go at the end, so stored values keep their meaning.
	 */
	public enum eTargetType
	{
		UNASSIGNED,
		OUTPUT_SOCKET,
		FX_SHORT_RETURN,
		INPUT_CHANNEL_TARGET,
		MONO_GROUP_EXTERNAL_INPUTS,
		MONO_AUX_EXTERNAL_INPUTS,
		MAIN_EXTERNAL_INPUTS,
		MONO_MATRIX_EXTERNAL_INPUTS,
		STEREO_GROUP_EXTERNAL_INPUTS,
		STEREO_AUX_EXTERNAL_INPUTS,
		STEREO_MATRIX_EXTERNAL_INPUTS
	}

	public final eTargetType mType;
	public final int mNumber;

	public cAudioTarget(eTargetType Type, int Number)
	{
		mType = Type;
		mNumber = Number;
	}

	/**
	 * @param Value A target as the rack stores it; an unknown type gives UNASSIGNED.
	 */
	public static cAudioTarget FromRackValue(int Value)
	{
		eTargetType[] Types = eTargetType.values();
		int Type = Value >> 8;
		if (Type < 0 || Type >= Types.length)
			return new cAudioTarget(eTargetType.UNASSIGNED, 0);
		return new cAudioTarget(Types[Type], Value & 0xFF);
	}
}

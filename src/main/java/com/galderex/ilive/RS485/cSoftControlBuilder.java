/*
 * Fills a new setting of the requested assign type from the requestor, copying only the values
 * that type reads and leaving the rest at their field defaults. Values pass through the private
 * getters, which throw cSoftControlException for a null channel type or a zero gain or MIDI value
 * range, and cMIDIException for a MIDI value outside 0 to 127. MIDI strings are checked and
 * rewritten by NormaliseMIDIString before they are stored. Join, Split, ToInt and ToEnum give the
 * setting classes one semicolon text format to write and read.
 */
package com.galderex.ilive.RS485;

import com.galderex.ilive.RS485.cSoftFaderSetting.eSoftFaderAssignType;
import com.galderex.ilive.RS485.cSoftRotarySetting.eSoftRotaryAssignType;
import com.galderex.ilive.RS485.cSoftSwitchSetting.eSoftSwitchAssignType;
import com.galderex.ilive.RS485.cSoftTriLEDSetting.eSoftTriLEDAssignType;
import com.galderex.ilive.RS485.cStaticTriLEDData.eLEDColour;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

import java.util.Arrays;
import java.util.Locale;

/**
 * Builds soft control settings of a given function from the values its requestor holds, reading
 * only the values that function uses.
 */
public class cSoftControlBuilder
{
	/**
	 * Holds the values a setting is built from, such as a set-up panel's fields.
	 */
	public interface iSoftControlRequestor
	{
		public int GetPresetNumber();

		public int GetMinGain();

		public int GetMaxGain();

		public boolean GetPickupMode();

		public eLEDColour GetColour();

		public int GetSourceChannelNumber();

		public eChannelStripType GetSourceChannelType();

		public int GetTargetChannelNumber();

		public eChannelStripType GetTargetChannelType();

		public String GetMIDIString();

		public boolean GetMIDIReverse();

		public int GetMinVal();

		public int GetMaxVal();

		public cComboPAFLData.eComboPAFLType GetComboPAFLChoice();

		public cComboPAFLData.eComboPAFLType GetComboPAFLSceneChoice();

		public int GetComboSceneNumber();

		public int GetFXUnit();

		public int GetStereoSide();
	}

	/** MIDI data bytes are 7-bit; a message begins with a status byte. */
	private static final int MAX_MIDI_VALUE = 0x7F;
	private static final int MIN_STATUS_BYTE = 0x80;
	/**
	 * A MIDI string of 17 or more bytes is refused.
	 */
	private static final int MAX_MIDI_BYTES = 16;

	/**
	 * Each create call reads the requestor afresh; the builder keeps no other state.
	 */
	private final iSoftControlRequestor mRequestor;

	public cSoftControlBuilder(iSoftControlRequestor Requestor)
	{
		mRequestor = Requestor;
	}

	public cSoftSwitchSetting CreateSoftSwitch(eSoftSwitchAssignType Type) throws cMIDIException, cSoftControlException
	{
		cSoftSwitchSetting Setting = new cSoftSwitchSetting(Type);
		// Unused and any type not listed return the setting with only its assign type set.
		switch (Type)
		{
		case SOFT_SWITCH_MUTE:
		case SOFT_SWITCH_PAFL:
			// When no channel is chosen this throws, and the partly filled setting is never
			// returned.
			Setting.mSourceChannelType = GetSourceChannelType();
			Setting.mSourceChannelNumber = mRequestor.GetSourceChannelNumber();
			break;
		case SOFT_SWITCH_COMBO_PAFL:
			Setting.mSourceChannelType = GetSourceChannelType();
			Setting.mSourceChannelNumber = mRequestor.GetSourceChannelNumber();
			Setting.mComboPAFL = mRequestor.GetComboPAFLChoice();
			Setting.mComboPAFLScene = mRequestor.GetComboPAFLSceneChoice();
			Setting.mComboSceneNumber = mRequestor.GetComboSceneNumber();
			break;
		case SOFT_SWITCH_SCENE_RECALL:
			Setting.mPresetNumber = mRequestor.GetPresetNumber();
			break;
		case SOFT_SWITCH_TAP_TEMPO:
			Setting.mFXUnit = mRequestor.GetFXUnit();
			break;
		case SOFT_SWITCH_MIDI:
			// The normalised form is stored: ' 90 3c  7f ' is kept as '90 3C 7F'.
			Setting.mMIDIString = NormaliseMIDIString(mRequestor.GetMIDIString());
			break;
		default:
			break;
		}
		return Setting;
	}

	/**
	 * Every LED colour and channel is accepted, so this never fails.
	 */
	public cSoftTriLEDSetting CreateSoftTriLED(eSoftTriLEDAssignType Type)
	{
		cSoftTriLEDSetting Setting = new cSoftTriLEDSetting(Type);
		// Every type but unused takes a colour from the requestor.
		if (Type != eSoftTriLEDAssignType.SOFT_TRILED_UNUSED)
			Setting.mColour = mRequestor.GetColour();
		if (Type == eSoftTriLEDAssignType.SOFT_TRILED_MUTE || Type == eSoftTriLEDAssignType.SOFT_TRILED_PAFL)
		{
			// These read the requestor directly, not through the checking getters, so a null
			// channel type is stored rather than rejected.
			Setting.mSourceChannelType = mRequestor.GetSourceChannelType();
			Setting.mSourceChannelNumber = mRequestor.GetSourceChannelNumber();
		}
		else if (Type == eSoftTriLEDAssignType.SOFT_TRILED_TAP_TEMPO)
			Setting.mFXUnit = mRequestor.GetFXUnit();
		return Setting;
	}

	public cSoftFaderSetting CreateSoftFader(eSoftFaderAssignType Type) throws cMIDIException, cSoftControlException
	{
		cSoftFaderSetting Setting = new cSoftFaderSetting(Type);
		// Both level types read channel, gain range and pickup; send level also reads the target.
		if (Type == eSoftFaderAssignType.SOFT_FADER_CHANNEL_LEVEL || Type == eSoftFaderAssignType.SOFT_FADER_SEND_LEVEL)
		{
			Setting.mSourceChannelType = GetSourceChannelType();
			Setting.mSourceChannelNumber = mRequestor.GetSourceChannelNumber();
			if (Type == eSoftFaderAssignType.SOFT_FADER_SEND_LEVEL)
			{
				Setting.mTargetChannelType = GetTargetChannelType();
				Setting.mTargetChannelNumber = mRequestor.GetTargetChannelNumber();
			}
			// Only an equal min and max is refused; min 20 with max 10 passes as given.
			Setting.mMinGain = mRequestor.GetMinGain();
			Setting.mMaxGain = GetMaxGain();
			Setting.mPickupMode = mRequestor.GetPickupMode();
		}
		else if (Type == eSoftFaderAssignType.SOFT_FADER_MIDI)
		{
			Setting.mMIDIString = NormaliseMIDIString(mRequestor.GetMIDIString());
			Setting.mMIDIReverse = mRequestor.GetMIDIReverse();
			// The min is checked against 0 to 127 before GetMaxVal checks the range and the max.
			Setting.mMinVal = GetMIDIValue(mRequestor.GetMinVal());
			Setting.mMaxVal = GetMaxVal();
		}
		return Setting;
	}

	public cSoftRotarySetting CreateSoftRotary(eSoftRotaryAssignType Type) throws cMIDIException, cSoftControlException
	{
		cSoftRotarySetting Setting = new cSoftRotarySetting(Type);
		if (Type == eSoftRotaryAssignType.SOFT_ROTARY_CHANNEL_LEVEL || Type == eSoftRotaryAssignType.SOFT_ROTARY_SEND_LEVEL)
		{
			Setting.mSourceChannelType = GetSourceChannelType();
			Setting.mSourceChannelNumber = mRequestor.GetSourceChannelNumber();
			// Only the rotary level types read a stereo side.
			Setting.mStereoSide = mRequestor.GetStereoSide();
			if (Type == eSoftRotaryAssignType.SOFT_ROTARY_SEND_LEVEL)
			{
				Setting.mTargetChannelType = GetTargetChannelType();
				Setting.mTargetChannelNumber = mRequestor.GetTargetChannelNumber();
			}
			Setting.mMinGain = mRequestor.GetMinGain();
			Setting.mMaxGain = GetMaxGain();
			Setting.mPickupMode = mRequestor.GetPickupMode();
		}
		else if (Type == eSoftRotaryAssignType.SOFT_ROTARY_MIDI)
		{
			Setting.mMIDIString = NormaliseMIDIString(mRequestor.GetMIDIString());
			Setting.mMIDIReverse = mRequestor.GetMIDIReverse();
			Setting.mMinVal = GetMIDIValue(mRequestor.GetMinVal());
			Setting.mMaxVal = GetMaxVal();
		}
		return Setting;
	}

	private eChannelStripType GetSourceChannelType() throws cSoftControlException
	{
		if (mRequestor.GetSourceChannelType() == null)
			throw new cSoftControlException("No source channel");
		return mRequestor.GetSourceChannelType();
	}

	private eChannelStripType GetTargetChannelType() throws cSoftControlException
	{
		if (mRequestor.GetTargetChannelType() == null)
			throw new cSoftControlException("No target channel");
		return mRequestor.GetTargetChannelType();
	}

	private int GetMaxGain() throws cSoftControlException
	{
		if (mRequestor.GetMaxGain() == mRequestor.GetMinGain())
			throw new cSoftControlException("Gain range of zero");
		return mRequestor.GetMaxGain();
	}

	private int GetMaxVal() throws cMIDIException, cSoftControlException
	{
		// The zero range is tested before the max's own range: min 5 and max 5 throw
		// cSoftControlException.
		if (mRequestor.GetMaxVal() == mRequestor.GetMinVal())
			throw new cSoftControlException("MIDI value range of zero");
		return GetMIDIValue(mRequestor.GetMaxVal());
	}

	private static int GetMIDIValue(int Value) throws cMIDIException
	{
		// The bounds are inclusive: 0 and 127 pass, -1 and 128 throw.
		if (Value < 0 || Value > MAX_MIDI_VALUE)
			throw new cMIDIException("MIDI value out of range: " + Value);
		return Value;
	}

	/**
	 * A MIDI string is 1 to 16 hexadecimal bytes separated by spaces: a status byte (80 to FF)
	 * followed by data bytes (00 to 7F). Gives it in upper case, one space between bytes.
	 */
	public static String NormaliseMIDIString(String MIDIString) throws cMIDIException
	{
		// Trimming first keeps leading or trailing spaces from making empty fields, and each run
		// of whitespace splits once.
		String[] Bytes = MIDIString == null ? new String[0] : MIDIString.trim().split("\\s+");
		// A blank string splits into one empty field, caught by the isEmpty test.
		if (Bytes.length == 0 || Bytes[0].isEmpty() || Bytes.length > MAX_MIDI_BYTES)
			throw new cMIDIException("A MIDI string needs 1 to " + MAX_MIDI_BYTES + " bytes");
		StringBuilder Normalised = new StringBuilder();
		for (int i = 0; i < Bytes.length; i++)
		{
			int Value;
			try
			{
				// Fields over two characters are refused unparsed, so '090' fails; '-1' parses but
				// fails the negative test below.
				Value = Bytes[i].length() > 2 ? -1 : Integer.parseInt(Bytes[i], 16);
			}
			catch (NumberFormatException NotHex)
			{
				Value = -1;
			}
			// The first byte must be 80 to FF and the rest 00 to 7F: '3C 90' fails on its first
			// byte.
			if (Value < 0 || (i == 0 && Value < MIN_STATUS_BYTE) || (i > 0 && Value > MAX_MIDI_VALUE))
				throw new cMIDIException("Bad MIDI byte " + Bytes[i]);
			// %02X pads and upper-cases, so '90 a' becomes '90 0A'; Locale.ROOT keeps the digits
			// the same in every default locale.
			Normalised.append(i == 0 ? "" : " ").append(String.format(Locale.ROOT, "%02X", Value));
		}
		return Normalised.toString();
	}

	// The rack text of a setting: its fields in order, separated by ';' (null as empty).

	static String Join(Object... Fields)
	{
		StringBuilder Text = new StringBuilder();
		for (int i = 0; i < Fields.length; i++)
			Text.append(i == 0 ? "" : ";").append(Fields[i] == null ? "" : (Fields[i] instanceof Enum ? ((Enum<?>)Fields[i]).name() : Fields[i]));
		return Text.toString();
	}

	static String[] Split(String Text, int Count)
	{
		// The -1 limit keeps trailing empty fields, and copyOf pads a short text with nulls or
		// drops extra fields: 'A;B' with Count 4 gives A, B, '' and ''.
		String[] Fields = Arrays.copyOf((Text == null ? "" : Text).split(";", -1), Count);
		for (int i = 0; i < Count; i++)
			if (Fields[i] == null)
				Fields[i] = "";
		return Fields;
	}

	static int ToInt(String Field)
	{
		try
		{
			return Integer.parseInt(Field);
		}
		catch (NumberFormatException NotANumber)
		{
			// An empty or non-numeric field, such as one left blank by Split, reads as 0.
			return 0;
		}
	}

	static <E extends Enum<E>> E ToEnum(Class<E> Type, String Field)
	{
		// Only an exact name matches; an empty or unknown field gives null.
		for (E Value : Type.getEnumConstants())
			if (Value.name().equals(Field))
				return Value;
		return null;
	}
}

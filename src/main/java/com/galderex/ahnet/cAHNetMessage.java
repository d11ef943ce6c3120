package com.galderex.ahnet;

import java.util.Arrays;

/**
 * A message a net object sends: mMethod is the parameter number, the data buffer holds the
 * value (little endian, GetLength() bytes) and mText a name for text parameters.
 */
public class cAHNetMessage
{
	public int mMethod;
	public int mConnectionId;
	public int mDestination;
	public String mText;
	private byte[] mDataBuffer = new byte[4];
	private int mLength;

	public void SetLength(int Length)
	{
		mLength = Length;
		if (mDataBuffer.length < Length)
			mDataBuffer = Arrays.copyOf(mDataBuffer, Length);
	}

	public int GetLength()
	{
		return mLength;
	}

	public void SetDataBufferBYTE(int Value, int Offset)
	{
		mDataBuffer[Offset] = (byte)Value;
	}

	public void SetDataBufferINT(int Value, int Offset)
	{
		for (int i = 0; i < 4; i++)
			mDataBuffer[Offset + i] = (byte)(Value >> (8 * i));
	}

	/**
	 * The value in the buffer: one byte unsigned, two bytes unsigned, four bytes signed.
	 */
	public int GetDataBufferValue()
	{
		int Value = 0;
		for (int i = 0; i < Math.min(mLength, 4); i++)
			Value |= (mDataBuffer[i] & 0xFF) << (8 * i);
		return Value;
	}
}

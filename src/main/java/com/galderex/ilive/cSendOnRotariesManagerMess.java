package com.galderex.ilive;

/**
 * The messages (parameter numbers) of the control surface's "Send-on-rotaries Manager": the
 * send-on-rotaries state of mix n (counted from 0 within its type) is the type's base plus n.
 */
public class cSendOnRotariesManagerMess
{
	public static final int M_SET_SEND_ON_ROTARIES_MONO_MATRIX = 33024;
	public static final int M_SET_SEND_ON_ROTARIES_STEREO_MATRIX = 33056;
}

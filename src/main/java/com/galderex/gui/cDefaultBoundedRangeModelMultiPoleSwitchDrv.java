package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.DefaultBoundedRangeModel;
import javax.swing.SwingUtilities;

/**
 * A multi-pole switch model: its value picks one of Minimum to Maximum - Extent. Its audio object
 * takes the value on parameter 32768 from a link (the model then changes on the event dispatch
 * thread and tells its change listeners), and a value set on the model is sent on 32768.
 */
public class cDefaultBoundedRangeModelMultiPoleSwitchDrv extends DefaultBoundedRangeModel
{
	public static final int SWITCH_VALUE_PARAMETER = 32768;

	private final cNetObject mAudioObject;
	private boolean mSettingFromNet = false;

	public cDefaultBoundedRangeModelMultiPoleSwitchDrv(cAHNet AHNet, String Name, int Value, int Extent, int Minimum, int Maximum, iTraceManager TraceManager)
	{
		super(Value, Extent, Minimum, Maximum);
		mAudioObject = new cNetObject(AHNet, Name, 1, false, TraceManager)
		{
			@Override
			protected void MessageReceived(int Parameter)
			{
				if (Parameter == SWITCH_VALUE_PARAMETER)
				{
					final int NewValue = GetValue(Parameter);
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							SetValueFromNet(NewValue);
						}
					});
				}
			}
		};
	}

	public cNetObject GetAudioObject()
	{
		return mAudioObject;
	}

	public int ReadSwitchValue()
	{
		return getValue();
	}

	private void SetValueFromNet(int NewValue)
	{
		mSettingFromNet = true;
		try
		{
			setValue(NewValue);
		}
		finally
		{
			mSettingFromNet = false;
		}
	}

	/**
	 * Sets the switch; a value not from the link is sent on the audio object.
	 */
	@Override
	public void setValue(int NewValue)
	{
		super.setValue(NewValue);
		if (!mSettingFromNet)
			mAudioObject.SendValue(SWITCH_VALUE_PARAMETER, getValue());
	}

	public void Destruct()
	{
		mAudioObject.Unregister();
	}
}

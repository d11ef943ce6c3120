package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.event.ActionEvent;
import java.util.function.IntConsumer;

import javax.swing.JToggleButton;

/**
 * A latching switch model that owns a net object under its name: a value on 32768 sets the switch
 * and fires an action; a change made through the model sends the new state on 32768.
 */
public class cDefaultLatchingSwitchModelDrv extends JToggleButton.ToggleButtonModel
{
	private final cWidgetNetObject mNetObject;
	private boolean mSettingFromNet;

	public cDefaultLatchingSwitchModelDrv(cAHNet AHNet, String Name, boolean Selected, boolean Enabled, boolean Pressed, iTraceManager TraceManager)
	{
		super.setSelected(Selected);
		setEnabled(Enabled);
		setPressed(Pressed);
		mNetObject = new cWidgetNetObject(AHNet, Name, cWidgetNetObject.USER_VALUE, new IntConsumer()
		{
			public void accept(int Value)
			{
				NetValue(Value);
			}
		}, TraceManager);
	}

	private void NetValue(int Value)
	{
		mSettingFromNet = true;
		setSelected(Value != 0);
		mSettingFromNet = false;
		fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, GetSwitchObjectName()));
	}

	@Override
	public void setSelected(boolean Selected)
	{
		super.setSelected(Selected);
		if (!mSettingFromNet && mNetObject != null)
			mNetObject.SendValue(cWidgetNetObject.USER_VALUE, Selected ? 1 : 0);
	}

	public String GetSwitchObjectName()
	{
		return mNetObject.GetObjectName();
	}

	public cGUICompileTimeConst.eSwitchState GetSwitchState()
	{
		return isSelected() ? cGUICompileTimeConst.eSwitchState.ON : cGUICompileTimeConst.eSwitchState.OFF;
	}

	public void Destruct()
	{
		mNetObject.Unregister();
	}
}

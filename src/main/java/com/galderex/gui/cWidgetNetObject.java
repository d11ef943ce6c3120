package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.function.IntConsumer;

import javax.swing.SwingUtilities;

/**
 * The net object a widget or model owns: a value that arrives on the widget's parameter is handed
 * to the widget on the event dispatch thread, and the widget sends its user's changes on 32768.
 */
public class cWidgetNetObject extends cNetObject
{
	public static final int USER_VALUE = 32768;

	private final int mParameter;
	private final IntConsumer mWidget;

	public cWidgetNetObject(cAHNet AHNet, String ObjectName, int Parameter, IntConsumer Widget, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, 1, false, TraceManager);
		mParameter = Parameter;
		mWidget = Widget;
	}

	@Override
	protected void MessageReceived(int Parameter)
	{
		if (Parameter == mParameter)
		{
			int Value = GetValue(Parameter);
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					mWidget.accept(Value);
				}
			});
		}
	}
}

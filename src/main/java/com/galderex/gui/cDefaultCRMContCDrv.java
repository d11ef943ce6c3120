package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A continuous control model that owns a net object under its name: the value a link delivers
 * on parameter 32768 is the controller value, and each arrival tells the listeners.
 */
public class cDefaultCRMContCDrv extends cNetObject implements iCRMContCDrv
{
	public static final int VALUE_PARAMETER = 32768;

	private final CopyOnWriteArrayList<ChangeListener> mListeners = new CopyOnWriteArrayList<ChangeListener>();

	public cDefaultCRMContCDrv(cAHNet AHNet, String Name, iTraceManager TraceManager)
	{
		super(AHNet, Name, 1, false, TraceManager);
	}

	public int ReadControllerValue()
	{
		return GetValue(VALUE_PARAMETER);
	}

	public void addChangeListener(ChangeListener Listener)
	{
		mListeners.add(Listener);
	}

	public void removeChangeListener(ChangeListener Listener)
	{
		mListeners.remove(Listener);
	}

	@Override
	protected void MessageReceived(int Parameter)
	{
		if (Parameter != VALUE_PARAMETER)
			return;
		ChangeEvent Event = new ChangeEvent(this);
		for (ChangeListener Listener : mListeners)
			Listener.stateChanged(Event);
	}
}

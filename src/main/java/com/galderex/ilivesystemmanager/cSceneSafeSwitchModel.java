package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cGUICompileTimeConst.eSwitchState;
import com.galderex.gui.iGUISwitchDriver;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

/**
 * The scene safe switch of one channel strip, linked with sync to its parameter on the rack
 * (1 when the channel is scene safe). Action listeners are told on the event dispatch thread.
 */
public class cSceneSafeSwitchModel extends cNetObject implements iGUISwitchDriver
{
	private static final int STATE = 32768;

	private final CopyOnWriteArrayList<ActionListener> mListeners = new CopyOnWriteArrayList<ActionListener>();

	public cSceneSafeSwitchModel(cAHNet AHNet, String ObjectName, String RackPath, int RackParameter, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, 1, false, TraceManager);
		LinkWithSync(RackPath, RackParameter, STATE, true);
	}

	public eSwitchState GetSwitchState()
	{
		return GetValue(STATE) != 0 ? eSwitchState.ON : eSwitchState.OFF;
	}

	/**
	 * Sets the state on the rack; call on the event dispatch thread.
	 */
	public void SetSwitchState(eSwitchState State)
	{
		SendValue(STATE, State == eSwitchState.ON ? 1 : 0);
		FireStateChanged();
	}

	public void addActionListener(ActionListener Listener)
	{
		mListeners.add(Listener);
	}

	public void removeActionListener(ActionListener Listener)
	{
		mListeners.remove(Listener);
	}

	@Override
	protected void MessageReceived(int Parameter)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				FireStateChanged();
			}
		});
	}

	private void FireStateChanged()
	{
		ActionEvent Event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, GetObjectName());
		for (ActionListener Listener : mListeners)
			Listener.actionPerformed(Event);
	}
}

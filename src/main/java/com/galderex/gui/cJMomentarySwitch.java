package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Graphics;
import java.awt.Image;
import java.util.function.IntConsumer;

import javax.swing.DefaultButtonModel;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A momentary switch drawn with its images (0 off, 1 on), or by Swing when it has none. It owns a
 * net object under its name: a press sends 1 on 32768 and the release 0; a value on 32768 lights
 * the switch.
 */
public class cJMomentarySwitch extends JToggleButton
{
	private final Image[] mImages;
	private final cWidgetNetObject mNetObject;
	private boolean mPressed;

	public cJMomentarySwitch(cAHNet AHNet, String Name, Image[] Images, boolean Enabled, iTraceManager TraceManager)
	{
		mImages = Images;
		setModel(new DefaultButtonModel());
		setEnabled(Enabled);
		if (Images != null)
			cJLED.SetImageSize(this, Images);
		mNetObject = new cWidgetNetObject(AHNet, Name, cWidgetNetObject.USER_VALUE, new IntConsumer()
		{
			public void accept(int Value)
			{
				setSelected(Value != 0);
			}
		}, TraceManager);
		getModel().addChangeListener(new cPressChangeListener());
	}

	public String GetObjectName()
	{
		return mNetObject.GetObjectName();
	}

	public void Destruct()
	{
		mNetObject.Unregister();
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		if (mImages == null)
			super.paintComponent(g);
		else
			g.drawImage(mImages[isSelected() || getModel().isPressed() ? 1 : 0], 0, 0, getWidth(), getHeight(), null);
	}

	private class cPressChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			if (getModel().isPressed() != mPressed)
			{
				mPressed = getModel().isPressed();
				mNetObject.SendValue(cWidgetNetObject.USER_VALUE, mPressed ? 1 : 0);
			}
		}
	}
}

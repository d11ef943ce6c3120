package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.function.IntConsumer;

import javax.swing.JToggleButton;

/**
 * A latching switch drawn with its images (0 off, 1 on). It owns a net object under its name: a
 * value on 32768 sets the switch, and a user's click sends the new state on 32768.
 */
public class cJLatchingSwitch extends JToggleButton
{
	private final Image[] mImages;
	private final cWidgetNetObject mNetObject;

	public cJLatchingSwitch(cAHNet AHNet, String Name, Image[] Images, boolean Enabled, iTraceManager TraceManager)
	{
		mImages = Images;
		setEnabled(Enabled);
		setFocusPainted(false);
		cJLED.SetImageSize(this, Images);
		mNetObject = new cWidgetNetObject(AHNet, Name, cWidgetNetObject.USER_VALUE, new IntConsumer()
		{
			public void accept(int Value)
			{
				setSelected(Value != 0);
			}
		}, TraceManager);
		addActionListener(new cClickActionListener());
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
		g.drawImage(mImages[isSelected() ? 1 : 0], 0, 0, getWidth(), getHeight(), null);
	}

	private class cClickActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			mNetObject.SendValue(cWidgetNetObject.USER_VALUE, isSelected() ? 1 : 0);
		}
	}
}

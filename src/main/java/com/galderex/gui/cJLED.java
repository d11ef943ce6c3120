package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.util.function.IntConsumer;

import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * An LED: shows image Value of its images (0 off, 1 on...). Its model owns an audio object under
 * the LED's name; a value that arrives on 16385 sets the LED.
 */
public class cJLED extends JComponent
{
	public static final int LED_VALUE = 16385;

	/**
	 * The LED's value, 0 to the last image. Every value from the net fires a change, even an
	 * unchanged one, so listeners see each resynchronise.
	 */
	public static class cLEDModel extends DefaultBoundedRangeModel
	{
		private final cNetObject mAudioObject;

		public cLEDModel(cAHNet AHNet, String Name, int Maximum, iTraceManager TraceManager)
		{
			super(0, 0, 0, Maximum);
			mAudioObject = new cWidgetNetObject(AHNet, Name, LED_VALUE, new IntConsumer()
			{
				public void accept(int Value)
				{
					NetValue(Value);
				}
			}, TraceManager);
		}

		public cNetObject GetAudioObject()
		{
			return mAudioObject;
		}

		private void NetValue(int Value)
		{
			int Old = getValue();
			setValue(Value);
			if (getValue() == Old)
				fireStateChanged();
		}
	}

	private final Image[] mImages;
	private final cLEDModel mModel;

	public cJLED(Image[] Images, cAHNet AHNet, String Name, iTraceManager TraceManager)
	{
		mImages = Images;
		mModel = new cLEDModel(AHNet, Name, Images.length - 1, TraceManager);
		mModel.addChangeListener(new cModelChangeListener());
		setOpaque(false);
		SetImageSize(this, Images);
	}

	/**
	 * Sizes a widget drawn with images to its first image.
	 */
	static void SetImageSize(JComponent Widget, Image[] Images)
	{
		Dimension Size = new Dimension(Images[0].getWidth(null), Images[0].getHeight(null));
		Widget.setPreferredSize(Size);
		Widget.setMinimumSize(Size);
		Widget.setMaximumSize(Size);
	}

	public cLEDModel getModel()
	{
		return mModel;
	}

	public int getValue()
	{
		return mModel.getValue();
	}

	public void setValue(int Value)
	{
		mModel.setValue(Value);
	}

	public void Destruct()
	{
		mModel.GetAudioObject().Unregister();
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		g.drawImage(mImages[getValue()], 0, 0, getWidth(), getHeight(), null);
	}

	private class cModelChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			repaint();
		}
	}
}

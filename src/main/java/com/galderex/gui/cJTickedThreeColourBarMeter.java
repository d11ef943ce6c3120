/*
 * Draws a vertical level meter whose level arrives as writes to the USER_VALUE parameter of its
 * own net object. The constructor also has the meter repeater link the rack's metering parameter
 * to that object, and Destruct queues the unlink before unregistering. Levels are clamped, stored
 * and repainted, and painting maps them linearly to pixel heights, stacking green, amber and red
 * from the bottom.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.function.IntConsumer;

import javax.swing.JComponent;

/**
 * A vertical bar meter: the level (arriving on parameter 32768 of its net object, through the
 * meter repeater) fills the bar green below the amber level, amber below the red level and red
 * above, with a tick every TickInterval from the minimum.
 */
public class cJTickedThreeColourBarMeter extends JComponent
{
	private static final Color AMBER = new Color(255, 176, 0);
	private static final Color TICK = new Color(96, 96, 96);

	private final int mMeteringParameter;
	private final cMeterRepeater mMeterRepeater;
	private final int mMinimum;
	private final int mMaximum;
	private final int mTickInterval;
	private final int mAmberLevel;
	private final int mRedLevel;
	private final cWidgetNetObject mNetObject;
	/**
	 * Volatile so a level written by the net callback is seen by the painting code.
	 */
	private volatile int mLevel;

	public cJTickedThreeColourBarMeter(iInternalFrame InternalFrame, int MeteringParameter, cMeterRepeater MeterRepeater,
			int Minimum, int Maximum, int TickInterval, int AmberLevel, int RedLevel, cAHNet AHNet, String Name,
			int Width, int Height, iTraceManager TraceManager)
	{
		mMeteringParameter = MeteringParameter;
		mMeterRepeater = MeterRepeater;
		mMinimum = Minimum;
		mMaximum = Maximum;
		mTickInterval = TickInterval;
		mAmberLevel = AmberLevel;
		mRedLevel = RedLevel;
		mLevel = Minimum;
		Dimension Size = new Dimension(Width, Height);
		setPreferredSize(Size);
		setMinimumSize(Size);
		setMaximumSize(Size);
		setSize(Size);
		mNetObject = new cWidgetNetObject(AHNet, Name, cWidgetNetObject.USER_VALUE, new IntConsumer()
		{
			public void accept(int Value)
			{
				SetLevel(Value);
			}
		}, TraceManager);
		MeterRepeater.AddMeter(MeteringParameter, Name);
	}

	private void SetLevel(int Level)
	{
		// Clamped into range: with minimum −60 and maximum 0, a value of 5 is drawn as 0.
		mLevel = Math.max(mMinimum, Math.min(mMaximum, Level));
		repaint();
	}

	/** Height in pixels of the bar up to Level. */
	private int LevelHeight(int Level)
	{
		// Widened to long so (Level − minimum) × height cannot overflow; with minimum −60, maximum
		// 0, height 200 and level −15 it gives 45 × 200 / 60 = 150. Maximum must exceed minimum.
		return (int)((long)(Level - mMinimum) * getHeight() / (mMaximum - mMinimum));
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		int Width = getWidth();
		int Height = getHeight();
		g.setColor(Color.BLACK);
		g.fillRect(0, 0, Width, Height);
		int Top = LevelHeight(mLevel);
		int Amber = LevelHeight(mAmberLevel);
		int Red = LevelHeight(mRedLevel);
		g.setColor(Color.GREEN);
		// With Top 150, Amber 120 and Red 170, green fills 120 pixels, amber 30 and red none.
		g.fillRect(0, Height - Math.min(Top, Amber), Width, Math.min(Top, Amber));
		if (Top > Amber)
		{
			g.setColor(AMBER);
			g.fillRect(0, Height - Math.min(Top, Red), Width, Math.min(Top, Red) - Amber);
		}
		if (Top > Red)
		{
			g.setColor(Color.RED);
			g.fillRect(0, Height - Top, Width, Top - Red);
		}
		g.setColor(TICK);
		// The long counter cannot wrap past the int range near the maximum; the interval must be
		// positive.
		for (long Tick = mMinimum; Tick <= mMaximum; Tick += mTickInterval)
			g.drawLine(0, Height - LevelHeight((int)Tick), Width, Height - LevelHeight((int)Tick));
	}

	public void Destruct()
	{
		// The link is removed while the name is still registered.
		mMeterRepeater.RemoveMeter(mMeteringParameter, mNetObject.GetObjectName());
		mNetObject.Unregister();
	}
}

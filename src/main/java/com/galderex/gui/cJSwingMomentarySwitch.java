package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Dimension;
import java.awt.Font;

/**
 * A momentary switch that Swing draws as a button with its text.
 */
public class cJSwingMomentarySwitch extends cJMomentarySwitch
{
	public cJSwingMomentarySwitch(cAHNet AHNet, String Name, String Text, boolean Enabled, Dimension Size, Font TextFont, iTraceManager TraceManager)
	{
		super(AHNet, Name, null, Enabled, TraceManager);
		setText(Text);
		setFont(TextFont);
		setPreferredSize(Size);
	}
}

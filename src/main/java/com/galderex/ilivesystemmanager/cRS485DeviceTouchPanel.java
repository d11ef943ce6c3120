/*
 * Lays out one RS485 device type as toggle buttons and tracks which control the user picked. The
 * constructor calls AddControl for each rotary, LED, switch and fader in turn, and each button
 * gets its own cControlActionListener holding its kind, 0-based number and label. A click stores
 * that kind and number in the panel's selection fields, then passes a fresh event to each control
 * listener. The shared ButtonGroup keeps at most one button pressed; UnselectAll clears both the
 * pressed button and the stored selection.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.ilive.cRS485Defines.eRS485DeviceType;
import com.galderex.ilive.cRS485Defines.eSoftControlType;
import com.galderex.ilive.iLiveManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * The face of one type of RS485 device, drawn as a button per control: rotaries on top, then the
 * LEDs above their switches, then the faders. Clicking a control selects it and tells the
 * control listeners (the event's source is this panel).
 */
public class cRS485DeviceTouchPanel extends JPanel
{
	/**
	 * Preferred sizes in pixels; every kind is 38 wide, so a grid column's width does not depend
	 * on which kinds share it.
	 */
	private static final Dimension SWITCH_SIZE = new Dimension(38, 32);
	private static final Dimension LED_SIZE = new Dimension(38, 16);
	private static final Dimension ROTARY_SIZE = new Dimension(38, 44);
	private static final Dimension FADER_SIZE = new Dimension(38, 110);

	/**
	 * Copy-on-write, so a listener that adds or removes listeners while being told does not
	 * disturb the loop in actionPerformed.
	 */
	private final CopyOnWriteArrayList<ActionListener> mControlListeners = new CopyOnWriteArrayList<ActionListener>();
	private final ButtonGroup mControls = new ButtonGroup();
	private final iLiveManager mLiveManager;
	/**
	 * NO_CONTROL until the first click; the number is 0-based within its kind, so 0 alone does not
	 * mean nothing is selected.
	 */
	private eSoftControlType mSelectedControlType = eSoftControlType.NO_CONTROL;
	private int mSelectedControlNumber;

	public cRS485DeviceTouchPanel(iLiveManager LiveManager, eRS485DeviceType Type, String Name)
	{
		super(new GridBagLayout());
		// Set before the loops below, because AddControl reads the font manager and the panel's
		// name for each button.
		mLiveManager = LiveManager;
		setName(Name);
		setBackground(Color.BLACK);
		for (int i = 0; i < Type.NumberOfRotaries; i++)
			AddControl("R" + (i + 1), eSoftControlType.SOFT_ROTARY, i, 0, ROTARY_SIZE);
		for (int i = 0; i < Type.NumberOfTriLEDS; i++)
			AddControl("L" + (i + 1), eSoftControlType.SOFT_TRILED, i, 1, LED_SIZE);
		for (int i = 0; i < Type.NumberOfSwitches; i++)
			AddControl("S" + (i + 1), eSoftControlType.SOFT_SWITCH, i, 2, SWITCH_SIZE);
		for (int i = 0; i < Type.NumberOfFaders; i++)
			AddControl("F" + (i + 1), eSoftControlType.SOFT_FADER, i, 3, FADER_SIZE);
	}

	/**
	 * A control's button, in its row: at most eight a row, so eight switches fit the panel.
	 */
	private void AddControl(String Text, eSoftControlType Type, int Number, int Row, Dimension Size)
	{
		JToggleButton Control = new JToggleButton(Text);
		Control.setName(getName() + " " + Text);
		Control.setFont(mLiveManager.GetFontManager().GetCustomFont(cFontManager.eFontStyle.ARIAL_PLAIN_9));
		Control.setMargin(new Insets(0, 0, 0, 0));
		Control.setPreferredSize(Size);
		Control.addActionListener(new cControlActionListener(Text, Type, Number));
		mControls.add(Control);
		GridBagConstraints GBConst = new GridBagConstraints();
		// Each kind takes two grid rows, Row*2 and Row*2+1, so the ninth control wraps: switch S10
		// (Number 9) goes to column 1, row 5.
		GBConst.gridx = Number % 8;
		GBConst.gridy = Row * 2 + Number / 8;
		GBConst.insets = new Insets(3, 2, 3, 2);
		add(Control, GBConst);
	}

	public eSoftControlType GetSelectedControlType()
	{
		return mSelectedControlType;
	}

	public int GetSelectedControlNumber()
	{
		return mSelectedControlNumber;
	}

	public void UnselectAll()
	{
		mControls.clearSelection();
		mSelectedControlType = eSoftControlType.NO_CONTROL;
		mSelectedControlNumber = 0;
	}

	public void AddControlListener(ActionListener Listener)
	{
		mControlListeners.add(Listener);
	}

	public void RemoveControlListener(ActionListener Listener)
	{
		mControlListeners.remove(Listener);
	}

	public void Destruct()
	{
		mControlListeners.clear();
	}

	private class cControlActionListener implements ActionListener
	{
		private final String mText;
		private final eSoftControlType mType;
		private final int mNumber;

		cControlActionListener(String Text, eSoftControlType Type, int Number)
		{
			mText = Text;
			mType = Type;
			mNumber = Number;
		}

		public void actionPerformed(ActionEvent e)
		{
			// Stored before notifying, so a listener that calls GetSelectedControlType sees this
			// control.
			mSelectedControlType = mType;
			mSelectedControlNumber = mNumber;
			for (ActionListener Listener : mControlListeners)
				Listener.actionPerformed(new ActionEvent(cRS485DeviceTouchPanel.this, ActionEvent.ACTION_PERFORMED, mText));
		}
	}
}

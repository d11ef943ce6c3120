package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJInternalFrame;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.gui.cWidgetNetObject;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cRoutingDriverBase;
import com.galderex.ilive.cRoutingDriverBase.eRoutingControls;
import com.galderex.ilive.cRoutingMatrixDriver;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.function.IntConsumer;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The matrix routing window: the controls that the routing driver links to the matrix selected
 * on a strip. One row per group, aux and main sending to the matrix (mute, on and pre switches,
 * fader, gain and pan values), the matrix's monitor and DCA switches, and its own send-on-rotaries
 * switch, mute switch and fader. Each control owns a net object under the driver's name for it.
 */
public class cRoutingInternalFrame extends cJInternalFrame
{
	private static final String TITLE = "Matrix Routing";

	private final ciLiveSystemManager miLiveSystemManager;
	private final cRoutingDriverBase mRoutingDriver;

	public cRoutingInternalFrame(ciLiveSystemManager iLiveSystemManager)
	{
		super(TITLE, false, true, false, true);
		miLiveSystemManager = iLiveSystemManager;
		mRoutingDriver = iLiveSystemManager.GetRoutingDriver();
		cRoutingMatrixDriver Driver = mRoutingDriver.mRoutingMatrixDriver;

		JPanel Sends = new JPanel(new GridLayout(0, eRoutingControls.values().length + 1, 4, 2));
		Sends.add(new JLabel("Send"));
		for (eRoutingControls Control : eRoutingControls.values())
			Sends.add(new JLabel(Control.name()));
		AddSendRows(Sends, "Mono Group", Driver.mMatrixMonoGroupNames);
		AddSendRows(Sends, "Stereo Group", Driver.mMatrixStereoGroupNames);
		AddSendRows(Sends, "Mono Aux", Driver.mMatrixMonoAuxNames);
		AddSendRows(Sends, "Stereo Aux", Driver.mMatrixStereoAuxNames);
		AddSendRows(Sends, "Main", Driver.mMatrixMainNames);

		JPanel Matrix = new JPanel(new GridLayout(0, 1, 0, 2));
		JPanel Monitors = Row("Monitors");
		for (int i = 0; i < Math.min(2, Driver.mMonitorNames.size()); i++)
			Monitors.add(NewSwitch(Driver.mMonitorNames.get(i)));
		Matrix.add(Monitors);
		JPanel DCAs = Row("DCAs");
		for (String Name : Driver.mMatrixDCANames)
			DCAs.add(NewSwitch(Name));
		Matrix.add(DCAs);
		JPanel Selected = Row("Send On Rotaries, Mute, Fader");
		Selected.add(NewSwitch(mRoutingDriver.mSelectedChannelSendOnRotariesSwitchName));
		Selected.add(NewSwitch(mRoutingDriver.mSelectedChannelMuteSwitchName));
		Selected.add(new cValueField(mRoutingDriver.mSelectedChannelTextFieldWithTFTFaderName));
		Matrix.add(Selected);

		Sends.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		Matrix.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		add(Sends, BorderLayout.CENTER);
		add(Matrix, BorderLayout.SOUTH);
		pack();

		mRoutingDriver.AddSelectedChannelChangeListener(new cSelectedChannelChangeListener());
		ShowSelectedMatrix();
	}

	/**
	 * One row per mix of a kind, labelled with the mix, holding a control for each of its names
	 * in eRoutingControls order: switches for MUTE, ON and PRE, values for the others.
	 */
	private void AddSendRows(JPanel Sends, String Kind, List<String[]> Names)
	{
		for (int Mix = 0; Mix < Names.size(); Mix++)
		{
			Sends.add(new JLabel(Kind + " " + (Mix + 1)));
			for (eRoutingControls Control : eRoutingControls.values())
			{
				String Name = Names.get(Mix)[Control.ordinal()];
				boolean Switch = Control == eRoutingControls.MUTE || Control == eRoutingControls.ON || Control == eRoutingControls.PRE;
				Sends.add(Switch ? NewSwitch(Name) : new cValueField(Name));
			}
		}
	}

	private static JPanel Row(String Label)
	{
		JPanel Row = new JPanel();
		Row.add(new JLabel(Label));
		return Row;
	}

	/**
	 * A switch, named as its net object.
	 */
	private Component NewSwitch(String Name)
	{
		cJLatchingSwitch Switch = new cJLatchingSwitch(miLiveSystemManager.GetAHNet(), Name, miLiveSystemManager.GetImageManager().mSwitchImages.mAFLStateSwitch,
			true, miLiveSystemManager.GetTraceManager());
		Switch.setName(Name);
		return Switch;
	}

	/**
	 * Names the selected matrix in the title.
	 */
	private void ShowSelectedMatrix()
	{
		eChannelStripType Type = mRoutingDriver.GetSelectedChannelType();
		if (cRoutingDriverBase.IsMatrix(Type))
			setTitle(TITLE + " - " + (Type == eChannelStripType.MONO_MATRIX_CHANNEL ? "Mono" : "Stereo") + " Matrix " + (mRoutingDriver.GetSelectedChannelTypeNumber() + 1));
		else
			setTitle(TITLE);
	}

	private class cSelectedChannelChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			SwingUtilities.invokeLater(new Runnable() {
				public void run()
				{
					ShowSelectedMatrix();
				}
			});
		}
	}

	/**
	 * A value field, named as the net object it owns: a value on 32768 is shown, and a number the
	 * user enters is sent on 32768; other text shows the value again.
	 */
	private class cValueField extends JTextField
	{
		private final cWidgetNetObject mNetObject;

		cValueField(String Name)
		{
			super(5);
			setName(Name);
			mNetObject = new cWidgetNetObject(miLiveSystemManager.GetAHNet(), Name, cWidgetNetObject.USER_VALUE, new IntConsumer()
			{
				public void accept(int Value)
				{
					setText(Integer.toString(Value));
				}
			}, miLiveSystemManager.GetTraceManager());
			addActionListener(new cValueEnteredListener());
		}

		private class cValueEnteredListener implements ActionListener
		{
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					mNetObject.SendValue(cWidgetNetObject.USER_VALUE, Integer.parseInt(getText().trim()));
				}
				catch (NumberFormatException NotANumber)
				{
					setText(mNetObject.HasValue(cWidgetNetObject.USER_VALUE) ? Integer.toString(mNetObject.GetValue(cWidgetNetObject.USER_VALUE)) : "");
				}
			}
		}
	}
}

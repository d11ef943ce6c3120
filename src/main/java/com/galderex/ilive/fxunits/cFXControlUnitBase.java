/*
 * Builds the panel for one FX unit and keeps its controls bound to the unit's rack object. The
 * constructor lays out a front panel for controls and a back panel of send and return labels, then
 * fills those labels from the values the driver has stored. Subclasses call AddControl. Each
 * control registers a widget net object and queues a link that copies the rack parameter into that
 * object, so values from the rack arrive through its callback and change the text. Mouse wheel
 * steps are held to the control's range and sent back through the same object. Destruct removes
 * each control's link and unregisters its object before releasing the window.
 */
package com.galderex.ilive.fxunits;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.fxprogramtypes.cProgramType;
import com.galderex.gui.cWidgetNetObject;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.iLiveManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import java.util.function.IntConsumer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The controls of one FX unit: a front panel for the program's controls (a program without
 * controls of its own shows its type) and a back panel showing the unit's send and return.
 */
public class cFXControlUnitBase extends cWindowBase implements iFXControlUnit
{
	protected final cFXDriverBase mFXDriver;
	protected final int mFXUnit;
	private final cProgramType.eFXUnitType mFXUnitType;
	protected final JPanel mFrontPanel = new JPanel(new GridLayout(0, 2, 4, 2));
	private final JPanel mBackPanel = new JPanel(new GridLayout(0, 1));
	private final JLabel mSendLabel = new JLabel();
	private final JLabel mReturnLabel = new JLabel();
	/**
	 * The unit button's two backgrounds, off and on, are made from images in the constructor and
	 * handed to the window by the two getters below.
	 */
	private final JLabel mButtonBackgroundOff;
	private final JLabel mButtonBackgroundOn;
	private final ArrayList<cFXParamTextFieldDeltaTFTControl> mControls = new ArrayList<cFXParamTextFieldDeltaTFTControl>();

	public cFXControlUnitBase(cFXDriverBase FXDriver, int FXUnit, cProgramType.eFXUnitType FXUnitType, iLiveManager LiveManager)
	{
		super(null, new BorderLayout(), LiveManager);
		mFXDriver = FXDriver;
		mFXUnit = FXUnit;
		mFXUnitType = FXUnitType;
		mButtonBackgroundOff = new JLabel(new ImageIcon(cFXImages.GetFXUnitButtonBackground(false, mTraceManager)));
		mButtonBackgroundOn = new JLabel(new ImageIcon(cFXImages.GetFXUnitButtonBackground(true, mTraceManager)));
		mFrontPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		mBackPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		mBackPanel.add(mSendLabel);
		mBackPanel.add(mReturnLabel);
		add(mFrontPanel, BorderLayout.CENTER);
		add(mBackPanel, BorderLayout.SOUTH);
		// Only the plain base class labels its front panel with the program type, for example "No
		// FX program" for NULL_UNIT; a subclass fills the front panel itself.
		if (getClass() == cFXControlUnitBase.class)
			mFrontPanel.add(new JLabel(FXUnitType == cProgramType.eFXUnitType.NULL_UNIT ? "No FX program" : FXUnitType.toString()));
		UpdateRouting();
	}

	/**
	 * Adds a labelled control for one of the unit's parameters on the rack to the front panel.
	 */
	protected cFXParamTextFieldDeltaTFTControl AddControl(String Description, int RackParameter, boolean Frequency, int Minimum, int Maximum)
	{
		// The net object name carries the one-based, two-digit unit number, so unit 0 with
		// description "Time" gives "FX 01 Time"; that name is also the link's destination path.
		cFXParamTextFieldDeltaTFTControl Control = new cFXParamTextFieldDeltaTFTControl(this, String.format("FX %02d %s", mFXUnit + 1, Description),
			RackParameter, Frequency, Minimum, Maximum);
		mControls.add(Control);
		mFrontPanel.add(new JLabel(Description));
		mFrontPanel.add(Control);
		return Control;
	}

	public cProgramType.eFXUnitType GetFXUnitType()
	{
		return mFXUnitType;
	}

	public JComponent GetComponent()
	{
		return this;
	}

	public void SetFrontPanelVisible(boolean Visible)
	{
		mFrontPanel.setVisible(Visible);
	}

	public void SetBackPanelVisible(boolean Visible)
	{
		mBackPanel.setVisible(Visible);
	}

	public void UpdateRouting()
	{
		// Reads the driver's stored rack values; before any value has arrived they are 0, so the
		// labels show whatever FromRackValue(0) gives.
		cAudioSource Left = mFXDriver.GetFXSendAudioSourceLeft(mFXUnit);
		cAudioSource Right = mFXDriver.GetFXSendAudioSourceRight(mFXUnit);
		// The right send source is added only for a dual mono insert, for example "Send: expander
		// port 1 / expander port 2".
		mSendLabel.setText("Send: " + Describe(Left.mType.toString(), Left.mNumber)
			+ (mFXDriver.IsFXDualMonoInsert(mFXUnit) ? " / " + Describe(Right.mType.toString(), Right.mNumber) : ""));
		cAudioTarget LeftTarget = mFXDriver.GetFXReturnAudioTargetLeft(mFXUnit);
		cAudioTarget RightTarget = mFXDriver.GetFXReturnAudioTargetRight(mFXUnit);
		// The right return target is added only when the driver reports the return as stereo.
		mReturnLabel.setText("Return: " + Describe(LeftTarget.mType.toString(), LeftTarget.mNumber)
			+ (mFXDriver.GetFXReturnChannelStereos(mFXUnit) ? " / " + Describe(RightTarget.mType.toString(), RightTarget.mNumber) : ""));
	}

	private static String Describe(String Type, int Number)
	{
		// Drops a "SOURCE_" prefix, turns underscores to spaces, lowercases and shows the number
		// one-based, so ("SOURCE_EXPANDER_PORT", 0) gives "expander port 1".
		return Type.replace("SOURCE_", "").replace('_', ' ').toLowerCase() + " " + (Number + 1);
	}

	public JComponent GetiFXUnitButtonBackgroundOff()
	{
		return mButtonBackgroundOff;
	}

	public JComponent GetiFXUnitButtonBackgroundOn()
	{
		return mButtonBackgroundOn;
	}

	@Override
	public void Destruct()
	{
		// Controls go first, so their links are removed and objects unregistered before the base
		// class destroys the popups.
		for (cFXParamTextFieldDeltaTFTControl Control : mControls)
			Control.Destruct();
		super.Destruct();
	}

	/**
	 * A text field showing one FX parameter on the rack, a frequency in Hz or a delay in hundredths
	 * of a millisecond, held between Minimum and Maximum. The mouse wheel steps it (the user
	 * control listener); a value set here is sent to the rack.
	 */
	public static class cFXParamTextFieldDeltaTFTControl extends JLabel
	{
		private final cWidgetNetObject mNetObject;
		private final cParameterLinkingCommand mLink = new cParameterLinkingCommand();
		private final cFXControlUnitBase mFXControlUnit;
		private final boolean mFrequency;
		private final int mMinimum;
		private final int mMaximum;
		private int mValue;
		private final MouseWheelListener mUserControlListener = new MouseWheelListener()
		{
			public void mouseWheelMoved(MouseWheelEvent e)
			{
				// A disabled control ignores the wheel; a negative rotation (wheel pushed away)
				// raises the value by one per notch, and a positive rotation lowers it.
				if (isEnabled())
					SetValue(mValue - e.getWheelRotation());
			}
		};

		cFXParamTextFieldDeltaTFTControl(cFXControlUnitBase FXControlUnit, String Name, int RackParameter, boolean Frequency, int Minimum, int Maximum)
		{
			super("", SwingConstants.RIGHT);
			mFXControlUnit = FXControlUnit;
			mFrequency = Frequency;
			mMinimum = Minimum;
			mMaximum = Maximum;
			// Starts at Minimum and shows it until the rack's value arrives.
			mValue = Minimum;
			setOpaque(true);
			setBackground(Color.BLACK);
			setForeground(Color.WHITE);
			setBorder(BorderFactory.createLineBorder(Color.GRAY));
			addMouseWheelListener(mUserControlListener);
			ShowValue(Minimum);
			// The callback shows the rack's value as it arrives, without holding it to the range
			// and without sending anything back.
			mNetObject = new cWidgetNetObject(FXControlUnit.mAHNet, Name, cWidgetNetObject.USER_VALUE, new IntConsumer()
			{
				public void accept(int Value)
				{
					ShowValue(Value);
				}
			}, FXControlUnit.mTraceManager);
			// The link's source is this unit's rack object and parameter, and its destination is
			// the widget's user value, so rack changes reach the callback above.
			mLink.mSourcePath = FXControlUnit.mFXDriver.GetFXUnitRackObjectName(FXControlUnit.mFXUnit);
			mLink.mSourceParameter = RackParameter;
			mLink.mDestinationPath = Name;
			mLink.mDestinationParameter = cWidgetNetObject.USER_VALUE;
			mLink.mSyncToSource = 0xFF;
			FXControlUnit.mAHNet.GetSystemBuilder().AddLinkCommandToList(mLink, true);
		}

		private void ShowValue(int Value)
		{
			mValue = Value;
			// Units follow the control's kind: a frequency shows "440 Hz", and a delay of 1250
			// hundredths shows "12.50 ms".
			setText(GetValueAsString(mFrequency) + (mFrequency ? " Hz" : " ms"));
		}

		private void SetValue(int Value)
		{
			// The value is clamped before it is stored and sent, so with range 0 to 100 a wheel
			// step to 101 stays at 100.
			ShowValue(Math.max(mMinimum, Math.min(mMaximum, Value)));
			mNetObject.SendValue(cWidgetNetObject.USER_VALUE, mValue);
		}

		public void ReomveUserControlListener()
		{
			removeMouseWheelListener(mUserControlListener);
		}

		public boolean GetEnabled()
		{
			return isEnabled();
		}

		/**
		 * @param Frequency true for the value in Hz, false for the delay in ms
		 */
		public String GetValueAsString(boolean Frequency)
		{
			// Delay values are held in hundredths of a millisecond, hence the division by 100 and
			// two decimals.
			return Frequency ? Integer.toString(mValue) : String.format("%.2f", mValue / 100.0);
		}

		public void SetFrequencyFromDouble(double Hertz)
		{
			SetValue((int)Math.round(Hertz));
		}

		public void SetDelayFromDouble(double Milliseconds)
		{
			// Milliseconds become hundredths, rounding half up: 12.345 ms becomes 1235 before
			// clamping.
			SetValue((int)Math.round(Milliseconds * 100));
		}

		void Destruct()
		{
			// Sends the same link command again with the remove flag set, so the rack stops
			// feeding the widget before it is unregistered.
			mLink.mRemoveLink = 0xFF;
			mFXControlUnit.mAHNet.GetSystemBuilder().AddLinkCommandToList(mLink, true);
			mNetObject.Unregister();
		}
	}
}

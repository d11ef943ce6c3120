/*
 * Base of every PL-Anet soft-control set-up panel. It builds one labelled row for every possible
 * field, and each subclass supplies its control kind's functions and the comma-separated rows each
 * function uses. ShowRows shows only the chosen function's rows, and ValidateSettings checks only
 * those rows. The text-field getters parse ints and return Integer.MIN_VALUE for text that is not
 * a number. While a stored setting is shown, mRefreshing is set so field listeners stay quiet; any
 * other field change reaches the parent's ChangeMade. The rows, title and buttons exist only after
 * PostCreationInitialiase runs, because the constructor does not build them.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJLabel;
import com.galderex.ilive.RS485.cComboPAFLData.eComboPAFLType;
import com.galderex.ilive.RS485.cMIDIException;
import com.galderex.ilive.RS485.cSoftControlBuilder;
import com.galderex.ilive.RS485.cStaticTriLEDData.eLEDColour;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cRS485Defines.eSoftControlType;
import com.galderex.ilive.cRS485Intermediate;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.cUserProfile.eUserPermission;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Base of the PL-Anet set-up panels (switch, LED, fader, rotary): a title, the function of the
 * selected control, the fields that function uses, and Apply and Cancel. The window's
 * cSoftControlBuilder reads the fields through the iSoftControlRequestor getters. Each edit tells
 * the window (ChangeMade), which enables Apply and Cancel.
 */
public abstract class cPLANetSetupWinControlPanel extends ciLiveWindowBase implements cSoftControlBuilder.iSoftControlRequestor
{
	// The values the fields may hold.
	static final int MAX_CHANNEL = 64;
	static final int MAX_SCENE = 500;
	static final int MAX_FX_UNIT = 8;
	static final int MIN_GAIN = -60;
	static final int MAX_GAIN = 10;
	/**
	 * 0x7F is 127, the highest 7-bit MIDI data value. It matches the default text of mMaxValField.
	 */
	static final int MAX_MIDI_VALUE = 0x7F;
	/** What a number field that does not hold a number gives. */
	private static final int NOT_A_NUMBER = Integer.MIN_VALUE;

	/**
	 * Receives ChangeMade, ApplyPressed and CancelPressed. It also supplies the device
	 * intermediate and the selected control number shown by RefreshSettingsGUI.
	 */
	protected final iPLANetSetupPanelParent mParent;
	public final eSoftControlType mControlType;
	private final String mControlName;
	/**
	 * Filled from GetFunctions in PostCreationInitialiase, and refilled for the device's unit by
	 * UpdateFunctionEnables.
	 */
	final JComboBox<Object> mFunctionCombo = new JComboBox<Object>();
	private cJLabel mTitleLabel;
	final JButton mApplyButton = new JButton("Apply");
	final JButton mCancelButton = new JButton("Cancel");
	private final JPanel mButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 4, 2));
	/** Apply and Cancel, with room above them for a panel's own choices. */
	protected final JPanel mSouthPanel = new JPanel(new BorderLayout());
	private final JPanel mFieldsPanel = new JPanel(new GridBagLayout());
	/**
	 * Keyed by row label in insertion order, which is the on-screen order. The labels are the
	 * names that function field lists use, such as "Min Gain".
	 */
	private final LinkedHashMap<String, JPanel> mRows = new LinkedHashMap<String, JPanel>();
	/**
	 * Every component whose enable state follows PL-Anet set-up permission. Position in the list
	 * also gives the component its name.
	 */
	private final ArrayList<JComponent> mInputs = new ArrayList<JComponent>();
	/** Set while the panel shows a setting, so the field changes are not taken as edits. */
	protected boolean mRefreshing = false;

	/**
	 * The source can be any strip type. The target combo below offers only mono and stereo aux and
	 * FX types.
	 */
	final JComboBox<eChannelStripType> mSourceTypeCombo = new JComboBox<eChannelStripType>(eChannelStripType.values());
	final JTextField mSourceNumberField = new JTextField("1", 3);
	final JComboBox<String> mStereoSideCombo = new JComboBox<String>(new String[] { "Both", "Left", "Right" });
	final JComboBox<eChannelStripType> mTargetTypeCombo = new JComboBox<eChannelStripType>(new eChannelStripType[] {
		eChannelStripType.MONO_AUX_CHANNEL, eChannelStripType.STEREO_AUX_CHANNEL, eChannelStripType.MONO_FX_CHANNEL, eChannelStripType.STEREO_FX_CHANNEL });
	final JTextField mTargetNumberField = new JTextField("1", 3);
	final JTextField mPresetField = new JTextField("1", 4);
	final JComboBox<eComboPAFLType> mComboPAFLCombo = new JComboBox<eComboPAFLType>(eComboPAFLType.values());
	final JComboBox<eComboPAFLType> mComboPAFLSceneCombo = new JComboBox<eComboPAFLType>(eComboPAFLType.values());
	final JTextField mComboSceneField = new JTextField("1", 4);
	final JTextField mFXUnitField = new JTextField("1", 3);
	final JComboBox<eLEDColour> mColourCombo = new JComboBox<eLEDColour>(eLEDColour.values());
	final JTextField mMIDIField = new JTextField("B0 07", 12);
	final JCheckBox mMIDIReverseBox = new JCheckBox();
	final JTextField mMinValField = new JTextField("0", 3);
	final JTextField mMaxValField = new JTextField("127", 3);
	final JTextField mMinGainField = new JTextField("-60", 3);
	final JTextField mMaxGainField = new JTextField("10", 3);
	final JCheckBox mPickupBox = new JCheckBox();

	public cPLANetSetupWinControlPanel(ciLiveSystemManager Manager, iPLANetSetupPanelParent Parent, String Name, eSoftControlType ControlType, String ControlName)
	{
		super(null, new BorderLayout(), Manager);
		mParent = Parent;
		mControlType = ControlType;
		mControlName = ControlName;
		setName(Name);
		setOpaque(false);
	}

	/** The functions of the panel's kind of control. */
	protected abstract Object[] GetFunctions();

	/** The rows (comma separated) a function uses. */
	protected abstract String GetFields(Object Function);

	/** Shows a control's stored setting (an unused one without a device). */
	protected abstract void ShowSetting(cRS485Intermediate Intermediate, int ControlNumber);

	/**
	 * Builds the panel once the subclass is constructed.
	 */
	public void PostCreationInitialiase()
	{
		mTitleLabel = new cJLabel(mControlName, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());
		mTitleLabel.setHorizontalAlignment(JLabel.CENTER);
		// Each AddRow call takes the next grid row, so the order of these calls is the order on
		// screen.
		AddRow("Function", mFunctionCombo);
		AddRow("Channel", mSourceTypeCombo, mSourceNumberField);
		AddRow("Side", mStereoSideCombo);
		AddRow("Target", mTargetTypeCombo, mTargetNumberField);
		AddRow("Scene", mPresetField);
		AddRow("PAFL", mComboPAFLCombo);
		AddRow("Scene PAFL", mComboPAFLSceneCombo);
		AddRow("Combo Scene", mComboSceneField);
		AddRow("FX Unit", mFXUnitField);
		AddRow("Colour", mColourCombo);
		AddRow("MIDI", mMIDIField);
		AddRow("Reverse", mMIDIReverseBox);
		AddRow("Min Value", mMinValField);
		AddRow("Max Value", mMaxValField);
		AddRow("Min Gain", mMinGainField);
		AddRow("Max Gain", mMaxGainField);
		AddRow("Pickup", mPickupBox);
		GridBagConstraints Filler = new GridBagConstraints();
		// The glue sits below the last row and takes all spare height, which keeps the rows at the
		// top.
		Filler.gridy = mRows.size();
		Filler.weighty = 1.0;
		mFieldsPanel.add(Box.createGlue(), Filler);
		mFieldsPanel.setOpaque(false);

		// The function combo already has its edit listener. Adding the first item selects it and
		// fires an action event, which must not count as an edit.
		mRefreshing = true;
		for (Object Function : GetFunctions())
			mFunctionCombo.addItem(Function);
		mRefreshing = false;
		mApplyButton.addActionListener(new cApplyActionListener());
		mCancelButton.addActionListener(new cCancelActionListener());
		mButtonPanel.setOpaque(false);
		mButtonPanel.add(mApplyButton);
		mButtonPanel.add(mCancelButton);

		add(mTitleLabel, BorderLayout.NORTH);
		add(mFieldsPanel, BorderLayout.CENTER);
		mSouthPanel.setOpaque(false);
		mSouthPanel.add(mButtonPanel, BorderLayout.CENTER);
		add(mSouthPanel, BorderLayout.SOUTH);
		// Both buttons start disabled and stay so until an edit calls ChangeMade.
		SetApplyEnabled(false);
		SetCancelEnabled(false);
		// Runs after the functions are added, so the rows of the first, now selected, function are
		// visible.
		ShowRows();
	}

	private void AddRow(String Label, JComponent... Components)
	{
		JPanel Row = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 1));
		Row.setOpaque(false);
		JLabel RowLabel = new JLabel(Label);
		RowLabel.setForeground(Color.WHITE);
		RowLabel.setPreferredSize(new Dimension(76, 22));
		Row.add(RowLabel);
		for (JComponent Component : Components)
		{
			if (Component instanceof JComboBox)
				Component.setPreferredSize(new Dimension(Component == mFunctionCombo ? 160 : 130, 22));
			Row.add(Component);
			AddInput(Component);
			// Listeners are attached at creation, so programmatic changes fire them too. That is
			// why showing a setting sets mRefreshing.
			ListenForEdits(Component);
		}
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridy = mRows.size();
		GBConst.anchor = GridBagConstraints.WEST;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.weightx = 1.0;
		mFieldsPanel.add(Row, GBConst);
		mRows.put(Label, Row);
	}

	/**
	 * An input enabled only with PL-Anet set-up permission.
	 */
	protected void AddInput(JComponent Input)
	{
		mInputs.add(Input);
		// Names follow the order of addition. The third input of a panel named N is called "N 3".
		Input.setName(getName() + " " + mInputs.size());
	}

	/** Every change of a field's value is an edit. */
	private void ListenForEdits(JComponent Field)
	{
		// Text fields are watched through their documents. setText fires a remove and then an
		// insert, so Edited can run twice for one change.
		if (Field instanceof JTextField)
			((JTextField)Field).getDocument().addDocumentListener(new DocumentListener()
			{
				public void insertUpdate(DocumentEvent e)
				{
					Edited();
				}

				public void removeUpdate(DocumentEvent e)
				{
					Edited();
				}

				public void changedUpdate(DocumentEvent e)
				{
				}
			});
		else if (Field instanceof JComboBox)
			((JComboBox<?>)Field).addActionListener(new cEditActionListener());
		else
			((AbstractButton)Field).addActionListener(new cEditActionListener());
	}

	private void Edited()
	{
		// Changes made while a setting is being shown are not edits.
		if (mRefreshing)
			return;
		// A change of function changes which rows apply, so the rows are re-shown before the
		// parent is told.
		ShowRows();
		mParent.ChangeMade(this);
	}

	/** Shows the rows the chosen function uses. */
	protected void ShowRows()
	{
		for (String Row : mRows.keySet())
			mRows.get(Row).setVisible(Row.equals("Function") || Uses(GetFields(GetFunction()), Row));
		revalidate();
		repaint();
	}

	static boolean Uses(String Fields, String Row)
	{
		// The match is exact and case-sensitive on each comma-separated entry. For example, "Min
		// Gain,Max Gain" uses "Max Gain" but not "Gain".
		return Arrays.asList(Fields.split(",")).contains(Row);
	}

	/**
	 * Shows the stored setting of the selected control, which drops any edits.
	 */
	public void RefreshSettingsGUI()
	{
		// Re-showing the stored setting overwrites every field that setting uses. That is how
		// pending edits are dropped.
		mRefreshing = true;
		try
		{
			ShowSetting(mParent.GetCurrentDeviceIntermediate(), mParent.GetSelectedControlNumber());
			ShowRows();
		}
		finally
		{
			mRefreshing = false;
		}
		// Disabled after the refresh, because the fields now match what is stored.
		SetApplyEnabled(false);
		SetCancelEnabled(false);
	}

	public void UpdatePanelTitle(int ControlNumber)
	{
		// Control numbers count from 0, so control 0 is titled as 1.
		mTitleLabel.SetText(mControlName + " " + (ControlNumber + 1));
	}

	/**
	 * Offers the functions the device's unit has: MIDI functions only on the surface, which has the
	 * MIDI ports.
	 */
	public void UpdateFunctionEnables(cUnitDiscoveryObjectBase Unit)
	{
		// The unit is compared by reference with the one discovery object the manager returns from
		// this call.
		boolean MIDIAvailable = Unit == mLiveManager.GetDL5000DiscoveryObject();
		mRefreshing = true;
		try
		{
			// The selection is saved before removeAllItems clears it. SelectFunction adds it back
			// if the filter removed it.
			Object Selected = GetFunction();
			mFunctionCombo.removeAllItems();
			for (Object Function : GetFunctions())
				if (MIDIAvailable || !((Enum<?>)Function).name().endsWith("_MIDI"))
					mFunctionCombo.addItem(Function);
			SelectFunction(Selected);
		}
		finally
		{
			mRefreshing = false;
		}
	}

	/** Selects a function, adding it when the unit does not offer it (a stored setting shows as it is). */
	protected void SelectFunction(Object Function)
	{
		if (Function == null)
			return;
		// The combo was built with its default constructor, so its model is a
		// DefaultComboBoxModel. getIndexOf compares items with equals.
		if (((DefaultComboBoxModel<Object>)mFunctionCombo.getModel()).getIndexOf(Function) < 0)
			mFunctionCombo.addItem(Function);
		// Selecting fires an action event, which counts as an edit unless mRefreshing is set.
		mFunctionCombo.setSelectedItem(Function);
	}

	public void UpdateUserPermissionControls()
	{
		for (JComponent Input : mInputs)
			GetUserPermission(Input, eUserPermission.PL_ANET_SETUP);
		// Without permission, both buttons are forced off. With permission they keep their state,
		// so Apply stays off until the next edit.
		if (!GetUserPermission(eUserPermission.PL_ANET_SETUP))
		{
			SetApplyEnabled(false);
			SetCancelEnabled(false);
		}
	}

	public Object GetFunction()
	{
		return mFunctionCombo.getSelectedItem();
	}

	public void SetApplyEnabled(boolean Enabled)
	{
		mApplyButton.setEnabled(Enabled);
	}

	public boolean ApplyEnabled()
	{
		return mApplyButton.isEnabled();
	}

	public void SetCancelEnabled(boolean Enabled)
	{
		mCancelButton.setEnabled(Enabled);
	}

	/**
	 * Whether the fields the chosen function uses hold values a setting can take: numbers in
	 * their ranges, a non-zero value range and a well-formed MIDI string.
	 */
	public boolean ValidateSettings()
	{
		// Only rows the chosen function uses are checked, so bad text in a hidden row does not
		// block Apply.
		String Fields = GetFields(GetFunction());
		boolean Valid = true;
		if (Uses(Fields, "Channel"))
			Valid &= InRange(GetSourceChannelNumber(), 1, MAX_CHANNEL);
		if (Uses(Fields, "Target"))
			Valid &= InRange(GetTargetChannelNumber(), 1, MAX_CHANNEL);
		if (Uses(Fields, "Scene"))
			Valid &= InRange(GetPresetNumber(), 1, MAX_SCENE);
		if (Uses(Fields, "Combo Scene"))
			Valid &= InRange(GetComboSceneNumber(), 1, MAX_SCENE);
		if (Uses(Fields, "FX Unit"))
			Valid &= InRange(GetFXUnit(), 1, MAX_FX_UNIT);
		if (Uses(Fields, "Min Value"))
			Valid &= InRange(GetMinVal(), 0, MAX_MIDI_VALUE) && InRange(GetMaxVal(), 0, MAX_MIDI_VALUE) && GetMinVal() != GetMaxVal();
		if (Uses(Fields, "Min Gain"))
			Valid &= InRange(GetMinGain(), MIN_GAIN, MAX_GAIN) && InRange(GetMaxGain(), MIN_GAIN, MAX_GAIN) && GetMinGain() < GetMaxGain();
		if (Uses(Fields, "MIDI"))
		{
			try
			{
				// The normalised string is thrown away. Only whether it throws cMIDIException
				// matters here.
				cSoftControlBuilder.NormaliseMIDIString(GetMIDIString());
			}
			catch (cMIDIException Bad)
			{
				Valid = false;
			}
		}
		return Valid;
	}

	private static boolean InRange(int Value, int Min, int Max)
	{
		return Value >= Min && Value <= Max;
	}

	private static int Number(JTextField Field)
	{
		try
		{
			// The text is trimmed, so " 12 " gives 12. Text too large for an int, such as
			// "99999999999", also throws and gives NOT_A_NUMBER.
			return Integer.parseInt(Field.getText().trim());
		}
		catch (NumberFormatException NotANumber)
		{
			return NOT_A_NUMBER;
		}
	}

	// Helpers that show a stored value in a field.

	static void Show(JTextField Field, int Value)
	{
		Field.setText(Integer.toString(Value));
	}

	static void Show(JComboBox<?> Combo, Object Value)
	{
		// A null value leaves the combo's current selection as it is.
		if (Value != null)
			Combo.setSelectedItem(Value);
	}

	/**
	 * Shows the values a fader or rotary function uses (Fields).
	 */
	protected void ShowLevelSetting(String Fields, eChannelStripType Source, int SourceNumber, eChannelStripType Target, int TargetNumber,
		int MinGain, int MaxGain, boolean Pickup, String MIDIString, boolean Reverse, int MinVal, int MaxVal)
	{
		// Only rows the function lists are written. Every other field keeps its earlier text.
		if (Uses(Fields, "Channel"))
		{
			Show(mSourceTypeCombo, Source);
			Show(mSourceNumberField, SourceNumber);
		}
		if (Uses(Fields, "Target"))
		{
			Show(mTargetTypeCombo, Target);
			Show(mTargetNumberField, TargetNumber);
		}
		if (Uses(Fields, "Min Gain"))
		{
			Show(mMinGainField, MinGain);
			Show(mMaxGainField, MaxGain);
			mPickupBox.setSelected(Pickup);
		}
		// The MIDI row also carries the reverse flag and the minimum and maximum values.
		if (Uses(Fields, "MIDI"))
		{
			mMIDIField.setText(MIDIString);
			mMIDIReverseBox.setSelected(Reverse);
			Show(mMinValField, MinVal);
			Show(mMaxValField, MaxVal);
		}
	}

	// iSoftControlRequestor: the fields' values.

	public int GetPresetNumber()
	{
		return Number(mPresetField);
	}

	public int GetMinGain()
	{
		return Number(mMinGainField);
	}

	public int GetMaxGain()
	{
		return Number(mMaxGainField);
	}

	public boolean GetPickupMode()
	{
		return mPickupBox.isSelected();
	}

	/**
	 * The switch panel overrides this with a colour based on its function.
	 */
	public eLEDColour GetColour()
	{
		return (eLEDColour)mColourCombo.getSelectedItem();
	}

	public int GetSourceChannelNumber()
	{
		return Number(mSourceNumberField);
	}

	public eChannelStripType GetSourceChannelType()
	{
		return (eChannelStripType)mSourceTypeCombo.getSelectedItem();
	}

	public int GetTargetChannelNumber()
	{
		return Number(mTargetNumberField);
	}

	public eChannelStripType GetTargetChannelType()
	{
		return (eChannelStripType)mTargetTypeCombo.getSelectedItem();
	}

	public String GetMIDIString()
	{
		return mMIDIField.getText();
	}

	public boolean GetMIDIReverse()
	{
		return mMIDIReverseBox.isSelected();
	}

	public int GetMinVal()
	{
		return Number(mMinValField);
	}

	public int GetMaxVal()
	{
		return Number(mMaxValField);
	}

	public eComboPAFLType GetComboPAFLChoice()
	{
		return (eComboPAFLType)mComboPAFLCombo.getSelectedItem();
	}

	public eComboPAFLType GetComboPAFLSceneChoice()
	{
		return (eComboPAFLType)mComboPAFLSceneCombo.getSelectedItem();
	}

	public int GetComboSceneNumber()
	{
		return Number(mComboSceneField);
	}

	public int GetFXUnit()
	{
		return Number(mFXUnitField);
	}

	public int GetStereoSide()
	{
		// 0 is Both, 1 is Left and 2 is Right, in the combo's order.
		return mStereoSideCombo.getSelectedIndex();
	}

	private class cApplyActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Passes the panel and its control type, so the parent knows which kind of setting to
			// build.
			mParent.ApplyPressed(cPLANetSetupWinControlPanel.this, mControlType);
		}
	}

	private class cCancelActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			mParent.CancelPressed(cPLANetSetupWinControlPanel.this, mControlType);
		}
	}

	private class cEditActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			Edited();
		}
	}
}

/*
 * Keeps patch libraries per RS485 device type, shared by every panel through one static map of
 * list models. SetLibraryType must come first to pick the model; SetMonoTargetNames must give at
 * least one name before Store or Recall act. Store turns the current device's four kinds of
 * control setting into texts, and Recall parses the selected patch's texts back into the device,
 * part by part as the first target's flags allow, then notifies the action listeners.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJLabel;
import com.galderex.ilive.RS485.cSoftFaderSetting;
import com.galderex.ilive.RS485.cSoftRotarySetting;
import com.galderex.ilive.RS485.cSoftSwitchSetting;
import com.galderex.ilive.RS485.cSoftTriLEDSetting;
import com.galderex.ilive.cPatchFlags;
import com.galderex.ilive.cRS485Defines.eRS485DeviceType;
import com.galderex.ilive.cRS485Defines.eSoftControlType;
import com.galderex.ilive.cRS485Intermediate;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The library of a type of RS485 device: patches holding every control setting of a device. Store
 * keeps the target device's settings as a patch; Recall writes the chosen patch's settings that
 * the patch flags include to the target and tells the action listeners "LibraryWin Recall".
 * Patches last while the program runs and are shared by its windows.
 */
public class cLibraryPanel extends ciLiveWindowBase
{
	/**
	 * Action command of the single event each recall sends to every action listener.
	 */
	private static final String RECALL = "LibraryWin Recall";

	/**
	 * One patch: the rack texts of the switches, LEDs, faders and rotaries of a device.
	 */
	private static class cLibraryPatch
	{
		final String mName;
		/**
		 * Rows by part: 0 switches, 1 tri LEDs, 2 faders, 3 rotaries; Store sizes each row from
		 * the device type's count, and Recall reads the rows in the same order.
		 */
		final String[][] mTexts = new String[4][];

		cLibraryPatch(String Name)
		{
			mName = Name;
		}

		/**
		 * The patch list shows each patch by its name.
		 */
		@Override
		public String toString()
		{
			return mName;
		}
	}

	/**
	 * One list model per library type, made on first use; panels showing the same type share it,
	 * so a patch stored in one appears in all.
	 */
	private static final HashMap<String, DefaultListModel<cLibraryPatch>> sLibraries = new HashMap<String, DefaultListModel<cLibraryPatch>>();

	private final iPLANetSetupPanelParent mParent;
	private final cJLabel mTitleLabel;
	private final JLabel mTargetLabel = new JLabel(" ");
	private final JList<cLibraryPatch> mPatchList = new JList<cLibraryPatch>();
	private final JTextField mNameField = new JTextField(6);
	private final CopyOnWriteArrayList<ActionListener> mActionListeners = new CopyOnWriteArrayList<ActionListener>();
	private String mLibraryType = "";
	/**
	 * While this is empty GetTarget returns null, so Store and Recall do nothing.
	 */
	private Vector<String> mTargetNames = new Vector<String>();
	/**
	 * Recall reads only the first entry; when the vector is empty every part of a patch is
	 * written.
	 */
	private Vector<cPatchFlags> mPatchFlags = new Vector<cPatchFlags>();

	public cLibraryPanel(iPLANetSetupPanelParent Parent, String Title, Dimension Size, ciLiveSystemManager Manager)
	{
		super(null, new BorderLayout(4, 4), Manager);
		mParent = Parent;
		setName("Library");
		setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
		setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY, 2));
		setPreferredSize(Size);
		mTitleLabel = new cJLabel(Title, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, Manager.GetFontManager());
		mTargetLabel.setForeground(Color.WHITE);
		JPanel Top = new JPanel(new BorderLayout());
		Top.setOpaque(false);
		Top.add(mTitleLabel, BorderLayout.NORTH);
		Top.add(mTargetLabel, BorderLayout.SOUTH);

		JPanel Buttons = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 2));
		Buttons.setOpaque(false);
		Buttons.add(mNameField);
		Buttons.add(Button("Store", new cStoreActionListener()));
		Buttons.add(Button("Recall", new cRecallActionListener()));
		Buttons.add(Button("Close", new cCloseActionListener()));

		add(Top, BorderLayout.NORTH);
		add(new JScrollPane(mPatchList), BorderLayout.CENTER);
		add(Buttons, BorderLayout.SOUTH);
	}

	/**
	 * Each button is named "Library " plus its text, for example "Library Recall".
	 */
	private JButton Button(String Text, ActionListener Action)
	{
		JButton Button = new JButton(Text);
		Button.setName("Library " + Text);
		Button.setMargin(new Insets(2, 4, 2, 4));
		Button.addActionListener(Action);
		return Button;
	}

	/**
	 * Shows the library of a device type (its title).
	 */
	public void SetLibraryType(String LibraryType)
	{
		mLibraryType = LibraryType;
		mTitleLabel.SetText(LibraryType + " Library");
		// Lookup and creation sit under one lock so two panels opening the same type at once end
		// up with a single shared model.
		synchronized (sLibraries)
		{
			DefaultListModel<cLibraryPatch> Library = sLibraries.get(LibraryType);
			if (Library == null)
			{
				Library = new DefaultListModel<cLibraryPatch>();
				sLibraries.put(LibraryType, Library);
			}
			mPatchList.setModel(Library);
		}
	}

	/** The rack paths of the devices a recall writes to. */
	public void SetMonoTargetNames(Vector<String> TargetNames)
	{
		// Copied, so later changes to the caller's vector do not change the targets.
		mTargetNames = new Vector<String>(TargetNames);
		mTargetLabel.setText("Target: " + String.join(", ", mTargetNames));
	}

	/** Per target, the parts of a patch a recall writes. */
	public void SetPatchFlags(Vector<cPatchFlags> PatchFlags)
	{
		mPatchFlags = new Vector<cPatchFlags>(PatchFlags);
	}

	/**
	 * The target device: the window's selected one, when its type is this library's.
	 */
	private cRS485Intermediate GetTarget()
	{
		cRS485Intermediate Target = mParent.GetCurrentDeviceIntermediate();
		// A device qualifies only if it exists, its type title equals the library type and a
		// target name is set.
		return Target != null && Target.GetType().TypeTitle.equals(mLibraryType) && !mTargetNames.isEmpty() ? Target : null;
	}

	private void Store()
	{
		cRS485Intermediate Target = GetTarget();
		if (Target == null)
			return;
		eRS485DeviceType Type = Target.GetType();
		DefaultListModel<cLibraryPatch> Patches = (DefaultListModel<cLibraryPatch>)mPatchList.getModel();
		String Name = mNameField.getText().trim();
		// A blank name field gives "Patch " plus the next list position: with two patches stored
		// the new one is "Patch 3". Names need not be unique.
		cLibraryPatch Patch = new cLibraryPatch(Name.isEmpty() ? "Patch " + (Patches.size() + 1) : Name);
		// Order must match the rows of mTexts and the part order of Recall's loops.
		int[] Counts = { Type.NumberOfSwitches, Type.NumberOfTriLEDS, Type.NumberOfFaders, Type.NumberOfRotaries };
		for (int Part = 0; Part < Counts.length; Part++)
		{
			Patch.mTexts[Part] = new String[Counts[Part]];
			// Each setting is kept as its String.valueOf text; Recall reads it back with that
			// setting type's FromText.
			for (int i = 0; i < Counts[Part]; i++)
				Patch.mTexts[Part][i] = String.valueOf(Part == 0 ? Target.GetSoftSwitchSetting(i) : Part == 1 ? Target.GetSoftTriLEDSetting(i)
					: Part == 2 ? Target.GetSoftFaderSetting(i) : Target.GetSoftRotarySetting(i));
		}
		Patches.addElement(Patch);
		// Selecting and scrolling to the new patch makes an immediate Recall use it.
		mPatchList.setSelectedValue(Patch, true);
	}

	private void Recall()
	{
		cRS485Intermediate Target = GetTarget();
		cLibraryPatch Patch = mPatchList.getSelectedValue();
		if (Target == null || Patch == null)
			return;
		// Only the first target's flags apply; with none, Included treats every part as included.
		cPatchFlags Flags = mPatchFlags.isEmpty() ? null : mPatchFlags.get(0);
		// The flag is tested in the loop condition, so an excluded part runs zero times. Since the
		// target's type equals the library type, the row lengths match the device's counts.
		for (int i = 0; Included(Flags, eSoftControlType.SOFT_SWITCH) && i < Patch.mTexts[0].length; i++)
			Target.SetNewSoftSwitchSetting(cSoftSwitchSetting.FromText(Patch.mTexts[0][i]), i);
		for (int i = 0; Included(Flags, eSoftControlType.SOFT_TRILED) && i < Patch.mTexts[1].length; i++)
			Target.SetNewSoftTriLEDSetting(cSoftTriLEDSetting.FromText(Patch.mTexts[1][i]), i);
		for (int i = 0; Included(Flags, eSoftControlType.SOFT_FADER) && i < Patch.mTexts[2].length; i++)
			Target.SetNewSoftFaderSetting(cSoftFaderSetting.FromText(Patch.mTexts[2][i]), i);
		for (int i = 0; Included(Flags, eSoftControlType.SOFT_ROTARY) && i < Patch.mTexts[3].length; i++)
			Target.SetNewSoftRotarySetting(cSoftRotarySetting.FromText(Patch.mTexts[3][i]), i);
		// Listeners hear of every recall that reached this point, even when the flags excluded
		// every part.
		for (ActionListener Listener : mActionListeners)
			Listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, RECALL));
	}

	private static boolean Included(cPatchFlags Flags, eSoftControlType Type)
	{
		// The flag index is the control type's ordinal, for example SOFT_FADER's position in
		// eSoftControlType.
		return Flags == null || Flags.GetFlag(Type.ordinal());
	}

	/**
	 * The panel lies on its frame's glass pane, which is shown while it holds a visible
	 * component.
	 */
	@Override
	public void setVisible(boolean Visible)
	{
		// The panel's own change is applied first so the scan below counts its new state: hiding
		// the pane's only visible child hides the pane.
		super.setVisible(Visible);
		Container Pane = getParent();
		// Not yet added to a pane: only the panel's own visibility changes.
		if (Pane == null)
			return;
		boolean AnyVisible = false;
		for (Component Child : Pane.getComponents())
			AnyVisible |= Child.isVisible();
		Pane.setVisible(AnyVisible);
		Pane.revalidate();
		Pane.repaint();
	}

	public void AddActionListener(ActionListener Listener)
	{
		mActionListeners.add(Listener);
	}

	public void RemoveActionListener(ActionListener Listener)
	{
		mActionListeners.remove(Listener);
	}

	private class cStoreActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			Store();
		}
	}

	private class cRecallActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			Recall();
		}
	}

	private class cCloseActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Closing is left to the parent window, which owns the panel's placement.
			mParent.CloseLibrary();
		}
	}
}

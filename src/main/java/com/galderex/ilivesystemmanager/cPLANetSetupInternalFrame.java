/*
 * Hosts the PL-Anet set-up window below a device picker filled from the manager's RS485 device
 * browser. A change to the device list refills the picker with no selection. A naming change
 * refills it and keeps the same index. mFillingDevices stops the refill's own combo events from
 * selecting a device in the window. Closing the frame asks the user interface to hide the window.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJInternalFrame;
import com.galderex.ilive.cRS485DeviceBrowser.cRS485Record;
import com.galderex.ilive.cRS485DeviceBrowser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;

/**
 * The PL-Anet set-up window's frame: the device browser (the RS485 devices on the rack's units)
 * above the cPLANetSetupWin; choosing a device selects it in the window. A change of user
 * revalidates the window's permissions.
 */
public class cPLANetSetupInternalFrame extends cJInternalFrame
{
	private final ciLiveSystemManager mManager;
	private final cPLANetSetupWin mSetupWin;
	private final JComboBox<cRS485Record> mDeviceCombo = new JComboBox<cRS485Record>();
	/**
	 * True only while FillDevices rebuilds the combo.
	 */
	private boolean mFillingDevices = false;
	/** A change of devices resets the window, so no device stays chosen. */
	private final ChangeListener mDevicesListener = new cDevicesChangeListener();
	/**
	 * Names changing does not change which devices exist, so this refill keeps the selected index.
	 */
	private final ChangeListener mNamesListener = new cNamesChangeListener();

	public cPLANetSetupInternalFrame(ciLiveSystemManager Manager)
	{
		super("PL-Anet Setup", false, true, false, true);
		mManager = Manager;
		mSetupWin = new cPLANetSetupWin(this, Manager);

		JPanel Browser = new JPanel(new FlowLayout(FlowLayout.LEFT));
		Browser.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		JLabel DeviceLabel = new JLabel("Device");
		DeviceLabel.setForeground(Color.WHITE);
		Browser.add(DeviceLabel);
		Browser.add(mDeviceCombo);
		mDeviceCombo.setName("PL-Anet Device");
		mDeviceCombo.addActionListener(new cDeviceComboActionListener());
		getContentPane().add(Browser, BorderLayout.NORTH);
		getContentPane().add(mSetupWin, BorderLayout.CENTER);

		cRS485DeviceBrowser DeviceBrowser = Manager.GetRS485DeviceBrowser();
		DeviceBrowser.AddRS485ChangeListener(mDevicesListener);
		DeviceBrowser.AddRS485NamingChangeListener(mNamesListener);
		// The first fill starts with nothing chosen, so no device is selected until the user picks
		// one.
		FillDevices(false);
		Manager.GetUserProfileManager().AddUserChangedListener(new cUserChangeListener());
		// pack runs after both panels are added, so the frame is sized to fit them.
		pack();
	}

	public cPLANetSetupWin GetSetupWin()
	{
		return mSetupWin;
	}

	private void FillDevices(boolean KeepSelection)
	{
		// The selection is kept by index, not by record. With index 2 and only 2 records after the
		// refill, 2 < 2 fails and the selection becomes -1. When KeepSelection is false, -1 is
		// always below the item count, so the selection is cleared.
		int Selected = KeepSelection ? mDeviceCombo.getSelectedIndex() : -1;
		mFillingDevices = true;
		try
		{
			// removeAllItems and addItem fire action events on the combo. The flag set above makes
			// the action listener ignore them.
			mDeviceCombo.removeAllItems();
			for (cRS485Record Record : mManager.GetRS485DeviceBrowser().GetRS485Records())
				mDeviceCombo.addItem(Record);
			mDeviceCombo.setSelectedIndex(Selected < mDeviceCombo.getItemCount() ? Selected : -1);
		}
		finally
		{
			// Cleared in finally, so a failing record read cannot leave the picker deaf to user
			// choices.
			mFillingDevices = false;
		}
	}

	@Override
	protected void InternalFrameClosing(InternalFrameEvent e)
	{
		// Closing goes through the user interface's show and hide call, not straight to dispose.
		mManager.GetUserInterface().ShowPLANetSetupWin(false);
	}

	private class cDevicesChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			FillDevices(false);
		}
	}

	private class cNamesChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			FillDevices(true);
		}
	}

	private class cDeviceComboActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// A cleared selection gives null, and nothing is sent to the window then.
			if (!mFillingDevices && mDeviceCombo.getSelectedItem() != null)
				mSetupWin.SelectDevice((cRS485Record)mDeviceCombo.getSelectedItem());
		}
	}

	private class cUserChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			// invokeLater moves the permission check onto the Swing event thread, after this
			// listener returns.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					mSetupWin.RevalidateCurrentSecurityPolicy();
				}
			});
		}
	}
}

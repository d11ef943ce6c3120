/*
 * Shows a dockable "SoftKeys" tool that simulates the surface user keys, with one row per switch
 * holding an editable name strip, an LED and a momentary switch. The frame builds cSoftKeySimWin,
 * which creates the rows, loads names from the surface discovery object, and queues link commands
 * that tie each on-screen switch to a surface switch path and each surface LED path to an
 * on-screen LED. Name edits are written back on Enter or on focus loss. Surface name changes
 * refresh the strips, and a flag keeps that refresh from echoing back as edits. Destruct queues
 * the same links with the remove flag and then destructs the switches and LEDs.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLED;
import com.galderex.gui.cJMomentarySwitch;
import com.galderex.gui.docking.iDockableContent;
import com.galderex.gui.iInternalFrame;
import com.galderex.ilive.cDL5000DiscoveryObject;
import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iLiveManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.List;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;

public class cDockSoftKeySim extends cDockableInternalFrameBase
{
	private ciLiveSystemManager miLiveManager;

	public cDockSoftKeySim(ciLiveSystemManager Manager)
	{
		super(Manager, "SoftKeys", false, true, false, false);
		// Assigned before the content is built, because the inner window's constructor reads this
		// field through the enclosing instance.
		miLiveManager = Manager;
		
		//Create our content
		mContent = new cSoftKeySimWin(this, Manager);
		//Tell the content our parent so we are given events and such
		((iDockableContent)mContent).SetFrameParent(this);
		add(mContent);
		
		//Create our popup menu and add a listener to that menu so we can show it when desired
		CreatePopupMenu();
		mContent.addMouseListener(new cPopupMenuMouseListener());
		
		Manager.GetUserInterface().setLayer(this, 2);
		pack();
		setVisible(true);
	}
	
	@Override
	protected void InternalFrameClosing(InternalFrameEvent e)
	{
		//Get the user interface to handle it
		miLiveManager.GetUserInterface().ShowDockSoftKeySim(false);
	}

	public JComponent GetDockableContent(){return mContent;} 
	
	public JComponent RemoveDockableContent() 
	{
		remove(mContent); 
		return mContent;
	}
	
	public void ReplaceDockableContent(Component Content)
	{
		add(mContent);
	}
	
	class cSoftKeySimWin extends ciLiveWindowBase implements iDockableContent
	{
		private cDockToolImages mImages;
		
		/**
		 * Index-aligned lists: entry i of each belongs to user key i+1 on the surface.
		 */
		private List<cJMomentarySwitch> mSwitches;
		private List<cJLED> mLEDs;
		private List<cValidatedTextField> mWriteOnStrips;
		private final Color WRITE_ON_STRIP_COLOUR = new Color(88, 93, 98);
		private Component mFrameParent;
		
		
		private cWriteOnStripListener mWriteOnStripListener;
		private cSoftKeyNamesChangeListener mSoftKeyNameListener;
		/**
		 * True only while RefreshStripNames writes text into the strips; the focus and change
		 * handlers return early then, so programmatic updates are not committed back as user
		 * edits.
		 */
		private boolean mSettingStrips;
		

		public cSoftKeySimWin(iInternalFrame InternalFrame, iLiveManager LiveManager)
		{
			super(InternalFrame, LiveManager);
			
			this.mImages = miLiveManager.GetImageManager().mDockToolImages;
			
			this.mWriteOnStripListener = new cWriteOnStripListener();
			this.mSoftKeyNameListener = new cSoftKeyNamesChangeListener();
			// Registered here and removed first in Destruct; on each notice the strips are
			// reloaded from the surface names.
			this.mLiveManager.GetDL5000DiscoveryObject().AddSoftkeyCustomNameListener(this.mSoftKeyNameListener);
			
			CreateComponents();
			DoLayout();
			
			List<String> NumberList = new Vector<String>();
			for(cValidatedTextField TF : mWriteOnStrips)
			{
			}
			
			// The links can only be queued after CreateComponents, since CreateAssignments reads
			// the switch and LED lists and their object names.
			CreateAssignments(0/* Not removing links  - 0 is false*/);
			
			//This component and its children cannot be resized or the background will not look right. So don't do it!
			cUtilityMethods.SetRigidSize(this, new Dimension(109, 247));
		}
		
		@Override
		public void Destruct()
		{
			this.mLiveManager.GetDL5000DiscoveryObject().RemoveSoftkeyCustomNameListener(this.mSoftKeyNameListener);
			// The links made at construction are removed before their switches and LEDs go.
			CreateAssignments(1);
			
			// Loops on the switch count for both lists, which CreateComponents keeps the same
			// length.
			for(int i = 0; i < mSwitches.size(); i++)
			{
				mSwitches.get(i).Destruct();
				mLEDs.get(i).Destruct();
			}
			mSwitches = null;
			mLEDs = null;
			mWriteOnStrips = null;
			
			super.Destruct();
		}
		
		public Component GetFrameParent() {return this.mFrameParent;}
		public void SetFrameParent(Component Parent){this.mFrameParent = Parent;}
		
		
		private void CreateComponents()
		{
			this.mSwitches = new Vector<cJMomentarySwitch>();
			this.mLEDs = new Vector<cJLED>();
			this.mWriteOnStrips = new Vector<cValidatedTextField>();
			
			// Each pass adds one switch, one LED and one strip, so the three lists stay the same
			// length and share indexes.
			for(int i = 0; i < cRS485Defines.eRS485DeviceType.RS485_DEVICE_SURFACE_KEYS.NumberOfSwitches; i++)
			{
				//Create and add to our list the new switch so we can keep track of it
				cJMomentarySwitch Switch = new cJMomentarySwitch(mAHNet, "DockSurfaceSwitch " + i, this.mImages.mSKButtonImages, true, this.mTraceManager);
				this.mSwitches.add(Switch);
				Switch.setFocusable(false);
				
				cJLED LED = new cJLED(this.mImages.mSKLEDImages, this.mAHNet, "DockSKLed " + i, this.mTraceManager);
				this.mLEDs.add(LED);
				
				cValidatedTextField Textfield = new cValidatedTextField("", 8, false, ciLiveIdentity.CHAR_SET_CHANNEL_NAME);
				Textfield.setBackground(WRITE_ON_STRIP_COLOUR);
				Textfield.setForeground(Color.WHITE);
				Textfield.setFont(miLiveManager.GetFontManager().GetCustomFont(cFontManager.eFontStyle.SWISSC_PLAIN_11));
				Textfield.DisableSetFocusHeld();
				this.mWriteOnStrips.add(Textfield);
				// The same listener handles Enter and focus loss, so either one commits the
				// strip's text.
				Textfield.AddEnterPressedListener(this.mWriteOnStripListener);
				
				Textfield.addFocusListener(this.mWriteOnStripListener);
			}
			
			// Returns without setting text if there is no surface discovery object yet, which
			// leaves the strips blank.
			this.RefreshStripNames();
			
			
		}
		
		private void DoLayout()
		{
			setBackground(Color.BLACK);
			// Rows are stacked vertically with a 9 pixel strut above the first row and after every
			// row.
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			add(Box.createVerticalStrut(9));
			for(int i = 0; i < mSwitches.size(); i++)
			{
				add(CreateRowItem(mWriteOnStrips.get(i), mLEDs.get(i), mSwitches.get(i)));
				add(Box.createVerticalStrut(9));
			}
		}
		
		private JComponent CreateRowItem(JComponent LabelComp, JComponent LEDComp, JComponent SwitchComp)
		{
			JPanel RowPanel = new JPanel();
			RowPanel.setLayout(new BoxLayout(RowPanel, BoxLayout.X_AXIS));
			
			RowPanel.add(Box.createRigidArea(new Dimension(3, 10)));
			
			RowPanel.add(LabelComp);
			
			RowPanel.add(Box.createRigidArea(new Dimension(3, 10)));
			
			RowPanel.add(LEDComp);
			RowPanel.add(SwitchComp);
			
			RowPanel.add(Box.createRigidArea(new Dimension(3, 10)));		
			
			RowPanel.setOpaque(false);			
			
			return RowPanel;
		}
		
		/**
		 * RemoveLinks is passed into each command, with 0 to add links and 1 to remove them. A
		 * single command object is reused, and each iteration rewrites its paths before it is
		 * queued. Switch links run from the on-screen switch to the surface switch; LED links run
		 * the other way, from the surface LED to the on-screen LED, with source sync set.
		 */
		private void CreateAssignments(int RemoveLinks)
		{
			cParameterLinkingCommand ParamLink = new cParameterLinkingCommand();
			
			
			//Create the Switch assignments
			ParamLink.mRemoveLink = RemoveLinks;  
			ParamLink.mSyncToSource = 0;
			ParamLink.mDestinationParameter = 32768;
			ParamLink.mSourceParameter = 32768;
			
			for(int i = 0; i < mSwitches.size(); i++)
			{
				// Example: for i = 0 the path is the host name followed by "Control Surface User
				// 01 Switch", and for i = 9 it uses "10".
				ParamLink.mDestinationPath = mDL5000DiscoveryObject.GetHostName() + String.format("Control Surface User %02d Switch", (i+1));
				ParamLink.mSourcePath = mSwitches.get(i).GetObjectName();
				
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParamLink, false);
			}
			
			//Create the LED assignments
			ParamLink.mDestinationParameter = cJLED.LED_VALUE;
			ParamLink.mSourceParameter = 32768;
			ParamLink.mSyncToSource = 255; //Sync to the source
			for(int i = 0; i < mLEDs.size(); i++)
			{
				ParamLink.mSourcePath =  mDL5000DiscoveryObject.GetHostName() + String.format("Control Surface User %02d LED", (i+1));
				ParamLink.mDestinationPath = mLEDs.get(i).getModel().GetAudioObject().GetObjectName();
				
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParamLink, false);
			}			
		}
		
		private void RefreshStripNames()
		{
			cDL5000DiscoveryObject Surface = mLiveManager.GetDL5000DiscoveryObject();
			
			if (Surface == null){return;}
			
			this.mSettingStrips = true;
			// The finally clears the flag even if a name lookup or setText throws, so the strips
			// keep committing edits afterwards.
			try
			{
				for(int i = 0; i < mWriteOnStrips.size(); i++)
				{
					this.mWriteOnStrips.get(i).setText(Surface.GetSoftKeyCustomName(i));
				}
			}
			finally
			{
				this.mSettingStrips = false;
			}
		}
		
		private class cWriteOnStripListener implements ChangeListener, FocusListener
		{			
			/**
			 * Matches the strip by identity, and writes to the surface only when the text differs
			 * from the stored name, so leaving a strip unedited sends nothing. Without a surface
			 * discovery object nothing is written.
			 */
			private void CommitNameChange(Object Source)
			{
				//Set the new name 
				cDL5000DiscoveryObject DL5kDisc = mLiveManager.GetDL5000DiscoveryObject();
				if (DL5kDisc == null){return;}
				
				for(int i = 0; i < mWriteOnStrips.size(); i++)
				{
					if (mWriteOnStrips.get(i) == Source)
					{
						if (mWriteOnStrips.get(i).getText().compareTo(DL5kDisc.GetSoftKeyCustomName(i)) != 0)
						{
							DL5kDisc.SetSoftkeyCustomName(i, mWriteOnStrips.get(i).getText());
						}
						break;
					}
				}
				
			}
			
			/**
			 * Gives the strip's index by identity, or -1 if the object is not one of the strips.
			 */
			private int FindStrip(Object Strip)
			{
				for(int i = 0; i < mWriteOnStrips.size(); i++)
				{
					if (mWriteOnStrips.get(i) == Strip)
						return i;
				}
				return -1;
			}
			

			@Override
			public void focusGained(FocusEvent e)
			{
				if (cSoftKeySimWin.this.mSettingStrips == true){return;}
				
				if(e.isTemporary()){System.out.print("Temporary ");}
				
				if(e.getSource() instanceof JTextField)
				{	
					JTextField TF = ((JTextField)e.getSource());
					// Makes the caret and its selection visible when a strip receives focus.
					TF.getCaret().setVisible(true);
					TF.getCaret().setSelectionVisible(true);
				}
			}

			@Override
			public void focusLost(FocusEvent e)
			{
				if (cSoftKeySimWin.this.mSettingStrips == true){return;}
				
				CommitNameChange(e.getSource());
			}
			
			public void stateChanged(ChangeEvent e)
			{
				if (cSoftKeySimWin.this.mSettingStrips == true){return;}
				
				CommitNameChange(e.getSource());
			}	
			
		}
		

		private class cSoftKeyNamesChangeListener implements ChangeListener
		{
			@Override
			public void stateChanged(ChangeEvent e)
			{
				RefreshStripNames();
			}
			
		}
	}
	
	
}

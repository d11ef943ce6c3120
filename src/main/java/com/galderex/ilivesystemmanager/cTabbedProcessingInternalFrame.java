package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJInternalFrame;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilivesystemmanager.cProcessingToolBar.eProcessingType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.beans.PropertyVetoException;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * The processing of one channel strip, one tab per processing type. A strip opens it: in the tool
 * bar's Single window mode the open frame shows the new strip, in Multi mode each strip gets its
 * own frame. The tool bar's processing type buttons switch every open frame to that type's tab.
 * Runs on the event dispatch thread.
 */
public class cTabbedProcessingInternalFrame extends cJInternalFrame
{
	private static final ArrayList<cTabbedProcessingInternalFrame> sOpenFrames = new ArrayList<cTabbedProcessingInternalFrame>();
	private static eProcessingType sProcessingType = eProcessingType.ALL;

	private final ciLiveSystemManager miLiveSystemManager;
	private final JTabbedPane mTabs = new JTabbedPane();
	private final JLabel[] mTabLabels = new JLabel[eProcessingType.values().length];
	private eChannelStripType mChannelStripType;
	private int mChannelNumberInType;

	private cTabbedProcessingInternalFrame(ciLiveSystemManager iLiveSystemManager)
	{
		super("", true, true, false, true);
		miLiveSystemManager = iLiveSystemManager;
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		for (eProcessingType Type : eProcessingType.values())
		{
			JLabel Label = new JLabel("", SwingConstants.CENTER);
			Label.setForeground(Color.WHITE);
			cJColouredPanel Tab = new cJColouredPanel(cIdentity.DARK_GREY_PANEL_INNER_COLOR, new BorderLayout());
			Tab.add(Label);
			mTabLabels[Type.ordinal()] = Label;
			mTabs.addTab(Type.toString(), Tab);
		}
		mTabs.setSelectedIndex(sProcessingType.ordinal());
		getContentPane().add(mTabs);
		setSize(600, 300);
		addInternalFrameListener(new InternalFrameAdapter()
		{
			@Override
			public void internalFrameClosed(InternalFrameEvent e)
			{
				sOpenFrames.remove(cTabbedProcessingInternalFrame.this);
			}
		});
	}

	/**
	 * Opens the processing of a strip's channel: its own frame if one is open, else in Single
	 * window mode the last opened frame, else a new frame on the tab of the current processing type.
	 */
	public static cTabbedProcessingInternalFrame Open(ciLiveSystemManager iLiveSystemManager, eChannelStripType Type, int ChannelNumberInType)
	{
		cTabbedProcessingInternalFrame Frame = null;
		for (cTabbedProcessingInternalFrame OpenFrame : sOpenFrames)
		{
			if (OpenFrame.mChannelStripType == Type && OpenFrame.mChannelNumberInType == ChannelNumberInType)
			{
				Frame = OpenFrame;
			}
		}
		if (Frame == null && !sOpenFrames.isEmpty() && !iLiveSystemManager.GetProcessingToolBar().GetOpenDetailsInNewWindow())
		{
			Frame = sOpenFrames.get(sOpenFrames.size() - 1);
		}
		if (Frame == null)
		{
			Frame = new cTabbedProcessingInternalFrame(iLiveSystemManager);
			Frame.setLocation(60 + 24 * (sOpenFrames.size() % 10), 400 + 24 * (sOpenFrames.size() % 10));
			sOpenFrames.add(Frame);
			iLiveSystemManager.GetUserInterface().add(Frame);
		}
		Frame.SetChannel(Type, ChannelNumberInType);
		Frame.setVisible(true);
		Frame.moveToFront();
		try
		{
			Frame.setSelected(true);
		}
		catch (PropertyVetoException Vetoed)
		{
			// the frame stays unselected
		}
		return Frame;
	}

	private void SetChannel(eChannelStripType Type, int ChannelNumberInType)
	{
		mChannelStripType = Type;
		mChannelNumberInType = ChannelNumberInType;
		String Channel = cChannelNamesAndColoursManager.GetTypeName(Type) + " " + (ChannelNumberInType + 1);
		String Name = miLiveSystemManager.GetChannelNamesAndColoursManager().GetChannelName(Type, ChannelNumberInType);
		setTitle("Processing: " + Channel + (Name.isEmpty() ? "" : " " + Name));
		for (eProcessingType ProcessingType : eProcessingType.values())
		{
			mTabLabels[ProcessingType.ordinal()].setText(ProcessingType + " - " + Channel);
		}
	}

	/**
	 * Switches every open processing frame, and those opened later, to the tab of a type.
	 */
	public static void ProcessingTypeSwitchPressed(eProcessingType ProcessingType)
	{
		sProcessingType = ProcessingType;
		for (cTabbedProcessingInternalFrame Frame : sOpenFrames)
		{
			Frame.mTabs.setSelectedIndex(ProcessingType.ordinal());
		}
	}

	/**
	 * Closes every open processing frame.
	 */
	public static void CloseAll()
	{
		for (cTabbedProcessingInternalFrame Frame : new ArrayList<cTabbedProcessingInternalFrame>(sOpenFrames))
		{
			Frame.dispose();
		}
		sOpenFrames.clear();
	}
}

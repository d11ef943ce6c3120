/*
 * Lays the panel out in three GridBag rows: the icon and the title, then the text across both
 * columns, then a centred row of buttons. Each button's listener gives the panel and its choice
 * back to the parent window.
 */
package com.galderex.ilive.popupmessage;

import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.iLiveManager;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A popup message with a title, an icon, a text and one button per choice of its type. A window
 * shows it with DisplayThisMessage; the chosen button closes it through that window, and the
 * window's ActOnMessageReturn gets the choice's ordinal.
 */
public class cMessagePanel extends cJPanelImageBorder implements iPopupMessage
{
	/**
	 * The parent gets a choice's ordinal (YES 0, NO 1, OK 2), so changing the order of these
	 * constants changes the numbers it receives.
	 */
	public enum eMessageChoice
	{
		YES("Yes"),
		NO("No"),
		OK("OK");

		final String mText;

		eMessageChoice(String Text)
		{
			mText = Text;
		}
	}

	public enum eMessageType
	{
		/**
		 * Buttons are added in argument order, so Yes sits to the left of No.
		 */
		YES_NO_MESSAGE(eMessageChoice.YES, eMessageChoice.NO),
		OK_MESSAGE(eMessageChoice.OK);

		final eMessageChoice[] mChoices;

		eMessageType(eMessageChoice... Choices)
		{
			mChoices = Choices;
		}
	}

	public enum eMessageIcon
	{
		WARNING_ICON
	}

	private final cWindowBase mParent;
	private final String mTitle;
	private final String mMessage;

	public cMessagePanel(cWindowBase Parent, String Title, String Message, eMessageType MessageType, eMessageIcon MessageIcon, iLiveManager LiveManager)
	{
		super(new GridBagLayout(), cPopupMessageImages.GetPopupMessageBorder(LiveManager.GetTraceManager()), null, cMessageIdentity.POPUP_PANEL_INNER_COLOR, null);
		mParent = Parent;
		mTitle = Title;
		mMessage = Message;

		GridBagConstraints GBConst = new GridBagConstraints();
		// One constraints object is reused for every cell; gridx is left at its default, so row 0
		// places the icon and then the title from left to right.
		GBConst.insets = new Insets(5, 10, 5, 10);
		GBConst.gridy = 0;
		add(new JLabel(cPopupMessageImages.GetMessageIcon(MessageIcon)), GBConst);
		add(new cJLabel(Title, cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230, LiveManager.GetFontManager()), GBConst);
		GBConst.gridy = 1;
		// gridwidth stays 2 for the button row as well, so both lower rows span the icon and title
		// columns.
		GBConst.gridwidth = 2;
		add(new cJLabel(Message, cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE, LiveManager.GetFontManager()), GBConst);

		JPanel ButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 0));
		ButtonPanel.setOpaque(false);
		// A message type with no choices would show no buttons and so could not be closed from
		// this panel.
		for (eMessageChoice Choice : MessageType.mChoices)
		{
			JButton Button = new JButton(Choice.mText);
			Button.addActionListener(new cChoiceActionListener(Choice));
			ButtonPanel.add(Button);
		}
		GBConst.gridy = 2;
		add(ButtonPanel, GBConst);
	}

	/** Nothing to prepare: the panel is built once and shown again as it is. */
	public void Init()
	{
	}

	public String GetTitle()
	{
		return mTitle;
	}

	public String GetMessage()
	{
		return mMessage;
	}

	private class cChoiceActionListener implements ActionListener
	{
		private final eMessageChoice mChoice;

		cChoiceActionListener(eMessageChoice Choice)
		{
			mChoice = Choice;
		}

		public void actionPerformed(ActionEvent e)
		{
			// Passing this panel tells the parent which open popup to close.
			mParent.CloseCurrentPopupMessage(cMessagePanel.this, mChoice.ordinal());
		}
	}
}

package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJColouredPanel;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * A channel strip, 38 pixels wide: its number, its name on its colour (both from the rack's
 * channel names and colours) and its gain.
 */
public class cChannelBase extends cJColouredPanel
{
	public static final int STRIP_WIDTH = 38;
	public static final int STRIP_HEIGHT = 340;

	public final eChannelStripType mChannelStripType;
	/** The strip's channel: the input or FX channel, or a mix's first output. */
	public final int mChannelNumber;
	protected final int mChannelNumberInType;
	protected final cChannelInternalFrameBase mParent;
	protected final ciLiveSystemManager miLiveSystemManager;
	private final cJColouredPanel mNamePanel;
	private final JLabel mNameLabel = new JLabel("", SwingConstants.CENTER);
	private final cCustomModelChannelGainField mGainField;

	public cChannelBase(cChannelInternalFrameBase Parent, eChannelStripType Type, int ChannelNumber, int ChannelNumberInType,
			String NumberText, ciLiveSystemManager iLiveSystemManager)
	{
		super(cIdentity.DARK_GREY_PANEL_INNER_COLOR, new BorderLayout());
		mParent = Parent;
		mChannelStripType = Type;
		mChannelNumber = ChannelNumber;
		mChannelNumberInType = ChannelNumberInType;
		miLiveSystemManager = iLiveSystemManager;
		Dimension Size = new Dimension(STRIP_WIDTH, STRIP_HEIGHT);
		setPreferredSize(Size);
		setMinimumSize(Size);
		setMaximumSize(Size);
		setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.BLACK));

		JLabel NumberLabel = new JLabel(NumberText, SwingConstants.CENTER);
		NumberLabel.setForeground(Color.WHITE);
		NumberLabel.setFont(NumberLabel.getFont().deriveFont(9.0f));
		mNameLabel.setFont(mNameLabel.getFont().deriveFont(9.0f));
		mNamePanel = new cJColouredPanel(Color.GRAY, new BorderLayout());
		mNamePanel.add(mNameLabel);
		cJColouredPanel Head = new cJColouredPanel(cIdentity.DARK_GREY_PANEL_INNER_COLOR, new GridLayout(2, 1));
		Head.add(NumberLabel);
		Head.add(mNamePanel);
		add(Head, BorderLayout.NORTH);

		mGainField = new cCustomModelChannelGainField(iLiveSystemManager.GetModelRepositoryManager().GetChannelGainModel(Type, ChannelNumberInType));
		mGainField.setPreferredSize(new Dimension(STRIP_WIDTH, 18));
		add(mGainField, BorderLayout.SOUTH);
		// The right-click menu (copy/paste/reset, scene safe, direct output source).
		setComponentPopupMenu(new cStripPopupMenu(iLiveSystemManager, this));
		// A double click opens the strip's processing window.
		addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e))
					cTabbedProcessingInternalFrame.Open(miLiveSystemManager, mChannelStripType, mChannelNumberInType);
				// A click selects the strip's channel for the routing driver.
				else if (e.getClickCount() == 1 && SwingUtilities.isLeftMouseButton(e))
					miLiveSystemManager.GetRoutingDriver().SetSelectedChannel(mChannelStripType, mChannelNumber, mChannelNumberInType);
			}
		});

		UpdateName();
		UpdateColour();
	}

	public int GetChannelNumberInType()
	{
		return mChannelNumberInType;
	}

	/**
	 * Shows the channel's name from the rack.
	 */
	public void UpdateName()
	{
		String Name = miLiveSystemManager.GetChannelNamesAndColoursManager().GetChannelName(mChannelStripType, mChannelNumberInType);
		mNameLabel.setText(Name);
	}

	/**
	 * Shows the channel's colour from the rack, with a name in black on light colours.
	 */
	public void UpdateColour()
	{
		Color Colour = miLiveSystemManager.GetChannelNamesAndColoursManager().GetChannelColour(mChannelStripType, mChannelNumberInType);
		mNamePanel.setBackground(Colour);
		mNameLabel.setForeground(Colour.getRed() + Colour.getGreen() + Colour.getBlue() > 384 ? Color.BLACK : Color.WHITE);
		mNamePanel.repaint();
	}

	/**
	 * Releases the strip's listeners; the strip is not used afterwards.
	 */
	public void Destruct()
	{
		mGainField.ReleaseListeners();
	}
}

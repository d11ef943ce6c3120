/*
 * Builds a vertical, non-floating Swing toolbar with three groups of buttons: choosing the
 * processing view, choosing single or multi window mode, and choosing the setup drag-and-drop
 * mode. Every button press goes through one shared action listener. That listener dispatches on
 * the event source, either to static calls on cTabbedProcessingInternalFrame or to the user
 * interface's drag-and-drop mode. The window mode lives in a static flag shared by all instances.
 * A user-change listener re-runs the permission check that enables the Colour and Strip buttons,
 * and UpdateDragAndDropModeButtons lets outside code sync the setup buttons while the listener
 * ignores events.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJColouredPanel;
import com.galderex.ilive.cUserProfile;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cProcessingToolBar extends JToolBar
{
	/**
	 * Static, so every toolbar instance reads and writes the same value; false means details open
	 * in a single window, which is why Single starts selected.
	 */
	private static boolean OPEN_IN_NEW_WINDOW = false;

	private ciLiveSystemManager miLiveSystemManager;

	/**
	 * Each constant carries the label shown on its button; toString returns that label, and
	 * cJProcessingToolBarToggleButton uses it as the button text.
	 */
	public enum eProcessingType
	{
		ALL			("Overview"),
		PREAMP		("PreAmp"),
		GATE		("Gate"),
		PEQ			("PEQ"),
		GEQ			("GEQ"),
		COMP		("Comp"),
		LIM_DEESS	("Lim DeEss"),
		INSERT		("Insert"),
		SUPERSTRIP	("SuperStrip");

		public String mName;

		private eProcessingType(String Name)
		{
			mName = Name;
		}

		@Override
		public String toString()
		{
			return mName;
		}
	}

	/**
	 * Must exist before any button is built, because cJProcessingToolBarToggleButton and
	 * cSetupModeToggleButton register it in their constructors.
	 */
	private	cButtonPressedActionListener		mButtonPressedActionListener;
	private cEditorJToggleButton				mSingleWindowMode;
	private cEditorJToggleButton				mMultiWindowMode;
	private cEditorJToggleButton				mAllButton;
	private cEditorJToggleButton				mPreAmpButton;
	private cEditorJToggleButton				mGateButton;
	private cEditorJToggleButton				mPEQButton;
	private cEditorJToggleButton				mGEQButton;
	private cEditorJToggleButton				mCompButton;
	private cEditorJToggleButton				mLimDeEss;
	private cEditorJToggleButton				mInsertButton;
	private cEditorJToggleButton				mSuperStripButton;
	private cEditorJButton						mCloseAllButton;

	private cEditorJToggleButton				mOffButton;
	private cEditorJToggleButton				mStripLayoutDragAndDropButton;
	private cEditorJToggleButton				mIOPatchDragAndDropButton;
	private cEditorJToggleButton				mMultipleStripColourButton;

	/**
	 * The nine processing buttons in display order; the listener uses it both to test whether a
	 * source is a processing button and to walk them by index.
	 */
	private ArrayList<cEditorJToggleButton>		mProcessingButtons;
	/**
	 * Set only while UpdateDragAndDropModeButtons is selecting a button, so that the action
	 * listener returns at once during that time.
	 */
	private boolean								mSelfSettingDragAndDropMode = false;

	private cCurrentUserChangeListener			mCurrentUserChangeListener;

	private class cJProcessingToolBarToggleButton extends cEditorJToggleButton
	{
		public eProcessingType	mProcessingType;
		/**
		 * Reads the enclosing toolbar's listener field, so instances can only be built after
		 * CreateListeners has run.
		 */
		public cJProcessingToolBarToggleButton(eProcessingType ProcessingType)
		{
			super(ProcessingType.toString(), cIdentity.eEditorButtonStyle.PROCESSING);
			mProcessingType = ProcessingType;
			addActionListener(mButtonPressedActionListener);
		}
	}

	/**
	 * The order matters: the permission check at the end touches the Colour and Strip buttons, so
	 * they must already exist.
	 */
	public cProcessingToolBar(ciLiveSystemManager iLiveSystemManager)
	{
		setFloatable(false);
		miLiveSystemManager = iLiveSystemManager;

		CreateComponents();
		LayoutComponents();
		RevalidateCurrentSecurityPolicy();
	}

	private void CreateComponents()
	{
		// Listeners come first because the buttons register the shared listener field as they are
		// constructed.
		CreateListeners();
		CreateButtons();
	}

	private void CreateListeners()
	{
		mButtonPressedActionListener		= new cButtonPressedActionListener();
		mCurrentUserChangeListener			= new cCurrentUserChangeListener();
		// Any change of current user re-runs RevalidateCurrentSecurityPolicy, so button enablement
		// follows the new user's permissions.
		miLiveSystemManager.GetUserProfileManager().AddUserChangedListener(mCurrentUserChangeListener);
	}


	private void CreateButtons()
	{
		mProcessingButtons = new ArrayList<cEditorJToggleButton>();

		mMultiWindowMode	= new cEditorJToggleButton("Multi", cIdentity.eEditorButtonStyle.PROCESSING);
		mSingleWindowMode	= new cEditorJToggleButton("Single", cIdentity.eEditorButtonStyle.PROCESSING);

		mMultiWindowMode.addActionListener(mButtonPressedActionListener);
		mSingleWindowMode.addActionListener(mButtonPressedActionListener);

		mAllButton			= new cJProcessingToolBarToggleButton(eProcessingType.ALL);
		mPreAmpButton		= new cJProcessingToolBarToggleButton(eProcessingType.PREAMP);
		mGateButton			= new cJProcessingToolBarToggleButton(eProcessingType.GATE);
		mPEQButton			= new cJProcessingToolBarToggleButton(eProcessingType.PEQ);
		mGEQButton			= new cJProcessingToolBarToggleButton(eProcessingType.GEQ);
		mCompButton			= new cJProcessingToolBarToggleButton(eProcessingType.COMP);
		mLimDeEss			= new cJProcessingToolBarToggleButton(eProcessingType.LIM_DEESS);
		mInsertButton		= new cJProcessingToolBarToggleButton(eProcessingType.INSERT);
		mSuperStripButton	= new cJProcessingToolBarToggleButton(eProcessingType.SUPERSTRIP);

		mProcessingButtons.add(mAllButton);
		mProcessingButtons.add(mPreAmpButton);
		mProcessingButtons.add(mGateButton);
		mProcessingButtons.add(mPEQButton);
		mProcessingButtons.add(mGEQButton);
		mProcessingButtons.add(mCompButton);
		mProcessingButtons.add(mLimDeEss);
		mProcessingButtons.add(mInsertButton);
		mProcessingButtons.add(mSuperStripButton);

		// Single and Multi are mutually exclusive, so selecting one deselects the other.
		ButtonGroup	Group	= new ButtonGroup();
		Group.add(mSingleWindowMode);
		Group.add(mMultiWindowMode);

		// Only one processing view can be selected at a time.
		ButtonGroup ProcessingButtonGroup = new ButtonGroup();
		for(JToggleButton Button : mProcessingButtons)
		{
			ProcessingButtonGroup.add(Button);
		}

		mCloseAllButton		= new cEditorJButton("Close", cIdentity.eEditorButtonStyle.PROCESSING);
		mCloseAllButton.addActionListener(mButtonPressedActionListener);

		mOffButton					= new cEditorJToggleButton("Off", 				cIdentity.eEditorButtonStyle.PROCESSING);
		mOffButton.addActionListener(mButtonPressedActionListener);
		// The setup buttons take the listener as a constructor argument and add it themselves,
		// plus the colour used for their pulsing selection tint.
		mStripLayoutDragAndDropButton	= new cSetupModeToggleButton("Strip", 			mButtonPressedActionListener, cIdentity.STRIP_DRAG_AND_DROP_MODE_INDICATOR);
		mIOPatchDragAndDropButton		= new cSetupModeToggleButton("I/O", 			mButtonPressedActionListener, cIdentity.IO_DRAG_AND_DROP_MODE_INDICATOR);
		mMultipleStripColourButton		= new cSetupModeToggleButton("Colour", 			mButtonPressedActionListener, cIdentity.STRIP_COLOURING_DRAG_AND_DROP_MODE_INDICATOR);

		// The four setup buttons are exclusive; Off stands for the NONE drag-and-drop mode.
		ButtonGroup	SetupModeButtonGroup = new ButtonGroup();
		SetupModeButtonGroup.add(mOffButton);
		SetupModeButtonGroup.add(mStripLayoutDragAndDropButton);
		SetupModeButtonGroup.add(mIOPatchDragAndDropButton);
		SetupModeButtonGroup.add(mMultipleStripColourButton);

		// Initial state: Overview is selected, the window buttons reflect the current static flag
		// (a new toolbar shows the shared value), and Off is selected.
		mAllButton.setSelected(true);
		mMultiWindowMode.setSelected(OPEN_IN_NEW_WINDOW);
		mSingleWindowMode.setSelected(!OPEN_IN_NEW_WINDOW);

		mOffButton.setSelected(true);
	}

	/**
	 * Stacks three titled sections from top to bottom: processing select with its nine buttons and
	 * Close, processing windows with Single and Multi, and setup mode with its four buttons.
	 * Sections are split by separators and 40-pixel struts.
	 */
	private void LayoutComponents()
	{
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

		add(Box.createVerticalStrut(3));

		JLabel ProcessingSelectWindowsTopRowLabel = new JLabel("Processing");
		ProcessingSelectWindowsTopRowLabel.setForeground(Color.WHITE);
		JLabel ProcessingSelectWindowBottomRowLabel = new JLabel("Select");
		ProcessingSelectWindowBottomRowLabel.setForeground(Color.WHITE);

		// Each two-line title is a pair of dark grey rows, each with a white label centred by glue
		// on both sides.
		JPanel ProcessingSelectWindowsTopRowPanel = new cJColouredPanel(Color.DARK_GRAY);
		ProcessingSelectWindowsTopRowPanel.setLayout(new BoxLayout(ProcessingSelectWindowsTopRowPanel, BoxLayout.LINE_AXIS));
		ProcessingSelectWindowsTopRowPanel.add(Box.createHorizontalGlue());
		ProcessingSelectWindowsTopRowPanel.add(ProcessingSelectWindowsTopRowLabel);
		ProcessingSelectWindowsTopRowPanel.add(Box.createHorizontalGlue());

		JPanel ProcessingSelectWindowsBottomRowPanel = new cJColouredPanel(Color.DARK_GRAY);
		ProcessingSelectWindowsBottomRowPanel.setLayout(new BoxLayout(ProcessingSelectWindowsBottomRowPanel, BoxLayout.LINE_AXIS));
		ProcessingSelectWindowsBottomRowPanel.add(Box.createHorizontalGlue());
		ProcessingSelectWindowsBottomRowPanel.add(ProcessingSelectWindowBottomRowLabel);
		ProcessingSelectWindowsBottomRowPanel.add(Box.createHorizontalGlue());

		JPanel ProcessingSelectWindowsTitlePanel = new JPanel();
		ProcessingSelectWindowsTitlePanel.setLayout(new BoxLayout(ProcessingSelectWindowsTitlePanel, BoxLayout.PAGE_AXIS));
		ProcessingSelectWindowsTitlePanel.add(ProcessingSelectWindowsTopRowPanel);
		ProcessingSelectWindowsTitlePanel.add(ProcessingSelectWindowsBottomRowPanel);

		add(ProcessingSelectWindowsTitlePanel);
		addSeparator();

		JPanel ProcessingPanel = new JPanel();
		ProcessingPanel.setAlignmentX(JPanel.CENTER_ALIGNMENT);
		ProcessingPanel.setLayout(new BoxLayout(ProcessingPanel, BoxLayout.PAGE_AXIS));
		ProcessingPanel.add(mAllButton);
		ProcessingPanel.add(mPreAmpButton);
		ProcessingPanel.add(mGateButton);
		ProcessingPanel.add(mPEQButton);
		ProcessingPanel.add(mGEQButton);
		ProcessingPanel.add(mCompButton);
		ProcessingPanel.add(mLimDeEss);
		ProcessingPanel.add(mInsertButton);
		ProcessingPanel.add(mSuperStripButton);
		add(ProcessingPanel);

		addSeparator();
		
		mCloseAllButton.setAlignmentX(JButton.CENTER_ALIGNMENT);
		add(mCloseAllButton);

		addSeparator();

		add(Box.createVerticalStrut(40));

		JLabel ProcessingWindowsTopRowLabel = new JLabel("Processing");
		JLabel ProcessingWindowBottomRowLabel = new JLabel("Windows");
		ProcessingWindowsTopRowLabel.setForeground(Color.WHITE);
		ProcessingWindowBottomRowLabel.setForeground(Color.WHITE);

		JPanel ProcessingWindowsTopRowPanel = new cJColouredPanel(Color.DARK_GRAY);
		ProcessingWindowsTopRowPanel.setLayout(new BoxLayout(ProcessingWindowsTopRowPanel, BoxLayout.LINE_AXIS));
		ProcessingWindowsTopRowPanel.add(Box.createHorizontalGlue());
		ProcessingWindowsTopRowPanel.add(ProcessingWindowsTopRowLabel);
		ProcessingWindowsTopRowPanel.add(Box.createHorizontalGlue());

		JPanel ProcessingWindowsBottomRowPanel = new cJColouredPanel(Color.DARK_GRAY);
		ProcessingWindowsBottomRowPanel.setLayout(new BoxLayout(ProcessingWindowsBottomRowPanel, BoxLayout.LINE_AXIS));
		ProcessingWindowsBottomRowPanel.add(Box.createHorizontalGlue());
		ProcessingWindowsBottomRowPanel.add(ProcessingWindowBottomRowLabel);
		ProcessingWindowsBottomRowPanel.add(Box.createHorizontalGlue());

		JPanel ProcessingWindowsTitlePanel = new JPanel();
		ProcessingWindowsTitlePanel.setLayout(new BoxLayout(ProcessingWindowsTitlePanel, BoxLayout.PAGE_AXIS));
		ProcessingWindowsTitlePanel.add(ProcessingWindowsTopRowPanel);
		ProcessingWindowsTitlePanel.add(ProcessingWindowsBottomRowPanel);

		add(ProcessingWindowsTitlePanel);
		addSeparator();

		JPanel	OpenInnerPanel = new JPanel();
		OpenInnerPanel.setAlignmentX(JPanel.CENTER_ALIGNMENT);
		OpenInnerPanel.setLayout(new BoxLayout(OpenInnerPanel, BoxLayout.PAGE_AXIS));
		OpenInnerPanel.add(mSingleWindowMode);
		OpenInnerPanel.add(mMultiWindowMode);
		add(OpenInnerPanel);
		addSeparator();

		add(Box.createVerticalStrut(40));

		mOffButton.setAlignmentX(JButton.CENTER_ALIGNMENT);
		mStripLayoutDragAndDropButton.setAlignmentX(JButton.CENTER_ALIGNMENT);
		mIOPatchDragAndDropButton.setAlignmentX(JButton.CENTER_ALIGNMENT);
		mMultipleStripColourButton.setAlignmentX(JButton.CENTER_ALIGNMENT);

		JLabel SetupTitle			= new JLabel("Setup");
		SetupTitle.setForeground(Color.WHITE);
		JLabel SetupTopRowLabel		= new JLabel("Setup");
		JLabel SetupBottomRowLabel	= new JLabel("Mode");
		SetupTopRowLabel.setForeground(Color.WHITE);
		SetupBottomRowLabel.setForeground(Color.WHITE);

		JPanel SetupTopRowPanel = new cJColouredPanel(Color.DARK_GRAY);
		SetupTopRowPanel.setLayout(new BoxLayout(SetupTopRowPanel, BoxLayout.LINE_AXIS));
		SetupTopRowPanel.add(Box.createHorizontalGlue());
		SetupTopRowPanel.add(SetupTopRowLabel);
		SetupTopRowPanel.add(Box.createHorizontalGlue());

		JPanel SetupBottomRowPanel = new cJColouredPanel(Color.DARK_GRAY);
		SetupBottomRowPanel.setLayout(new BoxLayout(SetupBottomRowPanel, BoxLayout.LINE_AXIS));
		SetupBottomRowPanel.add(Box.createHorizontalGlue());
		SetupBottomRowPanel.add(SetupBottomRowLabel);
		SetupBottomRowPanel.add(Box.createHorizontalGlue());

		JPanel SetupTitlePanel = new JPanel();
		SetupTitlePanel.setLayout(new BoxLayout(SetupTitlePanel, BoxLayout.PAGE_AXIS));
		SetupTitlePanel.add(SetupTopRowPanel);
		SetupTitlePanel.add(SetupBottomRowPanel);

		add(SetupTitlePanel);
		addSeparator();

		add(mOffButton);
		add(mStripLayoutDragAndDropButton);
		add(mIOPatchDragAndDropButton);
		add(mMultipleStripColourButton);

		addSeparator();

		// The stacking comes from the PAGE_AXIS BoxLayout set at the top; this only sets the
		// toolbar's own orientation property to match.
		setOrientation(VERTICAL);
	}


	/**
	 * Called from outside to mirror the user interface's current mode. Because the setup buttons
	 * share a ButtonGroup, selecting one deselects the previous one. The finally block clears the
	 * guard flag even if tracing throws.
	 */
	public void UpdateDragAndDropModeButtons(cUserInterface.eDragAndDropMode Mode)
	{
		mSelfSettingDragAndDropMode = true;
		try
		{
			switch(Mode)
			{
				case NONE:
				{
					mOffButton.setSelected(true);
				}
				break;
				case IO_PATCH:
				{
					mIOPatchDragAndDropButton.setSelected(true);
				}
				break;
				case STRIP_ASSIGN:
				{
					mStripLayoutDragAndDropButton.setSelected(true);
				}
				break;
				case STRIP_COLOURING:
				{
					mMultipleStripColourButton.setSelected(true);
				}
				break;
				default:
				{
					// A mode with no matching button is only traced, and the buttons keep their
					// previous selection.
					miLiveSystemManager.GetTraceManager().Trace("No Button for this D&D mode " + Mode.toString());
				}
			}
		}
		finally
		{
			mSelfSettingDragAndDropMode = false;
		}
	}



	class cButtonPressedActionListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			// Ignores events raised while UpdateDragAndDropModeButtons is running.
			if(mSelfSettingDragAndDropMode == true)
			{
				return;
			}
			Object Source = e.getSource();
			int		i				= 0;
			// The cast below holds because only cJProcessingToolBarToggleButton instances are in
			// the list. i follows the loop position, so the pressed button is matched by index.
			// For example, pressing Gate matches at i = 2 and sends GATE to
			// ProcessingTypeSwitchPressed. Every other iteration then clears Overview, because the
			// source is not mAllButton.
			if(mProcessingButtons.contains(Source))
			{
				for(JToggleButton Button : mProcessingButtons)
				{
					if(Source == mProcessingButtons.get(i))
					{
						cTabbedProcessingInternalFrame.ProcessingTypeSwitchPressed(((cJProcessingToolBarToggleButton) Source).mProcessingType);
					}
					i++;
					// Pressing Overview clears every other processing button; pressing any other
					// button clears Overview.
					if(	(Source == mAllButton) &&
							(Button != mAllButton)	)
					{
						Button.setSelected(false);
					}
					else if(	(Source != mAllButton)	)
					{
						mAllButton.setSelected(false);
					}
				}
			}
			else if(Source == mSingleWindowMode)
			{
				// Both window buttons map onto the one flag: Single selected gives false, Multi
				// selected gives true.
				OPEN_IN_NEW_WINDOW = !mSingleWindowMode.isSelected();
			}
			else if(Source == mMultiWindowMode)
			{
				OPEN_IN_NEW_WINDOW = mMultiWindowMode.isSelected();
			}
			else if(Source == mCloseAllButton)
			{
				// Closes the tabbed processing frames and also hides every FX processing frame
				// held by the FX rack's thumbnail panel.
				cTabbedProcessingInternalFrame.CloseAll();
				miLiveSystemManager.GetUserInterface().GetFXRackInternalFrame().GetFXThumbnailPanel().HideAllFXProcessingInternalFrames();
			}
			else if(Source == mOffButton)
			{
				miLiveSystemManager.GetUserInterface().SetDragAndDrop(cUserInterface.eDragAndDropMode.NONE);
			}
			else if(Source == mStripLayoutDragAndDropButton)
			{
				// The setup buttons act as toggles. If the mode is already STRIP_ASSIGN and Strip
				// is pressed again, the mode becomes NONE and Off is selected; otherwise the mode
				// switches to STRIP_ASSIGN.
				if(miLiveSystemManager.GetUserInterface().GetDragAndDrop() == cUserInterface.eDragAndDropMode.STRIP_ASSIGN)
				{
					miLiveSystemManager.GetUserInterface().SetDragAndDrop(cUserInterface.eDragAndDropMode.NONE);
					mOffButton.setSelected(true);
				}
				else
				{
					miLiveSystemManager.GetUserInterface().SetDragAndDrop(cUserInterface.eDragAndDropMode.STRIP_ASSIGN);
				}
			}
			else if(Source == mIOPatchDragAndDropButton)
			{
				// Same toggle rule for I/O: pressing it while IO_PATCH is active falls back to
				// NONE and Off.
				if(miLiveSystemManager.GetUserInterface().GetDragAndDrop() == cUserInterface.eDragAndDropMode.IO_PATCH)
				{
					miLiveSystemManager.GetUserInterface().SetDragAndDrop(cUserInterface.eDragAndDropMode.NONE);
					mOffButton.setSelected(true);
				}
				else
				{
					miLiveSystemManager.GetUserInterface().SetDragAndDrop(cUserInterface.eDragAndDropMode.IO_PATCH);
				}
			}
			else if(Source == mMultipleStripColourButton)
			{
				// Same toggle rule for Colour with STRIP_COLOURING.
				if(miLiveSystemManager.GetUserInterface().GetDragAndDrop() == cUserInterface.eDragAndDropMode.STRIP_COLOURING)
				{
					miLiveSystemManager.GetUserInterface().SetDragAndDrop(cUserInterface.eDragAndDropMode.NONE);
					mOffButton.setSelected(true);
				}
				else
				{
					miLiveSystemManager.GetUserInterface().SetDragAndDrop(cUserInterface.eDragAndDropMode.STRIP_COLOURING);
				}
			}
		}
	}

	/**
	 * Selecting one window button makes the ButtonGroup deselect the other. A programmatic
	 * setSelected fires no ActionEvent, so the listener does not rewrite the flag.
	 */
	public void SetOpenDetailsInNewWindow(boolean OpenInNewWindow)
	{
		OPEN_IN_NEW_WINDOW = OpenInNewWindow;
		if(OpenInNewWindow == true)
		{
			mMultiWindowMode.setSelected(true);
		}
		else
		{
			mSingleWindowMode.setSelected(true);
		}
	}

	public boolean GetOpenDetailsInNewWindow()
	{
		return OPEN_IN_NEW_WINDOW;
	}



	private class cCurrentUserChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			RevalidateCurrentSecurityPolicy();
		}
	}

	/**
	 * Runs at construction and on each user change, so the profile manager must already return a
	 * profile. Colour is enabled only with CHANNEL_NAME_COLOUR permission.
	 */
	protected void RevalidateCurrentSecurityPolicy()
	{
		if(miLiveSystemManager.GetUserProfileManager().GetUserProfile().GetUserPermission(cUserProfile.eUserPermission.CHANNEL_NAME_COLOUR) == true)
		{
			mMultipleStripColourButton.setEnabled(true);
		}
		else
		{
			mMultipleStripColourButton.setEnabled(false);
		}


		boolean HasStripPermission = miLiveSystemManager.GetUserProfileManager().GetUserProfile().GetUserPermission(cUserProfile.eUserPermission.STRIP_SETUP);
		// If strip-assign mode is active, it is ended on every revalidation, whatever the new
		// permission. The first test guards against the system manager returning no user
		// interface.
		if(	(miLiveSystemManager.GetUserInterface() != null) &&
				(miLiveSystemManager.GetUserInterface().GetDragAndDrop() != null) &&
				(miLiveSystemManager.GetUserInterface().GetDragAndDrop() == cUserInterface.eDragAndDropMode.STRIP_ASSIGN)	)
		{
			miLiveSystemManager.GetUserInterface().SetDragAndDrop(cUserInterface.eDragAndDropMode.NONE);
			mOffButton.setSelected(true);
		}
		mStripLayoutDragAndDropButton.setEnabled(HasStripPermission);
	}



	/**
	 * Setup-mode toggle that, while selected, draws a pulsing translucent tint of its colour over
	 * itself and shows white text.
	 */
	private class cSetupModeToggleButton extends cEditorJToggleButton implements ItemListener
	{
		private Timer	mAlphaColourUpdateTimer;
		private Color	mSelectedColour;
		/**
		 * Restored when the button is deselected; it is refreshed on each selection, so it holds
		 * the colour in use just before the text turned white.
		 */
		private Color	mFontColor = getForeground();
		/**
		 * Offset added to the base alpha of mSelectedColour; the timer changes it and
		 * paintComponent reads it.
		 */
		private volatile int		mAlphaModifier;
		private volatile boolean	mAlphaIncreasing;

		public cSetupModeToggleButton(String ButtonText, ActionListener Listener, Color SelectedColour)
		{
			super(ButtonText, cIdentity.eEditorButtonStyle.PROCESSING);
			addActionListener(Listener);
			addItemListener(this);
			mSelectedColour = SelectedColour;

			// Pulses the alpha of the selection overlay while the button is selected
			mAlphaColourUpdateTimer = new Timer(25, new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					// Each 25 ms tick moves the offset by 10. Crossing a bound flips the direction
					// and steps back 20, net 10 inside the bound. For a base alpha of 100, the
					// offset climbs 0..100 (alpha 200), then 110 gives 210, so it flips to 90. It
					// falls to -100 (alpha 0), then -110 gives -10, so it flips to -90. The drawn
					// alpha therefore stays between 0 and 200.
					if(mAlphaIncreasing == true)
					{
						mAlphaModifier += 10;
						if(mSelectedColour.getAlpha() + mAlphaModifier > 200)
						{
							mAlphaIncreasing = false;
							mAlphaModifier -= 20;
						}
					}
					else
					{
						mAlphaModifier -= 10;
						if(mSelectedColour.getAlpha() + mAlphaModifier < 0)
						{
							mAlphaIncreasing = true;
							mAlphaModifier += 20;
						}
					}
					// Triggers paintComponent so the new offset is drawn.
					repaint();
				}
			});
		}

		@Override
		public void paintComponent(Graphics g)
		{
			// The normal button is painted first and the tint goes on top of it.
			super.paintComponent(g);
			if(isSelected() == true)
			{
				g.setColor(new Color(	mSelectedColour.getRed(),
						mSelectedColour.getGreen(),
						mSelectedColour.getBlue(),
						mSelectedColour.getAlpha() + mAlphaModifier			));
				// The tint size comes from the style's mSize, not from the component's current
				// bounds.
				g.fillRect(0, 0, GetStyle().mSize.width, GetStyle().mSize.height);
			}
		}

		@Override
		public void itemStateChanged(ItemEvent e)
		{
			// Fires on both select and deselect, including when the ButtonGroup deselects this
			// button because another setup button was chosen, so only the selected button keeps
			// pulsing. The offset is reset so each pulse starts at the base alpha and rises.
			if(isSelected() == true)
			{
				mAlphaModifier = 0;
				mAlphaIncreasing = true;
				mAlphaColourUpdateTimer.start();
				// Saves the current text colour before switching to white, so deselection can put
				// it back.
				mFontColor = getForeground();
				setForeground(Color.WHITE);
			}
			else
			{
				mAlphaColourUpdateTimer.stop();
				setForeground(mFontColor);
			}
		}

	}
}

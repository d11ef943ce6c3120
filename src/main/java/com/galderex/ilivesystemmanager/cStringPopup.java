package com.galderex.ilivesystemmanager;

import com.galderex.common.cCharSets;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJPasswordTextFieldBase;
import com.galderex.gui.cJTextArea;
import com.galderex.gui.cJTextFieldBase;
import com.galderex.gui.cKeyboardKeys;
import com.galderex.gui.cUserInputHandler;
import com.galderex.gui.iDirectPopupTextFieldParent;
import com.galderex.gui.iPopupPaswordTextField;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.popupmessage.cMessageIdentity;
import com.galderex.ilive.popupmessage.cPopupMessageImages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

/**
 * A popup String generator [Alphanumeric Numeric and Hex] designed
 * for display in a popup menu but could be used in any parent panel
 * @see iDirectPopupTextFieldParent
 */
public class cStringPopup extends cJPanelImageBorder implements iPopupPaswordTextField
{
    /** Enum for selecting the type of text layout to use */
    public enum eTextLayoutMode{FIELD, AREA}
    
	/** change event indicating enter key was pressed */
	private final ChangeEvent changeEvent = new ChangeEvent(this);
	/** enter pressed event listener */
	private EventListenerList mEnterPressedListenerList = new EventListenerList();
    /** Trace debug manager */
    private iTraceManager mTraceManager;
    /** Font manager for use locally and for children */
    private cFontManager mFontManager;
    /** Mode the text field should be in, multiline (JTEXTAREA) or single line (JTEXTFIELD) */
    private eTextLayoutMode mTextLayoutMode; 
    /** The parent for passing back events to */
    private iDirectPopupTextFieldParent mParent;
    /** The popup menu parent quick menu, if this is null there is no quick menu */
    protected JComponent mQuickMenuPopup;
    /** The label shown beside the text field */
    private cJLabel mTextfieldLabel;
    /** The typable text component for the keyboard, can be either a text field or an area i.e. its a cJTextFieldBase or cJTextArea */
    protected JTextComponent mTextComponent;
    /** The scrollpane for the text component */
    private JScrollPane mScrollPane;
    /** Whether the text display should be obfuscated i.e. it will be a password gen */
    private boolean mPasswordField;
    /** The apply button */
    private cKeyboardKeys mApplyKey;
    /** The cancel button */
    private cKeyboardKeys mCancelKey;
    /** Enter button for the keyboard */
    private cKeyboardKeys mEnterKey;
    /** The quick menu button */
    private cKeyboardKeys mQuickMenuKey;
    /** panel containing the Apply button */
    private JPanel mApplyPanel;
    /** panel containing the cancel button */
    private JPanel mCancelPanel;
    /** panel containing the enter button */
    private JPanel mEnterPanel;
    /** panel containing the quick menu button */
    private JPanel mQuickMenuPanel;
    /** Panel containing the Label and TextBox */
    private JPanel mTextFieldPanel;
    /** Panel containing the action buttons */
    private JPanel mButtonPanel;
    /** The maxiumum length of the generated string */
    protected final int mMaxiumStringLength;
    /** Whether to pad out the return string with whitespace up to mMaxiumStringLength */
    protected boolean mUseWhiteSpacePadding;
	/** whether the string is selected or not */
	private boolean mbAllHighlighted;
	/** Setting it set the cursor to a default cursor rather than a custom one */
	private Cursor mCursor = new Cursor(Cursor.DEFAULT_CURSOR);
	
	/** colour of the popup, this gets used by the popups cancel and apply buttons as well as filling the internal panel */
	public static final Color PANEL_COLOUR = cMessageIdentity.POPUP_PANEL_INNER_COLOR;
    /** popup textfield label style */
    public static final cJLabel.eLabelStyle LABEL_TEXT_POPUP_STYLE = cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE;
    /** popup textfield style white text */
    public static final cJTextFieldBase.eTextFieldStyle TEXT_FIELD_POPUP_STYLE = cJTextFieldBase.eTextFieldStyle.SWISSC_BOLD_14_C_WHITE;
    /** The highlight colour for the entered string */
	public static final Color STRING_HIGHLIGHT_COLOUR = new Color(163,184,204);
	/** default rigid area between text label and textfield */
	public static final Dimension DEFAULT_TEXTFIELD_HORIZONTAL_RIGID_SPACE = new Dimension(10,0); 
    
	/** dimension of a single key */
	private static final Dimension SINGLE_KEY_SIZE = new Dimension(35,25);
	/** dimension of a double key */
	private static final Dimension DOUBLE_KEY_SIZE = new Dimension(70,25);
	/** dimension of a triple key */
	private static final Dimension TRIPLE_KEY_SIZE = new Dimension(105,25);
	
	/** whether focus has been given to the panel */
	private boolean mFocusHeld;
	
    /** constructor for non-password field string generator;
     * @param Parent the textfield parent
     * @param TextfieldLabel the text to display beside the textfield
     * @param MaxiumStringLength the maxium length of the generated string
     * @param UseWhiteSpacePadding whether or not to pad field with whitespace
     * @param CharSet the maxium character set to allow user to key in
     * @param LiveManager the live manager providing the font and trace managers
     */
    public cStringPopup(iDirectPopupTextFieldParent Parent, String TextfieldLabel, int MaxiumStringLength, boolean UseWhiteSpacePadding, cCharSets.eCharSet CharSet,  iLiveManager LiveManager)
    {
    	// This path gives a popup whose only key is a triple-width Cancel.
    	this(Parent, TextfieldLabel, MaxiumStringLength, UseWhiteSpacePadding, CharSet, false,  LiveManager);
    }
    
	/** 
	 * Constructor for non password field string generator, allows for displaying of apply button
     * @param Parent the textfield parent
     * @param TextfieldLabel the text to display beside the textfield
     * @param MaxiumStringLength the maxium length of the generated string
     * @param UseWhiteSpacePadding whether or not to pad field with whitespace
     * @param CharSet the maxium character set to allow user to key in
     * @param ShowApplyButton whether to show the apply button
     * @param LiveManager the live manager providing the font and trace managers
	 *
	 */
    public cStringPopup(iDirectPopupTextFieldParent Parent, String TextfieldLabel, int MaxiumStringLength, boolean UseWhiteSpacePadding, cCharSets.eCharSet CharSet, boolean ShowApplyButton,  iLiveManager LiveManager)
    {
    	// This path gives a non-password field with no Enter key.
    	this(Parent, TextfieldLabel, MaxiumStringLength, UseWhiteSpacePadding, false,  CharSet, ShowApplyButton, false, LiveManager);
    }
	
	/** Constructor allowing programmer to enable or disable password field mode, allows for displaying of apply button
	 * 
     * @param Parent the textfield parent
     * @param TextfieldLabel the text to display beside the textfield
     * @param MaxiumStringLength the maxium length of the generated string
     * @param UseWhiteSpacePadding whether or not to pad field with whitespace
     * @param PasswordField Whether to set text entry to obfuscated password text
     * @param CharSet the maxium character set to allow user to key in
     * @param ShowApplyButton whether to show the apply button
     * @param ShowEnterButton whether to show the enter key
     * @param LiveManager the live manager providing the font and trace managers
	 */
	 public cStringPopup(iDirectPopupTextFieldParent Parent, String TextfieldLabel, int MaxiumStringLength, boolean UseWhiteSpacePadding,  boolean PasswordField,  cCharSets.eCharSet CharSet, boolean ShowApplyButton, boolean ShowEnterButton, iLiveManager LiveManager)
	 {
	     // A null quick menu means no quick menu key is built.
	     this(Parent, TextfieldLabel, MaxiumStringLength, UseWhiteSpacePadding, PasswordField, CharSet, ShowApplyButton, ShowEnterButton, null, LiveManager);
	 }
	
    
    /** Constructor allowing programmer to enable or disable password field mode, allows for displaying of apply button and adds in a quick menu button
     * 
     * @param Parent the textfield parent
     * @param TextfieldLabel the text to display beside the textfield
     * @param MaxiumStringLength the maxium length of the generated string
     * @param UseWhiteSpacePadding whether or not to pad field with whitespace
     * @param PasswordField Whether to set text entry to obfuscated password text
     * @param CharSet the maxium character set to allow user to key in
     * @param ShowApplyButton whether to show the apply button
     * @param ShowEnterButton whether to show the enter key
     * @param QuickMenu quick access menu to display
     * @param LiveManager the live manager providing the font and trace managers
     */
    public cStringPopup(iDirectPopupTextFieldParent Parent, String TextfieldLabel, int MaxiumStringLength, boolean UseWhiteSpacePadding,  boolean PasswordField,  cCharSets.eCharSet CharSet, boolean ShowApplyButton, boolean ShowEnterButton, JComponent QuickMenu, iLiveManager LiveManager)
    {
        // Without an explicit mode the popup uses a single-line field.
        this(Parent, TextfieldLabel, MaxiumStringLength, UseWhiteSpacePadding, PasswordField, CharSet, ShowApplyButton, ShowEnterButton, QuickMenu, eTextLayoutMode.FIELD, LiveManager);
    }
	
	/** master constructor
	 * 
     * @param Parent the textfield parent
     * @param TextfieldLabel the text to display beside the textfield
     * @param MaxiumStringLength the maxium length of the generated string
     * @param UseWhiteSpacePadding whether or not to pad field with whitespace
     * @param PasswordField Whether to set text entry to obfuscated password text
     * @param CharSet the maxium character set to allow user to key in
     * @param ShowApplyButton whether to show the apply button
     * @param ShowEnterButton whether to show the enter key
     * @param QuickMenu quick access menu to display
     * @param TextLayoutMode the layout mode for the text area
     * @param LiveManager the live manager providing the font and trace managers
     */
	public cStringPopup(iDirectPopupTextFieldParent Parent, String TextfieldLabel, int MaxiumStringLength, boolean UseWhiteSpacePadding, boolean PasswordField, cCharSets.eCharSet CharSet, boolean ShowApplyButton, boolean ShowEnterButton, JComponent QuickMenu, eTextLayoutMode TextLayoutMode, iLiveManager LiveManager)
	{
        super(new GridBagLayout(), cPopupMessageImages.GetPopupMessageBorder(LiveManager.GetTraceManager()), null, PANEL_COLOUR, null);
        
        mParent = Parent;            
        this.mQuickMenuPopup = QuickMenu;
        
        this.mMaxiumStringLength = MaxiumStringLength;
        this.mUseWhiteSpacePadding = UseWhiteSpacePadding;
        this.mPasswordField = PasswordField;
        this.mTextLayoutMode = TextLayoutMode;
        this.mFontManager = LiveManager.GetFontManager();
        this.mTraceManager = LiveManager.GetTraceManager();
        
        mTextfieldLabel = new cJLabel(TextfieldLabel, LABEL_TEXT_POPUP_STYLE, mFontManager);
        
        // The text component must exist before LayoutKeyboardPanel, because the text field panel
        // adds it.
        CreateTextField();
        
        if (ShowEnterButton)
		{
	        mEnterKey = new cKeyboardKeys(null, cKeyboardKeys.eKeyType.ENTER_KEY, "Enter", DOUBLE_KEY_SIZE, mFontManager, mTraceManager);
	        mEnterKey.SetKeyTextColour((Color)UIManager.get("Label.foreground")); // set text colour
	        mEnterPanel = new JPanel(new BorderLayout(0, 0));
	        mEnterPanel.setBackground(PANEL_COLOUR); // Set background colour to match the popup panel
	        mEnterPanel.add(mEnterKey, BorderLayout.CENTER);
	        Dimension EnterSize = mEnterKey.getPreferredSize();
	        mEnterPanel.setMinimumSize(EnterSize);
	        mEnterPanel.setPreferredSize(EnterSize);
	        mEnterPanel.setMaximumSize(EnterSize);
		}
		
        if (ShowApplyButton)
        {
        	mCancelKey = new cKeyboardKeys(null, cKeyboardKeys.eKeyType.CANCEL_KEY, "Cancel", DOUBLE_KEY_SIZE, mFontManager, mTraceManager);

	        mApplyKey = new cKeyboardKeys(null, cKeyboardKeys.eKeyType.APPLY_KEY, "Apply", DOUBLE_KEY_SIZE, mFontManager, mTraceManager);
	        mApplyKey.SetKeyTextColour((Color)UIManager.get("Label.foreground")); // set text colour
	        mCancelKey.SetKeyTextColour((Color)UIManager.get("Label.foreground")); // set text colour
	        mApplyPanel = new JPanel(new BorderLayout(0, 0));
	        mApplyPanel.setBackground(PANEL_COLOUR); // Set background colour to match the popup panel
	        mApplyPanel.add(mApplyKey, BorderLayout.CENTER);
	        Dimension ApplySize = mApplyKey.getPreferredSize();
	        mApplyPanel.setMinimumSize(ApplySize);
	        mApplyPanel.setPreferredSize(ApplySize);
	        mApplyPanel.setMaximumSize(ApplySize);       	        
        }
        else
        {
            if (mQuickMenuPopup != null)
            {
            	mCancelKey = new cKeyboardKeys(null, cKeyboardKeys.eKeyType.CANCEL_KEY, "Cancel", DOUBLE_KEY_SIZE, mFontManager, mTraceManager);
                mCancelKey.SetKeyTextColour((Color)UIManager.get("Label.foreground")); // set text colour
            }
            else
            {
            	// When Cancel is the only key besides an optional Enter, it is triple width, 105
            	// pixels, or three single keys. With Apply or a quick menu it is double width, 70
            	// pixels.
            	mCancelKey = new cKeyboardKeys(null, cKeyboardKeys.eKeyType.CANCEL_KEY, "Cancel", TRIPLE_KEY_SIZE, mFontManager, mTraceManager);
                mCancelKey.SetKeyTextColour((Color)UIManager.get("Label.foreground")); // set text colour
            }
        }
        
        mCancelPanel = new JPanel(new BorderLayout(0, 0));
        mCancelPanel.setBackground(PANEL_COLOUR); // Set background colour to match the popup panel
        mCancelPanel.add(mCancelKey, BorderLayout.CENTER);
        // Minimum, preferred and maximum are all pinned to the key's preferred size so BoxLayout
        // cannot stretch or shrink the button panel.
        Dimension CancelSize = mCancelKey.getPreferredSize();
        mCancelPanel.setMinimumSize(CancelSize);
        mCancelPanel.setPreferredSize(CancelSize);
        mCancelPanel.setMaximumSize(CancelSize);
        
        // construct the quick menu button
        if (mQuickMenuPopup != null)
        {
            mQuickMenuKey = new cKeyboardKeys(null, cKeyboardKeys.eKeyType.QUICK_MENU_KEY, "Quick Menu", TRIPLE_KEY_SIZE, mFontManager, mTraceManager);
            mQuickMenuKey.SetKeyTextColour((Color)UIManager.get("Label.foreground")); // set text colour
            mQuickMenuPanel = new JPanel(new BorderLayout(0, 0));
            mQuickMenuPanel.setBackground(PANEL_COLOUR); // Set background colour to match the popup panel
            mQuickMenuPanel.add(mQuickMenuKey, BorderLayout.CENTER);
            Dimension QuickMenuSize = mQuickMenuKey.getPreferredSize();
            mQuickMenuPanel.setMinimumSize(QuickMenuSize);
            mQuickMenuPanel.setPreferredSize(QuickMenuSize);
            mQuickMenuPanel.setMaximumSize(QuickMenuSize);
        }
        
        // Add button mouse listener
        cButtonMouseAdapter ButtonMouseAdapter = new cButtonMouseAdapter(); 
        if (mApplyKey != null)
        {
        	mApplyKey.addMouseListener(ButtonMouseAdapter);
        }
        if (mCancelKey != null)
        {
        	mCancelKey.addMouseListener(ButtonMouseAdapter);
        }
        if (mEnterKey != null)
        {
        	mEnterKey.addMouseListener(ButtonMouseAdapter);
        }
        if (mQuickMenuKey != null)
        {
        	mQuickMenuKey.addMouseListener(ButtonMouseAdapter);
        }
        
        // Build a user input handler to handle keyboard input for this control
        new cUserInputHandler(this, this, CharSet);
    	
    	// Layout panel
        LayoutKeyboardPanel();
        
        if (mTextComponent != null)
        {
            // The text component gets the same adapter, so a click on the text regains focus and
            // shows the caret.
            mTextComponent.addMouseListener(ButtonMouseAdapter);
        }
	}
	
	/** (re)create the textfield or textarea */
    private void CreateTextField()
    {
        if (mTextLayoutMode == eTextLayoutMode.FIELD)
        {
        	if (mPasswordField)
            {
                cJPasswordTextFieldBase Textfield = new cJPasswordTextFieldBase("", 0, mFontManager);
                Textfield.setBorder(null);
                // Text reaches the field only through Append, Insert and the other key methods,
                // not through direct typing into the component.
                Textfield.setEditable(false);
                Textfield.setCursor(mCursor); // Use the default cursor
                Textfield.requestFocusInWindow();
                // The width scales with the maximum length at 13 pixels per character, so 16
                // characters give 208 by 25. The field is not editable directly; text only changes
                // through the methods of this class.
                Textfield.SetRigidSize(mMaxiumStringLength*13, 25);
                mTextComponent = Textfield;
            }
            else
            {
            	cJTextFieldBase Textfield = new cJTextFieldBase("", 0, TEXT_FIELD_POPUP_STYLE, mFontManager);
                Textfield.setBorder(null);
                Textfield.setEditable(false);
                Textfield.setCursor(mCursor); // Use the default cursor
                Textfield.requestFocusInWindow();
                Textfield.SetRigidSize(mMaxiumStringLength*13, 25);
                mTextComponent = Textfield;
            }
        }
        else if (mTextLayoutMode == eTextLayoutMode.AREA)
        {
            cJTextArea TextArea = new cJTextArea(mFontManager, "", cJTextArea.eTextAreaStyle.SWISSC_BOLD_13_C_WHITE);
            TextArea.setBorder(null);
            TextArea.setEditable(false);
            TextArea.setCursor(mCursor); // Use the default cursor
            TextArea.requestFocusInWindow();
            mTextComponent = TextArea;
            // Area mode wraps the text in a scroll pane with a vertical bar always shown and no
            // horizontal bar. Layout and sizing then use the scroll pane instead of the area.
            mScrollPane = new JScrollPane(mTextComponent, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        }
        // Highlight the strings contents
        mbAllHighlighted = true;
        Highlighter Highlighter1 = mTextComponent.getHighlighter();
        try 
        {
        	// At creation the text is empty, so this highlight spans 0 to 0. It mainly marks the
        	// string as all-selected through mbAllHighlighted. Exceptions from addHighlight are
        	// swallowed.
        	Highlighter1.addHighlight(0, mTextComponent.getText().length(), myHighlightPainter);
		}		
        catch(Exception e)
        {
        	// ignore exception
        }
    }
    
    /** highlight painter */
    Highlighter.HighlightPainter myHighlightPainter = new MyHighlightPainter(cStringPopup.STRING_HIGHLIGHT_COLOUR);
    /** Private highlighter class */
    class MyHighlightPainter extends DefaultHighlighter.DefaultHighlightPainter 
    {
        public MyHighlightPainter(Color color) 
        {
            super(color);
        }
    }
    
    /** create the textfield panel with textfield label */
    private void CreateTextFieldPanel()
    {
    	// Create a panel with the Label and TextBox in it
        mTextFieldPanel = new JPanel();
        mTextFieldPanel.setOpaque(false);
        mTextFieldPanel.setLayout(new BoxLayout(mTextFieldPanel, BoxLayout.X_AXIS));
        // Glue on both sides centres the label and text, which are separated by a fixed 10 pixel
        // gap.
        mTextFieldPanel.add(Box.createHorizontalGlue());
        mTextFieldPanel.add(mTextfieldLabel);
        mTextFieldPanel.add(Box.createRigidArea(DEFAULT_TEXTFIELD_HORIZONTAL_RIGID_SPACE));
        if (mScrollPane != null)
        {
        	mTextFieldPanel.add(mScrollPane);
        }
        else
        {
        	mTextFieldPanel.add(mTextComponent);
        }
        mTextFieldPanel.add(Box.createHorizontalGlue());
    }
    
    /** create the action buttons for the string popup */
    private void CreateButtonPanel()
    {
    	// Create Button Panel
        mButtonPanel = new JPanel();
        mButtonPanel.setOpaque(false);
        mButtonPanel.setLayout(new BoxLayout(mButtonPanel, BoxLayout.X_AXIS));
        mButtonPanel.add(Box.createHorizontalGlue());
        // From left to right the order is quick menu, Apply, Enter, then Cancel, which is always
        // present and always last. Each optional key is followed by a 10 pixel gap and glue.
        if (mQuickMenuPanel != null)
        {
        	mButtonPanel.add(mQuickMenuPanel);
        	mButtonPanel.add(Box.createRigidArea(DEFAULT_TEXTFIELD_HORIZONTAL_RIGID_SPACE));
        	mButtonPanel.add(Box.createHorizontalGlue());
        }
        if (mApplyPanel != null)
        {
	        mButtonPanel.add(mApplyPanel);
	        mButtonPanel.add(Box.createRigidArea(DEFAULT_TEXTFIELD_HORIZONTAL_RIGID_SPACE));
	        mButtonPanel.add(Box.createHorizontalGlue());
        }
        if (mEnterPanel != null)
        {
	        mButtonPanel.add(mEnterPanel);
	        mButtonPanel.add(Box.createRigidArea(DEFAULT_TEXTFIELD_HORIZONTAL_RIGID_SPACE));
	        mButtonPanel.add(Box.createHorizontalGlue());
        }
        mButtonPanel.add(mCancelPanel);
        mButtonPanel.add(Box.createHorizontalGlue());
    }
	
	/** Sets up the layout system for the panel */
	private void LayoutKeyboardPanel()
	{
		// Remove everything
		removeAll();
	
        CreateTextFieldPanel();
        CreateButtonPanel();
		
	    // Add the panels
	    GridBagConstraints gbc = new GridBagConstraints();
	    gbc.gridx = 0;
	    gbc.gridy = 0;
	    gbc.gridwidth = 1;
	    gbc.gridheight = 1;
	    gbc.fill = GridBagConstraints.HORIZONTAL;
	    gbc.anchor = GridBagConstraints.CENTER;
	    gbc.insets = new Insets(5,5,5,5);
		gbc.weightx = 0.0;
	    gbc.weighty = 0.0;
	    // The layout is a single column with the text row at gridy 0 and the buttons at gridy 1.
	    // Zero weights mean neither row takes extra space, and both fill horizontally inside a 5
	    // pixel inset.
	    add(mTextFieldPanel, gbc);
	    
	    gbc.gridx = 0;
	    gbc.gridy = 1;
	    gbc.gridwidth = 1;
	    gbc.gridheight = 1;
	    gbc.fill = GridBagConstraints.HORIZONTAL;
	    gbc.anchor = GridBagConstraints.CENTER;
	    gbc.insets = new Insets(5,5,5,5);
		gbc.weightx = 0.0;
	    gbc.weighty = 0.0;
	    add(mButtonPanel, gbc);
    }
	
	/** Returns whether the textentry is obfuscated
	 * 
	 * @return true if the value is an obfuscated password
	 */
	public boolean GetPasswordEnabled()
	{
		return mPasswordField;
	}
	
	/** Allow the programmer to enable or disable the use of Password field enabled text
	 * 
	 * @param PasswordField true to enable password mode text obfuscation
	 */
	public void SetPasswordEnabled(boolean PasswordField)
	{
		if (mPasswordField != PasswordField)
		{
			mPasswordField = PasswordField;
			// The text component is rebuilt in the new mode and must then be laid out again,
			// because the old component is still inside the text field panel. It gets the same
			// mouse listener as the one built by the constructor.
			CreateTextField(); // recreate the textfield with the correct mode
			mTextComponent.addMouseListener(new cButtonMouseAdapter());
		    LayoutKeyboardPanel(); // Relayout the keyboard
		}
	}
	
	/** Sets the display area text label text
	 * 
	 * @param LabelText the display area text label text
	 */
	public void SetDisplayAreaLabelText(String LabelText)
	{
		mTextfieldLabel.SetText(LabelText);
	}
	
	/** Sets the text display area size
	 * 
	 * @param Width the preferred width for the textfield
	 * @param Height the preferred height for the textfield
	 */
	public void SetTextDisplayAreaSize(int Width, int Height)
	{
	    SetTextDisplayAreaSize(new Dimension(Width, Height));
	}
	
	/** Sets the text display area size
	 * 
	 * @param size the preferred size for the textfield
	 */
	public void SetTextDisplayAreaSize(Dimension size)
	{
		if (mTextComponent instanceof cJPasswordTextFieldBase)
		{
			cJPasswordTextFieldBase Textfield = (cJPasswordTextFieldBase)mTextComponent;
			
			Textfield.SetRigidSize(size);
		}
		else if (mTextComponent instanceof cJTextFieldBase)
		{
			cJTextFieldBase Textfield = (cJTextFieldBase)mTextComponent;
			
			Textfield.SetRigidSize(size);
		}
		else if (mTextComponent instanceof cJTextArea)
		{
		    // In area mode the scroll pane is sized instead of the text area.
		    cUtilityMethods.SetRigidSize(mScrollPane, size);
		}
	}
	
	/** allows the parent control to quickly apply a string generated using the popup without it manually needing to retype the string into its textfield
	 * 
	 * @param text the generated text
	 */
	public void QuickApply(String text)
	{
	    if (text == null)
	    {
	        return;
	    }
	    
	    if (text.length() > mMaxiumStringLength)
	    {
	        text = text.substring(0, mMaxiumStringLength);
	    }
	    
		// With padding on, surrounding whitespace is trimmed before display. Only the copy handed
		// to the parent is padded back out to mMaxiumStringLength.
		if (mUseWhiteSpacePadding) // trim the outgoing string
		{
			text = text.trim();
		}
		
        mTextComponent.setText(text);
		
		if (mUseWhiteSpacePadding)
		{
		    text = cUtilityMethods.WhiteSpacePad(text, mMaxiumStringLength);
		}
		
        // The parent is given the text first, then the enter-pressed listeners are notified
        // through InvokeLaterFireChangeEvent.
        mParent.CommitCurrentPopupTextFieldText(this, text);
        cUtilityMethods.InvokeLaterFireChangeEvent(mEnterPressedListenerList, changeEvent);
	}
	
	/** Allow the programmer to reset the textfield without being removed from the display
	 * 
	 * @param text the new text to apply
	 */
	public void QuickReset(String text)
	{
	    ResetString(false, text);
	}
	
	/** Allow the programmer to reset any entered text in the panel
	 * 
	 * @param text the new text to apply
	 */
	public void Reset(String text)
	{
	    ResetString(true, text);
	}
	
	/** Reset the string and optionally highlight the text
	 * 
	 * @param SelectText true to highlight the entered text
	 * @param text String to set
	 */
	private void ResetString(Boolean SelectText, String text)
	{
	    if (text == null)
	    {
	        return;
	    }
	    
	    if (text.length() > mMaxiumStringLength)
	    {
	        text = text.substring(0, mMaxiumStringLength);
	    }
	    
		if (mUseWhiteSpacePadding)
		{
			text = text.trim();
		}
		
		mTextComponent.setText(text);
		
		// set if we're allowing replacement of the string
		SetHighlight(SelectText);
		
		// This asks for focus on the popup panel rather than on the text component.
		requestFocus(); // attempt to grab the input
	}
	
	/** Sets whether the string is highlighted or not
	 * 
	 * @param bHighlightOn true if the string is highlighted
	 */
	public void SetHighlight(boolean bHighlightOn)
	{
		mbAllHighlighted = bHighlightOn;
		Highlighter Highlighter1 = mTextComponent.getHighlighter();
		try 
		{
			if (bHighlightOn)
			{
				// The highlight always starts at 0 and covers the current text length. Any
				// exception from the highlighter is ignored below.
				Highlighter1.addHighlight(0, mTextComponent.getText().length(), myHighlightPainter);
			}
			else
			{
				Highlighter1.removeAllHighlights();
				// this solves the problem of the caret being invisible and never returning after the focus switches
				mTextComponent.getCaret().setVisible(true);
			}			
		}			
		catch(Exception e)
		{
			// ignore exception
		}
	}
	
	/**	Append a string to the text component at the caret position
	 *  
     * @param str string to append to the text component
	 * 
	 */
	public void Append(String str)
	{		
		// While the whole string is highlighted, the first typed text replaces it: the highlight
		// is dropped and the field emptied before inserting. Creation and Reset both leave the
		// text highlighted.
		if (mbAllHighlighted)
		{
			SetHighlight(false);
			mTextComponent.setText("");
		}
		
		// An already-full string takes no more input. This check runs after a highlighted string
		// has been cleared, so a full highlighted string can still be replaced.
		if (mTextComponent.getText().length() >= mMaxiumStringLength)
		{
			return;
		}
				
		StringBuilder sb = new StringBuilder(mTextComponent.getText());
		// The same length cap applies here, so with a limit of 8 and 6 characters present only the
		// first two characters of str are added. Unlike Insert, this never moves the caret itself.
		for ( int i=0; i<str.length() && sb.length() < mMaxiumStringLength; i++ )
		{
			sb.insert ( mTextComponent.getCaretPosition() + i,str.charAt(i) );
		}
		mTextComponent.setText(sb.toString());
		
		mTextComponent.getCaret().setVisible(true);
	}
	
	/** Insert string into text field at the current cursor position only
     *  
     * @param str string to insert
     */
	public void Insert(String str)
	{
		if (mbAllHighlighted)
		{
			SetHighlight(false);
			mTextComponent.setText("");
		}
		
		if (mTextComponent.getText().length() >= mMaxiumStringLength)
		{
			return;
		}
				
		StringBuilder sb = new StringBuilder(mTextComponent.getText());
		int StartCaretPos = mTextComponent.getCaretPosition();
		// Characters are copied only while the result is shorter than mMaxiumStringLength, so any
		// excess in str is dropped. For example, with a limit of 4, text "xy" and the caret at 2,
		// inserting "abc" gives "xyab".
		for ( int i=0; i<str.length() && sb.length() < mMaxiumStringLength; i++ )
		{
			sb.insert ( StartCaretPos + i,str.charAt(i) );
		}
		mTextComponent.setText(sb.toString());
		// The caret goes after the inserted text, clamped to the new length. In the example above
		// it lands at min(2+3, 4) = 4.
		mTextComponent.setCaretPosition(Math.min(StartCaretPos+str.length(), sb.length()));
		
		mTextComponent.getCaret().setVisible(true);
	}
	
	/** Tab key processing, does nothing */
	public void TabPressed()
	{	
	}
	
	/** Close the popup and pass the entered text back to the parent */
	public void Enter()
	{
		String text = mTextComponent.getText(); 
	    
		if (mUseWhiteSpacePadding)
		{
            text = cUtilityMethods.WhiteSpacePad(text, mMaxiumStringLength);
		}
		
		// Enter closes the popup and passes the possibly padded text. Cancel uses the overload
		// without text, so nothing is committed.
		mParent.CloseCurrentPopupTextField(this, text);
        cUtilityMethods.InvokeLaterFireChangeEvent(mEnterPressedListenerList, changeEvent);
        mFocusHeld = false; // allow focus to be grabbed again on the next paint
	}

    /** Commit any changes to the popup
     * 
     * see also iDirectPopupTextField
     */
    public void Apply()
	{
		String text = mTextComponent.getText(); 
	    
		if (mUseWhiteSpacePadding)
		{
		    text = cUtilityMethods.WhiteSpacePad(text, mMaxiumStringLength);
		}
		
        // Apply commits the text but keeps the popup open, and it fires the same enter-pressed
        // event as Enter.
        mParent.CommitCurrentPopupTextFieldText(this, text);
        cUtilityMethods.InvokeLaterFireChangeEvent(mEnterPressedListenerList, changeEvent);
	}
	
	/** Make input cursor perform backspace style movement */
	public void Backspace()
	{	
		int CaretPosition = mTextComponent.getCaretPosition();
		// Nothing sits before position 0. This method leaves the highlight alone, so highlighted
		// text still gets replaced by the next typed character.
		if (CaretPosition == 0)
		{
			return;
		}
		
		// work with the string, remove the character behind the caret
		String Text = mTextComponent.getText();
		String Str1 = Text.substring(0, CaretPosition - 1);
		String Str2 = Text.substring(CaretPosition);
		mTextComponent.setText(Str1 + Str2);
		mTextComponent.setCaretPosition(CaretPosition - 1);
	}
	
	/** Make input cursor move left */
	public void Left()
	{	
		int CaretPosition = mTextComponent.getCaretPosition();
		if (CaretPosition != 0)
		{
			mTextComponent.setCaretPosition(--CaretPosition);
		}
		
		// Moving the caret ends whole-string replacement, so later typing edits the text in place
		// rather than clearing it.
		SetHighlight(false);
	}
	
	/** Make input cursor move right */
	public void Right()
	{	
		int CaretPosition = mTextComponent.getCaretPosition();
		if (CaretPosition != mTextComponent.getText().length())
		{
			mTextComponent.setCaretPosition(++CaretPosition);
		}
		
		SetHighlight(false);
	}	

	/** Make input cursor perform delete style movement */
	public void Delete()
	{	
		// A highlighted string is emptied, after which the empty check below returns. Delete on
		// highlighted text therefore just clears it.
		if (mbAllHighlighted)
		{
			SetHighlight(false);
			mTextComponent.setText("");
		}
		
		String str = mTextComponent.getText();
		
		if (str.length() == 0)
		{
			return;
		}
		
		int CaretPos = mTextComponent.getCaretPosition();
		
		// Deletion removes the character after the caret, and the caret stays where it was. At the
		// end of the text there is nothing to remove.
		if (CaretPos == 0) // At the start of the string
		{
			mTextComponent.setText(mTextComponent.getText().substring(1));
			mTextComponent.setCaretPosition(CaretPos);
		}
		else if (CaretPos == str.length()) // at the end
		{
			// Do nothing as its the end of the input
		}
		else
		{
			// in the middle
			String str1 = mTextComponent.getText().substring(0, CaretPos);
            String str2 = mTextComponent.getText().substring(CaretPos+1);
            mTextComponent.setText(str1 + str2);
            mTextComponent.setCaretPosition(CaretPos);
		}
	}

	@Override
	public void paint(Graphics g) 
	{
		super.paint(g);
		
		// Focus is grabbed only on the first paint after opening. Enter, Cancel and SpawnQuickMenu
		// reset mFocusHeld so a reopened popup grabs it again. Apply leaves the popup open and
		// does not reset it.
		if (!mFocusHeld)
		{
			mFocusHeld = true;
			requestFocusInWindow(); // grab the panel focus on the first paint
			mTextComponent.getCaret().setVisible(true); // this solves the problem of the caret being invisible and never returning after the focus switches
		}
	}

	/** Close the popup panel without committing any changes */
	public void Cancel()
	{	
	    mFocusHeld = false; // allow focus to be grabbed again on the next paint
	    mParent.CloseCurrentPopupTextField(this);
	}
    
    /** Close the popup panel and spawn the quick access menu */
    public void SpawnQuickMenu()
    {
        mFocusHeld = false; // allow focus to be grabbed again on the next paint
        // The quick menu component given at construction is handed to the parent for display. It
        // is null when no quick menu was supplied.
        mParent.DisplayQuickMenu(this, mQuickMenuPopup);
    }
    
    /** Make the text component jump caret to the front of the text */
	public void Home()
	{	
	    mTextComponent.setCaretPosition(0);
	}
	
	/** Make text component jump caret to the end of the text */
	public void End()
	{	
	    mTextComponent.setCaretPosition(mTextComponent.getText().length());
	}
	
	/** Add an enter pressed event listener to the panel
	 * 
	 * @param l the listener to add
	 */
	public void AddEnterPressedListener(ChangeListener l)
	{
	    mEnterPressedListenerList.add(ChangeListener.class, l);
	}
	
	/** Remove an already added enter pressed event listener to the panel
	 * 
	 * @param l the listener to remove
	 */
	public void RemoveEnterPressedListener(ChangeListener l)
	{
	    mEnterPressedListenerList.remove(ChangeListener.class, l);
	}
	
    /** Mouse listener for clicking on a keyboard button */
    private class cButtonMouseAdapter extends MouseAdapter
    {

        @Override
        public void mouseReleased(MouseEvent e)
        {
        	// Actions fire on mouse release. The source is compared by identity against each key
        	// field, and keys that were not created are null and never match.
        	if (e.getSource() == mApplyKey)
        	{
        		Apply();
        	}
        	else if (e.getSource() == mCancelKey)
        	{
        		Cancel();
        	}
        	else if (e.getSource() == mEnterKey)
        	{
        		Enter();
        	} 
            else if (e.getSource() == mQuickMenuKey)
            {
            	SpawnQuickMenu();	            
            }
        	else if (e.getSource() == mTextComponent) // force focus on and make the entry caret show
        	{
        		requestFocusInWindow(); // grab the input focus
                // Showing the caret is deferred with invokeLater so it runs after events already
                // queued, such as the focus change just requested.
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                    	mTextComponent.getCaret().setVisible(true); // this solves the problem of the caret being invisible and never returning after the focus switches
                    }
                 });
        	}
        }
    }
    
}

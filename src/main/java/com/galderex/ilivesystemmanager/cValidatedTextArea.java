package com.galderex.ilivesystemmanager;

import com.galderex.common.cCharSets;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cUserInputHandler;
import com.galderex.gui.iKeyboardInputHandler;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/***************************************************************************
* 
* Wrapper to JTextArea that handles user input in a consistent way
***************************************************************************/
public class cValidatedTextArea extends JTextArea implements iKeyboardInputHandler
{
	public static final Color STRING_HIGHLIGHT_COLOUR = new Color(122,169,199);
		
	private final ChangeEvent changeEvent = new ChangeEvent(this);
	/**
	 * Listeners are notified on Enter through a later event, not during the key handling call.
	 */
	private EventListenerList mEnterPressedListenerList;
	
  /**
   * True once focus has been taken on paint; cleared by Enter and Cancel so the next paint takes
   * focus again.
   */
  private boolean mFocusHeld;
  /**
   * Once set, nothing here clears it, so paint never takes focus again.
   */
  private boolean mFocusHeldBypass;

  private final int mMaxiumStringLength;
  private boolean mUseWhiteSpacePadding;
  private boolean mbAllHighlighted;  

  /**
   * Gates only the keyboard edit methods; Home and End still move the caret while this is false.
   */
  private boolean mEnabled;
	/***************************************************************************
	* Constructor
  * @param Text the initial content of the text field
  * @param MaxiumStringLength Maxium allowed length for the string to be entered
  * @param UseWhiteSpacePadding Set to TRUE to Automatically pad to Maxium Length
  * @param CharSet the allowed Character Set for the text field
	***************************************************************************/
	public cValidatedTextArea(String Text, int MaxiumStringLength, boolean UseWhiteSpacePadding, cCharSets.eCharSet CharSet)
	{
    super(Text);
    
		mEnterPressedListenerList = new EventListenerList();
    
    // Default key editing is off, so text changes only through the iKeyboardInputHandler methods
    // below.
    setEditable(false);
    SetEnabled(true);
    setSelectionColor(STRING_HIGHLIGHT_COLOUR);
		mMaxiumStringLength = MaxiumStringLength;
    mUseWhiteSpacePadding = UseWhiteSpacePadding;
    
    new cUserInputHandler(this, this,  CharSet);
    
    addMouseListener
    (
      new MouseAdapter()
      {
        public void mouseReleased(MouseEvent evt)
        {
          requestFocusInWindow();
          // A non-editable component does not show its caret on focus gain by itself, so it is
          // shown in a later event, after the focus request.
          SwingUtilities.invokeLater
          (
            new Runnable()
            {
              public void run()
              {
                getCaret().setVisible(true);
              }
            }
          );
        }
      }
    );
	}
  
	/***************************************************************************
	* Append implementation that inserts into the string
	* @param str String to insert
	***************************************************************************/
	public void Append(String str)
	{
		Insert(str);
	}
  
	/***************************************************************************
	* Insert implementation that inserts into the string
	* @param str String to insert
	***************************************************************************/
	public void Insert(String str)
	{
    if(mEnabled == false)
      return;
    
    int SelStart = getSelectionStart();
    int SelEnd = getSelectionEnd();
    
    int CaretPos = getCaretPosition();
    // A caret after the selection start moves back by the selection length, e.g. "abcdef" with
    // 1..4 selected and caret 4 gives caret 1.
    if(CaretPos > SelStart)
      CaretPos -= (SelEnd - SelStart);

    StringBuilder sb = new StringBuilder(getText());
    sb.replace(SelStart, SelEnd, "");
		
    // If the text without the selection is already at the maximum, nothing is inserted and the
    // selection is kept.
    if(sb.length() >= mMaxiumStringLength)
      return;
      
    // i ends as the number of characters actually inserted
    int i = 0;
		// Inserts as many characters as fit, e.g. "xyz" with two free places inserts "xy" and
		// moves the caret by 2.
		for (;i<str.length() && sb.length() < mMaxiumStringLength;i++)
		{
			sb.insert(CaretPos + i, str.charAt(i));
		}
    setText(sb.toString());

    setCaretPosition(CaretPos + i);
    getCaret().setVisible(true);
	}
  
	/***************************************************************************
	* Enter implementation
	***************************************************************************/
	public void Enter()
	{
    if(mEnabled == false)
      return;
    
    String text = getText();
    if(mUseWhiteSpacePadding)
    {
      text = cUtilityMethods.WhiteSpacePad(text, mMaxiumStringLength);
      setText(text);
    }
    cUtilityMethods.InvokeLaterFireChangeEvent(mEnterPressedListenerList,changeEvent);
    mFocusHeld = false;
	}
  
	/***************************************************************************
	* Backspace implementation
	***************************************************************************/
	public void Backspace()
	{
    if(mEnabled == false)
      return;
    
    int SelStart = getSelectionStart();
    int SelEnd = getSelectionEnd();
    
    int CaretPos = getCaretPosition();
    // With a selection, only the selection is removed; no further character goes.
    if(SelStart != SelEnd)
    {
      if(CaretPos > SelStart)
        CaretPos -= (SelEnd - SelStart);

      StringBuilder sb = new StringBuilder(getText());
      sb.replace(SelStart, SelEnd, "");
      setText(sb.toString());
      setCaretPosition(CaretPos);
      return;
    }
    
    if(CaretPos == 0)
      return;

    String Text = getText();

    // Removes the character before the caret, e.g. "abc" with caret 2 gives "ac" and caret 1.
    String Str1 = Text.substring(0, CaretPos - 1);
    String Str2 = Text.substring(CaretPos);

    setText(Str1 + Str2);

    setCaretPosition(CaretPos - 1);
	}
  
	/***************************************************************************
	* Left Cursor implementation
	***************************************************************************/
	public void Left()
	{
    if(mEnabled == false)
      return;
    
	}
  
	/***************************************************************************
	* Right Cursor implementation
	***************************************************************************/
	public void Right()
	{
    if(mEnabled == false)
      return;
    
 
  }
  
	/***************************************************************************
	* Delete implementation
	***************************************************************************/
	public void Delete()
	{
    if(mEnabled == false)
      return;
    
    int SelStart = getSelectionStart();
    int SelEnd = getSelectionEnd();
    
    int CaretPos = getCaretPosition();
    if(SelStart != SelEnd)
    {
      if(CaretPos > SelStart)
        CaretPos -= (SelEnd - SelStart);

      StringBuilder sb = new StringBuilder(getText());
      sb.replace(SelStart, SelEnd, "");
      setText(sb.toString());
      setCaretPosition(CaretPos);
      return;
    }
    
		String str = getText();
    
    // Empty text returns here, before substring(1) below could throw.
    if(str.length() == 0)
      return;

    if(CaretPos == 0)
    {
      setText(getText().substring(1));
      setCaretPosition(CaretPos);
    }
    else if(CaretPos == str.length())
    {
      return;
    }
    else
    {
      // Removes the character at the caret and leaves the caret in place, e.g. "abc" with caret 1
      // gives "ac".
      String str1 = getText().substring(0, CaretPos);
      String str2 = getText().substring(CaretPos + 1);

      setText(str1 + str2);
      setCaretPosition(CaretPos);
    }
	}
  
	/***************************************************************************
	* Home implementation
	***************************************************************************/
	public void Home()
	{
		// Set mText Caret to start
    setCaretPosition(0);
	}
  
	/***************************************************************************
	* End implementation
	***************************************************************************/
	public void End()
	{
		// Set mText Caret to end
    setCaretPosition(getText().length());
	}
  
	/***************************************************************************
	* Paint implementation
  * Gets attention after first paint and then blocks all subsequent getting of 
  * keyboard focusthrough this method
	***************************************************************************/
	public void paint(Graphics g)
	{
    super.paint(g);
    // Takes focus on the first paint only, until Enter or Cancel clears mFocusHeld.
    if(!mFocusHeld && !mFocusHeldBypass)
    {
      mFocusHeld = true;
      requestFocusInWindow();
      getCaret().setVisible(true);
    }
	}
  
	/***************************************************************************
	* DisableSetFocusHeld implementation
  * Disables taking keyboard focus on first paint
	***************************************************************************/
  public void DisableSetFocusHeld()
  {
    mFocusHeldBypass = true;
  }
  
	/***************************************************************************
	* Cancel implementation
  * If this is a cancel button then reset keyoboard focus held flag
	***************************************************************************/
  public void Cancel()
  {
    mFocusHeld = false;
  }

	/***************************************************************************
	* Set Enabled implementation
  * Indicate if this is in the enabled state or not
	***************************************************************************/
  public void SetEnabled(boolean Enabled)
  {
    mEnabled = Enabled;
  }

	/***************************************************************************
	* Register a Return pressed listener
	* @param l change listener
	***************************************************************************/
  public void AddEnterPressedListener(ChangeListener l)
	{
		mEnterPressedListenerList.add(ChangeListener.class,l);
	}
  
	/***************************************************************************
	* Deregister a Return pressed listener
	* @param l change listener
	***************************************************************************/
  public void RemoveEnterPressedListener(ChangeListener l)
	{
		mEnterPressedListenerList.remove(ChangeListener.class,l);
	}
  
}

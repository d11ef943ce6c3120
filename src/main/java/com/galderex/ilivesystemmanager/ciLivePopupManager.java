/*
 * Keeps at most one popup message and one popup text field alive for a parent component, and shows
 * each either in a cJPopup placed on screen or on the glass pane of the iInternalFrame given to
 * SetInternalFrame. Display calls claim a slot through an AtomicBoolean compareAndSet, then assign
 * and show the popup on the Swing event thread, inline when already on it and through invokeLater
 * otherwise. Close and commit calls take the same thread hop and only trace requests from popups
 * that are not current. The text-field slot is shared with a quick menu that replaces the field on
 * screen, and with a keyboard opened from that menu, whose close restores the saved field, menu
 * and target. Hidden flags record popups that could not be shown while the parent was off screen,
 * so PaintPopups can rebuild them later.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cJPopup;
import com.galderex.gui.iDirectPopupMessageParent;
import com.galderex.gui.iDirectPopupTextFieldParent;
import com.galderex.gui.iInternalFrame;
import com.galderex.gui.iPopup;
import com.galderex.gui.iPopupManager;
import com.galderex.gui.iPopupMessage;
import com.galderex.gui.iPopupParent;
import com.galderex.gui.iPopupQuickMenuOwner;
import com.galderex.gui.iPopupTextField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * ciLivePopupManager manages on screen popup such as iPopupTextField and
 * iPopupMessage. This class supports either invoking popups within a cJPopup,
 * or by delegating to the glass pane of a parent iInternalFrame which will
 * display the requested popup
 *
 * ciLivePopupManager enforces a single point of control - only one instance of
 * each of the type of popup (PopupMessage, PopupTextField) can be displayed per
 * ciLivePopupManager instance.
 *
 */
public class ciLivePopupManager implements iPopupManager,
                                           iDirectPopupTextFieldParent {

    /**
     * Claimed by compareAndSet in DisplayThisPopupTextField before the field is assigned, so a
     * second request is refused even while the first is still queued for the event thread; it is
     * cleared by the text-field and quick-menu close paths and by HideKeyboard(true).
     */
    private AtomicBoolean mPopupTextFieldPresent;
    /**
     * Set by ShowTextFieldPopup even when the field is only marked hidden, and cleared by close or
     * discarding hide; ArePopupsActive reads it together with the message flag.
     */
    private volatile boolean mPopupTextFieldActive;
    /**
     * The cJPopup holding either the text field or the quick menu; it is only built when no
     * internal frame is set, and replacing it always hides the previous one first.
     */
    private volatile iPopup mPopupTextFieldPopup;
    /**
     * True when the text field or quick menu could not be shown because the parent was not
     * showing, or was hidden without discard; PaintPopups rebuilds the popup only while this is
     * set.
     */
    private volatile boolean mPopupTextFieldHidden;
    /**
     * Tells PaintPopups which popup of the shared text-field slot to rebuild: the quick menu when
     * true, the text field when false.
     */
    private volatile boolean mPopupTextFieldIsQuickMenu;
    /**
     * Compared by identity in every text-field close and commit request, so only the field that
     * was displayed can act on the slot.
     */
    private volatile iPopupTextField mCurrentTextField;
    /**
     * Receives committed text; it may be null, in which case commits change nothing.
     */
    private volatile JTextComponent mTextFieldTarget;
    /**
     * The quick menu shown in place of the current text field; DisplayQuickMenu sets it and both
     * quick-menu close paths clear it.
     */
    private volatile JComponent mPopupQuickMenuPopup;

    /**
     * The message slot, claimed by compareAndSet in DisplayThisMessage and released by
     * ThreadSafeCloseCurrentPopupMessage or HideMessage(true).
     */
    private AtomicBoolean mPopupMessagePresent;
    private volatile boolean mPopupMessageActive;
    /**
     * Only built when no internal frame is set; it is kept while the parent is off screen so
     * PaintPopups' non-null test finds it.
     */
    protected volatile iPopup mPopupMessagePopup;
    protected volatile boolean mPopupMessageHidden;
    /**
     * Compared by identity in both close paths; requests from any other message are only traced.
     */
    protected volatile iPopupMessage mCurrentMessage;
    /**
     * The direct parent of the active PopupMessage *
     */
    protected volatile iDirectPopupMessageParent mOriginatingDirectPopupMessageParent;

    /**
     * Claimed by DisplayQuickMenuKeyboard and cleared after ThreadSafeCloseCurrentPopupTextField
     * restores the quick menu, so only one keyboard can replace a quick menu at a time.
     */
    private AtomicBoolean mQuickMenuKeyboardPresent;
    /**
     * These three hold the text field, quick menu and target that were current when the keyboard
     * replaced them, and are read back when the keyboard closes.
     */
    private iPopupTextField mPreviousQuickTextField;
    private JComponent mPreviousQuickPopup;
    private JTextComponent mPreviousQuickTarget;

    /**
     * Direct Trace and TraceError calls check it for null first; cUtilityMethods.SendTrace
     * receives it as it is.
     */
    private iTraceManager mTraceManager;
    /**
     * The parent component of the ciLivePopupManager's element and also the
     * target of the iPopupManager interface methods responses
     *
     */
    private Component mParentComponent;
    /**
     * if the parent is a iDirectPopupMessageParent, it's set here, otherwise
     * this manager itself
     *
     */
    private iDirectPopupMessageParent mDefaultOriginatingDirectPopupMessageParent;
    /**
     * A null value sends every Show method down the cJPopup path; otherwise popups are placed on
     * this frame's glass pane.
     */
    private iInternalFrame mInternalFrame;

    /**
     * Creates a ciLivePopupManager requires the ParentComponent for the
     * PopupManager.
     *
     * @param ParentComponent the parent of the ciLivePopupManager direct user
     * class and also the target of the iPopupManager interface methods
     * responses
     * @param TraceManager the TraceManager for ciLivePopupManager
     * error/reporting/debug
     */
    public ciLivePopupManager(Component ParentComponent, iTraceManager TraceManager) {

        // All three slots start free, so the first display request of each kind is accepted.
        this.mPopupTextFieldPresent = new AtomicBoolean(false);
        this.mPopupMessagePresent = new AtomicBoolean(false);
        this.mQuickMenuKeyboardPresent = new AtomicBoolean(false);

        this.mParentComponent = ParentComponent;
        this.mTraceManager = TraceManager;

        // Messages displayed without an explicit parent report their return flag to the parent
        // component when it implements iDirectPopupMessageParent, otherwise to this manager's
        // ActOnMessageReturn, which only traces. A null ParentComponent fails the instanceof test
        // and then throws NullPointerException on getClass in the trace call.
        if (this.mParentComponent instanceof iDirectPopupMessageParent) {
            this.mDefaultOriginatingDirectPopupMessageParent = (iDirectPopupMessageParent) this.mParentComponent;
        } else {
            this.mDefaultOriginatingDirectPopupMessageParent = this;
            cUtilityMethods.SendTrace("ciLivePopupManager created for : " + this.mParentComponent.getClass().getName() + " which is not a iDirectPopupMessageParent. This is almost certainly wrong", this.mTraceManager, false);
        }

    }

    /**
     * Use this to before the ciLivePopupManager is destroyed, this should be
     * called in any code carrying out destruction of ciLivePopupManager user
     * classes
     *
     */
    public void Destruct() {

        // Leaving both present flags true after teardown means every later
        // DisplayThisPopupTextField or DisplayThisMessage fails its compareAndSet and returns
        // false.
        this.mPopupTextFieldPresent.set(true); // Set present to ensure we hide
        // everything for
        // destruction
        this.mPopupTextFieldHidden = false;
        this.mPopupTextFieldActive = false;
        this.mTextFieldTarget = null;
        // A field on the glass pane is removed from it here, while a field held in a cJPopup is
        // hidden through mPopupTextFieldPopup below; both steps run when both exist.
        if (this.mCurrentTextField != null) {
            if (this.mInternalFrame != null) {
                this.mInternalFrame.GetGlassPane().RemovePopupComponent((Component) (this.mCurrentTextField));

            }
            this.mCurrentTextField = null;
        }
        if (this.mPopupTextFieldPopup != null) {
            this.mPopupTextFieldPopup.Hide();
            this.mPopupTextFieldPopup = null;
        }

        // The message is torn down without calling ActOnMessageReturn, so its originating parent
        // gets no return flag.
        this.mPopupMessagePresent.set(true); // Set present to ensure we hide
        // everything for
        // destruction
        this.mPopupMessageHidden = false;
        this.mPopupMessageActive = false;
        if (this.mCurrentMessage != null) {
            if (this.mInternalFrame != null) {
                this.mInternalFrame.GetGlassPane().RemovePopupComponent((Component) (this.mCurrentMessage));

            }
            this.mCurrentMessage = null;
        }
        if (this.mPopupMessagePopup != null) {
            this.mPopupMessagePopup.Hide();
            this.mPopupMessagePopup = null;
        }
    }

    /**
     * Set the reference iInternalFrame for the popups managed here, if no
     * InternalFrame is set, popups are shown in a cJPopup
     *
     * @param InternalFrame
     */
    public void SetInternalFrame(iInternalFrame InternalFrame) {
        // Every Show, PaintPopups and close call reads this field afresh, so a change takes effect
        // from the next such call.
        this.mInternalFrame = InternalFrame;
    }

    /**
     *
     * Turn any hidden popups back on nb. this only affects those popups marked
     * as hidden in the case of a component being hidden
     *
     */
    public void PaintPopups() {
        // A popup marked hidden is reshown when its cJPopup object is still held, or on the
        // internal frame's glass pane, where no cJPopup is held. The quick menu mark decides which
        // of the two shared-slot popups to rebuild.
        if (this.mPopupTextFieldPopup != null || this.mInternalFrame != null) {
            // Only popups whose hidden flag is set are rebuilt; popups already visible are left
            // untouched.
            if (this.mPopupTextFieldHidden) {
                if (this.mPopupTextFieldIsQuickMenu) {
                    this.ShowPopupQuickMenu();
                } else {
                    this.ShowTextFieldPopup();
                }
            }
        }
        if (this.mPopupMessagePopup != null || this.mInternalFrame != null) {
            if (this.mPopupMessageHidden) {
                // On the cJPopup path this hides the held popup and builds a new one at the
                // parent's current centre.
                this.ShowMessagePopup();
            }
        }
    }

    /* begin interface iPopupMessageParent */
    /**
     * CloseCurrentPopupMessage as specified in iPopupMessageParent
     *
     * @param Message
     */
    @Override
    public void CloseCurrentPopupMessage(final iPopupMessage Message) {
        // All popup state is changed on the event thread; calls from other threads are queued and
        // return before the close has happened.
        if (SwingUtilities.isEventDispatchThread()) {
            this.ThreadSafeCloseCurrentPopupMessage(Message);
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    ciLivePopupManager.this.ThreadSafeCloseCurrentPopupMessage(Message);
                }
            });
        }
    }

    private void ThreadSafeCloseCurrentPopupMessage(iPopupMessage Message) {
        // A message closing after another one has taken the slot does not match by identity, so
        // the current message is left alone.
        if (this.mCurrentMessage != Message) {
            if (this.mTraceManager != null) {
                this.mTraceManager.Trace("Request to close from a Message which is not currently displayed");
            }
        } else {
            // The cJPopup is hidden and the glass-pane copy is removed, so whichever way the
            // message was shown, it leaves the screen.
            if (this.mPopupMessagePopup != null) {
                this.mPopupMessagePopup.Hide();
                this.mPopupMessagePopup = null;
                this.mPopupMessageHidden = false;
            }
            if (this.mInternalFrame != null) {
                this.mInternalFrame.GetGlassPane().RemovePopupComponent((Component) (this.mCurrentMessage));
            }
            this.mCurrentMessage = null;
            // The slot is freed last, after the references are dropped, so a new
            // DisplayThisMessage that claims it starts from cleared state.
            this.mPopupMessagePresent.set(false);
            this.mPopupMessageActive = false;
        }
    }

    /**
     * CloseCurrentPopupMessage as specified in iPopupMessageParent This
     * implementation forwards the ReturnFlag to the iDirectPopupMessageParent
     * (as set during DisplayThisMessage. If none was specified the default
     * iDirectPopupMessageParent is used (the iPopupManager's defined Parent if
     * it is also iDirectPopupMessageParent of if not the iPopupManager itself
     * (iPopupManager extends iDirectPopupMessageParent)
     *
     * @param Message
     * @param ReturnFlag
     */
    @Override
    public void CloseCurrentPopupMessage(final iPopupMessage Message, final int ReturnFlag) {
        if (SwingUtilities.isEventDispatchThread()) {
            this.ThreadSafeCloseCurrentPopupMessage(Message, ReturnFlag);
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    ciLivePopupManager.this.ThreadSafeCloseCurrentPopupMessage(Message, ReturnFlag);
                }
            });
        }
    }

    /**
     * Unlike the one-argument close, this path reads and clears
     * mOriginatingDirectPopupMessageParent; the one-argument close leaves it set until the next
     * DisplayThisMessage overwrites it.
     */
    private void ThreadSafeCloseCurrentPopupMessage(iPopupMessage Message, int ReturnFlag) {
        if (this.mCurrentMessage != Message) {
            if (this.mTraceManager != null) {
                this.mTraceManager.Trace("Request to close from a Message which is not currently displayed");
            }
        } else {
            iDirectPopupMessageParent OriginatingDirectPopupMessageParent = this.mOriginatingDirectPopupMessageParent;
            this.mOriginatingDirectPopupMessageParent = null;
            // The parent is cleared so a later close cannot report it twice, and told the result
            // once the message is closed, so it may display another message in reply.
            this.ThreadSafeCloseCurrentPopupMessage(Message);
            if (OriginatingDirectPopupMessageParent != null) {
                OriginatingDirectPopupMessageParent.ActOnMessageReturn(Message, ReturnFlag);
            }
        }

    }

    /**
     * Routes to the constructor's default parent, which is either the parent component or this
     * manager.
     */
    @Override
    public boolean DisplayThisMessage(iPopupMessage Message) {
        return this.DisplayThisMessage(Message, this.mDefaultOriginatingDirectPopupMessageParent);
    }

    /**
     * DisplayThisMessage as specified in iPopupMessageParent
     *
     * @param Message
     * @param OriginatingDirectPopupMessageParent
     * @return
     */
    @Override
    public boolean DisplayThisMessage(final iPopupMessage Message,
                                      final iDirectPopupMessageParent OriginatingDirectPopupMessageParent) {
        // Null arguments are traced and return false without claiming the slot, so a later valid
        // request can still succeed.
        if (Message == null || OriginatingDirectPopupMessageParent == null) {
            if (this.mTraceManager != null) {
                this.mTraceManager.TraceError(this.mParentComponent.getClass().getName() + "::DisplayThisMessage Called with a null argument. Message:" + (Message == null ? "null" : Message.getClass().getName()) + " OriginatingDirectPopupMessageParent:" + (OriginatingDirectPopupMessageParent == null ? "null" : OriginatingDirectPopupMessageParent.getClass().getName()));
            }
        } else {

            // reject while another message is already present
            if (!this.mPopupMessagePresent.compareAndSet(false, true)) {
                return false;
            }
            // A true result means only that the slot was claimed: the show may still be queued, or
            // may only mark the message hidden when the parent is off screen.
            if (SwingUtilities.isEventDispatchThread()) {
                this.mCurrentMessage = Message;
                // Init runs once for each accepted display, on the event thread, before the parent
                // is recorded and the popup is shown.
                this.mCurrentMessage.Init();
                this.mOriginatingDirectPopupMessageParent = OriginatingDirectPopupMessageParent;
                this.ShowMessagePopup();
            } else {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        ciLivePopupManager.this.mCurrentMessage = Message;
                        ciLivePopupManager.this.mCurrentMessage.Init();
                        ciLivePopupManager.this.mOriginatingDirectPopupMessageParent = OriginatingDirectPopupMessageParent;
                        ciLivePopupManager.this.ShowMessagePopup();
                    }
                });

            }
            return true;
        }
        return false;
    }

    /**
     * Sets the active flag even when the popup is only marked hidden, so ArePopupsActive reports a
     * pending message; without a frame it builds a cJPopup, and with a frame it uses the glass
     * pane only while the parent is showing.
     */
    private void ShowMessagePopup() {
        if (this.mCurrentMessage != null) {
            this.mPopupMessageActive = true;
            if (this.mInternalFrame == null) {
                this.ShowMessagePopupAscJPopup();
            } else if (this.mParentComponent.isShowing()) {
                this.mInternalFrame.GetGlassPane().DisplayPopupComponent((Component) (this.mCurrentMessage));
            } else {
                this.mPopupMessageHidden = true;
            }

        }
    }

    private void ShowMessagePopupAscJPopup() {
        try {
            if (this.mPopupMessagePopup != null) {
                this.mPopupMessagePopup.Hide(); // Should not happen as we should prevent a
                // second message
            }
            // The cJPopup is built before the showing check so that an off-screen parent still
            // leaves a held popup for PaintPopups to reshow.
            this.mPopupMessagePopup = new cJPopup(this.mParentComponent, (Component) (this.mCurrentMessage),
                                                  cJPopup.ePopupLayer.MESSAGE, this.mTraceManager);
            if (this.mParentComponent.isShowing()) {
                // centre the message over the parent
                Dimension ParentSize = this.mParentComponent.getSize();
                Point ParentRelativeLocation = this.mParentComponent.getLocationOnScreen();
                Dimension MessageSize = this.mPopupMessagePopup.GetPreferredSize();
                // For a parent at screen point (100, 200) sized 800x600 and a message of 300x100,
                // x = 100 + 400 - 150 = 350 and y = 200 + 300 - 50 = 450; the integer halves drop
                // any odd pixel.
                int x = ParentRelativeLocation.x + (ParentSize.width / 2) - (MessageSize.width / 2);
                int y = ParentRelativeLocation.y + (ParentSize.height / 2) - (MessageSize.height / 2);

                this.mPopupMessageHidden = false; // ensure paint won't call back
                // inconsistently if
                // cInternalFrame changes
                this.mPopupMessagePopup.SetLocationAndShow(x, y);
            } else {
                this.mPopupMessageHidden = true;
            }
        } catch (Exception PopupExp) {
            if (this.mTraceManager != null) {
                this.mTraceManager.TraceError("Message Popup Error - " + PopupExp.getMessage());
            }
            this.CloseCurrentPopupMessage(this.mCurrentMessage);
        }
    }

    /* end interface iPopupMessageParent */

    /* begin interface of iDirectPopupMessageParent */
    /**
     * ActOnMessageReturn as specified in iDirectPopupMessageParent the
     * implementation here sends a trace to the TraceManager passed to through
     * the ciLivePopupManager's constructor
     *
     * @param Message
     * @param ReturnFlag
     */
    @Override
    public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag) {
        // This is the fallback sink for messages shown without their own parent; it only writes
        // the flag, title and text to the trace.
        cUtilityMethods.SendTrace("ActOnMessageReturn called in ciLivePopupManager:: " +
                this.mParentComponent.getClass().getName() + " ReturnFlag:" + ReturnFlag +
                " for Message::" + Message.getClass().getName(),
                this.mTraceManager, false);
        cUtilityMethods.SendTrace("Message Title:" + Message.GetTitle() + " Message:" +
                Message.GetMessage(), this.mTraceManager, false);
    }
    /* end interface of iDirectPopupMessageParent */

    /* begin interface of iPopupParent */
    /**
     * ArePopupsActive as specified in iPopupParent - returns true if either of
     * the ciLivePopupManaged have an active (visible) Popup
     *
     * @return
     */
    @Override
    public boolean ArePopupsActive() {
        // Both flags are set when a show is attempted, even if the popup is only marked hidden, so
        // off-screen popups still count as active.
        return (this.mPopupTextFieldActive || this.mPopupMessageActive);
    }

    /**
     * Acts only on a held cJPopup, so glass-pane popups are not touched. With Discard, the slot is
     * freed but mCurrentTextField and mTextFieldTarget keep their values; without it, the popup is
     * marked hidden for PaintPopups.
     */
    private void HideKeyboard(boolean Discard) {
        if (this.mPopupTextFieldPopup != null) {
            this.mPopupTextFieldPopup.Hide();
            if (Discard) {
                this.mPopupTextFieldActive = false;
                this.mPopupTextFieldPopup = null;
                this.mPopupTextFieldHidden = false;
                this.mPopupTextFieldPresent.set(false);
            } else {
                this.mPopupTextFieldHidden = true;
            }
        }
    }

    /**
     * Same rules as HideKeyboard, applied to the message slot; a discard frees the slot without
     * calling ActOnMessageReturn.
     */
    private void HideMessage(boolean Discard) {
        if (this.mPopupMessagePopup != null) {
            this.mPopupMessagePopup.Hide();
            if (Discard) {
                this.mPopupMessageActive = false;
                this.mPopupMessagePopup = null;
                this.mPopupMessageHidden = false;
                this.mPopupMessagePresent.set(false);
            } else {
                this.mPopupMessageHidden = true;
            }
        }
    }

    /**
     * AboutToHidePopups as specified in iPopupParent
     *
     * @param HideAndDiscardPopupOptions
     */
    @Override
    public void AboutToHidePopups(iPopupParent.eAboutToHideOptions HideAndDiscardPopupOptions) {
        // HIDE_ALL keeps both popups for PaintPopups to reshow, HIDE_AND_DISCARD_ALL frees both
        // slots, HIDE_AND_DISCARD_MESSAGES leaves the text field as it is, and any other option
        // does nothing.
        switch (HideAndDiscardPopupOptions) {
            case HIDE_ALL:
                this.HideKeyboard(false);
                this.HideMessage(false);
                break;
            case HIDE_AND_DISCARD_ALL:
                this.HideKeyboard(true);
                this.HideMessage(true);
                break;
            case HIDE_AND_DISCARD_MESSAGES:
                this.HideMessage(true);
                break;
            default:
        }

    }

    /* end interface of iPopupParent */

    /* start iDirectPopupTextFieldParent */
    /**
     * CommitCurrentPopupTextFieldText specified in iDirectPopupTextFieldParent
     *
     *
     * @param TextField
     * @param text
     */
    @Override
    public void CommitCurrentPopupTextFieldText(final iPopupTextField TextField, final String text) {
        if (SwingUtilities.isEventDispatchThread()) {
            this.ThreadSafeCommitCurrentPopupTextFieldText(TextField, text);
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    ciLivePopupManager.this.ThreadSafeCommitCurrentPopupTextFieldText(TextField, text);
                }
            });
        }
    }

    /**
     * Text reaches the target only when the request comes from the current field and a target
     * exists; a field shown with a null target commits nothing.
     */
    private void ThreadSafeCommitCurrentPopupTextFieldText(iPopupTextField TextField, String text) {
        if (this.mCurrentTextField != TextField) {
            if (this.mTraceManager != null) {
                this.mTraceManager.Trace("Request to commit text from a TextField which is not currently displayed");
            }
        } else {
            if (this.mTextFieldTarget != null) {
                this.mTextFieldTarget.setText(text);
            }
        }
    }

    /**
     * CloseCurrentPopupTextField as specified in iDirectPopupTextFieldParent No
     * text specified - do not modify the text of the target
     *
     * @param TextField
     */
    @Override
    public void CloseCurrentPopupTextField(final iPopupTextField TextField) {
        if (SwingUtilities.isEventDispatchThread()) {
            this.ThreadSafeCloseCurrentPopupTextField(TextField);
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    ciLivePopupManager.this.ThreadSafeCloseCurrentPopupTextField(TextField);
                }
            });
        }
    }

    /**
     * The field and any quick menu are removed from the glass pane, the slot is released, and then
     * a quick-menu keyboard, if one was open, is replaced by the saved field and menu.
     */
    private void ThreadSafeCloseCurrentPopupTextField(iPopupTextField TextField) {
        if (this.mCurrentTextField != TextField) {
            if (this.mTraceManager != null) {
                this.mTraceManager.Trace("Request to close from a TextField which is not currently displayed");
            }
        } else {
            if (this.mTextFieldTarget != null) {
                this.mTextFieldTarget = null;
            }
            if (this.mPopupTextFieldPopup != null) {
                this.mPopupTextFieldPopup.Hide();
                this.mPopupTextFieldPopup = null;
                this.mPopupTextFieldHidden = false;

            }
            if (this.mInternalFrame != null) {
                // Both the field and any quick menu are removed, because closing the field ends
                // the quick menu that shares its slot.
                this.mInternalFrame.GetGlassPane().RemovePopupComponent((Component) (this.mCurrentTextField));
                if (this.mPopupQuickMenuPopup != null) {
                    this.mInternalFrame.GetGlassPane().RemovePopupComponent(this.mPopupQuickMenuPopup);
                }
            }
            this.mPopupTextFieldActive = false;
            this.mCurrentTextField = null; // explicitly free reference
            this.mPopupQuickMenuPopup = null;
            this.mPopupTextFieldIsQuickMenu = false;
            // The slot must be free before the restore below, or the compareAndSet in
            // DisplayThisPopupTextField would refuse the saved field.
            this.mPopupTextFieldPresent.set(false);
            // a keyboard opened from a quick menu was closed: restore the quick menu
            if (this.mQuickMenuKeyboardPresent.get()) {
                // Running on the event thread, DisplayThisPopupTextField assigns mCurrentTextField
                // inline, so DisplayQuickMenu's owner check then compares the restored field with
                // itself and passes; the menu is made visible again because
                // DisplayQuickMenuKeyboard hid it.
                this.DisplayThisPopupTextField(this.mPreviousQuickTextField, this.mPreviousQuickTarget);
                this.DisplayQuickMenu(this.mCurrentTextField, this.mPreviousQuickPopup);
                this.mPopupQuickMenuPopup.setVisible(true);
                this.mQuickMenuKeyboardPresent.set(false);
            }
        }

    }

    /**
     * True only while the slot is claimed and both the field and the target match by identity; a
     * null target always gives false, even though DisplayThisPopupTextField accepts one.
     */
    public boolean IsThisPopupTextFieldDisplayed(iPopupTextField TextField, JTextComponent TextFieldTarget) {
        return (TextField != null && TextFieldTarget != null)
                && this.mPopupTextFieldPresent.get()
                && TextField == this.mCurrentTextField && TextFieldTarget == this.mTextFieldTarget;
    }

    /**
     * CloseCurrentPopupTextField as specified in iDirectPopupTextFieldParent
     * The TextFieldTarget's text is updated with the passed text
     *
     * @param TextField
     * @param text
     */
    @Override
    public void CloseCurrentPopupTextField(final iPopupTextField TextField, final String text) {
        if (SwingUtilities.isEventDispatchThread()) {
            this.ThreadSafeCloseCurrentPopupTextField(TextField, text);
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    ciLivePopupManager.this.ThreadSafeCloseCurrentPopupTextField(TextField, text);
                }
            });
        }
    }

    /**
     * The commit runs before the close because the close drops mTextFieldTarget, after which the
     * text would have nowhere to go.
     */
    private void ThreadSafeCloseCurrentPopupTextField(iPopupTextField TextField, String text) {
        if (this.mCurrentTextField != TextField) {
            if (this.mTraceManager != null) {
                this.mTraceManager.Trace("Request to close from a TextField which is not currently displayed");
            }
        } else {
            this.ThreadSafeCommitCurrentPopupTextFieldText(TextField, text);
            this.ThreadSafeCloseCurrentPopupTextField(TextField);
        }

    }

    @Override
    public boolean DisplayThisPopupTextField(iPopupTextField TextField, JTextComponent TextFieldTarget) {

        if (TextField == null) { // a null TextFieldTarget is allowed so we can
            // popup text fields with no attached text component
            if (this.mTraceManager != null) {
                this.mTraceManager.TraceError(this.mParentComponent.getClass().getName() + "::DisplayThisTextField Called with a null argument. TextField:" + (TextField == null ? "null" : TextField.getClass().getName()) + " OriginatingDirectPopupMessageParent:" + (TextFieldTarget == null ? "null" : TextFieldTarget.getClass().getName()));
            }
        } else if (!this.mPopupTextFieldPresent.compareAndSet(false, true)) { // reject while
            // another text field is present
            return false;
        } else {
            if (SwingUtilities.isEventDispatchThread()) {

                this.mCurrentTextField = TextField;
                this.mTextFieldTarget = TextFieldTarget;
                this.ShowTextFieldPopup();
            } else {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        ciLivePopupManager.this.mCurrentTextField = TextField;
                        ciLivePopupManager.this.mTextFieldTarget = TextFieldTarget;
                        ciLivePopupManager.this.ShowTextFieldPopup();
                    }
                });

            }
            // As with messages, true means the slot was claimed; the show may still be queued or
            // may only mark the field hidden.
            return true;
        }
        return false;
    }

    /**
     * Uses the same routing as ShowMessagePopup: a cJPopup without a frame, the glass pane while
     * the parent is showing, otherwise a hidden mark for PaintPopups.
     */
    private void ShowTextFieldPopup() {
        if (this.mCurrentTextField != null) {
            this.mPopupTextFieldActive = true;
            if (this.mInternalFrame == null) {
                this.ShowTextFieldPopupAscJPopup();
            } else if (this.mParentComponent.isShowing()) {
                this.mInternalFrame.GetGlassPane().DisplayPopupComponent((Component) (this.mCurrentTextField));
            } else {
                this.mPopupTextFieldHidden = true;
            }

        }
    }

    private void ShowTextFieldPopupAscJPopup() {
        if (this.mCurrentTextField != null) {

            try {
                if (this.mPopupTextFieldPopup != null) {
                    this.mPopupTextFieldPopup.Hide(); // Should not happen as we should prevent
                    // a second textfield
                }
                this.mPopupTextFieldPopup = new cJPopup(this.mParentComponent, (Component) (this.mCurrentTextField),
                                                        cJPopup.ePopupLayer.PANEL,
                                                        this.mTraceManager);
                if (this.mParentComponent.isShowing()) {
                    // centre horizontally, align to the bottom of the parent
                    Dimension ParentSize = this.mParentComponent.getSize();
                    Point ParentRelativeLocation = this.mParentComponent.getLocationOnScreen();
                    Dimension TextFieldSize = this.mPopupTextFieldPopup.GetPreferredSize();
                    int x = ParentRelativeLocation.x + (ParentSize.width / 2) - (TextFieldSize.width / 2);
                    // The field is centred across the parent and aligned to its bottom edge: for a
                    // parent at (100, 200) sized 800x600 and a field of 400x150, x = 100 + 400 -
                    // 200 = 300 and y = 200 + 600 - 150 = 650.
                    int y = ParentRelativeLocation.y + (ParentSize.height) - (TextFieldSize.height);

                    this.mPopupTextFieldHidden = false;
                    this.mPopupTextFieldPopup.SetLocationAndShow(x, y);
                } else {
                    this.mPopupTextFieldHidden = true;
                }
            } catch (Exception PopupExp) {
                if (this.mTraceManager != null) {
                    this.mTraceManager.TraceError("TextField Popup Error - " + PopupExp.getMessage());
                }
                // On an exception the current field is closed through the public close, which
                // frees the slot and clears the target without writing any text.
                this.CloseCurrentPopupTextField(this.mCurrentTextField);
            }
        }
    }

    /**
     * The owner must be the current text field, and any mismatch is traced with the null-argument
     * message. The menu does not claim a slot of its own; it needs the text-field slot to be
     * already present and returns true once its show is run or queued.
     */
    public boolean DisplayQuickMenu(final iPopupQuickMenuOwner PopupQuickMenuOwner, final JComponent QuickMenu) {
        if (PopupQuickMenuOwner == null || this.mCurrentTextField != PopupQuickMenuOwner) {
            if (this.mTraceManager != null) {
                this.mTraceManager.TraceError(this.mParentComponent.getClass().getName() + "::DisplayQuickMenu Called with a null argument. PopupQuickMenuOwner:" + (PopupQuickMenuOwner == null ? "null" : PopupQuickMenuOwner.getClass().getName()) + " QuickMenu:" + (QuickMenu == null ? "null" : QuickMenu.getClass().getName()));
            }
        } else if (!this.mPopupTextFieldPresent.get()) {
            return false;
        } else {
            if (SwingUtilities.isEventDispatchThread()) {
                this.mPopupQuickMenuPopup = QuickMenu;
                this.ShowPopupQuickMenu();
            } else {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        ciLivePopupManager.this.mPopupQuickMenuPopup = QuickMenu;
                        ciLivePopupManager.this.ShowPopupQuickMenu();
                    }
                });

            }
            return true;
        }
        return false;
    }

    /**
     * The popup must implement iPopupTextField. compareAndSet(true, true) changes nothing and only
     * tests that a text field is present, while the keyboard flag is claimed so that only one
     * keyboard replaces the menu.
     */
    public boolean DisplayQuickMenuKeyboard(final Component Popup, final JTextComponent KeyboardTarget) {
        if (Popup == null) { // a null KeyboardTarget is allowed
            if (this.mTraceManager != null) {
                this.mTraceManager.TraceError(this.mParentComponent.getClass().getName() + "::DisplayThisKeyboard Called with a null argument. Keyboard:" + (Popup == null ? "null" : Popup.getClass().getName()) + " OriginatingDirectPopupMessageParent:" + (KeyboardTarget == null ? "null" : KeyboardTarget.getClass().getName()));
            }
        } else if (!(Popup instanceof iPopupTextField)) {
            return false;
        } else if (!this.mPopupTextFieldPresent.compareAndSet(true, true)) { // requires a text
            // field to be present
            return false;
        } else if (!this.mQuickMenuKeyboardPresent.compareAndSet(false, true)) {
            return false;
        } else {
            // The menu is hidden and the mode flag is cleared, so PaintPopups rebuilds the
            // keyboard rather than the menu while the keyboard holds the slot.
            this.mPopupQuickMenuPopup.setVisible(false);
            this.mPopupTextFieldIsQuickMenu = false;
            // The field, menu and target are saved before they are replaced, so
            // ThreadSafeCloseCurrentPopupTextField can restore them when the keyboard closes.
            this.mPreviousQuickTextField = this.mCurrentTextField;
            this.mPreviousQuickPopup = this.mPopupQuickMenuPopup;
            this.mPreviousQuickTarget = this.mTextFieldTarget;
            if (SwingUtilities.isEventDispatchThread()) {

                this.mCurrentTextField = (iPopupTextField) Popup;
                this.mTextFieldTarget = KeyboardTarget;
                this.ShowTextFieldPopup();
            } else {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        ciLivePopupManager.this.mCurrentTextField = (iPopupTextField) Popup;
                        ciLivePopupManager.this.mTextFieldTarget = KeyboardTarget;
                        ciLivePopupManager.this.ShowTextFieldPopup();
                    }
                });

            }
            return true;
        }
        return false;
    }

    /**
     * On the glass pane the text field is removed before the menu is added, so only one of the
     * pair is shown. The mode flag is set before the showing check so that PaintPopups rebuilds
     * the menu if it was only marked hidden.
     */
    private void ShowPopupQuickMenu() {
        if (this.mPopupQuickMenuPopup != null) {
            if (this.mInternalFrame == null) {
                this.ShowPopupQuickMenuAscJPopup();
            } else {
                this.mPopupTextFieldIsQuickMenu = true;
                if (this.mParentComponent.isShowing()) {
                    this.mInternalFrame.GetGlassPane().RemovePopupComponent((Component) (this.mCurrentTextField));
                    this.mInternalFrame.GetGlassPane().DisplayPopupComponent(this.mPopupQuickMenuPopup);
                } else {
                    this.mPopupTextFieldHidden = true;
                }
            }
        }
    }

    /**
     * Replaces the text field's cJPopup with one holding the menu, centred over the parent the
     * same way messages are, with a half-size offset on both axes.
     */
    private void ShowPopupQuickMenuAscJPopup() {
        if (this.mPopupQuickMenuPopup != null) {
            try {
                if (this.mPopupTextFieldPopup != null) {
                    this.mPopupTextFieldPopup.Hide(); // Should not happen as we should prevent a
                    // second textfield
                }
                this.mPopupTextFieldPopup = new cJPopup(this.mParentComponent, this.mPopupQuickMenuPopup,
                                                        cJPopup.ePopupLayer.PANEL,
                                                        this.mTraceManager);
                this.mPopupTextFieldIsQuickMenu = true;
                if (this.mParentComponent.isShowing()) {
                    // centre the quick menu over the parent
                    Dimension ParentSize = this.mParentComponent.getSize();
                    Point ParentRelativeLocation = this.mParentComponent.getLocationOnScreen();
                    Dimension TextFieldSize = this.mPopupTextFieldPopup.GetPreferredSize();
                    int x = ParentRelativeLocation.x + (ParentSize.width / 2) - (TextFieldSize.width / 2);
                    int y = ParentRelativeLocation.y + (ParentSize.height / 2) - (TextFieldSize.height / 2);

                    this.mPopupTextFieldHidden = false;
                    this.mPopupTextFieldPopup.SetLocationAndShow(x, y);
                } else {
                    this.mPopupTextFieldHidden = true;
                }
            } catch (Exception PopupExp) {
                if (this.mTraceManager != null) {
                    this.mTraceManager.TraceError("QuickMenu Popup Error - " + PopupExp.getMessage());
                }
                // An exception closes the menu through CloseCurrentPopupQuickMenu, which hands
                // empty text to the current field's QuickApply and frees the slot.
                this.CloseCurrentPopupQuickMenu(this.mPopupQuickMenuPopup, "");
            }
        }
    }

    public void CommitCurrentPopupQuickMenuText(final JComponent QuickMenu, final String text) {
        if (SwingUtilities.isEventDispatchThread()) {
            this.ThreadSafeCommitCurrentPopupQuickMenuText(QuickMenu, text);
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    ciLivePopupManager.this.ThreadSafeCommitCurrentPopupQuickMenuText(QuickMenu, text);
                }
            });
        }
    }

    /**
     * Menu text goes to the current field's QuickApply rather than to mTextFieldTarget, and
     * nothing happens when no field is current.
     */
    private void ThreadSafeCommitCurrentPopupQuickMenuText(JComponent QuickMenu, String text) {
        if (this.mPopupQuickMenuPopup != QuickMenu) {
            cUtilityMethods.SendTrace("ciLivePopupManager->" + this.mParentComponent.getClass().getName()
                                      + " Request to commit text from a QuickMenu "
                                      + "which is not currently displayed. text:" + text,
                                      this.mTraceManager, false);

        } else if (this.mCurrentTextField != null) {
            this.mCurrentTextField.QuickApply(text);
        }

    }

    /**
     * Applies the text through QuickApply and frees the shared slot;
     * FullyCloseCurrentPopupQuickMenu below does the same but passes the text to QuickReset.
     */
    public void CloseCurrentPopupQuickMenu(final JComponent QuickMenu, final String text) {
        if (SwingUtilities.isEventDispatchThread()) {
            this.ThreadSafeCloseCurrentPopupQuickMenu(QuickMenu, text);
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    ciLivePopupManager.this.ThreadSafeCloseCurrentPopupQuickMenu(QuickMenu, text);
                }
            });
        }
    }

    public void FullyCloseCurrentPopupQuickMenu(final JComponent QuickMenu, final String text) {
        if (SwingUtilities.isEventDispatchThread()) {
            this.ThreadSafeFullyCloseCurrentPopupQuickMenu(QuickMenu, text);
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    ciLivePopupManager.this.ThreadSafeFullyCloseCurrentPopupQuickMenu(QuickMenu, text);
                }
            });
        }
    }

    /**
     * Closing the menu also ends the text field, because they share the slot. On the glass pane
     * only the menu is removed, since ShowPopupQuickMenu already removed the field.
     */
    private void ThreadSafeCloseCurrentPopupQuickMenu(JComponent QuickMenu, String text) {
        if (this.mPopupQuickMenuPopup != QuickMenu) {
            cUtilityMethods.SendTrace("ciLivePopupManager->" + this.mParentComponent.getClass().getName()
                                      + " Request to close from a mPopupQuickMenuPopup "
                                      + "which is not currently displayed. text:" + text,
                                      this.mTraceManager, false);

        } else {
            if (this.mCurrentTextField != null) {
                this.mCurrentTextField.QuickApply(text);
            }
            if (this.mTextFieldTarget != null) {
                this.mTextFieldTarget = null;

            }
            if (this.mPopupTextFieldPopup != null) {
                this.mPopupTextFieldPopup.Hide();
                this.mPopupTextFieldPopup = null;
                this.mPopupTextFieldHidden = false;

            }
            if (this.mInternalFrame != null) {
                this.mInternalFrame.GetGlassPane().RemovePopupComponent(this.mPopupQuickMenuPopup);
            }
            this.mPopupTextFieldIsQuickMenu = false;
            this.mCurrentTextField = null; // explicitly free reference
            this.mPopupQuickMenuPopup = null;
            this.mPopupTextFieldActive = false;
            this.mPopupTextFieldPresent.set(false);
        }
    }

    /**
     * Same steps as ThreadSafeCloseCurrentPopupQuickMenu, except that the current field receives
     * the text through QuickReset instead of QuickApply.
     */
    private void ThreadSafeFullyCloseCurrentPopupQuickMenu(JComponent QuickMenu, String text) {
        if (this.mPopupQuickMenuPopup != QuickMenu) {
            cUtilityMethods.SendTrace("ciLivePopupManager->" + this.mParentComponent.getClass().getName()
                                      + " Request to close from a mPopupQuickMenuPopup "
                                      + "which is not currently displayed. text:" + text,
                                      this.mTraceManager, false);

        } else {
            if (this.mCurrentTextField != null) {
                this.mCurrentTextField.QuickReset(text);
            }
            if (this.mTextFieldTarget != null) {
                this.mTextFieldTarget = null;
            }
            if (this.mPopupTextFieldPopup != null) {
                this.mPopupTextFieldPopup.Hide();
                this.mPopupTextFieldPopup = null;
                this.mPopupTextFieldHidden = false;

            }
            if (this.mInternalFrame != null) {
                this.mInternalFrame.GetGlassPane().RemovePopupComponent(this.mPopupQuickMenuPopup);
            }
            this.mPopupTextFieldIsQuickMenu = false;
            this.mCurrentTextField = null; // explicitly free reference
            this.mPopupQuickMenuPopup = null;
            this.mPopupTextFieldActive = false;
            this.mPopupTextFieldPresent.set(false);
        }
    }

}
// end class ciLivePopupManager

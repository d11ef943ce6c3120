package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJInternalFrame;
import com.galderex.gui.docking.iDockable;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.plaf.basic.BasicInternalFrameUI;

/**
 * Internal frame whose title bar presses, releases and drags are re-sent, in frame coordinates, to
 * listeners registered through iDockable, so docking code can track the frame by its title bar.
 */
public abstract class cDockableInternalFrameBase extends cJInternalFrame implements iDockable
{

	/**
	 * Holds only listeners added through AddMouseListener and AddMouseMotionListener; they are
	 * separate from the component's own AWT listeners and receive only title bar events.
	 */
	private EventListenerList mListenerList = new EventListenerList();
	private cMenuBarListener mMenuBarListener = new cMenuBarListener();
	
	private boolean mDockedState = false;
	private boolean mCanDock = false;
	private Component mFrameParent; // The top level component that represents this component
	
	private ciLiveSystemManager miLiveSystemManager;
	
	private JPopupMenu mMenu;
	
	/**
	 * Set by subclasses in their constructor; Destruct dereferences it without a null check.
	 */
	protected ciLiveWindowBase mContent;
	
	public cDockableInternalFrameBase(ciLiveSystemManager Manager, String title, int EventsToScreen, boolean resizable,
			boolean closable, boolean maximizable, boolean iconifiable)
	{
		// The getUI cast below needs a look and feel whose frame UI derives from
		// BasicInternalFrameUI, otherwise it throws ClassCastException. Listeners go only on the
		// title pane present at construction.
		super(title, EventsToScreen, resizable, closable, maximizable, iconifiable);
		
		miLiveSystemManager = Manager;	
		
	    ((BasicInternalFrameUI)this.getUI()).getNorthPane().addMouseListener(mMenuBarListener);
	    ((BasicInternalFrameUI)this.getUI()).getNorthPane().addMouseMotionListener(mMenuBarListener);
	}
	

	public cDockableInternalFrameBase(ciLiveSystemManager Manager, String title,
			boolean resizable, boolean closable, boolean maximizable, boolean iconifiable)
	{
		super(title, resizable, closable, maximizable, iconifiable);
		
		miLiveSystemManager = Manager;
		
	    ((BasicInternalFrameUI)this.getUI()).getNorthPane().addMouseListener(mMenuBarListener);
	    ((BasicInternalFrameUI)this.getUI()).getNorthPane().addMouseMotionListener(mMenuBarListener);
	}
	
	
	/**
	 * Cleans references to objects contained in the frame
	 */
	@Override
	public void Destruct()
	{
		// Content is destructed before the frame itself.
		mContent.Destruct();
		super.Destruct();
	} // Destruct
	
	/**
	 * Must run before any cPopupMenuMouseListener event arrives, since mMenu stays null until
	 * then.
	 */
	protected void CreatePopupMenu()
	{
		mMenu = new JPopupMenu();
		JMenuItem   Item;
		
		Item = new JCheckBoxMenuItem("Always On Top");
		// Starts checked, so the subclass must put the frame on layer 2 itself for the two to
		// agree.
		Item.setSelected(true);
		Item.addChangeListener(new ChangeListener()
		{
			// A ChangeListener also fires on arm and rollover changes, so setLayer can run again
			// with the layer the frame already has.
			public void stateChanged(ChangeEvent e)
			{
				if (((JMenuItem)e.getSource()).isSelected())
					miLiveSystemManager.GetUserInterface().setLayer(cDockableInternalFrameBase.this, 2);
				else
					miLiveSystemManager.GetUserInterface().setLayer(cDockableInternalFrameBase.this, 0);
			}
		});
		
		mMenu.add(Item);
	}
	/* (non-Javadoc)
	 * @see com.galderex.gui.docking.iDockable#AddMouseListener(java.awt.event.MouseListener)
	 */
	public void AddMouseListener(MouseListener L)
	{
		mListenerList.add(MouseListener.class, L);
	} // AddMouseListener

	
	/* (non-Javadoc)
	 * @see com.galderex.gui.docking.iDockable#RemoveMouseListener(java.awt.event.MouseListener)
	 */
	public void RemoveMouseListener(MouseListener L)
	{
		mListenerList.remove(MouseListener.class, L);
	} // RemoveMouseListener
	
	
	/* (non-Javadoc)
	 * @see com.galderex.gui.docking.iDockable#AddMouseMotionListener(java.awt.event.MouseMotionListener)
	 */
	public void AddMouseMotionListener(MouseMotionListener L)
	{
		mListenerList.add(MouseMotionListener.class, L);
	} // AddMouseMotionListener
	
	
	/* (non-Javadoc)
	 * @see com.galderex.gui.docking.iDockable#RemoveMouseMotionListener(java.awt.event.MouseMotionListener)
	 */
	public void RemoveMouseMotionListener(MouseMotionListener L)
	{
		mListenerList.remove(MouseMotionListener.class, L);
	} // RemoveMouseMotionListener
	
	
	/* (non-Javadoc)
	 * @see com.galderex.gui.docking.iDockable#SetLocation(java.awt.Point)
	 */
	public void SetLocation(Point Location)
	{
		setLocation(Location);
	} // SetLocation
	
	
	/* (non-Javadoc)
	 * @see com.galderex.gui.docking.iDockable#GetLocation()
	 */
	public Point GetLocation()
	{
		return this.getLocation();
	} // GetLocation
	
	
	/* (non-Javadoc)
	 * @see com.galderex.gui.docking.iDockable#GetSize()
	 */
	public Dimension GetSize()
	{
		return this.getSize();
	} // GetSize
	
	
	/* (non-Javadoc)
	 * @see com.galderex.gui.docking.iDockable#IsDockingPossible()
	 */
	public boolean IsDockingPossible()
	{
		 // Plain flag; this class only stores it.
		 return mCanDock;
	} // IsDockingPossible
	
	
	/* (non-Javadoc)
	 * @see com.galderex.gui.docking.iDockable#SetDockingPossible(boolean)
	 */
	public void SetDockingPossible(boolean DockPossible)
	{
		mCanDock = DockPossible;
	} // SetDockingPossible
	
	
	/* (non-Javadoc)
	 * @see com.galderex.gui.docking.iDockable#IsDocked()
	 */	
	public boolean IsDocked()
	{
		return mDockedState;
	} // IsDocked
	

	/* (non-Javadoc)
	 * @see com.galderex.gui.docking.iDockable#SetDocked(boolean)
	 */	
	public void SetDocked(boolean Docked)
	{
		 mDockedState = Docked;
	} // SetDocked
		
	/**
	 * The popup trigger is tested on press, release and click because which of these carries it
	 * depends on the platform.
	 */
	public class cPopupMenuMouseListener extends MouseAdapter 
	{
	   
	    public void mouseClicked(MouseEvent e)
	    {
	    	ProcessEvent(e);
	    }

	    public void mousePressed(MouseEvent e)
	    {
	    	ProcessEvent(e);
	    }

	    public void mouseReleased(MouseEvent e)
	    {
	    	ProcessEvent(e);
	    }

	    protected void ProcessEvent(MouseEvent e) 
	    {
	        if (!e.isPopupTrigger())
	        {
	        	return;
	        }
	       
	        mMenu.show(e.getComponent(), e.getX(), e.getY());	        
	    }
	}
	
	/**
	 * Clicks are not forwarded and moves are ignored; only press, release and drag reach the
	 * registered listeners.
	 */
	class cMenuBarListener extends MouseAdapter implements MouseMotionListener
	{
	    /**
	     * This method is used to generate mousePressed events for the InternalFrame.
	     *
	     * @param e The received <code>MouseEvent</code>.
	     */
	    public void mousePressed(MouseEvent e)
	    {
	        // Generate Mouse Pressed events for the InternalFrame listeners.
	        e = ReassignMouseEvent(e);
	        
	        // EventListenerList keeps (class, listener) pairs in one array, so step back by 2 from
	        // the end: with A then B added, [MouseListener, A, MouseListener, B] notifies B at
	        // i=2, then A at i=0.
	        final Object[] listeners = mListenerList.getListenerList();

	        for (int i = (listeners.length)-2; i>=0; i-=2)
	        	if (listeners[i]==MouseListener.class)
	        		((MouseListener)listeners[i+1]).mousePressed(e);
	    } // mousePressed
	    
	    /**
	     * This method is used to generate mouseReleased events for the InternalFrame.
	     *
	     * @param e The received <code>MouseEvent</code>.
	     */
	    public void mouseReleased(MouseEvent e)
	    {
	        // Generate Mouse Released events for the InternalFrame listeners.
	        e = ReassignMouseEvent(e);
	        
	        final Object[] listeners = mListenerList.getListenerList();
	        for (int i = (listeners.length)-2; i>=0; i-=2)
	        	if (listeners[i]==MouseListener.class)
	        		((MouseListener)listeners[i+1]).mouseReleased(e);
	    } // mouseReleased

	    /**
	     * This method is used to generate mouseDragged events for the InternalFrame.
	     * 
	     * @param e The received <code>MouseEvent</code>.
	     */
	    public void mouseDragged(MouseEvent e)
	    {
	        // Generate Mouse Dragged events for the InternalFrame listeners.
	        e = ReassignMouseEvent(e); 
	        
	        final Object[] listeners = mListenerList.getListenerList();
	        for (int i = (listeners.length)-2; i>=0; i-=2)
	        {
	        	if (listeners[i]==MouseMotionListener.class)
	        		((MouseMotionListener)listeners[i+1]).mouseDragged(e);
	        }
	    } // mouseDragged
	    
	    
	    /**
	     * Mouse moves are ignored.
	     *
	     * @param e The received <code>MouseEvent</code>.
	     */
	    public void mouseMoved(MouseEvent e)
	    {
	    	
	    } // mouseMoved

	    
	    private MouseEvent ReassignMouseEvent(MouseEvent e)
	    {
	    	// Converts the point into this frame's coordinate space and makes the frame the event
	    	// source, so listeners see frame-relative positions, not title-pane ones.
	    	return SwingUtilities.convertMouseEvent((Component)e.getSource(), e, cDockableInternalFrameBase.this);
	    }
	} 
}

/*
 * Lays out docked content in a vertical stack, with a ghost effect while docking and an outline
 * drawn on the frame's glass pane while undocking. When the relocation flag is set, one listener
 * on the top-level frame and the desktop viewport moves the panel to a fixed offset from the
 * visible view on every move, resize, show, hide or scroll. With the flag false, that listener is
 * never created.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJGlassPane;
import com.galderex.gui.docking.cGhostDockingEffect;
import com.galderex.gui.docking.cOutlineUndockEffect;
import com.galderex.ilive.iLiveManager;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.IllegalComponentStateException;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cDockingPanel extends cDockingPanelBase 
{
	/**
	 * When true, the constructor registers cParentFrameListener so the panel follows frame and
	 * viewport changes; when false, the panel stays where its parent's layout puts it.
	 */
	private static boolean RELOCATE_ON_P_RESIZE = false;
	/**
	 * When true, the panel gets a 2-pixel blue matte border so its bounds can be seen.
	 */
	private static boolean DEBUG_OUTLINE = false;
	
	/**
	 * listens to events from the parent frame and repositions the panel
	 */
	private class cParentFrameListener implements ComponentListener, ChangeListener 
	{
		public void componentHidden(ComponentEvent e)
		{
			UpdateOnFrameEvent();
		}

		public void componentMoved(ComponentEvent e)
		{
			UpdateOnFrameEvent();
		}

		public void componentResized(ComponentEvent e)
		{
			UpdateOnFrameEvent();
		}

		public void componentShown(ComponentEvent e)
		{
			UpdateOnFrameEvent();
		}

		public void stateChanged(ChangeEvent e)
		{
			UpdateOnFrameEvent();
		}
	}
	
	private cParentFrameListener mParentFrameListener;
	
	private boolean mDisableEvents = false; 
	
	// Offset of the panel from the desktop view position
	private final Point mURVec = new Point(66,607);
	
	public cDockingPanel(iLiveManager Manager)
	{
		super((ciLiveSystemManager)Manager);

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		SetDockingEffect(new cGhostDockingEffect());	// Ghost effect

		// The undock outline is painted on the frame container's glass pane, so that pane must be
		// a cJGlassPane or this cast fails.
		cJGlassPane GP = (cJGlassPane)
		((ciLiveSystemManager) Manager).GetFrameContainer().getGlassPane();

		SetUnDockingEffect(new cOutlineUndockEffect(GP));

		SetLayoutStrategy(new cDockLayoutStrategyBoxY());

		if (DEBUG_OUTLINE)
	     setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, Color.BLUE));
		
		if (RELOCATE_ON_P_RESIZE)
	    {	
			// The manager passed in must also be a JFrame for this registration to work.
			mParentFrameListener = new cParentFrameListener();
			((JFrame) Manager).addComponentListener(mParentFrameListener);
			miLiveSystemManager.GetDesktopScrollPane().getViewport()
			                   .addChangeListener(mParentFrameListener);
	
	    }
	
		addComponentListener(new cSelfComponentListener() );
	}	
	
	private class cSelfComponentListener implements ComponentListener 
	{
		public void componentHidden(ComponentEvent e) {
			
		}
		
		public void componentMoved(ComponentEvent e) {
		}
		
		public void componentResized(ComponentEvent e) {
		}
		
		public void componentShown(ComponentEvent e) {
			
		}
	}
	
	
	private void UpdateOnFrameEvent()
	{
		try
		{
		// Adds the fixed offset to the top-left of the visible desktop area, so the panel keeps
		// its place relative to what is shown; a view position of (0,100) gives (66,707).
		Point ViewP = miLiveSystemManager.GetDesktopScrollPane().getViewport().getViewPosition();
		Point UIPoint = new Point(ViewP.x  + mURVec.x, ViewP.y + mURVec.y);
		
		this.setLocation(UIPoint);
		System.out.println("NewPos = "+UIPoint.toString());
	    
		}catch(Throwable e)
		{
			throw e;
		}
	}

	
	private void UpdatePositionRecords(int x, int y) {
		if (this.getParent() == null)
			return; // we aren't currently in the tree yet!
	}
	
	public void addNotify() {
		super.addNotify();
		
	}
	
	private void DebugPrint() {
		Component c = this;
		
		Point p = null;
		
		
		System.out.println("tracing heirarchy");
		
		
		// Walks up the parent chain printing each class name, stopping before printing the first
		// Window or Applet, or when a parent is null.
		while(true) {
			
			if (c instanceof JComponent) {
				JComponent j = (JComponent) c;
				
				p = new Point(j.getX(),j.getY());
			}else if(c instanceof Applet || c instanceof Window) {
				try {
					Point pp = c.getLocationOnScreen();
					p = new Point(pp.x,pp.y);
				}catch(IllegalComponentStateException icse) {
					p = new Point(c.getX(),c.getY());
				}
			}else {
				p = new Point(c.getX(),c.getY());
			}
			
			
			if ((c instanceof Window) || (c instanceof Applet)) {
				break;
			}
			
			
			System.out.println("" + c.getClass().toString());
			
			// follow the parent hierarchy up
			c = c.getParent();
			if (c == null)
				break;
		}

	}


}

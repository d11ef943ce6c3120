/*
 * A Swing layered component that lets iDockable frames be dragged onto it and takes their content
 * into its own layout, and lets docked content be dragged back out into its frame. Registering a
 * dockable attaches a press/release listener and a drag listener to it. Each drag runs a bounds
 * test that sets the hint flag and drives the docking effect, and a release while the hint is
 * active moves the content in through DockComponent, which then attaches the undock listener to
 * that content. Dragging docked content past a small distance starts the undocking effect on the
 * frame container's glass pane, and the release undocks it and repositions the frame. Layout goes
 * to an optional strategy, else to plain add and remove, while mDockables records what is docked.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.docking.cDockAreaLayoutStrategy;
import com.galderex.gui.docking.iDockable;
import com.galderex.gui.docking.iDockableContent;
import com.galderex.gui.docking.iDockingArea;
import com.galderex.gui.docking.iDockingEffect;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;


//==============================
public abstract class cDockingPanelBase 
		extends JComponent
		implements iDockingArea
//==============================
{
	//============================
	class cDockableMouseListener
			extends MouseAdapter
	//============================
	{
		/**
		 * Docks only when the release comes from the component that was pressed and the last drag
		 * left the hint active. The drop point is converted through screen coordinates into this
		 * panel's coordinates, the space that AddComponent and the layout strategy receive.
		 */
		public void mouseReleased( MouseEvent e )
		{
			if( ( e.getSource() == mCurrentTrackedObject ) && ( IsHintActive() ) )
			{
				//Get point dropped
				Point P = new Point( e.getPoint() );
				SwingUtilities.convertPointToScreen( P, ( ( Component )e.getSource() ) );
				SwingUtilities.convertPointFromScreen( P, cDockingPanelBase.this );
				DockComponent( P );
			}
		}
		
		public void mousePressed( MouseEvent e ) 
		{ 
			// The pressed dockable becomes the object that the drag listener and DockComponent
			// work on, and the x offset of the press inside it lets ProximityTest recover the
			// dockable's left edge from later drag points.
			mCurrentTrackedObject = ( JComponent )e.getSource();
			XAdjust = e.getPoint().x;
		
			mFixedTrackedObjectCopy = new JPanel();
			mFixedTrackedObjectCopy.setBounds( mCurrentTrackedObject.getBounds() );
		}
	}
	//------------------------------------
	
	//============================
	class cFrameMoveListener
			extends MouseMotionAdapter
	//============================
	{
		public cFrameMoveListener(){}
		
		/**
		 * The dockable's own docking-possible flag changes only when the test result flips, so
		 * CancelEffect fires once on leaving the panel, while DoEffect is called on every drag
		 * inside it. With no docking effect set, only the hint flag changes.
		 */
		public void mouseDragged( MouseEvent e )
		{
			boolean DockPossible = ProximityTest( e );
			// The cast relies on mousePressed having set the tracked object, which Swing delivers
			// before any drag from the same press.
			iDockable Dockable = ( iDockable )mCurrentTrackedObject;
			
			if( DockPossible )
			{
				mIsDockingPossible = true;
				
				if( mDockingEffect != null )
				{
					if( !Dockable.IsDockingPossible() )
					{
						Dockable.SetDockingPossible( true );
					}
					
					//Draw docking effect
					Point P = SwingUtilities.convertPoint( 
							( Component )e.getSource(), 
							e.getPoint(), 
							cDockingPanelBase.this );
					
					JComponent Content = Dockable.GetDockableContent();
					mDockingEffect.DoEffect( cDockingPanelBase.this, Content, P );
				}
			}
			else 
			{
				mIsDockingPossible = false;
				
				if( mDockingEffect != null )
				{
					if( Dockable.IsDockingPossible() )
					{	
						Dockable.SetDockingPossible( false );
						
						//Cancel docking effect
						Point P = SwingUtilities.convertPoint( 
								( Component )e.getSource(), 
								e.getPoint(), 
								cDockingPanelBase.this );

						JComponent Content = Dockable.GetDockableContent();
						mDockingEffect.CancelEffect( cDockingPanelBase.this, Content, P );
					}
				}
			}
		}
	}
	//------------------------------------
	
	//============================
	class cUndockListener
			extends MouseAdapter
			implements MouseMotionListener
	//============================
	{
		/**
		 * Compared against a squared distance in pixels, so the threshold is about 7.07 pixels: a
		 * drag of (5,5) gives 50, which is not greater, while (6,5) gives 61 and starts the
		 * gesture.
		 */
		private final double OFF_GESTURE_DIST_SQRD = 50.0;
		
		JComponent mClickedComponent;
		Point mStartPoint;
		boolean mOffGesture = false;
		
		public cUndockListener(){ }
		
		public void mousePressed( MouseEvent e ) 
		{ 
			mClickedComponent = ( JComponent )e.getSource();
			mStartPoint = e.getPoint();
			// Reset on each press so that a click without a long enough drag never undocks.
			mOffGesture = false;
		}
		
		public void mouseReleased( MouseEvent e )
		{
			if( mOffGesture )
			{
				if( mClickedComponent == null ) 
				{
					//small click
				}
				else
				{
					// During the gesture the undocking effect component sits on the glass pane, so
					// it is taken off and its effect cancelled before the content goes back to its
					// frame.
					JComponent GP = ( JComponent )miLiveSystemManager.GetFrameContainer().getGlassPane();
					GP.remove( ( JComponent )mUnDockingEffect );
					mUnDockingEffect.CancelEffect( GP, mClickedComponent, new Point( 0, 0 ) );
					
					Undock( mClickedComponent );
					
					//Need to move relevant frame to where the undock Rect is
					Point P = SwingUtilities.convertPoint( 
							GP, 
							( ( JComponent )mUnDockingEffect ).getLocation(), 
							miLiveSystemManager.GetUserInterface() );
					if( P.y < 0 ) P.y = 0;
					( ( iDockableContent )mClickedComponent ).GetFrameParent().setLocation( P );
					
					// Once the content is back in its frame it must no longer start undock
					// gestures; DockComponent adds these listeners again on the next dock.
					mClickedComponent.removeMouseListener( mUndockListener );
					mClickedComponent.removeMouseMotionListener( mUndockListener );
					
					mClickedComponent = null;
				}
			}
		}
		
		/**
		 * Before the gesture starts, each drag point is compared with the press point in the
		 * clicked component's coordinates. The effect is initialised once, on the drag that
		 * crosses the threshold, and DoEffect then runs on that drag and every later one.
		 */
		public void mouseDragged( MouseEvent e )
		{
			JComponent GP = ( JComponent )miLiveSystemManager.GetFrameContainer().getGlassPane();
			Point PLast = e.getPoint();
			
			if( !mOffGesture )
			{
				//Calculate if the user is off gesture
				if( Point.distanceSq( 
						PLast.x, 
						PLast.y, 
						mStartPoint.x, 
						mStartPoint.y ) > OFF_GESTURE_DIST_SQRD )
				{
					mUnDockingEffect.InitialiseEffect( GP, mClickedComponent, e.getPoint() );
					mOffGesture = true;
				}
			}
			
			if( mOffGesture )
			{
				mUnDockingEffect.DoEffect( GP, mClickedComponent, e.getPoint() );
			}
		}
		
		public void mouseMoved( MouseEvent e ){ }
	}
	
	protected ciLiveSystemManager miLiveSystemManager;
	/**
	 * Set by the drag listener, read through IsHintActive on release, and cleared by a non-preview
	 * AddComponent.
	 */
	private boolean mIsDockingPossible;
	private JComponent mCurrentTrackedObject;
	private iDockingEffect mDockingEffect;
	private iDockingEffect mUnDockingEffect;
	private cDockableMouseListener mMouseListener = new cDockableMouseListener();
	private cFrameMoveListener mFrameMoveListener = new cFrameMoveListener();
	private cUndockListener mUndockListener = new cUndockListener();
	/**
	 * Docked contents in the order they were added, kept free of duplicates by AddComponent.
	 */
	private List< JComponent > mDockables;
	
	private int XAdjust;
	private cDockAreaLayoutStrategy mLayoutStrategy;
	private JComponent mFixedTrackedObjectCopy;
	private Rectangle mScreenSpaceBounds;
	
	//===================================
	public cDockingPanelBase( ciLiveSystemManager iLiveSystemManager )
	//===================================
	{
		miLiveSystemManager = iLiveSystemManager;
		// Puts this panel on layer 2 of the user interface's layered container.
		miLiveSystemManager.GetUserInterface().setLayer( this, 2 );
		
		mDockables = new LinkedList< JComponent >();
	}
	
	//===================================
	public void SetLayoutStrategy( cDockAreaLayoutStrategy Strategy )
	//===================================
	{
		// The strategy is told its dock area before it is stored and used.
		Strategy.SetDockArea( this );
		mLayoutStrategy = Strategy;
	}
	
	//===================================
	public void RegisterDockable( iDockable Dockable )
	//===================================
	{
		// Dockables that are not JComponents are reported and skipped, because the listeners cast
		// event sources and the tracked object to JComponent.
		if( !( Dockable instanceof JComponent ) )
		{
			miLiveSystemManager.GetTraceManager().TraceError(
					"Error - Please ensure that all implementations of iDockable are subclasses of JComponent, also." );
			return;
		}
		
		Dockable.AddMouseListener( mMouseListener );
		Dockable.AddMouseMotionListener( mFrameMoveListener );
	}
	
	//===================================
	public void SetDockingEffect( iDockingEffect Effect )
	//===================================
	{
		mDockingEffect = Effect;
	}
	
	//===================================
	public void SetUnDockingEffect( iDockingEffect Effect )
	//===================================
	{
		mUnDockingEffect = Effect;
	}
	
	//===================================
	public boolean IsHintActive()
	//===================================
	{
		return mIsDockingPossible;
	}
	
	//===================================
	public iDockable GetCurrentTrackedObject()
	//===================================
	{
		return ( iDockable )mCurrentTrackedObject;
	}
	
	//===================================
	public iDockingEffect GetDockingEffect()
	//===================================
	{
		return mDockingEffect;
	}
	
	//===================================
	public JComponent AsJComponent()
	//===================================
	{
		return this;
	}
	
	//===================================
	public void AddComponent( JComponent Comp, Point P, boolean Preview )
	//===================================
	{
		// The point and preview flag go to the strategy; without one the point is ignored. Preview
		// content is recorded too, and a non-preview add clears the hint so that a later release
		// does not dock again.
		if( mLayoutStrategy != null ) 
			mLayoutStrategy.AddComponent( Comp, P, Preview );
		else
			add( Comp );
		
		if( !mDockables.contains( Comp ) ) mDockables.add( Comp );
		if( !Preview ) mIsDockingPossible = false;
	}
	
	//===================================
	public void RemoveComponent( JComponent Comp, Point P )
	//===================================
	{
		if( mDockables.contains( Comp ) ) mDockables.remove( Comp );
		if( mLayoutStrategy != null ) 
			mLayoutStrategy.RemoveComponent( Comp, P );
		else
			remove( Comp );
	}
	
	//===================================
	public void Clear()
	//===================================
	{
		// Calls the strategy directly rather than RemoveComponent, so mDockables is not modified
		// while it is being iterated. The list is emptied afterwards. The listed components are
		// the docked contents, so the frame each one came from is unregistered.
		for( JComponent Dockable : mDockables )
		{
			if( mLayoutStrategy != null ) 
				mLayoutStrategy.RemoveComponent( Dockable, null );
			else
				remove( Dockable );
			UnregisterDockable( ( iDockable )( ( iDockableContent )Dockable ).GetFrameParent() );
		}
		
		mDockables.clear();
	}

	//===================================
	private boolean ProximityTest( MouseEvent e )
	//===================================
	{
		// The test rectangle has its left edge at the drag x minus the press offset, its top at
		// the drag y, and the size of the event's component. For example, a press at x=30 and a
		// drag to (100,40) on a 200x150 source give (70,40,200,150) before conversion into this
		// panel's coordinates.
		Point P = e.getPoint();
		
		//Proximity test between parent, and iDockable Rect
		int Lx = P.x - XAdjust;
		int Rx = Lx + mCurrentTrackedObject.getWidth();
		int Y0 = P.y;
		int Y1 = Y0 + e.getComponent().getHeight();
		Rectangle CompRect = new Rectangle( Lx, Y0, e.getComponent().getWidth(), e.getComponent().getHeight() );

		//Convert Rect into local coords
		CompRect = SwingUtilities.convertRectangle( e.getComponent(), CompRect, cDockingPanelBase.this );
		
		Rectangle OurBounds = new Rectangle( 0, 0, getWidth(), getHeight() );
		
		return OurBounds.intersects( CompRect );
	}
	
	//==================================
	public void UnregisterDockable( iDockable Dockable )
	//==================================
	{
		// Both listeners added by RegisterDockable are removed, and the docking effect, if any, is
		// told to drop the component.
		Dockable.RemoveMouseListener( mMouseListener );
		Dockable.RemoveMouseMotionListener( mFrameMoveListener );
		
		//Cleanup actual iDockable
		if( mDockingEffect != null )
		{
			mDockingEffect.UnregisterComponent( ( JComponent )Dockable );
		}
	}
	
	//===================================
	protected void Undock( JComponent ClickedComponent )
	//===================================
	{
		Undock( ClickedComponent, true );
	}
	
	//===================================
	protected void Undock( JComponent ClickedComponent, boolean MakeVisible )
	//===================================
	{
		//Remove component
		Component Frame = ( ( iDockableContent )ClickedComponent ).GetFrameParent();
		RemoveComponent( ClickedComponent, null );
		
		//Put the content back into its frame
		( ( iDockable )Frame ).ReplaceDockableContent( ClickedComponent );
		( ( iDockable )Frame ).SetDockingPossible( false );
		Frame.invalidate();
		Frame.setVisible( MakeVisible );
		repaint();
		
		( ( iDockable )Frame ).SetDocked( false );
		
		ClickedComponent.setBorder( null );
	}

	//=================================	
	protected void DockComponent( Point P )
	//=================================
	{
		// The content is moved out of the tracked frame and added as a non-preview, which clears
		// the hint. The effect is cancelled, the emptied frame is hidden, and the content gets the
		// undock listeners and a 1-pixel border that Undock later removes.
		iDockable Dockable = ( iDockable )mCurrentTrackedObject;
		JComponent Content = Dockable.RemoveDockableContent();
		Dockable.SetDocked( true );
		AddComponent( Content, P, false );
		
		if( mDockingEffect != null )
			mDockingEffect.CancelEffect( this, Content, new Point( 0, 0 ) );
		
		validate();
		repaint();
		
		mCurrentTrackedObject.setVisible( false );
		
		//Register undock listener
		Content.addMouseListener( mUndockListener );
		Content.addMouseMotionListener( mUndockListener );
		Content.setBorder( BorderFactory.createLineBorder( Color.BLACK, 1 ) );
	}
	
	//==================================
	public int GetNumberOfDockedComponents()
	//==================================
	{
		return mDockables.size();
	}
	
	//==================================
	public Iterator< JComponent > CreateDockedComponentIterator()
	//==================================
	{
		// Returns the live list's iterator, so docking or undocking while iterating makes its next
		// step fail.
		return mDockables.iterator();
	}
	
	//=======================================
	public void ReplaceContentToDockable( iDockable Dockable )
	//=======================================
	{
		// Puts the content back into its frame but leaves that frame hidden.
		Undock( Dockable.GetDockableContent(), false );
	}
}

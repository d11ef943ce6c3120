/*
 * Tests docking of tool frames. Dragging a tool's title bar onto the docking panel moves its
 * content into the panel and hides the frame. Dragging the content away undocks it at the drop
 * point, and the frame's menu sets whether the tool stays on top. A second test docks into a bare
 * panel with no layout strategy or effect, then clears it and puts the tool back. Mouse sends
 * synthetic events straight to the docking listeners.
 */
package com.galderex.ilivesystemmanager;

import static com.galderex.cTestRack.OnEDT;
import static org.junit.jupiter.api.Assertions.*;

import com.galderex.cTestRack;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.lang.reflect.Field;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import org.junit.jupiter.api.Test;

class cDockingPanelTest
{
	@Test
	void ToolsDockByTheirTitleBarAndUndockAtTheDropPoint() throws Exception
	{
		cDockTalkButtonSim Tool = cDockAFLPFLToolTest.Show(cDockTalkButtonSim.class, UI -> UI.ShowDockTalkTool(true));
		cUserInterface UI = cTestRack.Program().GetUserInterface();
		cDockingPanel Dock = UI.GetDockingPanel();
		JComponent Content = Tool.GetDockableContent();
		OnEDT(() ->
		{
			// The title bar of the frame, where the docking drag begins.
			JComponent Title = ((BasicInternalFrameUI)Tool.getUI()).getNorthPane();
			// A point inside the dock expressed in title bar coordinates, so the release lands
			// over the dock.
			Point Over = SwingUtilities.convertPoint(Dock, new Point(20, 5), Title);
			Mouse(Title, MouseEvent.MOUSE_PRESSED, new Point(10, 5));
			Mouse(Title, MouseEvent.MOUSE_DRAGGED, Over);
			Mouse(Title, MouseEvent.MOUSE_RELEASED, Over);
			return null;
		});
		assertSame(Dock, Content.getParent(), "docked");
		assertTrue(Tool.IsDocked() && !Tool.isVisible(), "and its frame hides");

		Point Drop = OnEDT(() ->
		{
			// Found before dragging, while the content still sits in the dock. The frame should
			// end up at this point.
			Point To = SwingUtilities.convertPoint(Content, new Point(-200, 295), UI);
			Mouse(Content, MouseEvent.MOUSE_PRESSED, new Point(5, 5));
			// A short first drag starts the undock before the large move to the drop point.
			Mouse(Content, MouseEvent.MOUSE_DRAGGED, new Point(15, 5));
			Mouse(Content, MouseEvent.MOUSE_DRAGGED, new Point(-185, 300));
			Mouse(Content, MouseEvent.MOUSE_RELEASED, new Point(-185, 300));
			return To;
		});
		assertFalse(Tool.IsDocked());
		assertTrue(Tool.isVisible() && SwingUtilities.isDescendingFrom(Content, Tool), "undocked");
		assertEquals(0, Dock.GetNumberOfDockedComponents());
		assertEquals(Drop, Tool.getLocation(), "at the drop point");

		// The frame's popup menu is a private field, so it is read by reflection. Its first
		// component is the on-top item.
		Field Menu = cDockableInternalFrameBase.class.getDeclaredField("mMenu");
		Menu.setAccessible(true);
		JMenuItem OnTop = (JMenuItem)((JPopupMenu)Menu.get(Tool)).getComponent(0);
		SwingUtilities.invokeAndWait(() -> OnTop.setSelected(false));
		// Layer 0 when unticked and 2 when ticked.
		assertEquals(0, UI.getLayer(Tool), "not on top");
		SwingUtilities.invokeAndWait(() -> OnTop.setSelected(true));
		assertEquals(2, UI.getLayer(Tool));
	}

	@Test
	void APanelWithNoLayoutStrategyOrEffectDocksAndClears() throws Exception
	{
		cDockTalkButtonSim Tool = cDockAFLPFLToolTest.Show(cDockTalkButtonSim.class, UI -> UI.ShowDockTalkTool(true));
		JComponent Content = Tool.GetDockableContent();
		// An empty anonymous subclass gives the base panel with neither a layout strategy nor a
		// docking effect.
		cDockingPanelBase Bare = OnEDT(() -> new cDockingPanelBase(cTestRack.Program()) {});
		try
		{
			OnEDT(() ->
			{
				Bare.RegisterDockable(Tool);
				// The press on the title bar comes before DockComponent, as it would in a real
				// drag.
				Mouse(((BasicInternalFrameUI)Tool.getUI()).getNorthPane(), MouseEvent.MOUSE_PRESSED, new Point(10, 5));
				Bare.DockComponent(new Point(0, 0));
				return null;
			});
			assertSame(Bare, Content.getParent(), "docked with no effect to cancel");
			OnEDT(() -> { Bare.Clear(); return null; });
			assertEquals(0, Bare.GetNumberOfDockedComponents());
			assertNull(Content.getParent(), "cleared with no layout strategy");
		}
		finally
		{
			// Runs even on failure. It removes the undock listener that docking added to the
			// content, then returns the content to its frame, undocked and visible, for later
			// tests.
			OnEDT(() ->
			{
				for (MouseListener Undock : Content.getMouseListeners())
					if (Undock.getClass().getName().endsWith("cUndockListener"))
					{
						Content.removeMouseListener(Undock);
						// The same listener object is also registered for motion, so it is cast
						// and removed there too.
						Content.removeMouseMotionListener((MouseMotionListener)Undock);
					}
				Tool.ReplaceDockableContent(Content);
				Tool.SetDocked(false);
				Tool.setVisible(true);
				return null;
			});
		}
	}

	/** To the docking listeners only: Swing's frame drag needs a shown window. */
	private static void Mouse(JComponent Target, int Id, Point P)
	{
		// A single left button event at P with no modifiers.
		MouseEvent Event = new MouseEvent(Target, Id, 0, 0, P.x, P.y, 1, false, MouseEvent.BUTTON1);
		for (MouseListener Listener : Target.getMouseListeners())
			if (Listener instanceof MouseMotionListener && Listener.getClass().getName().contains("cDock"))
				switch (Id)
				{
					case MouseEvent.MOUSE_PRESSED: Listener.mousePressed(Event); break;
					case MouseEvent.MOUSE_DRAGGED: ((MouseMotionListener)Listener).mouseDragged(Event); break;
					// Any other id is handled as a release.
					default: Listener.mouseReleased(Event);
				}
	}
}

/*
 * Shows a dockable "Scenes" tool: an internal frame holding a list of patches in patch order, with
 * Prev, Next and Go buttons. The frame constructor builds the inner cSceneToolWin, hands it the
 * frame as its parent and adds it. The window registers listeners on the patch metadata manager
 * and on the stage box patch order, and either change rebuilds the whole list model. Go recalls a
 * patch and, when auto advance is on, moves the selection to the next allocated patch in patch
 * order. Destruct unregisters both listeners.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJCentredList;
import com.galderex.gui.cJPanelImageBackground;
import com.galderex.gui.docking.iDockableContent;
import com.galderex.gui.iInternalFrame;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.iLiveManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;

public class cDockSceneTool extends cDockableInternalFrameBase
{
	ciLiveSystemManager miLiveManager;

	public cDockSceneTool(ciLiveSystemManager Manager)
	{
		super(Manager, "Scenes", false, true, false, false);
		// Must be assigned before the content is built, because the inner window's constructor
		// reads this field through the enclosing instance to get the image and font managers.
		miLiveManager = Manager;
		
		//Create our content
		mContent = new cSceneToolWin(this, Manager);
		//Tell the content our parent so we are given events and such
		((iDockableContent)mContent).SetFrameParent(this);
		add(mContent);
		
		//Create our popup menu and add a listener to that menu so we can show it when desired
		CreatePopupMenu();
		mContent.addMouseListener(new cPopupMenuMouseListener());
		
		Manager.GetUserInterface().setLayer(this, 2);
		// Packing runs only after the content and popup listener are in place, so the frame takes
		// the content's preferred size.
		pack();
		setVisible(true);
	}
	
	@Override
	protected void InternalFrameClosing(InternalFrameEvent e)
	{
		//Get the user interface to handle it
		miLiveManager.GetUserInterface().ShowDockSceneTool(false);
	}
	
	/**
	 * Element is a list row; the patch order copy maps that row to a zero-based patch index, which
	 * gets +1 to form the patch number used for the metadata lookup. Example: if row 0 maps to
	 * index 4, the text is "1) " followed by the name of patch 5. A fresh patch order copy is
	 * fetched for every row built.
	 */
	private String GetListDisplayStringForElement(int Element)
	{
		//Silly +1 business is to make the display string user friendly - starting at 1 and up to 250 rather than
		//0 and up to 249
		return (Element+1) + ") " + miLiveManager.GetPatchNameDescriptionManager().GetPatchMetaData(miLiveManager.GetStageBoxDiscoveryObject().GetPatchOrderCopy()[Element]+1).mPatchName;
	}

	public JComponent GetDockableContent(){return mContent;} 
	
	/**
	 * Detaches the content so the docking code can host it elsewhere; ReplaceDockableContent adds
	 * mContent back to this frame.
	 */
	public JComponent RemoveDockableContent() 
	{
		remove(mContent); 
		return mContent;
	}
	
	public void ReplaceDockableContent(Component Content)
	{
		add(mContent);
	}
	
	class cSceneToolWin extends ciLiveWindowBase implements iDockableContent
	{
		cJCentredList mSceneList;
		JScrollPane mSceneScroll;
		
		cJPanelImageBackground mWidgetPanel;
		
		cDockToolImages mImages;
		
		cJButton mNextButton;
		cJButton mPrevButton;
		cJButton mGoButton;
		
		
		/**
		 * Kept as fields so Destruct can unregister the same instances that the constructor
		 * registered.
		 */
		cPatchNameDataListener mPatchNameListener;
		
		
		private cPatchOrderChangeListener mPatchOrderChangeListener;


		/**
		 * Set by the outer frame's constructor through SetFrameParent right after this window is
		 * created.
		 */
		Component mFrameParent;
		
		
		
		
		public cSceneToolWin(iInternalFrame InternalFrame, iLiveManager LiveManager)
		{
			super(InternalFrame, LiveManager);
			
			this.mImages = miLiveManager.GetImageManager().mDockToolImages;
			
			this.mPatchNameListener = new cPatchNameDataListener();
			this.miLiveSystemManager.GetPatchNameDescriptionManager().AddPatchMetaDataChangedListener(this.mPatchNameListener);
			
			
			this.mPatchOrderChangeListener = new cPatchOrderChangeListener();
			this.miLiveSystemManager.GetStageBoxDiscoveryObject().addPatchOrderChangeListener(mPatchOrderChangeListener);
			
			
			CreateComponents();
			DoLayout();
			
			// The window is fixed to the scene background image size so that the absolute button
			// and list bounds set in DoLayout line up with the image.
			Dimension D = new Dimension(this.mImages.mSceneBackground.getWidth(null), this.mImages.mSceneBackground.getHeight(null));
			
			cUtilityMethods.SetRigidSize(this, D);
		}
		
		@Override
		public void Destruct()
		{
			this.miLiveSystemManager.GetPatchNameDescriptionManager().RemovePatchMetaDataChangedListener(this.mPatchNameListener);
			
			if (this.miLiveSystemManager.GetStageBoxDiscoveryObject() != null)
			{
				this.miLiveSystemManager.GetStageBoxDiscoveryObject().removePatchOrderChangeListener(this.mPatchOrderChangeListener);
			}
			
			super.Destruct();
		}

		
		public Component GetFrameParent() {return mFrameParent;}
		public void SetFrameParent(Component Parent){mFrameParent = Parent;}
		
		
		private void CreateComponents()
		{			
			//Scene list
			this.mWidgetPanel = new cJPanelImageBackground(null, this.mImages.mSceneBackground, cIdentity.DARK_BACKGROUND_COLOR, null, 0, 0);
	
			this.mSceneList = new cJCentredList();
			
			// Fills the list model before the row count and selection mode are set; the same
			// method rebuilds it whenever patch names or patch order change.
			RefreshPatchNameData();
			
			this.mSceneList.setVisibleRowCount(3);
			this.mSceneList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			
			// With no scroll bars the list shows about three rows and is moved through with the
			// Prev and Next buttons.
			this.mSceneScroll = new JScrollPane(this.mSceneList, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			
			
			cFontManager FontMan = miLiveManager.GetFontManager();
			
			
			//Buttons
			mGoButton = new cJButton("", this.mImages.mGoButtonImages, FontMan);
			mNextButton = new cJButton("", this.mImages.mWhiteButtonImages, FontMan);
			mPrevButton = new cJButton("", this.mImages.mWhiteButtonImages, FontMan);
						
			cSceneButtonListener SceneButtonListener = new cSceneButtonListener();
			
			this.mGoButton.addActionListener(SceneButtonListener);
			this.mPrevButton.addActionListener(SceneButtonListener);
			this.mNextButton.addActionListener(SceneButtonListener);
			
		}
		
		private void AssembleUpDownPanels(JComponent Panel, JComponent Label, JComponent Button)
		{
			Panel.setLayout(new BoxLayout(Panel, BoxLayout.X_AXIS));
			Panel.add(Label);
			Panel.add(Button);
			Panel.setOpaque(false);
			
		}
		
		private void DoLayout()
		{
			// A null layout makes the bounds below absolute pixel positions over the background
			// image.
			mWidgetPanel.setLayout(null);
			
			this.mSceneScroll.setBounds(2, 2, 107, 50);

			mWidgetPanel.add(mSceneScroll);
			
			this.mPrevButton.setBounds(38, 60, 32, 17);
			this.mNextButton.setBounds(38, 92, 32, 17);
			this.mGoButton.setBounds(38, 135, 32, 17);
			
			this.mWidgetPanel.add(mPrevButton);
			this.mWidgetPanel.add(mNextButton);
			this.mWidgetPanel.add(mGoButton);
			
			
			add(mWidgetPanel);
		}		
		
		private void RecallPatch(int PatchNumber)
		{
			// Patch numbers outside 1..NUMBER_OF_PATCHES are ignored silently, with no recall and
			// no auto advance.
			if ((PatchNumber > 0)&&(PatchNumber <= cStageBoxDiscoveryObject.NUMBER_OF_PATCHES))
			{
				this.miLiveSystemManager.GetPatchIntermediateManager().RecallPatch(PatchNumber);
				
				//After recalling the patch must see if we need to auto advance
				//to the next allocated patch in patch order
				if (this.mLiveManager.GetiLiveOptionsManager().GetSceneAutoAdvanceOnGo())
				{
					// This is a list row, not a patch number; the scan starts at the row after it
					// and checks each row's patch-order entry for allocation.
					int SelectedPatchNumber = this.mSceneList.getSelectedIndex();
					
					boolean FoundNext = false;
					int NextPatchNumber = SelectedPatchNumber + 1;
					while((FoundNext == false) && (NextPatchNumber < cStageBoxDiscoveryObject.NUMBER_OF_PATCHES))
					{
						if (this.miLiveSystemManager.GetPatchIntermediateManager().GetPatchAllocation(this.miLiveSystemManager.GetStageBoxDiscoveryObject().GetPatchOrderCopy()[NextPatchNumber]) == true)
						{
							FoundNext = true;
						}
						else
						{
							NextPatchNumber++;
						}
					}
					
					// Example: with row 3 selected, rows 4 and 5 unallocated and row 6 allocated,
					// the selection moves to row 6; if no allocated row is found before
					// NUMBER_OF_PATCHES, the selection stays put.
					if (FoundNext)
					{
						this.mSceneList.setSelectedIndex(NextPatchNumber);
					}
				}
			}
		}
		
		private void RefreshPatchNameData()
		{
			// The row count comes from the size of all patch metadata; each row's text goes
			// through the patch order via GetListDisplayStringForElement.
			int NumPatches = miLiveManager.GetPatchNameDescriptionManager().GetAllPatchMetaData().size();
			
			DefaultListModel ListData = new DefaultListModel();
			
			for (int i = 0; i < NumPatches; i++)
			{
				ListData.addElement(GetListDisplayStringForElement(i));
			}
			
			// Replacing the model with a new one clears the list selection.
			this.mSceneList.setModel(ListData);
		}
		
		class cSceneButtonListener implements ActionListener
		{
			public void actionPerformed(ActionEvent e)
			{
				int Index = mSceneList.getSelectedIndex();
				// With nothing selected Index is -1, so Go passes 0 and RecallPatch ignores it,
				// Prev does nothing, and Next selects row 0 when the list is not empty.
				if(e.getSource() == mGoButton)
				{
					//Recall the patch at the index
					RecallPatch(Index+1); //+1 because patches are 1..250 but list is 0..249
				}
				else if (e.getSource() == mPrevButton)
				{
					if (Index > 0)
					{
						mSceneList.setSelectedIndex(Index-1);
					}
				}
				else if (e.getSource() == mNextButton)
				{
					if (Index < mSceneList.getModel().getSize()-1)
					{
						mSceneList.setSelectedIndex(Index+1);
					}
				}
			}
			
		}		
		
		class cPatchNameDataListener implements ChangeListener
		{

			public void stateChanged(ChangeEvent e)
			{
				RefreshPatchNameData();	
			}
			
		}
		
		/**
		 * Both listeners rebuild the list, because a name change and a reorder both alter the row
		 * texts.
		 */
		private class cPatchOrderChangeListener implements ChangeListener
		{
			@Override
			public void stateChanged(ChangeEvent e)
			{
				RefreshPatchNameData();
			}
		}
		
	}	
	
	
}

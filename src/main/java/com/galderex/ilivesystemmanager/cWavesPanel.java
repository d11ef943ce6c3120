/*
 * Shows a fixed-size Waves option card status panel for one card source on a stage box, holding a
 * title label inside an image border panel. The option card manager is chosen from the stage box
 * type. The panel registers a status listener with that manager and hands itself over for
 * initialisation at construction and for update on each status change, so the manager fills the
 * panel through the iWavesStatusDisplay callbacks it implements, such as InitTitle. The title is
 * created before the manager first sees the panel, layout runs last, and Destruct unregisters the
 * listener.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.iInternalFrame;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardNetObject;
import com.galderex.ilive.optioncards.iWavesStatusDisplay;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/***************************************************************************
* Displays Waves option card status
***************************************************************************/
public class cWavesPanel extends ciLiveWindowBase implements iWavesStatusDisplay
{
	/**
	 * Default size used by the four-argument constructor; DoLayout pins the panel to whichever
	 * size is stored in mSize.
	 */
	private static final Dimension PANEL_SIZE = new Dimension(260,445);

	private static final cJLabel.eLabelStyle TEXT_STYLE = cJLabel.eLabelStyle.SWISSC_BOLD_11_C_230_230_230;
    
  /**
   * Card source this panel displays, fixed at construction and exposed through GetPort.
   */
  private cOptionCardNetObject.eOptionCardSource mPort;
	private cStatusListener mStatusListener;
  private cJLabel mTitle;

  /**
   * Selects both the title label style in CreateComponents and the border image and colours in
   * DoLayout.
   */
  private final boolean mSystemHealthStyle;

  private final Dimension mSize;
  
  private cStageBoxDiscoveryObject mStageBox;

  /**
   * Derived from the stage box at construction; it picks the option card manager here and again in
   * cStatusListener on each status change.
   */
  private cOptionCardManager.eStageBoxType mStageBoxType;
  
  /**
   * Manager the status listener is registered with and later removed from in Destruct.
   */
  private cOptionCardManager mOptionCardManager;
  
	/***************************************************************************
	* Class constructor
  * @param pFrame internal frame that this panel is parented to
	***************************************************************************/
  public cWavesPanel(iInternalFrame pFrame, iLiveManager pLiveManager, cOptionCardNetObject.eOptionCardSource pPort, cStageBoxDiscoveryObject pStageBox)
	{
    // Defaults to the non System Health style at PANEL_SIZE, 260 by 445.
    this(pFrame, pLiveManager, pPort, pStageBox, false, PANEL_SIZE);
  }
  
	/***************************************************************************
	* Class constructor
  * @param pFrame internal frame that this panel is parented to
  * @param pSystemHealthStyle The Status display is render in a System Health Style
	***************************************************************************/
  public cWavesPanel(iInternalFrame pFrame, iLiveManager pLiveManager, cOptionCardNetObject.eOptionCardSource pPort, cStageBoxDiscoveryObject pStageBox, boolean pSystemHealthStyle, Dimension pSize)
	{
    super(pFrame, new GridBagLayout(), pLiveManager);   
    
    mStageBox = pStageBox;
    mStageBoxType = cOptionCardManager.eStageBoxType.GetStageBoxType(pStageBox);
    mOptionCardManager = mLiveManager.GetOptionCardManager(mStageBoxType);
    
    mSystemHealthStyle = pSystemHealthStyle;

    setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

    mPort = pPort;
    
    mSize = pSize;
    
    // mTitle must exist before the manager receives this panel below, since InitTitle dereferences
    // it; the listener is registered before that first initialisation.
    CreateComponents();
    AddListeners();

    // Reset to Base State
    mOptionCardManager.InitialiseViewPanelSettings(this);

    // Layout runs last, once the title, style flag and size are all set.
    DoLayout();
	}
  
	/***************************************************************************
	* Destruct Implementaton
	***************************************************************************/	
  public void Destruct()
  {
    // Without this the manager keeps a reference to this panel through the listener and keeps
    // updating it on every status change.
    RemoveListeners();
  }

	/***************************************************************************
	* Create Components
	***************************************************************************/
  private void CreateComponents()
	{

    // The panel paints no background of its own; the border panel added in DoLayout supplies what
    // is visible.
    setOpaque(false);

    // Final local assigned in exactly one branch: the System Health style uses the shared dark
    // grey title style, otherwise SWISSC_BOLD_16_C_230_230_230.
    final cJLabel.eLabelStyle Style;
    if(mSystemHealthStyle)
      Style = cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE;
    else
      Style = cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230;
    
    // Starts empty; visible text comes only from InitTitle.
    mTitle = new cJLabel("", Style, mLiveManager.GetFontManager());
  }

	/***************************************************************************
	* Add Listeners
	***************************************************************************/
  private void AddListeners()
	{
    mStatusListener = new cStatusListener();
    mOptionCardManager.AddStatusChangedListener(mStatusListener);
  }
  
	/***************************************************************************
	* Remove Listeners
	***************************************************************************/
  private void RemoveListeners()
	{
    mOptionCardManager.RemoveStatusChangedListener(mStatusListener);
  }

	/***************************************************************************
	* Perform component layout
	***************************************************************************/
  private void DoLayout()
	{

    // Both branches use the same border class sized to mSize but a different border image, and the
    // two colour arguments trade places: System Health passes the dark grey inner colour first,
    // otherwise the default background comes first.
    cJPanelImageBorder BorderPanel;
    if(mSystemHealthStyle)
      BorderPanel = new cJPanelImageBorder(new GridBagLayout(),miLiveSystemManager.GetBorderRepository().mComponentPanelBorder,
                                                                                      cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                                                      cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
                                                                                      mSize);
    else
      BorderPanel = new cJPanelImageBorder(new GridBagLayout(),miLiveSystemManager.GetBorderRepository().mSquareLightGraySunkenComponentPanelBorder,
                                                                                      cIdentity.DEFAULT_BACKGROUND_COLOR,
                                                                                      cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                                                      mSize);
    // One constraints object serves three add calls, so each block resets every field instead of
    // relying on earlier values.
    final GridBagConstraints GBConst = new GridBagConstraints();


    GBConst.gridx = 0;
    GBConst.gridy = 0;
    GBConst.gridwidth = 1;
    GBConst.gridheight = 1;
    GBConst.fill = GridBagConstraints.NONE;
    GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
    // Leaves 2 pixels above and left of the title and 5 below it, with none on the right.
    GBConst.insets = new Insets(2,2,5,0);
    GBConst.weightx = 1.0;
    // Zero vertical weight keeps the title row at its preferred height; spare height goes to the
    // glue row added at the end.
    GBConst.weighty = 0.0;

    BorderPanel.add(mTitle,GBConst);

    GBConst.gridx = 0;
    GBConst.gridy = 0;
    GBConst.gridwidth = 1;
    GBConst.gridheight = 1;
    GBConst.fill = GridBagConstraints.BOTH;
    GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
    GBConst.insets = new Insets(0,0,0,0);
    GBConst.weightx = 1.0;
    GBConst.weighty = 1.0;    

    // Cell 0,0 again, but in this panel rather than in BorderPanel, so it does not clash with the
    // title; BOTH fill and full weights stretch the border panel over the whole panel.
    add(BorderPanel,GBConst);

    // Force Fixed Size
    cUtilityMethods.SetRigidSize(this, mSize);

    GBConst.gridx = 0;
    GBConst.gridy = 1;
    GBConst.gridwidth = 1;
    GBConst.gridheight = 1;
    GBConst.fill = GridBagConstraints.HORIZONTAL;
    GBConst.anchor = GridBagConstraints.NORTH;
    GBConst.insets = new Insets(0,0,0,0);
    GBConst.weightx = 1.0;
    GBConst.weighty = 1.0;
    
    // Glue in row 1 with weighty 1.0 takes all spare height, keeping the title row at the top of
    // BorderPanel.
    BorderPanel.add(Box.createVerticalGlue(),GBConst);
  }
  
	/***************************************************************************
	* AssembleHorizontalInfoPanel
  *
  * @param pTargetPanel Panel to assemble compoent into
  * @param pTargetLabel Textual label for the contents of this infopanel
  * @param pTargetComponent Component to place into this panel
	***************************************************************************/ 
  private void AssembleHorizontalInfoPanel(JPanel pTargetPanel,
                                           JLabel pTargetLabel,
                                           JComponent pTargetComponent)
  {
    // Clears earlier contents so the same panel can be reassembled without duplicating children.
    pTargetPanel.removeAll();
    
    pTargetPanel.setLayout(new BoxLayout(pTargetPanel,BoxLayout.X_AXIS));
    
    pTargetLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
    pTargetComponent.setAlignmentX(Component.CENTER_ALIGNMENT);
    
    // Row order is a 20 pixel strut, the label, horizontal glue and the component; the glue
    // absorbs spare width, pushing the component to the right edge.
    pTargetPanel.add(Box.createHorizontalStrut(20));
    pTargetPanel.add(pTargetLabel);
    pTargetPanel.add(Box.createHorizontalGlue());
    pTargetPanel.add(pTargetComponent);
    
    // Top alignment takes effect when the target panel itself sits in a container that reads
    // alignmentY, such as a vertical BoxLayout.
    pTargetPanel.setAlignmentY(Component.TOP_ALIGNMENT);
    pTargetPanel.setOpaque(false);
  }

	/***************************************************************************
	* Set this panel to the initial state
  * @param Title Title string to display
	***************************************************************************/
  public void InitTitle(String Title)
  {
    // A null title keeps the existing text, which is empty until the first non-null call.
    if(Title != null)
      mTitle.SetText(Title);
  }
  
	/***************************************************************************
	* Callback indicating a change in firmware string
	***************************************************************************/
  public void SetFirmwareString(String Firmware) 
  {

  }

	/***************************************************************************
	* Callback indicating a change in firmware validity
	***************************************************************************/
  public void SetFirmwareValid(boolean Valid) 
  {

  }
  
	/***************************************************************************
	* Get Port
  * @return the option card source this panel displays
	***************************************************************************/
  public cOptionCardNetObject.eOptionCardSource GetPort()
  {
    return mPort;
  }
  
	/***************************************************************************
	* PostConstructInitialise implementation
  * This should be called after any reset after Init
	***************************************************************************/
  public void PostConstructInitialise()
  {
    
  }
  
	/***************************************************************************
	* SendSelfForInitialisation Implementation
  * @param pOptionCardManager Manager to send self for intialisation to
	***************************************************************************/
  public void SendSelfForInitialisation(cOptionCardManager pOptionCardManager)
  {
    // The manager passed in, which need not be mOptionCardManager, decides what to set on this
    // panel.
    pOptionCardManager.InitialiseViewPanelSettings(this);
  }
  
	/***************************************************************************
	* SendSelfForUpdate implementation
  * @param pOptionCardManager Manager to send self for update to
	***************************************************************************/
  public void SendSelfForUpdate(cOptionCardManager pOptionCardManager)
  {
    // Same hand-off as SendSelfForInitialisation, but for an update of the current settings
    // instead of a reset to base state.
    pOptionCardManager.UpdateViewPanelSettings(this);
  }
  
	/***************************************************************************
 	* Inner class status listener
	***************************************************************************/
  class cStatusListener implements ChangeListener
  {
		/***************************************************************************
 		* State changed
	 	***************************************************************************/
    public void stateChanged(ChangeEvent e)
    {
      // Looks the manager up again by stage box type on each event instead of using
      // mOptionCardManager, and passes the outer panel so the manager can refresh it.
      mLiveManager.GetOptionCardManager(mStageBoxType).UpdateViewPanelSettings(cWavesPanel.this);
    }
  }
  
}

/*
 * Restores and archives the user strip settings of a show for a cArchiverRestorerManager. On
 * restore, the show version is compared with IMPLEMENTED_VERSION, and only a file at or above it
 * is parsed. The parse uses a SAX handler for the UserStrips tag with this object as its parent,
 * so the result arrives through TagFound or TagNotFound. On archive, the current contents bean
 * writes into a new UserStrips element. Each ending handled here sets mComplete and posts the
 * matching completion call to the parent on the Swing event thread.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.common.cXMLUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cArchiverRestorerManager;
import com.galderex.ilive.cSAXXMLHandler;
import com.galderex.ilive.cVersionWrapper;
import com.galderex.ilive.cXMLFileManager;
import com.galderex.ilive.iArchiverRestorer;
import com.galderex.ilive.iSAXShowManager;
import com.galderex.ilive.iSAXXMLHandlerParent;

import javax.swing.SwingUtilities;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class cUserStripArchiverRestorer implements iArchiverRestorer , iSAXXMLHandlerParent
{

  /**
   * Lowest show version whose file is parsed for user strips; a show reporting a lower version is
   * treated as having none.
   */
  private static final String IMPLEMENTED_VERSION = "1.60";
  
  private cUserStripInternalFrame mUserStripInternalFrame;
  
  private iTraceManager mTraceManager;
  private cArchiverRestorerManager mParent;
  private boolean mComplete;
  
	/***************************************************************************
	* Class constructor
	***************************************************************************/
  public cUserStripArchiverRestorer(ciLiveSystemManager pLiveSystemManager, cArchiverRestorerManager pParent)
	{
		mParent = pParent;
    mUserStripInternalFrame = pLiveSystemManager.GetUserInterface().GetUserStripInternalFrame();
    mTraceManager = pLiveSystemManager.GetTraceManager();
	}
  
	/***************************************************************************
	* Restore implementation
	* @param pHandler Show manager used to parse the show file
	***************************************************************************/
  public void Restore(final iSAXShowManager pHandler)
	{
    String VersionString = pHandler.GetShowVersion();
    cVersionWrapper FileVersion = new cVersionWrapper(mTraceManager, VersionString);
    cVersionWrapper ImplementedVersion = new cVersionWrapper(mTraceManager, IMPLEMENTED_VERSION);
    // If GreaterThanOrEqual reports false, for example a file version of 1.50 against 1.60,
    // nothing is parsed and the restore completes at once, leaving the frame's current strips as
    // they are.
    if(FileVersion.GreaterThanOrEqual(ImplementedVersion) != true)
		{
      RestoreFinished();
		}
    else
    {
      try
      {
        // The tag name is the literal with its leading $ removed, so the handler looks for
        // UserStrips.
        cSAXXMLHandler XMLHandler = new cSAXXMLHandler("$UserStrips".substring(1), this);
        pHandler.ParseFile(XMLHandler);
      }
      catch (ParserConfigurationException pException)
      {
        // Completion is still reported here so the parent is not left waiting on this restorer.
        mTraceManager.TraceError("Failed to create a parser for User Strips Archiver Restorer");
        RestoreFinished();
      }
    }
	} 
  
	/***************************************************************************
	* Tag Found
	* @param pDoc Document
	***************************************************************************/
  public void TagFound(Document pDoc)
	{
    // Should find the node below and restore
    Node UserStripsRootNode = cXMLUtilityMethods.GetNode(pDoc,"$UserStrips");
    
    cUserStripInternalFrameContentsBean ContentsBean = null;
    
    if(UserStripsRootNode != null)
    {
      ContentsBean = new cUserStripInternalFrameContentsBean();
      ContentsBean.Restore(UserStripsRootNode);
    }
    else
    {
      cUtilityMethods.SendTrace("No User Strips Node Found In Show",mTraceManager,false);
    }
    
    // ContentsBean is non-null only when the node was found, so RebuildChannels runs only with
    // restored data and a missing node leaves the strips untouched.
    if(ContentsBean != null)
    {
      mUserStripInternalFrame.RebuildChannels(ContentsBean);
    }
    
    // Reached whether or not the node exists, so the parent is notified in both cases.
    RestoreFinished();
	}

	/***************************************************************************
	* Tag Not Found
	***************************************************************************/
  public void TagNotFound()
	{
		RestoreFinished();
	}
  
	/***************************************************************************
	* Restore Complete
	***************************************************************************/
  private void RestoreFinished()
	{
    mComplete = true;
    // ArchiverRestorerRestoreComplete runs later on the event thread, after the current call
    // returns, while mComplete is already true for anyone polling GetComplete.
    SwingUtilities.invokeLater(
      new Runnable()
      {
        public void run()
        {
          mParent.ArchiverRestorerRestoreComplete();
        }
      }
    );
	}


	/***************************************************************************
	* Archive Implementation
	* @param pXMLFileManager XML File Manager to receive the data
	***************************************************************************/
	public void Archive(cXMLFileManager pXMLFileManager)
	{
    cUserStripInternalFrameContentsBean ContentsBean = mUserStripInternalFrame.GetUserStripInternalFrameContentsBean();
    Node UserStripSourceElement = pXMLFileManager.GetDocument().createElement("$UserStrips".substring(1,"$UserStrips".length()));
	  ContentsBean.Archive(pXMLFileManager,UserStripSourceElement);
		
		// The element joins the file only if the bean wrote at least one child, so an empty user
		// strip state leaves no UserStrips node in the archive.
		if (UserStripSourceElement.getChildNodes().getLength() > 0)
		  pXMLFileManager.SetNode("$",UserStripSourceElement);
    
    mComplete = true;
		SwingUtilities.invokeLater(
		  new Runnable()
		  {
        public void run()
        {
          mParent.ArchiverRestorerArchiveComplete();
        }
      }
		);
    
	}

	/***************************************************************************
	* Get Complete
	* @return Complete State
	***************************************************************************/
	public boolean GetComplete()
	{
	  return mComplete;
	}
  
	/***************************************************************************
	* Set Complete
	* @param pComplete New Complete State
	***************************************************************************/
	public void SetComplete(boolean pComplete)
	{
	  // Only this method can set the flag back to false, so a caller must clear it before another
	  // archive or restore pass.
	  mComplete = pComplete;
	}

}

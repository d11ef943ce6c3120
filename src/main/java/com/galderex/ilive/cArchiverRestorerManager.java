package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.TransformerException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Saves and loads show files. A show file is XML whose root element carries the show version;
 * saving asks each archiver in turn to add its nodes and writes the file when the last one is
 * complete; loading asks each restorer in turn to parse the file for its own nodes. Runs on the
 * event dispatch thread, where the archivers report completion.
 */
public class cArchiverRestorerManager implements iSAXShowManager
{
	public static final String SHOW_VERSION = "1.94";
	public static final String SHOW_ROOT = "Show";
	public static final String VERSION_ATTRIBUTE = "Version";

	private final iTraceManager mTraceManager;
	private final List<iArchiverRestorer> mArchiverRestorers = new ArrayList<iArchiverRestorer>();
	private File mShowFile;
	private String mShowVersion;
	private cXMLFileManager mXMLFileManager;
	private boolean mArchiving;
	private volatile int mCurrent = -1;

	public cArchiverRestorerManager(iTraceManager TraceManager)
	{
		mTraceManager = TraceManager;
	}

	public void AddArchiverRestorer(iArchiverRestorer ArchiverRestorer)
	{
		mArchiverRestorers.add(ArchiverRestorer);
	}

	/**
	 * True while a save or load is going on.
	 */
	public boolean IsBusy()
	{
		return mCurrent >= 0;
	}

	/**
	 * Starts saving the show to a file; false when a save or load is already going on.
	 */
	public boolean SaveShow(File ShowFile)
	{
		if (IsBusy())
			return false;
		try
		{
			mXMLFileManager = new cXMLFileManager(SHOW_ROOT);
		}
		catch (ParserConfigurationException Error)
		{
			cUtilityMethods.SendTrace("Cannot build the show " + ShowFile + ": " + Error.getMessage(), mTraceManager, true);
			return false;
		}
		mXMLFileManager.GetRootElement().setAttribute(VERSION_ATTRIBUTE, SHOW_VERSION);
		mShowFile = ShowFile;
		mArchiving = true;
		AskNext();
		return true;
	}

	/**
	 * Starts loading a show file; false when a save or load is already going on.
	 */
	public boolean LoadShow(File ShowFile)
	{
		if (IsBusy())
			return false;
		mShowFile = ShowFile;
		mShowVersion = null;
		try
		{
			SAXParserFactory.newInstance().newSAXParser().parse(ShowFile, new DefaultHandler()
			{
				@Override
				public void startElement(String Uri, String LocalName, String QName, Attributes Attrs) throws SAXException
				{
					mShowVersion = Attrs.getValue(VERSION_ATTRIBUTE);
					throw new SAXException(SHOW_ROOT);
				}
			});
		}
		catch (SAXException Root)
		{
			// stopped at the root element
		}
		catch (ParserConfigurationException | IOException Error)
		{
			cUtilityMethods.SendTrace("Cannot read the show " + ShowFile + ": " + Error.getMessage(), mTraceManager, true);
		}
		mArchiving = false;
		AskNext();
		return true;
	}

	public String GetShowVersion()
	{
		return mShowVersion;
	}

	/**
	 * Parses the show file being loaded with a handler; a file that cannot be parsed is traced and
	 * the handler told its tag was not found.
	 */
	public void ParseFile(cSAXXMLHandler XMLHandler) throws ParserConfigurationException
	{
		try
		{
			SAXParserFactory.newInstance().newSAXParser().parse(mShowFile, XMLHandler);
		}
		catch (SAXException | IOException Error)
		{
			cUtilityMethods.SendTrace("Cannot parse the show " + mShowFile + ": " + Error.getMessage(), mTraceManager, true);
			XMLHandler.ParseEnded();
		}
	}

	public void ArchiverRestorerArchiveComplete()
	{
		StepComplete(true);
	}

	public void ArchiverRestorerRestoreComplete()
	{
		StepComplete(false);
	}

	/**
	 * The archiver asked last has completed its step: the next one is asked.
	 */
	private void StepComplete(boolean Archiving)
	{
		if (IsBusy() && mArchiving == Archiving && mArchiverRestorers.get(mCurrent).GetComplete())
			AskNext();
	}

	private void AskNext()
	{
		mCurrent++;
		if (mCurrent < mArchiverRestorers.size())
		{
			iArchiverRestorer Next = mArchiverRestorers.get(mCurrent);
			Next.SetComplete(false);
			if (mArchiving)
				Next.Archive(mXMLFileManager);
			else
				Next.Restore(this);
			return;
		}
		if (mArchiving)
		{
			try
			{
				mXMLFileManager.WriteFile(mShowFile);
			}
			catch (TransformerException | IOException Error)
			{
				cUtilityMethods.SendTrace("Cannot write the show " + mShowFile + ": " + Error.getMessage(), mTraceManager, true);
			}
		}
		cUtilityMethods.SendTrace((mArchiving ? "Show saved to " : "Show loaded from ") + mShowFile, mTraceManager, false);
		mCurrent = -1;
	}
}

package com.galderex.ilive;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Looks through a file for the first element with a tag name and copies it, with all it holds,
 * into a document of its own; the parent is told at the element's end, or at the end of the file
 * (or of a failed parse) that it is not there.
 */
public class cSAXXMLHandler extends DefaultHandler
{
	private final String mTagName;
	private final iSAXXMLHandlerParent mParent;
	private final Document mDocument;
	private Node mCurrent;
	private boolean mReported;

	public cSAXXMLHandler(String TagName, iSAXXMLHandlerParent Parent) throws ParserConfigurationException
	{
		mTagName = TagName;
		mParent = Parent;
		mDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
	}

	@Override
	public void startElement(String Uri, String LocalName, String QName, Attributes Attrs)
	{
		if (mReported || (mCurrent == null && !QName.equals(mTagName)))
			return;
		Element NewElement = mDocument.createElement(QName);
		for (int i = 0; i < Attrs.getLength(); i++)
			NewElement.setAttribute(Attrs.getQName(i), Attrs.getValue(i));
		(mCurrent == null ? mDocument : mCurrent).appendChild(NewElement);
		mCurrent = NewElement;
	}

	@Override
	public void characters(char[] Characters, int Start, int Length)
	{
		if (mCurrent != null && !mReported)
			mCurrent.appendChild(mDocument.createTextNode(new String(Characters, Start, Length)));
	}

	@Override
	public void endElement(String Uri, String LocalName, String QName)
	{
		if (mCurrent == null || mReported)
			return;
		mCurrent = mCurrent.getParentNode();
		if (mCurrent == mDocument)
		{
			mReported = true;
			mParent.TagFound(mDocument);
		}
	}

	@Override
	public void endDocument()
	{
		ParseEnded();
	}

	/**
	 * Tells the parent that the tag is not there, unless it was found: called at the end of the
	 * file, and by the show manager when the parse fails.
	 */
	public void ParseEnded()
	{
		if (!mReported)
		{
			mReported = true;
			mParent.TagNotFound();
		}
	}
}

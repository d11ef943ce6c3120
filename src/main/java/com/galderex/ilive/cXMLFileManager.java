package com.galderex.ilive;

import com.galderex.common.cXMLUtilityMethods;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * An XML file being written: a document with one root element, to which the archivers add their
 * nodes by path (see cXMLUtilityMethods.GetNode).
 */
public class cXMLFileManager
{
	private final Document mDocument;

	public cXMLFileManager(String RootName) throws ParserConfigurationException
	{
		mDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		mDocument.appendChild(mDocument.createElement(RootName));
	}

	public Document GetDocument()
	{
		return mDocument;
	}

	public Element GetRootElement()
	{
		return mDocument.getDocumentElement();
	}

	/**
	 * Adds a node as the last child of the element at Path; false when there is no such element.
	 */
	public boolean SetNode(String Path, Node NewNode)
	{
		Node Parent = cXMLUtilityMethods.GetNode(mDocument, Path);
		if (Parent == null)
			return false;
		Parent.appendChild(NewNode);
		return true;
	}

	public void WriteFile(File XMLFile) throws TransformerException, IOException
	{
		Transformer Writer = TransformerFactory.newInstance().newTransformer();
		Writer.setOutputProperty(OutputKeys.INDENT, "yes");
		try (OutputStream Out = new FileOutputStream(XMLFile))
		{
			Writer.transform(new DOMSource(mDocument), new StreamResult(Out));
		}
	}
}

package com.galderex.common;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Helpers for the XML of show files. A node path is "$" for the document's root element, or "$"
 * followed by element names joined with "/", the first naming the root element: "$UserStrips" is
 * a root element named UserStrips, "$Show/UserStrips" its child in a show.
 */
public class cXMLUtilityMethods
{
	/**
	 * The element at Path, or null when there is none.
	 */
	public static Node GetNode(Document Doc, String Path)
	{
		Element Current = Doc.getDocumentElement();
		if (Current == null || !Path.startsWith("$"))
			return null;
		if (Path.length() == 1)
			return Current;
		String[] Names = Path.substring(1).split("/");
		if (!Current.getTagName().equals(Names[0]))
			return null;
		for (int i = 1; i < Names.length && Current != null; i++)
		{
			Element Child = null;
			for (Node N = Current.getFirstChild(); N != null && Child == null; N = N.getNextSibling())
				if (N instanceof Element && ((Element)N).getTagName().equals(Names[i]))
					Child = (Element)N;
			Current = Child;
		}
		return Current;
	}
}

package com.galderex.ilive;

import org.w3c.dom.Document;

/**
 * Told, once per parse, whether the tag a cSAXXMLHandler looks for was found: with a document
 * whose root element is that tag, or not.
 */
public interface iSAXXMLHandlerParent
{
	public void TagFound(Document Doc);

	public void TagNotFound();
}

package com.galderex.ilive;

import javax.xml.parsers.ParserConfigurationException;

/**
 * The show file being loaded: its version, and a parse of it for one handler.
 */
public interface iSAXShowManager
{
	public String GetShowVersion();

	public void ParseFile(cSAXXMLHandler XMLHandler) throws ParserConfigurationException;
}

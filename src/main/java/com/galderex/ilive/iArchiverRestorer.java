package com.galderex.ilive;

/**
 * A part of the program that writes its state to a show file and restores it from one. Each
 * Restore or Archive call ends with one completion call to its cArchiverRestorerManager.
 */
public interface iArchiverRestorer
{
	public void Restore(iSAXShowManager Handler);

	public void Archive(cXMLFileManager XMLFileManager);

	public boolean GetComplete();

	public void SetComplete(boolean Complete);
}

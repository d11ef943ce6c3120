package com.galderex.ilivesystemmanager;

/**
 * Holds the editor's image sets. No art ships: each set makes blank placeholder images.
 */
public class cImageManager
{
	public final cDockToolImages mDockToolImages = new cDockToolImages();
	public final cSwitchImages mSwitchImages = new cSwitchImages();
	public final cLEDImages mLEDImages = new cLEDImages();
	public final cIOCardImages mIOCardImages = new cIOCardImages();
}

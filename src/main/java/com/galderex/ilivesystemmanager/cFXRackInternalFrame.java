package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJInternalFrame;

/**
 * The FX rack window: one row per FX unit of the rack (cFXThumbnailPanel).
 */
public class cFXRackInternalFrame extends cJInternalFrame
{
	private final cFXThumbnailPanel mFXThumbnailPanel;

	public cFXRackInternalFrame(ciLiveSystemManager iLiveSystemManager)
	{
		super("FX Rack", false, true, false, true);
		mFXThumbnailPanel = new cFXThumbnailPanel(this, iLiveSystemManager);
		add(mFXThumbnailPanel);
		pack();
	}

	public cFXThumbnailPanel GetFXThumbnailPanel()
	{
		return mFXThumbnailPanel;
	}
}

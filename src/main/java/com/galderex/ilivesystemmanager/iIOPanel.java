package com.galderex.ilivesystemmanager;

import com.galderex.ilive.cAviomNetObject;

/**
 * A panel of IO sockets in the I/O window: its channel range, its Aviom objects and the outlining
 * of a stereo output pair.
 */
public interface iIOPanel
{
	public boolean HasAviomNetObjects();

	public cAviomNetObject GetAviomNetObjectForChannel(int Channel);

	public int GetMinChannel();

	public int GetMaxChannel();

	public int GetMinAssignable();

	public int GetMinSourceable();

	public void PaintStereoOutput(int LeftConnection, int RightConnection, boolean ImmediateRepaint);
}

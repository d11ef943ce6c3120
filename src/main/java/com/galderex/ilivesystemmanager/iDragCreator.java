package com.galderex.ilivesystemmanager;

/**
 * Something a patch drag starts from; it is told when the drag has ended.
 */
public interface iDragCreator
{
	public void DragFinished();
}

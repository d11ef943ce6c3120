package com.galderex.ilivesystemmanager;

import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cSocket;

import java.awt.dnd.DragGestureEvent;

import javax.swing.event.ChangeListener;

/**
 * What holds card panels: it keeps the selected input and output sockets, starts patch drags and
 * sets the selected output's audio source.
 */
public interface iCardPanelOwner
{
	public void SetSelectedCardIdent(int CardIdent);

	public void InputXLRClicked(cXLR XLR);

	public void OutputXLRClicked(cXLR XLR);

	public void DragGestureRecognized(DragGestureEvent dge, cSocket Socket, cXLR XLR, iDragCreator Creator);

	public void SetAudioSource(cAudioSource Source);

	public cInputOutputInternalWindow.eAssignState GetAssignState();

	public void AddAssignmentModeStateChangeListener(ChangeListener Listener);
}

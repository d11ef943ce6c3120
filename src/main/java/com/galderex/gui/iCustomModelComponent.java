package com.galderex.gui;

/**
 * A component that shows a model of the program's own and listens to it.
 */
public interface iCustomModelComponent
{
	/**
	 * Stops listening to the model, before the component is thrown away.
	 */
	public void ReleaseListeners();
}

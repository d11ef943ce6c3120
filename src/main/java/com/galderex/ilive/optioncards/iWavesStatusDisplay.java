package com.galderex.ilive.optioncards;

/**
 * A view of an option card's status, set by the option card manager of its stage box.
 */
public interface iWavesStatusDisplay
{
	/**
	 * The option card port whose status this display shows.
	 */
	public cOptionCardNetObject.eOptionCardSource GetPort();

	/**
	 * Shows a title; null keeps the title shown.
	 */
	public void InitTitle(String Title);

	/**
	 * Called after each reset of the display to the manager's base state.
	 */
	public void PostConstructInitialise();
}

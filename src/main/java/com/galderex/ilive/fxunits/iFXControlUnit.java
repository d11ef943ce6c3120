package com.galderex.ilive.fxunits;

import com.galderex.fxprogramtypes.cProgramType;

import javax.swing.JComponent;

/**
 * The controls of one FX unit for the program it runs: a front panel of program controls, a back
 * panel showing its send and return, and the unit's button backgrounds.
 */
public interface iFXControlUnit
{
	public cProgramType.eFXUnitType GetFXUnitType();

	/** The unit's panel, holding its front and back panels. */
	public JComponent GetComponent();

	public void SetFrontPanelVisible(boolean Visible);

	public void SetBackPanelVisible(boolean Visible);

	/** Shows the driver's current send sources and return targets of the unit. */
	public void UpdateRouting();

	public JComponent GetiFXUnitButtonBackgroundOff();

	public JComponent GetiFXUnitButtonBackgroundOn();

	public void Destruct();
}

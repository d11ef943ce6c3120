package com.galderex.ilive.fxunits;

import com.galderex.fxprogramtypes.cIFXDSPProgTypeDefines;

/**
 * The window an FX driver keeps in step with the FX units it discovers on the rack. The driver
 * calls it on the event dispatch thread.
 */
public interface iFXWin
{
	/**
	 * How far the driver has discovered an FX unit.
	 */
	public enum eFXUnitState
	{
		DISCOVERING,
		STATUS_COMPLETE
	}

	/** Every value of the unit has arrived from the rack. */
	public void SetStatusComplete(int Unit);

	public void SetFXUnitProgramType(int Unit, cIFXDSPProgTypeDefines.eIFXDSPProgType ProgramType);

	public void SetFXUnitProgramName(int Unit, String ProgramName);

	public void SetFXUnitEngineName(int Unit, String EngineName);

	public void SetFXUnitState(eFXUnitState NewState);

	public void ResetComponentsToCurrentFXUnit(int CurrentUnit);

	public void FXSendSourceChanging(boolean[] Changed);

	public void FXSendSourceChanged(boolean[] Changed);

	public void FXReturnTargetChanging(boolean[] Changed);

	public void FXReturnTargetChanged(boolean[] Changed);
}

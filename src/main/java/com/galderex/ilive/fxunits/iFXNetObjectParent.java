package com.galderex.ilive.fxunits;

/**
 * Owner of the FX driver whose FX unit net objects the FX panels show.
 */
public interface iFXNetObjectParent
{
	public cFXDriverBase GetFXDriver();
}

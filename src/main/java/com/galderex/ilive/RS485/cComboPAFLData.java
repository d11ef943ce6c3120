package com.galderex.ilive.RS485;

/**
 * Data of a combo PAFL switch: which listen bus a press selects for its channel, and which one
 * goes with the scene it recalls.
 */
public class cComboPAFLData
{
	public enum eComboPAFLType
	{
		NONE("None"),
		PFL("PFL"),
		AFL("AFL");

		private final String mTitle;

		eComboPAFLType(String Title)
		{
			mTitle = Title;
		}

		@Override
		public String toString()
		{
			return mTitle;
		}
	}
}

package com.galderex.ilive;

/**
 * The points of an input channel's processing a direct output can take its signal from.
 */
public class cInputChannelSourcePoint
{
	/**
	 * The source points in processing order; the ordinal is the value the rack stores.
	 */
	public enum eInputChannelSourcePoint
	{
		INPUT_SOURCE_POST_PREAMP("Post Preamp"),
		INPUT_SOURCE_POST_HPF("Post HPF"),
		INPUT_SOURCE_POST_GATE("Post Gate"),
		INPUT_SOURCE_POST_INSERT_RETURN("Post Insert Return"),
		INPUT_SOURCE_POST_PEQ("Post PEQ"),
		INPUT_SOURCE_POST_COMPRESSOR("Post Compressor"),
		INPUT_SOURCE_POST_LIMITER("Post Limiter"),
		INPUT_SOURCE_POST_DELAY("Post Delay");

		private final String mText;

		eInputChannelSourcePoint(String Text)
		{
			mText = Text;
		}

		@Override
		public String toString()
		{
			return mText;
		}
	}
}

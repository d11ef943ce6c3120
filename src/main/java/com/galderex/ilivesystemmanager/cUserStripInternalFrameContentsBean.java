package com.galderex.ilivesystemmanager;

import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cXMLFileManager;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The user strip layout: the strips of the user strips window in order, each by its strip type
 * and its channel number within the type; written to and read from a show file node, one Strip
 * element a strip.
 */
public class cUserStripInternalFrameContentsBean
{
	private static final String STRIP = "Strip";
	private static final String TYPE = "Type";
	private static final String CHANNEL = "Channel";

	/**
	 * One strip of the layout.
	 */
	public static class cUserStrip
	{
		public final eChannelStripType mStripType;
		public final int mChannelNumberInType;

		public cUserStrip(eChannelStripType StripType, int ChannelNumberInType)
		{
			mStripType = StripType;
			mChannelNumberInType = ChannelNumberInType;
		}
	}

	public final List<cUserStrip> mStrips = new ArrayList<cUserStrip>();

	/**
	 * Reads the layout from the Strip elements under a node; a strip that cannot be read is left
	 * out.
	 */
	public void Restore(Node Parent)
	{
		mStrips.clear();
		for (Node Child = Parent.getFirstChild(); Child != null; Child = Child.getNextSibling())
		{
			if (!(Child instanceof Element) || !((Element)Child).getTagName().equals(STRIP))
				continue;
			try
			{
				mStrips.add(new cUserStrip(eChannelStripType.valueOf(((Element)Child).getAttribute(TYPE)),
					Integer.parseInt(((Element)Child).getAttribute(CHANNEL))));
			}
			catch (IllegalArgumentException Unreadable)
			{
				// not a strip of this program
			}
		}
	}

	/**
	 * Writes the layout as Strip elements under a node of the file's document.
	 */
	public void Archive(cXMLFileManager XMLFileManager, Node Parent)
	{
		for (cUserStrip Strip : mStrips)
		{
			Element StripElement = XMLFileManager.GetDocument().createElement(STRIP);
			StripElement.setAttribute(TYPE, Strip.mStripType.name());
			StripElement.setAttribute(CHANNEL, Integer.toString(Strip.mChannelNumberInType));
			Parent.appendChild(StripElement);
		}
	}
}

/*
 * One object is both the transfer handler and the data of a block drag. It carries the strip list
 * itself and offers a single JVM-local flavor whose class is java.util.List.
 */
package com.galderex.ilivesystemmanager;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.List;

import javax.swing.TransferHandler;

/**
 * The strips of a drag across several strips of a channel window, in window order.
 */
public class cChannelBlockTransferHandler extends TransferHandler implements Transferable
{
	public static final String mMimeType = DataFlavor.javaJVMLocalObjectMimeType + ";class=java.util.List";

	public final List<cChannelBase> mChannels;
	private DataFlavor mBlockFlavor;

	public cChannelBlockTransferHandler(List<cChannelBase> Channels)
	{
		mChannels = Channels;
		try
		{
			// The flavor string names java.util.List, which the JVM's class loader can always
			// find.
			mBlockFlavor = new DataFlavor(mMimeType);
		}
		catch (ClassNotFoundException e)
		{
		}
	}

	public DataFlavor GetFlavor()
	{
		return mBlockFlavor;
	}

	public DataFlavor[] getTransferDataFlavors()
	{
		return new DataFlavor[] { mBlockFlavor };
	}

	public boolean isDataFlavorSupported(DataFlavor Flavor)
	{
		return mBlockFlavor.equals(Flavor);
	}

	public Object getTransferData(DataFlavor Flavor) throws UnsupportedFlavorException
	{
		if (!mBlockFlavor.equals(Flavor))
			throw new UnsupportedFlavorException(Flavor);
		// The same list object is returned, so the drop side sees the strips in window order.
		return mChannels;
	}
}

package com.galderex.ilivesystemmanager;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * Class to handle the drag and drop of a channel to another one or the channel matrix view.
 */
public class cChannelTransferHandler extends TransferHandler implements Transferable
{
	/****MimeType of the transferable data flavours****/
	//MimeType
	public static String mMimeType = DataFlavor.javaJVMLocalObjectMimeType +";class=com.galderex.ilivesystemmanager.cChannelBase";
	
	/****DataFlavors used to transfer the channel data between drag source the the drop target****/
    //Flavor for whether the right hand side is being dragged.
    public static DataFlavor RightHandSideBoolean = new DataFlavor(Boolean.class, "Boolean");
    	
    /****Tranfers data between the drag and drop objects****/
    //The data flavor for the channel.
    private DataFlavor mChannelFlavor;
    //The  channel object to transfer.
    public cChannelBase mChannelBase;
    //Indicates whether the right hand side is being dragged.
    public boolean mRightHandSide;
    	
    /**
     * Creates an instance of <code>cChannelTransferHandler</code>.
     */
    public cChannelTransferHandler()
    {    	
    	//This transfer handler is used for the drop cChannelBase.
    	//Create the transfer data flavours
		try
		{
			// A ClassNotFoundException is swallowed and leaves mChannelFlavor null. The JVM-local
			// MIME type means the flavor carries the object reference itself; nothing is
			// serialized.
			mChannelFlavor = new DataFlavor(mMimeType);
		}catch (ClassNotFoundException e)	{}        			
    }
    
	/**
     * Creates an instance of <code>cChannelTransferHandler</code>.
     */
	public cChannelTransferHandler(cChannelBase Channel)
    {
		//This transfer handler is used for the cChannelBase drag.
		//The cChannelBase being dragged.
		mChannelBase = Channel;   
        
        //Create the transfer data flavours
		try
		{
			// Drag and drop instances build the flavor from the same MIME string, so their flavors
			// compare equal.
			mChannelFlavor = new DataFlavor(mMimeType);
		}catch (ClassNotFoundException e)	{}
    }	
	
	/**
	 * Tells if this transferable supports a flavor.
	 * @param flavor The flavor to test.
	 * @return true if and only if the specified flavor is supported; false otherwise.
	 */
    public boolean isDataFlavorSupported(DataFlavor flavor)
    {    	
    	//Tells if the specified DataFlavor is of a type
        //this handler supports.
        return mChannelFlavor.equals(flavor);
    }
    
    /**
	 * Get the data flavor this handler supports.
	 * @return The data flavor.
	 */
	public DataFlavor GetFlavor()
	{
		//Return the data flavor this handler supports.
		return mChannelFlavor;
	}
	
	/**
	 * Get an array of data flavours that this handler
	 * will transfer.
	 * @return The array of the flavours.
	 */
	public DataFlavor[] getTransferDataFlavors()
	{    		
		//Return the data flavour this handler supports.
		return new DataFlavor[] {mChannelFlavor};
	}
	    
    /**
     * Import the channel into the target, in this case just return false.
     * @param c The target component.
     * @param t The transferable.
     * @return Whether this was a success. I.e. always false.
     */
    @Override
    public boolean importData(JComponent c, Transferable t)
    {   
    	//Look through the flavours supported by the transfer.
    	boolean found = false;
    	for(DataFlavor DF : t.getTransferDataFlavors())
    	{    		
    		//Check if it's cChannelBase.
    		if(mChannelFlavor.equals(DF))
    			found = true;    		
    	}
    	
		//Didn't provide a supported flavor so return false.
    	if(!found)
			return false;      
    	
    	return false;
    }
    
	/**
	 * Get the data in the specified flavor, if the flavor is supported.
	 * @param flavor The data flavor to transfer the data in.
	 * @return The object containing the data in the required format, in this case the channel object.
	 */
    public synchronized Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {    		    	
        if (flavor.equals(mChannelFlavor)) {
            // This returns null on a drop-side instance, which is created without a channel.
            return mChannelBase;
        } 
        else if(flavor.equals(RightHandSideBoolean))
        {
        	// The value is autoboxed to Boolean to match RightHandSideBoolean's class. That flavor
        	// is not listed by getTransferDataFlavors, so only a caller that asks for it by name
        	// gets it.
        	return mRightHandSide;
        }
        else
        {
        	// Any other flavor throws, as the Transferable contract requires.
        	throw new UnsupportedFlavorException(flavor);
        }
    }
}

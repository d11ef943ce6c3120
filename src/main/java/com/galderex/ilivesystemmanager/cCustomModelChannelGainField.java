package com.galderex.ilivesystemmanager;

import com.galderex.common.cConvert;
import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.iCRMContCDrv;
import com.galderex.gui.iCustomModelComponent;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Displays the gain of a channel.
 */
public class cCustomModelChannelGainField extends cJColouredPanel implements iCustomModelComponent
{	
	//The model of the channel.
	private iCRMContCDrv mModel;
	//The label for displaying the gain.
	private JLabel mGainLabel;	
	//The listener for change in value in the model.
    private ChangeListener mValueChangeListener;
	
	/**
     * Creates and instance of <code>cCustomModelChannelGainField</code>.
     * @param Model The model of the channel, this can be null if no channel is currently assigned to the panel. 
     */
	public cCustomModelChannelGainField(iCRMContCDrv Model)
	{
		// The background is a mid grey, 99 on each channel.
		super(new Color(99,99,99), new GridBagLayout());
		
		mModel = Model;
		
		//Create the components
		CreateComponents();
		//Add the listeners
		if(mModel != null)
			AddListeners();
		
		// With a null model the label stays empty until SetModel supplies one.
		if(mModel != null)
			ValueChanged();
	}
	
	/**
	 * Create the components for the gain display.	 
	 */	
	private void CreateComponents()
	{				
		//Create the label.
		mGainLabel = new JLabel();
		mGainLabel.setForeground(Color.white);
		// The label is shrunk to a 9 point version of the default font.
		mGainLabel.setFont(mGainLabel.getFont().deriveFont(9.0f));
		//Add to the panel.
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0; GBConst.gridy = 0;
		GBConst.gridwidth = 1; GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0,0,0,0);
		// Weights of 1.0 with fill NONE and anchor CENTER keep the label centred however the panel
		// is sized.
		GBConst.weightx = 1.0; GBConst.weighty = 1.0;
		add(mGainLabel, GBConst);		
	}
	
	/**
	 * Add listeners to the model to respond to its values changing.
	 */
	private void AddListeners()
	{			
		mValueChangeListener = new cValueChangedListener();
		mModel.addChangeListener(mValueChangeListener);
	}
	
	/**
	 * Release the listeners from the model.
	 */
	private void RemoveListeners()
	{		
		// RemoveListeners requires a non-null mModel; every caller checks this first.
		mModel.removeChangeListener(mValueChangeListener);
		mValueChangeListener = null;
	}
	
	/**
	 * Release the listeners from the model, for when the panel is about to be unloaded to prevent memory leaks.
	 */
	public void ReleaseListeners()
	{		
		if(mModel != null)
			RemoveListeners();
	}
	
	/**
	 * Assign a new model to the panel.
	 * @param Model The new model for the panel.
	 */
	public void SetModel(iCRMContCDrv Model)
	{
		// The old model is detached first so it stops updating this panel. When set to null, the
		// label keeps its last text.
		if(mModel != null)		
			//Remove the listeners from the previous model
			RemoveListeners();		
		mModel = Model;
		if(mModel != null)
		{
			//Add the listeners to the new model.
			AddListeners();	
			
			//Update the indicator				
			ValueChanged();		
		}
	}
	
	/**
	 * Update the label dependant on the value.
	 */
	private void ValueChanged()
    {
    	//Get the current value	
		int Value = mModel.ReadControllerValue();	
		
		// A gain of -32767 is treated as silence and shown as minus infinity.
		if(cConvert.UWORDToGain(Value) == -32767)
		{
			mGainLabel.setText("-\u221E dB");
		} else {
			// Gain is in 1/256 dB steps. For example, 2560 shows "10.0 dB" and -1536 shows "-6.0
			// dB".
			double Gain = cConvert.UWORDToGain(Value) / 256.0;    							
			mGainLabel.setText(String.format("%.01f dB", Gain));
		}        
    }
	
	/**
	 * Sub class of {@link ChangeListener} to update the gain value when the volume changes.
	 */
    private class cValueChangedListener implements ChangeListener
	{
    	/**
         * Handle the value changing.
         */
    	public void stateChanged(ChangeEvent e)
		{
    		//If on the event dispatch thread update directly, otherwise defer to it.
    		if(SwingUtilities.isEventDispatchThread())
    			//Update the indicator
    			ValueChanged();
    	    else
    	    	//When the next event is handled, update on the event dispatch thread.
    			SwingUtilities.invokeLater(new Runnable(){   			
    	    		// The model may notify from another thread, and Swing components must only be
    	    		// changed on the event dispatch thread.
    	    		public void run()	{ValueChanged();}
    	    	});    			
		}
    } 
}

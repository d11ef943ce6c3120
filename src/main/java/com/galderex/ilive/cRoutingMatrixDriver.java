/*
 * Builds the control names of the routing window for a matrix channel and queues parameter-link
 * commands that tie a chosen matrix's multiplexer parameters to those named controls. The
 * constructor caches collaborators from the manager and calls Initialise, which fills the name
 * lists. CreateAssignments later reads those lists by position, so the lists must exist, and match
 * the current bus counts, before it runs. CreateAssignments passes one cParameterLinkingCommand to
 * AddLinkCommandToList again and again. Between calls it changes only the fields that differ, so
 * each queued link also carries every field set earlier in the method.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

import java.util.ArrayList;

import static com.galderex.ilive.cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL;
import static com.galderex.ilive.cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL;
import static com.galderex.ilive.cRoutingDriverBase.eRoutingControls.FADER;
import static com.galderex.ilive.cRoutingDriverBase.eRoutingControls.GAIN;
import static com.galderex.ilive.cRoutingDriverBase.eRoutingControls.MUTE;
import static com.galderex.ilive.cRoutingDriverBase.eRoutingControls.ON;
import static com.galderex.ilive.cRoutingDriverBase.eRoutingControls.PAN;
import static com.galderex.ilive.cRoutingDriverBase.eRoutingControls.PRE;

public class cRoutingMatrixDriver
{
	//Reference to main app manager class
	private iLiveManager mLiveManager;

	//Reference to main app routing driver base class
	private cRoutingDriverBase mRoutingDriverBase;

	//references to other classes
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	/**
	 * Supplies the host name that prefixes the send-on-rotaries source path in CreateAssignments.
	 */
	private cDL5000DiscoveryObject mDL5000DiscoveryObject;
	/**
	 * Gives access to the system builder, which receives every link command queued by
	 * CreateAssignments.
	 */
	private cAHNet mAHNet;


	/**
	 * Each of these lists holds one String[6] per bus. Entry i is bus number i+1, and the slots
	 * are indexed by eRoutingControls ordinal.
	 */
	public ArrayList<String[]> mMatrixMonoGroupNames;
	public ArrayList<String[]> mMatrixStereoGroupNames;
	public ArrayList<String[]> mMatrixMonoAuxNames;
	public ArrayList<String[]> mMatrixStereoAuxNames;
	public ArrayList<String[]> mMatrixMainNames;

	/**
	 * One OnOff name per DCA. CreateAssignments reads the first 16 entries.
	 */
	public ArrayList<String> mMatrixDCANames;
	/**
	 * One OnOff name per monitor. CreateAssignments reads entries 0 and 1, so at least two
	 * monitors must be configured.
	 */
	public ArrayList<String> mMonitorNames;

	public int[] mMonitorMixParams = { 0xA628, 0xA648 };


	/**
	 * The collaborators are read from the manager once, here, and kept for the object's lifetime.
	 * Initialise runs last because the main-name builder dereferences mStageBoxDiscoveryObject,
	 * which must already be assigned.
	 */
	public cRoutingMatrixDriver(iLiveManager LiveManager, cRoutingDriverBase RoutingDriverBase)
	{
		mLiveManager = LiveManager;
		mAHNet = mLiveManager.GetAHNet();
		mStageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject();
		mDL5000DiscoveryObject = mLiveManager.GetDL5000DiscoveryObject();
		mRoutingDriverBase = RoutingDriverBase;

		Initialise();
	}

	/**
	 * Each call replaces every name list with a new ArrayList sized from the current counts. Code
	 * that kept a reference to an earlier list still sees the old contents.
	 */
	public void Initialise()
	{
		CreateMatrixChannelSelectedGroupNames();
		CreateMatrixChannelSelectedAuxNames();
		CreateMatrixChannelSelectedMainNames();
		CreateMatrixChannelSelectedDCANames();
		CreateMonitorNames();
	}

	/**
	 * Names are numbered from 1. With 2 monitors the list holds "... Monitor 1 OnOff" and "...
	 * Monitor 2 OnOff".
	 */
	private void CreateMonitorNames()
	{
		mMonitorNames = new ArrayList<>();

		for (int loop = 0; loop < mRoutingDriverBase.mLocalNumberOfMonitors; ++loop)
		{
			mMonitorNames.add(String.format("Routing Win Matrix Channel Mono Monitor %d OnOff", (loop + 1)));
		}
	}

	/**
	 * Builds one six-slot array per group. For example, with 2 mono groups the first array's MUTE
	 * slot reads "Routing Win Matrix Channel Mono Group 1 Mute" and the second reads "... Group 2
	 * Mute".
	 */
	public void CreateMatrixChannelSelectedGroupNames()
	{
		mMatrixMonoGroupNames = new ArrayList<>(mRoutingDriverBase.mLocalNumberOfMonoGroups);
		mMatrixStereoGroupNames = new ArrayList<>(mRoutingDriverBase.mLocalNumberOfStereoGroups);

		//now create the group names arrays
		for (int loop = 0; loop < mRoutingDriverBase.mLocalNumberOfMonoGroups; ++loop)
		{
			// The size of 6 holds the six routing controls. Each of their ordinals must be below
			// 6, or the assignment throws ArrayIndexOutOfBoundsException.
			String[] TempArray = new String[6];

			TempArray[MUTE.ordinal()] = String.format("Routing Win Matrix Channel Mono Group %d Mute", (loop + 1));
			TempArray[FADER.ordinal()] = String.format("Routing Win Matrix Channel Mono Group %d Fader", (loop + 1));
			TempArray[ON.ordinal()] = String.format("Routing Win Matrix Channel Mono Group %d OnOff", (loop + 1));
			TempArray[GAIN.ordinal()] = String.format("Routing Win Matrix Channel Mono Group %d GTP", (loop + 1));
			TempArray[PRE.ordinal()] = String.format("Routing Win Matrix Channel Mono Group %d PrePost", (loop + 1));
			TempArray[PAN.ordinal()] = String.format("Routing Win Matrix Channel Mono Group %d IC", (loop + 1));

			mMatrixMonoGroupNames.add(TempArray);
		}

		// Stereo groups use the same slot layout and 1-based numbering as mono groups, only with
		// "Stereo" in the name.
		for (int loop = 0; loop < mRoutingDriverBase.mLocalNumberOfStereoGroups; ++loop)
		{
			String[] TempArray = new String[6];

			TempArray[MUTE.ordinal()] = String.format("Routing Win Matrix Channel Stereo Group %d Mute", (loop + 1));
			TempArray[FADER.ordinal()] = String.format("Routing Win Matrix Channel Stereo Group %d Fader", (loop + 1));
			TempArray[ON.ordinal()] = String.format("Routing Win Matrix Channel Stereo Group %d OnOff", (loop + 1));
			TempArray[GAIN.ordinal()] = String.format("Routing Win Matrix Channel Stereo Group %d GTP", (loop + 1));
			TempArray[PRE.ordinal()] = String.format("Routing Win Matrix Channel Stereo Group %d PrePost", (loop + 1));
			TempArray[PAN.ordinal()] = String.format("Routing Win Matrix Channel Stereo Group %d IC", (loop + 1));

			mMatrixStereoGroupNames.add(TempArray);
		}
	}

	/**
	 * Same layout as the group names. The list lengths come from the routing base's mono and
	 * stereo aux counts.
	 */
	public void CreateMatrixChannelSelectedAuxNames()
	{
		mMatrixMonoAuxNames = new ArrayList<>(mRoutingDriverBase.mLocalNumberOfMonoAuxs);
		mMatrixStereoAuxNames = new ArrayList<>(mRoutingDriverBase.mLocalNumberOfStereoAuxs);

		//now create the aux names arrays
		for (int loop = 0; loop < mRoutingDriverBase.mLocalNumberOfMonoAuxs; ++loop)
		{
			String[] TempArray = new String[6];

			TempArray[MUTE.ordinal()] = String.format("Routing Win Matrix Channel Mono Aux %d Mute", (loop + 1));
			TempArray[FADER.ordinal()] = String.format("Routing Win Matrix Channel Mono Aux %d Fader", (loop + 1));
			TempArray[ON.ordinal()] = String.format("Routing Win Matrix Channel Mono Aux %d OnOff", (loop + 1));
			TempArray[GAIN.ordinal()] = String.format("Routing Win Matrix Channel Mono Aux %d GTP", (loop + 1));
			TempArray[PRE.ordinal()] = String.format("Routing Win Matrix Channel Mono Aux %d PrePost", (loop + 1));
			TempArray[PAN.ordinal()] = String.format("Routing Win Matrix Channel Mono Aux %d IC", (loop + 1));

			mMatrixMonoAuxNames.add(TempArray);
		}

		for (int loop = 0; loop < mRoutingDriverBase.mLocalNumberOfStereoAuxs; ++loop)
		{
			String[] TempArray = new String[6];

			TempArray[MUTE.ordinal()] = String.format("Routing Win Matrix Channel Stereo Aux %d Mute", (loop + 1));
			TempArray[FADER.ordinal()] = String.format("Routing Win Matrix Channel Stereo Aux %d Fader", (loop + 1));
			TempArray[ON.ordinal()] = String.format("Routing Win Matrix Channel Stereo Aux %d OnOff", (loop + 1));
			TempArray[GAIN.ordinal()] = String.format("Routing Win Matrix Channel Stereo Aux %d GTP", (loop + 1));
			TempArray[PRE.ordinal()] = String.format("Routing Win Matrix Channel Stereo Aux %d PrePost", (loop + 1));
			TempArray[PAN.ordinal()] = String.format("Routing Win Matrix Channel Stereo Aux %d IC", (loop + 1));

			mMatrixStereoAuxNames.add(TempArray);
		}
	}

	/**
	 * The count comes from the mix configuration's visible mains. CreateAssignments loops over
	 * mRoutingDriverBase.mLocalNumberOfMains and indexes this list, so the visible count must be
	 * at least that local count.
	 */
	public void CreateMatrixChannelSelectedMainNames()
	{
		mMatrixMainNames = new ArrayList<>(mStageBoxDiscoveryObject.GetMixConfiguration().GetNumberOfVisibleMainChannels());

		//this is based upon the actual number of visible mains, so it's independant of the actual physical number
		int NumberOfMains = mStageBoxDiscoveryObject.GetMixConfiguration().GetNumberOfVisibleMainChannels();

		//now create the main names array
		for (int loop = 0; loop < NumberOfMains; ++loop)
		{
			String[] TempArray = new String[6];

			TempArray[MUTE.ordinal()] = String.format("Routing Win Matrix Channel Main %d Mute", (loop + 1));
			TempArray[FADER.ordinal()] = String.format("Routing Win Matrix Channel Main %d Fader", (loop + 1));
			TempArray[ON.ordinal()] = String.format("Routing Win Matrix Channel Main %d OnOff", (loop + 1));
			TempArray[GAIN.ordinal()] = String.format("Routing Win Matrix Channel Main %d GTP", (loop + 1));
			TempArray[PRE.ordinal()] = String.format("Routing Win Matrix Channel Main %d PrePost", (loop + 1));
			TempArray[PAN.ordinal()] = String.format("Routing Win Matrix Channel Main %d IC", (loop + 1));

			mMatrixMainNames.add(TempArray);
		}
	}

	/**
	 * The length is fixed by cMixConfigurationSettings.NUMBER_OF_DCAS rather than by a per-console
	 * count.
	 */
	public void CreateMatrixChannelSelectedDCANames()
	{
		mMatrixDCANames = new ArrayList<>(cMixConfigurationSettings.NUMBER_OF_DCAS);

		//now create the DCA names array
		for (int loop = 0; loop < cMixConfigurationSettings.NUMBER_OF_DCAS; ++loop)
		{
			mMatrixDCANames.add(String.format("Routing Win Matrix DCA %d OnOff", (loop + 1)));
		}
	}
	    
	/**
	 * Queues links for one matrix channel, where CurrentChannelTypeNumber is its zero-based index
	 * among matrices of its own type. RemoveLinks is copied into every queued command, so the same
	 * sequence of links is built whatever its value.
	 */
	public void CreateAssignments(int RemoveLinks, int CurrentChannelNumber, eChannelStripType CurrentChannelType, int CurrentChannelTypeNumber)
	{
		// Combined matrix index: mono matrices come first and stereo matrices follow them. This
		// index offsets every per-send source parameter below.
		int SelectedMonoMatrixNumber = 0;

		// Without a stage box discovery object, the method returns before queuing anything.
		if (mStageBoxDiscoveryObject == null)
		{
			return;
		}

		// This single object is reused for every link, so any field not reassigned keeps the value
		// from the previous link.
		cParameterLinkingCommand linkCommand = new cParameterLinkingCommand();

		//setup the send on as its path differs with type of channel
		if (CurrentChannelType == MONO_MATRIX_CHANNEL)
		{
			SelectedMonoMatrixNumber = CurrentChannelTypeNumber;

			// The source is the send-on-rotaries manager on the host named by the discovery
			// object.
			linkCommand.mSourcePath = mDL5000DiscoveryObject.GetHostName() + "Send-on-rotaries Manager";

			// The parameter is the mono-matrix base plus the matrix index. For example, index 2
			// gives M_SET_SEND_ON_ROTARIES_MONO_MATRIX + 2.
			linkCommand.mSourceParameter = cSendOnRotariesManagerMess.M_SET_SEND_ON_ROTARIES_MONO_MATRIX + CurrentChannelTypeNumber;
			linkCommand.mDestinationPath = mRoutingDriverBase.mSelectedChannelSendOnRotariesSwitchName;
			// mDestinationParameter, mSyncToSource and mRemoveLink are set here. Later links that
			// do not reassign them keep these values.
			linkCommand.mDestinationParameter = 32768;
			linkCommand.mSyncToSource = 0xff;
			linkCommand.mRemoveLink = RemoveLinks;

			//add to the link command list
			mAHNet.GetSystemBuilder().AddLinkCommandToList(linkCommand, true);
		}
		else
		{
			//stereo matrix, numbered after the mono matrixes
			SelectedMonoMatrixNumber = CurrentChannelTypeNumber + mRoutingDriverBase.mLocalNumberOfMonoMatrix;

			linkCommand.mSourcePath = mDL5000DiscoveryObject.GetHostName() + "Send-on-rotaries Manager";

			linkCommand.mSourceParameter = cSendOnRotariesManagerMess.M_SET_SEND_ON_ROTARIES_STEREO_MATRIX + CurrentChannelTypeNumber;
			linkCommand.mDestinationPath = mRoutingDriverBase.mSelectedChannelSendOnRotariesSwitchName;
			linkCommand.mDestinationParameter = 32768;
			linkCommand.mSyncToSource = 0xff;
			linkCommand.mRemoveLink = RemoveLinks;

			//add to the link command list
			mAHNet.GetSystemBuilder().AddLinkCommandToList(linkCommand, true);
		}

		//now setup the parameter link on destinations
		if (CurrentChannelType == MONO_MATRIX_CHANNEL)
		{
			// The matrix's own multiplexer is the source for the selected-channel mute and fader
			// links that follow.
			linkCommand.mSourcePath = mRoutingDriverBase.mMonoMatrixMultiplexerNames[CurrentChannelTypeNumber];
		}
		else
		{
			linkCommand.mSourcePath = mRoutingDriverBase.mStereoMatrixMultiplexerNames[CurrentChannelTypeNumber];
		}

		// mDestinationParameter is still 32768 from the send-on link, so this mute link targets
		// that parameter too.
		linkCommand.mSourceParameter = 32770;
		linkCommand.mDestinationPath = mRoutingDriverBase.mSelectedChannelMuteSwitchName;

		mAHNet.GetSystemBuilder().AddLinkCommandToList(linkCommand, true);

		// Source 32768 of the same multiplexer drives the text field with TFT fader.
		linkCommand.mSourceParameter = 32768;
		linkCommand.mDestinationPath = mRoutingDriverBase.mSelectedChannelTextFieldWithTFTFaderName;
		linkCommand.mDestinationParameter = 32768;

		mAHNet.GetSystemBuilder().AddLinkCommandToList(linkCommand, true);

		//next connect the mono groups
		for (int loop = 0; loop < mRoutingDriverBase.mLocalNumberOfMonoGroups; ++loop)
		{
			// Each group's multiplexer provides parameter 32770 for its mute control. The
			// remaining send parameters are base + SelectedMonoMatrixNumber.
			linkCommand.mSourcePath = mRoutingDriverBase.mMonoGroupMultiplexerNames[loop];
			linkCommand.mSourceParameter = 32770;
			linkCommand.mDestinationPath = mMatrixMonoGroupNames.get(loop)[MUTE.ordinal()];
			linkCommand.mDestinationParameter = 32768;

			mAHNet.GetSystemBuilder().AddLinkCommandToList(linkCommand, true);

			// For example, with 4 mono matrices and stereo matrix index 1,
			// SelectedMonoMatrixNumber is 5, so this link's source parameter is 32961 + 5 = 32966.
			linkCommand.mSourceParameter = 32961 + SelectedMonoMatrixNumber;
			linkCommand.mDestinationPath = mMatrixMonoGroupNames.get(loop)[ON.ordinal()];

			mAHNet.GetSystemBuilder().AddLinkCommandToList(linkCommand, true);

			linkCommand.mSourceParameter = 32993 + SelectedMonoMatrixNumber;
			linkCommand.mDestinationPath = mMatrixMonoGroupNames.get(loop)[PRE.ordinal()];

			mAHNet.GetSystemBuilder().AddLinkCommandToList(linkCommand, true);

			// Parameter 32768 of the group multiplexer drives the fader name, the same source
			// number used for the selected channel's fader.
			linkCommand.mSourceParameter = 32768;
			linkCommand.mDestinationPath = mMatrixMonoGroupNames.get(loop)[FADER.ordinal()];
			linkCommand.mDestinationParameter = 32768;

			mAHNet.GetSystemBuilder().AddLinkCommandToList(linkCommand, true);

			linkCommand.mSourceParameter = 32897 + SelectedMonoMatrixNumber;
			linkCommand.mDestinationPath = mMatrixMonoGroupNames.get(loop)[GAIN.ordinal()];

			mAHNet.GetSystemBuilder().AddLinkCommandToList(linkCommand, true);

			// Mono groups get a pan link only when the selected matrix is stereo. For a mono
			// matrix only five controls per mono group are linked.
			if (CurrentChannelType == STEREO_MATRIX_CHANNEL)
			{
				linkCommand.mSourceParameter = 32929 + SelectedMonoMatrixNumber;
				linkCommand.mDestinationPath = mMatrixMonoGroupNames.get(loop)[PAN.ordinal()];

				mAHNet.GetSystemBuilder().AddLinkCommandToList(linkCommand, true);
			}
		}

		for (int loop = 0; loop < mRoutingDriverBase.mLocalNumberOfStereoGroups; ++loop)
		{
			// Stereo groups always get all six links, including pan, whatever the matrix type.
			linkCommand.mSourcePath = mRoutingDriverBase.mStereoGroupMultiplexerNames[loop];
			linkCommand.mSourceParameter = 32770;
			linkCommand.mDestinationPath = mMatrixStereoGroupNames.get(loop)[MUTE.ordinal()];
			linkCommand.mDestinationParameter = 32768;

			mAHNet.GetSystemBuilder().AddLinkCommandToList(linkCommand, true);

			linkCommand.mSourceParameter = 32961 + SelectedMonoMatrixNumber;
			linkCommand.mDestinationPath = mMatrixStereoGroupNames.get(loop)[ON.ordinal()];

			mAHNet.GetSystemBuilder().AddLinkCommandToList(linkCommand, true);

			linkCommand.mSourceParameter = 32993 + SelectedMonoMatrixNumber;
			linkCommand.mDestinationPath = mMatrixStereoGroupNames.get(loop)[PRE.ordinal()];

			mAHNet.GetSystemBuilder().AddLinkCommandToList(linkCommand, true);

			linkCommand.mSourceParameter = 32768;
			linkCommand.mDestinationPath = mMatrixStereoGroupNames.get(loop)[FADER.ordinal()];
			linkCommand.mDestinationParameter = 32768;

			mAHNet.GetSystemBuilder().AddLinkCommandToList(linkCommand, true);

			linkCommand.mSourceParameter = 32897 + SelectedMonoMatrixNumber;
			linkCommand.mDestinationPath = mMatrixStereoGroupNames.get(loop)[GAIN.ordinal()];

			mAHNet.GetSystemBuilder().AddLinkCommandToList(linkCommand, true);

			linkCommand.mSourceParameter = 32929 + SelectedMonoMatrixNumber;
			linkCommand.mDestinationPath = mMatrixStereoGroupNames.get(loop)[PAN.ordinal()];

			mAHNet.GetSystemBuilder().AddLinkCommandToList(linkCommand, true);
		}

		//now connect the mono aux's
		for (int loop = 0; loop < mRoutingDriverBase.mLocalNumberOfMonoAuxs; ++loop)
		{
			linkCommand.mSourcePath = mRoutingDriverBase.mMonoAuxMultiplexerNames[loop];
			linkCommand.mSourceParameter = 32770;
			linkCommand.mDestinationPath = mMatrixMonoAuxNames.get(loop)[MUTE.ordinal()];
			linkCommand.mDestinationParameter = 32768;

			mAHNet.GetSystemBuilder().AddLinkCommandToList(linkCommand, true);

			// Aux sends use a different block of source bases from groups: 33235 for ON, 33267 for
			// PRE, 33171 for GAIN and 33203 for PAN, each offset by the combined matrix index.
			linkCommand.mSourceParameter = 33235 + SelectedMonoMatrixNumber;
			linkCommand.mDestinationPath = mMatrixMonoAuxNames.get(loop)[ON.ordinal()];

			mAHNet.GetSystemBuilder().AddLinkCommandToList(linkCommand, true);

			linkCommand.mSourceParameter = 33267 + SelectedMonoMatrixNumber;
			linkCommand.mDestinationPath = mMatrixMonoAuxNames.get(loop)[PRE.ordinal()];

			mAHNet.GetSystemBuilder().AddLinkCommandToList(linkCommand, true);

			linkCommand.mSourceParameter = 32768;
			linkCommand.mDestinationPath = mMatrixMonoAuxNames.get(loop)[FADER.ordinal()];
			linkCommand.mDestinationParameter = 32768;

			mAHNet.GetSystemBuilder().AddLinkCommandToList(linkCommand, true);

			linkCommand.mSourceParameter = 33171 + SelectedMonoMatrixNumber;
			linkCommand.mDestinationPath = mMatrixMonoAuxNames.get(loop)[GAIN.ordinal()];

			mAHNet.GetSystemBuilder().AddLinkCommandToList(linkCommand, true);

			linkCommand.mSourceParameter = 33203 + SelectedMonoMatrixNumber;
			linkCommand.mDestinationPath = mMatrixMonoAuxNames.get(loop)[PAN.ordinal()];

			mAHNet.GetSystemBuilder().AddLinkCommandToList(linkCommand, true);
		}

		for (int loop = 0; loop < mRoutingDriverBase.mLocalNumberOfStereoAuxs; ++loop)
		{
			linkCommand.mSourcePath = mRoutingDriverBase.mStereoAuxMultiplexerNames[loop];
			linkCommand.mSourceParameter = 32770;
			linkCommand.mDestinationPath = mMatrixStereoAuxNames.get(loop)[MUTE.ordinal()];
			linkCommand.mDestinationParameter = 32768;

			mAHNet.GetSystemBuilder().AddLinkCommandToList(linkCommand, true);

			linkCommand.mSourceParameter = 33235 + SelectedMonoMatrixNumber;
			linkCommand.mDestinationPath = mMatrixStereoAuxNames.get(loop)[ON.ordinal()];

			mAHNet.GetSystemBuilder().AddLinkCommandToList(linkCommand, true);

			linkCommand.mSourceParameter = 33267 + SelectedMonoMatrixNumber;
			linkCommand.mDestinationPath = mMatrixStereoAuxNames.get(loop)[PRE.ordinal()];

			mAHNet.GetSystemBuilder().AddLinkCommandToList(linkCommand, true);

			linkCommand.mSourceParameter = 32768;
			linkCommand.mDestinationPath = mMatrixStereoAuxNames.get(loop)[FADER.ordinal()];
			linkCommand.mDestinationParameter = 32768;

			mAHNet.GetSystemBuilder().AddLinkCommandToList(linkCommand, true);

			linkCommand.mSourceParameter = 33171 + SelectedMonoMatrixNumber;
			linkCommand.mDestinationPath = mMatrixStereoAuxNames.get(loop)[GAIN.ordinal()];

			mAHNet.GetSystemBuilder().AddLinkCommandToList(linkCommand, true);

			linkCommand.mSourceParameter = 33203 + SelectedMonoMatrixNumber;
			linkCommand.mDestinationPath = mMatrixStereoAuxNames.get(loop)[PAN.ordinal()];

			mAHNet.GetSystemBuilder().AddLinkCommandToList(linkCommand, true);
		}

		//now connect the mains
		for (int loop = 0; loop < mRoutingDriverBase.mLocalNumberOfMains; ++loop)
		{
			// The loop bound is the routing base's main count, while mMatrixMainNames was sized
			// from the visible mains. A larger local count makes get(loop) throw
			// IndexOutOfBoundsException.
			linkCommand.mSourcePath = mRoutingDriverBase.mMainMultiplexerNames[loop];
			linkCommand.mSourceParameter = 32770;
			linkCommand.mDestinationPath = mMatrixMainNames.get(loop)[MUTE.ordinal()];
			linkCommand.mDestinationParameter = 32768;

			mAHNet.GetSystemBuilder().AddLinkCommandToList(linkCommand, true);

			// Main sends use the bases 33943, 33975, 33879 and 33911 for ON, PRE, GAIN and PAN,
			// again plus the combined matrix index.
			linkCommand.mSourceParameter = 33943 + SelectedMonoMatrixNumber;
			linkCommand.mDestinationPath = mMatrixMainNames.get(loop)[ON.ordinal()];

			mAHNet.GetSystemBuilder().AddLinkCommandToList(linkCommand, true);

			linkCommand.mSourceParameter = 33975 + SelectedMonoMatrixNumber;
			linkCommand.mDestinationPath = mMatrixMainNames.get(loop)[PRE.ordinal()];

			mAHNet.GetSystemBuilder().AddLinkCommandToList(linkCommand, true);

			linkCommand.mSourceParameter = 32768;
			linkCommand.mDestinationPath = mMatrixMainNames.get(loop)[FADER.ordinal()];
			linkCommand.mDestinationParameter = 32768;

			mAHNet.GetSystemBuilder().AddLinkCommandToList(linkCommand, true);

			linkCommand.mSourceParameter = 33879 + SelectedMonoMatrixNumber;
			linkCommand.mDestinationPath = mMatrixMainNames.get(loop)[GAIN.ordinal()];

			mAHNet.GetSystemBuilder().AddLinkCommandToList(linkCommand, true);

			linkCommand.mSourceParameter = 33911 + SelectedMonoMatrixNumber;
			linkCommand.mDestinationPath = mMatrixMainNames.get(loop)[PAN.ordinal()];

			mAHNet.GetSystemBuilder().AddLinkCommandToList(linkCommand, true);
		}
		  
		// Monitor controls

		if (CurrentChannelType == MONO_MATRIX_CHANNEL)
		{
			// The loops above left mSourcePath at the last bus multiplexer, so it is set back to
			// the selected matrix's multiplexer before the monitor and DCA links.
			linkCommand.mSourcePath = mRoutingDriverBase.mMonoMatrixMultiplexerNames[CurrentChannelTypeNumber];
		}
		else
		{
			linkCommand.mSourcePath = mRoutingDriverBase.mStereoMatrixMultiplexerNames[CurrentChannelTypeNumber];
		}
		  
		// mDestinationParameter is still 32768 from the last main fader link. Parameter 33878
		// drives the first monitor name and 33877 drives the second.
		linkCommand.mSourceParameter = 33878;
		linkCommand.mDestinationPath = mMonitorNames.get(0);
		linkCommand.mDestinationParameter = 32768;
				
		mAHNet.GetSystemBuilder().AddLinkCommandToList(linkCommand, true);

		linkCommand.mSourceParameter = 33877;
		linkCommand.mDestinationPath = mMonitorNames.get(1);
				
		mAHNet.GetSystemBuilder().AddLinkCommandToList(linkCommand, true);
				
		//DCA assignments
		for (int loop = 0; loop < 16;++loop )
		{
			// The source path is still the selected matrix multiplexer. DCA n (1-based) uses
			// source parameter 34009 + n - 1, so DCA 16 uses 34024. mMatrixDCANames needs at least
			// 16 entries.
			linkCommand.mSourceParameter = 34009 + loop;
			linkCommand.mDestinationPath = mMatrixDCANames.get(loop);

			mAHNet.GetSystemBuilder().AddLinkCommandToList(linkCommand, true);
		}
	}
}

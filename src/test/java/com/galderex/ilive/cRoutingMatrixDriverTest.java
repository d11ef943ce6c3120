package com.galderex.ilive;

import static com.galderex.ilive.cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL;
import static com.galderex.ilive.cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL;
import static com.galderex.ilive.cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galderex.ahnet.cNetObject;
import com.galderex.cTestRack;
import com.galderex.ilivesystemmanager.ciLiveSystemManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

class cRoutingMatrixDriverTest
{
	static final String GROUP_1 = "MixRack/Mono Group 1 Multiplexer";

	/** Stands in for a routing control: keeps each value that reaches it on 32768. */
	static class cControl extends cNetObject
	{
		final List<Integer> mValues = new CopyOnWriteArrayList<Integer>();

		cControl(ciLiveSystemManager Program, String Name)
		{
			super(Program.GetAHNet(), Name, 1, false, Program.GetTraceManager());
		}

		@Override
		protected void MessageReceived(int Parameter)
		{
			if (Parameter == 32768)
				mValues.add(GetValue(32768));
		}

		boolean Got(int Value) throws InterruptedException
		{
			return cTestRack.Eventually(() -> !mValues.isEmpty() && mValues.get(mValues.size() - 1) == Value);
		}
	}

	@Test
	void SelectingAMatrixLinksTheRoutingControlsToItAndUnlinksThePreviousOne() throws Exception
	{
		ciLiveSystemManager Program = cTestRack.Program();
		cRoutingDriverBase Routing = Program.GetRoutingDriver();
		cControl SendOn = new cControl(Program, Routing.mSelectedChannelSendOnRotariesSwitchName);
		cControl Mute = new cControl(Program, Routing.mSelectedChannelMuteSwitchName);
		cControl Gain = new cControl(Program, "Routing Win Matrix Channel Mono Group 1 GTP");
		cControl DCA2 = new cControl(Program, "Routing Win Matrix DCA 2 OnOff");
		try
		{
			Routing.SetSelectedChannel(MONO_MATRIX_CHANNEL, 20, 0);
			assertTrue(Gain.Got(25000) && SendOn.Got(0) && Mute.Got(0), "mono matrix 1: group gain 32897, send on 33024, its mute");
			// Stereo matrix 2: combined index 1 + 2 mono matrices = 3.
			Routing.SetSelectedChannel(STEREO_MATRIX_CHANNEL, 24, 1);
			assertTrue(Gain.Got(20000) && SendOn.Got(1) && Mute.Got(1) && DCA2.Got(1), "stereo matrix 2: gain 32900, send on 33057, its mute and DCA 2");
			cTestRack.Send("SET 32897 25001 " + GROUP_1, "SET 32900 20001 " + GROUP_1);
			assertTrue(Gain.Got(20001), "the stereo matrix's send is linked");
			assertFalse(Gain.mValues.contains(25001), "the mono matrix's send is unlinked");
			cTestRack.Send("SET 32897 25000 " + GROUP_1, "SET 32900 20000 " + GROUP_1);
		}
		finally
		{
			Routing.SetSelectedChannel(INPUT_CHANNEL, 0, 0);
			Program.GetAHNet().WaitForSystemBuilder(2000);
			for (cControl Control : List.of(SendOn, Mute, Gain, DCA2))
				Control.Unregister();
		}
	}

	@Test
	void NameListsAreSizedFromTheMixConfigurationCounts() throws Exception
	{
		ciLiveSystemManager Program = cTestRack.Program();
		cMixConfigurationSettings Configuration = Program.GetStageBoxDiscoveryObject().GetMixConfiguration();
		cMixConfigurationSettings.cMixConfigurationData Counts = Configuration.mMixConfigurationData;
		cRoutingDriverBase Routing = Program.GetRoutingDriver();
		cRoutingMatrixDriver Driver = Routing.mRoutingMatrixDriver;
		assertEquals(List.of(Counts.mNumberOfGroupMonoMixes, Counts.mNumberOfGroupStereoMixes, Counts.mNumberOfAuxMonoMixes,
			Counts.mNumberOfAuxStereoMixes, Configuration.GetNumberOfVisibleMainChannels(), Counts.mNumberOfWedgeMonoMixes
			+ Counts.mNumberOfWedgeStereoMixes + Counts.mNumberOfIEMMonoMixes + Counts.mNumberOfIEMStereoMixes, 16,
			Counts.mNumberOfMatrixMonoMixes, Counts.mNumberOfMatrixStereoMixes),
			List.of(Driver.mMatrixMonoGroupNames.size(), Driver.mMatrixStereoGroupNames.size(), Driver.mMatrixMonoAuxNames.size(),
			Driver.mMatrixStereoAuxNames.size(), Driver.mMatrixMainNames.size(), Driver.mMonitorNames.size(), Driver.mMatrixDCANames.size(),
			Routing.mMonoMatrixMultiplexerNames.length, Routing.mStereoMatrixMultiplexerNames.length));
		assertEquals(List.of(4, 2, 8, 4, 1), List.of(Routing.mMonoGroupMultiplexerNames.length, Routing.mStereoGroupMultiplexerNames.length,
			Routing.mMonoAuxMultiplexerNames.length, Routing.mStereoAuxMultiplexerNames.length, Routing.mMainMultiplexerNames.length), "the rack's counts");
	}
}

/*
 * Checks that the routing matrix driver's name lists and the routing driver's multiplexer name
 * arrays are sized from the mix configuration the program read from the rack. It compares two
 * lists of counts element by element, so a failure shows which position differs.
 */
package com.galderex.ilive;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galderex.cTestRack;
import com.galderex.ilivesystemmanager.ciLiveSystemManager;

import java.util.List;

import org.junit.jupiter.api.Test;

class cRoutingMatrixDriverTest
{
	@Test
	void NameListsAreSizedFromTheMixConfigurationCounts() throws Exception
	{
		// The program is started once and shared by every test in the JVM, so these counts are
		// whatever the rack reported to it.
		ciLiveSystemManager Program = cTestRack.Program();
		cMixConfigurationSettings Configuration = Program.GetStageBoxDiscoveryObject().GetMixConfiguration();
		cMixConfigurationSettings.cMixConfigurationData Counts = Configuration.mMixConfigurationData;
		cRoutingDriverBase Routing = Program.GetRoutingDriver();
		cRoutingMatrixDriver Driver = Routing.mRoutingMatrixDriver;
		// Monitor names are a single list covering mono and stereo wedge and IEM mixes, so those
		// four counts are summed. Main names follow the visible main channels and DCA names the
		// fixed NUMBER_OF_DCAS.
		assertEquals(List.of(Counts.mNumberOfGroupMonoMixes, Counts.mNumberOfGroupStereoMixes, Counts.mNumberOfAuxMonoMixes,
			Counts.mNumberOfAuxStereoMixes, Configuration.GetNumberOfVisibleMainChannels(), Counts.mNumberOfWedgeMonoMixes
			+ Counts.mNumberOfWedgeStereoMixes + Counts.mNumberOfIEMMonoMixes + Counts.mNumberOfIEMStereoMixes, cMixConfigurationSettings.NUMBER_OF_DCAS,
			Counts.mNumberOfMatrixMonoMixes, Counts.mNumberOfMatrixStereoMixes),
			List.of(Driver.mMatrixMonoGroupNames.size(), Driver.mMatrixStereoGroupNames.size(), Driver.mMatrixMonoAuxNames.size(),
			Driver.mMatrixStereoAuxNames.size(), Driver.mMatrixMainNames.size(), Driver.mMonitorNames.size(), Driver.mMatrixDCANames.size(),
			Routing.mMonoMatrixMultiplexerNames.length, Routing.mStereoMatrixMultiplexerNames.length));
		// These are fixed numbers from the rack's data, not values taken from the configuration: 4
		// mono and 2 stereo groups, 8 mono and 4 stereo auxes, 1 main.
		assertEquals(List.of(4, 2, 8, 4, 1), List.of(Routing.mMonoGroupMultiplexerNames.length, Routing.mStereoGroupMultiplexerNames.length,
			Routing.mMonoAuxMultiplexerNames.length, Routing.mStereoAuxMultiplexerNames.length, Routing.mMainMultiplexerNames.length), "the rack's counts");
	}
}

/*
 * Checks that the mix channels window lists the rack's mixes in strip type order, each under its
 * name. The expected list is built from a table of class, type and count and compared with the
 * strips read on the event dispatch thread; a few strips are then checked for their name labels.
 */
package com.galderex.ilivesystemmanager;

import static com.galderex.cTestRack.OnEDT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galderex.cTestRack;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class cMixChannelInternalFrameTest
{
	/** The mix channels window, shown from its menu item's method. */
	static cMixChannelInternalFrame Frame() throws Exception
	{
		cUserInterface UserInterface = cTestRack.Program().GetUserInterface();
		return OnEDT(() ->
		{
			UserInterface.ShowMixChannels(true);
			return UserInterface.GetMixChannelInternalFrame();
		});
	}

	@Test
	void MixWindowShowsTheRacksMixesInStripTypeOrderWithTheirNames() throws Exception
	{
		cMixChannelInternalFrame Frame = Frame();
		// The stand-in's mix configuration: 4 and 2 groups, 8 and 4 auxes, one main pair, 2 and 2
		// matrices, 4 mono wedges, 2 stereo in-ear mixes.
		List<String> Expected = new ArrayList<String>();
		for (String Mixes : new String[] { "MonoMix MONO_GROUP 4", "StereoMix STEREO_GROUP 2", "MonoMix MONO_AUX 8", "StereoMix STEREO_AUX 4",
			"MonoMix MAIN 1", "MonoMix MONO_MATRIX 2", "StereoMix STEREO_MATRIX 2", "Monitor MONO_WEDGE 4", "Monitor STEREO_IEM 2" })
		{
			// Each entry splits into class stem, type and count; for example, MonoMix MONO_GROUP 4
			// adds cMonoMixChannel MONO_GROUP_CHANNEL 0 to 3.
			String[] Fields = Mixes.split(" ");
			for (int i = 0; i < Integer.parseInt(Fields[2]); i++)
				Expected.add("c" + Fields[0] + "Channel " + Fields[1] + "_CHANNEL " + i);
		}
		// Each strip is rendered the same way, from its class, strip type and number within the
		// type, so any difference in order or count fails.
		assertEquals(Expected, OnEDT(() -> Frame.mChannels.stream()
			.map(Strip -> Strip.getClass().getSimpleName() + " " + Strip.mChannelStripType + " " + Strip.GetChannelNumberInType()).collect(Collectors.toList())));
		// Indexes follow the expected list: 0 is the first mono group, 4 the first stereo group, 6
		// the first mono aux, 18 the main, 19 the first mono matrix and 22 the second stereo
		// matrix.
		assertTrue(OnEDT(() -> cInputChannelInternalFrameTest.Shows(Frame.mChannels.get(0), "Drums") && cInputChannelInternalFrameTest.Shows(Frame.mChannels.get(4), "Keys")
			&& cInputChannelInternalFrameTest.Shows(Frame.mChannels.get(6), "Mon Gtr") && cInputChannelInternalFrameTest.Shows(Frame.mChannels.get(18), "Main LR")
			&& cInputChannelInternalFrameTest.Shows(Frame.mChannels.get(19), "Delay Fill") && cInputChannelInternalFrameTest.Shows(Frame.mChannels.get(22), "Lobby")));
	}
}

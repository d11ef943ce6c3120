/*
 * Checks that after start the AHNet link is connected, discovery reports the hosts "MixRack/" and
 * "Surface/", and the user interface is the view of the desktop scroll pane. It then links a rack
 * parameter to a local net object and checks that values travel both ways.
 */
package com.galderex.ilivesystemmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galderex.cTestRack;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;

import org.junit.jupiter.api.Test;

class ciLiveSystemManagerStartTest
{
	@Test
	void StartConnectsDiscoversAndLinksToTheRack() throws Exception
	{
		ciLiveSystemManager Program = cTestRack.Program();
		assertTrue(Program.GetAHNet().IsConnected());
		assertEquals("MixRack/", Program.GetStageBoxDiscoveryObject().GetHostName());
		assertEquals("Surface/", Program.GetDL5000DiscoveryObject().GetHostName());
		assertSame(Program.GetUserInterface(), Program.GetDesktopScrollPane().getViewport().getView());

		// The rack object path begins with the discovered host name.
		String RackObject = Program.GetStageBoxDiscoveryObject().GetHostName() + "Start Test Object";
		// The rack holds 3 before the link exists, so the local object can only get 3 through the
		// link.
		cTestRack.Send("SET 32768 3 " + RackObject);
		cNetObject Local = new cNetObject(Program.GetAHNet(), "Start Test Local", 1, false, Program.GetTraceManager());
		cParameterLinkingCommand Link = new cParameterLinkingCommand();
		Link.mSourcePath = RackObject;
		Link.mSourceParameter = 32768;
		Link.mDestinationPath = Local.GetObjectName();
		Link.mDestinationParameter = 32768;
		Link.mSyncToSource = 255;
		Program.GetAHNet().GetSystemBuilder().AddLinkCommandToList(Link, true);

		// Values arrive asynchronously, so each check polls with Eventually instead of asserting
		// once.
		assertTrue(cTestRack.Eventually(() -> Local.GetValue(32768) == 3), "the stand-in's value reaches the local object");
		Local.SendValue(32768, 9);
		// A GET should return the stored line "SET 32768 9 <path>" once the local send has reached
		// the rack.
		assertTrue(cTestRack.Eventually(() -> ("SET 32768 9 " + RackObject).equals(Get(RackObject))), "the stand-in stores the sent value");
		cTestRack.Send("SET 32768 4 " + RackObject);
		assertTrue(cTestRack.Eventually(() -> Local.GetValue(32768) == 4), "a change on the rack is passed on");
	}

	/**
	 * Wraps Send for use inside Eventually; on an exception it returns null, which never equals
	 * the expected line, so polling goes on.
	 */
	private static String Get(String RackObject)
	{
		try
		{
			return cTestRack.Send("GET 32768 " + RackObject);
		}
		catch (Exception Error)
		{
			return null;
		}
	}
}

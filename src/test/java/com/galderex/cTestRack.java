package com.galderex;

import com.galderex.ilivesystemmanager.ciLiveSystemManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

/**
 * Test helper: one rack stand-in process (stubs/cRackStandIn.java on a free port) and one program
 * started against it, shared by every test of the JVM.
 */
public final class cTestRack
{
	private static int sPort;
	private static ciLiveSystemManager sProgram;

	public static synchronized int Port() throws Exception
	{
		if (sPort == 0)
		{
			String Java = ProcessHandle.current().info().command().orElse("java");
			Process StandIn = new ProcessBuilder(Java, "stubs/cRackStandIn.java", "stubs/rack-data.txt", "0")
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
			Runtime.getRuntime().addShutdownHook(new Thread(StandIn::destroy));
			String Line = new BufferedReader(new InputStreamReader(StandIn.getInputStream())).readLine();
			sPort = Integer.parseInt(Line.substring(Line.lastIndexOf(' ') + 1));
			File Settings = File.createTempFile("ilive-settings", ".xml");
			Settings.deleteOnExit();
			Files.writeString(Settings.toPath(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">\n"
				+ "<properties><entry key=\"RackHost\">localhost</entry><entry key=\"RackPort\">" + sPort + "</entry></properties>\n");
			System.setProperty("ilive.settings", Settings.getPath());
		}
		return sPort;
	}

	/** The program, started once against the stand-in. */
	public static synchronized ciLiveSystemManager Program() throws Exception
	{
		if (sProgram == null)
		{
			Port();
			sProgram = ciLiveSystemManager.Start();
		}
		return sProgram;
	}

	/** Sends lines to the stand-in on a connection of its own, once it has taken them all; returns the answer to a closing GET, or null. */
	public static String Send(String... Lines) throws Exception
	{
		try (Socket Rack = new Socket(InetAddress.getLoopbackAddress(), Port()))
		{
			Rack.setSoTimeout(1000);
			PrintWriter Writer = new PrintWriter(Rack.getOutputStream(), true, StandardCharsets.UTF_8);
			for (String Line : Lines)
				Writer.println(Line);
			// The stand-in takes a connection's lines in order, so its answer to a closing GET also
			// means that every line before it is stored and passed on.
			boolean Asks = Lines[Lines.length - 1].startsWith("GET ");
			String[] Key = (Asks ? Lines[Lines.length - 1].substring(4) : "1 System/Units").split(" ", 2);
			if (!Asks)
				Writer.println("GET 1 System/Units");
			BufferedReader Reader = new BufferedReader(new InputStreamReader(Rack.getInputStream(), StandardCharsets.UTF_8));
			for (String Answer; (Answer = Reader.readLine()) != null; )
				if (Answer.startsWith("TEXT " + Key[0] + " " + Key[1] + "\t")
					|| (Answer.startsWith("SET " + Key[0] + " ") && Answer.endsWith(" " + Key[1])))
					return Asks ? Answer : null;
			return null;
		}
		catch (SocketTimeoutException NoAnswer)
		{
			return null;
		}
	}

	/** Runs Job on the event dispatch thread and returns its result. */
	public static <T> T OnEDT(Callable<T> Job) throws Exception
	{
		FutureTask<T> Task = new FutureTask<T>(Job);
		SwingUtilities.invokeAndWait(Task);
		return Task.get();
	}

	/** Waits until Condition holds, at most five seconds. */
	public static boolean Eventually(BooleanSupplier Condition) throws InterruptedException
	{
		long End = System.currentTimeMillis() + 5000;
		while (!Condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > End)
				return false;
			Thread.sleep(10);
		}
		return true;
	}
}

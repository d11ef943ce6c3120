/*
 * Builds the registry router and system builder, each running its own daemon thread, and links
 * them to the rack over one TCP connection. The router writes outgoing protocol lines through
 * SendSet, SendText and SendGet. A reader thread parses incoming SET and TEXT lines and hands each
 * to Route as if the rack path had sent it. The socket and writer fields are shared between caller
 * threads and that reader.
 */
package com.galderex.ahnet;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * The program's object network: the registry router, the system builder, and one TCP connection
 * to the rack that carries the values of objects whose path names a rack host. The line protocol:
 * "SET param value path", "TEXT param path\ttext", "GET param path"; the rack answers a GET with
 * a SET or TEXT.
 */
public class cAHNet
{
	private final iTraceManager mTraceManager;
	private final cRegistryRouter mRegistryRouter;
	private final cSystemBuilder mSystemBuilder;
	private volatile Socket mSocket;
	private volatile PrintWriter mWriter;

	public cAHNet(iTraceManager TraceManager)
	{
		mTraceManager = TraceManager;
		mRegistryRouter = new cRegistryRouter(this, TraceManager);
		mSystemBuilder = new cSystemBuilder(mRegistryRouter, TraceManager);
	}

	public cRegistryRouter GetRegistryRouter()
	{
		return mRegistryRouter;
	}

	public cSystemBuilder GetSystemBuilder()
	{
		return mSystemBuilder;
	}

	public boolean WaitForSystemBuilder(int Milliseconds)
	{
		return mSystemBuilder.WaitForSystemBuilder(Milliseconds);
	}

	public boolean WaitForSystemBuilder(long Milliseconds)
	{
		// Clamps before narrowing, so a wait such as Long.MAX_VALUE becomes Integer.MAX_VALUE
		// milliseconds instead of a negative int.
		return mSystemBuilder.WaitForSystemBuilder((int)Math.min(Milliseconds, Integer.MAX_VALUE));
	}

	/**
	 * Connects to the rack; false (traced) when it cannot be reached.
	 */
	public boolean Connect(String Host, int Port)
	{
		try
		{
			Socket RackSocket = new Socket();
			RackSocket.connect(new InetSocketAddress(Host, Port), 5000);
			// Auto-flush sends each println at once, and the writer is stored before the socket so
			// a caller who sees IsConnected true already finds the new writer set.
			mWriter = new PrintWriter(RackSocket.getOutputStream(), true, StandardCharsets.UTF_8);
			mSocket = RackSocket;
			Thread Reader = new Thread(new Runnable()
			{
				public void run()
				{
					// Passes the local socket, so the reader stays on this connection even if the
					// field later changes.
					Read(RackSocket);
				}
			}, "AHNet rack connection");
			Reader.setDaemon(true);
			Reader.start();
			return true;
		}
		catch (IOException Error)
		{
			cUtilityMethods.SendTrace("AHNet: cannot connect to the rack at " + Host + ":" + Port + " - " + Error.getMessage(), mTraceManager, true);
			return false;
		}
	}

	public boolean IsConnected()
	{
		return mSocket != null && !mSocket.isClosed();
	}

	public void Disconnect()
	{
		try
		{
			if (mSocket != null)
				mSocket.close();
		}
		catch (IOException Error)
		{
			cUtilityMethods.SendTrace("AHNet: " + Error.getMessage(), mTraceManager, false);
		}
		mRegistryRouter.StopPolling();
	}

	private void Read(Socket RackSocket)
	{
		try (BufferedReader Reader = new BufferedReader(new InputStreamReader(RackSocket.getInputStream(), StandardCharsets.UTF_8)))
		{
			String Line;
			while ((Line = Reader.readLine()) != null)
			{
				// The limit of 4 keeps any spaces inside the path in the last word; lines other
				// than SET and TEXT, GET included, are ignored.
				String[] Words = Line.split(" ", 4);
				try
				{
					if (Words[0].equals("SET") && Words.length == 4)
						mRegistryRouter.Route(Words[3], Integer.parseInt(Words[1]), Integer.parseInt(Words[2]), null);
					else if (Words[0].equals("TEXT") && Line.indexOf('\t') > 0)
					{
						// Only the part before the first tab is split into TEXT, parameter and
						// path; everything after that tab, tabs included, is the text, routed with
						// value 0.
						String[] Head = Line.substring(0, Line.indexOf('\t')).split(" ", 3);
						mRegistryRouter.Route(Head[2], Integer.parseInt(Head[1]), 0, Line.substring(Line.indexOf('\t') + 1));
					}
				}
				catch (RuntimeException Error)
				{
					// A bad number or a too-short line is traced and skipped, and reading goes on.
					cUtilityMethods.SendTrace("AHNet: bad line from the rack: " + Line + " - " + Error, mTraceManager, true);
				}
			}
		}
		catch (IOException Error)
		{
			cUtilityMethods.SendTrace("AHNet: rack connection lost - " + Error.getMessage(), mTraceManager, true);
		}
		// Reached on end of stream or a read error, including the one closing the socket in
		// Disconnect causes; from here IsConnected is false and Send drops lines.
		mSocket = null;
	}

	private void Send(String Line)
	{
		// Reads the field once so the null check and the println use the same writer; lines sent
		// while not connected are dropped without a trace.
		PrintWriter Writer = mWriter;
		if (Writer != null && IsConnected())
			Writer.println(Line);
	}

	void SendSet(int Parameter, int Value, String Path)
	{
		Send("SET " + Parameter + " " + Value + " " + Path);
	}

	void SendText(int Parameter, String Path, String Text)
	{
		// Newlines become spaces because a line break would end the protocol line early.
		Send("TEXT " + Parameter + " " + Path + "\t" + Text.replace('\n', ' '));
	}

	void SendGet(int Parameter, String Path)
	{
		Send("GET " + Parameter + " " + Path);
	}
}

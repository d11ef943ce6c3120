package com.galderex.common;

import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Small helpers shared by the program's parts.
 */
public class cUtilityMethods
{
	/**
	 * Sends a trace to the trace manager, as an error when IsError is set. Does nothing without
	 * a trace manager.
	 */
	public static void SendTrace(String Message, iTraceManager TraceManager, boolean IsError)
	{
		if (TraceManager == null)
			return;
		if (IsError)
			TraceManager.TraceError(Message);
		else
			TraceManager.Trace(Message);
	}

	/**
	 * Traces the calling thread's stack, one frame a line.
	 */
	public static void PrintCurrentThreadStack(iTraceManager TraceManager, boolean IsError)
	{
		StringBuilder Stack = new StringBuilder("Stack of " + Thread.currentThread().getName());
		for (StackTraceElement Element : Thread.currentThread().getStackTrace())
			Stack.append("\n\tat ").append(Element);
		SendTrace(Stack.toString(), TraceManager, IsError);
	}

	/**
	 * Locks the whole file of a channel, shared or exclusive, waiting for other holders.
	 */
	public static FileLock LockFileChannel(FileChannel Channel, boolean Shared) throws IOException
	{
		return Channel.lock(0L, Long.MAX_VALUE, Shared);
	}

	/**
	 * Releases a file lock that is still held (closing its channel has already released it).
	 */
	public static void ReleaseFileLock(FileLock Lock)
	{
		try
		{
			if (Lock != null && Lock.isValid())
				Lock.release();
		}
		catch (IOException Error)
		{
			// the lock goes with its channel
		}
	}

	/**
	 * Adds a file to a zip as an entry named EntryName, and deletes the file afterwards when
	 * Move is set. Gives null, or what went wrong.
	 */
	public static String AddFileToZip(ZipOutputStream Zip, String FileName, String EntryName, boolean Move)
	{
		try
		{
			byte[] Contents = Files.readAllBytes(new File(FileName).toPath());
			Zip.putNextEntry(new ZipEntry(EntryName));
			Zip.write(Contents);
			Zip.closeEntry();
		}
		catch (IOException Error)
		{
			return "File:\"" + FileName + "\" " + Error.getClass().getSimpleName() + ":" + Error.getMessage();
		}
		if (Move && !new File(FileName).delete())
			return "File:\"" + FileName + "\" was stored but not removed";
		return null;
	}

	/**
	 * The file's bare name, without its folder.
	 */
	public static String StripPathFromFile(String FileName)
	{
		return new File(FileName).getName();
	}

	/**
	 * Fixes a component's minimum, preferred and maximum size to Size.
	 */
	public static void SetRigidSize(JComponent Component, Dimension Size)
	{
		Component.setMinimumSize(Size);
		Component.setPreferredSize(Size);
		Component.setMaximumSize(Size);
	}

	/**
	 * Lets what lies behind a component show through it.
	 */
	public static void MakeTransparent(JComponent Component)
	{
		Component.setOpaque(false);
	}

	/**
	 * Pads Text with spaces on the right to Length characters.
	 */
	public static String WhiteSpacePad(String Text, int Length)
	{
		StringBuilder Padded = new StringBuilder(Text);
		while (Padded.length() < Length)
			Padded.append(' ');
		return Padded.toString();
	}

	/**
	 * Tells every change listener of the list of Event, later on the event dispatch thread.
	 */
	public static void InvokeLaterFireChangeEvent(EventListenerList Listeners, ChangeEvent Event)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				for (ChangeListener Listener : Listeners.getListeners(ChangeListener.class))
					Listener.stateChanged(Event);
			}
		});
	}
}

package com.galderex.ahnet;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The registry of named net objects and the links between their parameters. Values are routed
 * along the links; a path with a '/' names an object on the rack, reached through cAHNet's
 * connection. The poll thread calls ActionTick on every object, holding the lock for each pass.
 */
public class cRegistryRouter
{
	/**
	 * One direction of a link. mSyncPending is set while a sync waits for an end to register.
	 */
	static class cLink
	{
		final String mSourcePath;
		final int mSourceParameter;
		final String mDestinationPath;
		final int mDestinationParameter;
		volatile boolean mSyncPending;

		cLink(String SourcePath, int SourceParameter, String DestinationPath, int DestinationParameter)
		{
			mSourcePath = SourcePath;
			mSourceParameter = SourceParameter;
			mDestinationPath = DestinationPath;
			mDestinationParameter = DestinationParameter;
		}

		boolean Matches(cLink Other)
		{
			return mSourcePath.equals(Other.mSourcePath) && mSourceParameter == Other.mSourceParameter
				&& mDestinationPath.equals(Other.mDestinationPath) && mDestinationParameter == Other.mDestinationParameter;
		}
	}

	private final cAHNet mAHNet;
	private final iTraceManager mTraceManager;
	private final ReentrantLock mLock = new ReentrantLock();
	private final ConcurrentHashMap<String, cNetObject> mObjects = new ConcurrentHashMap<String, cNetObject>();
	private final CopyOnWriteArrayList<cLink> mLinks = new CopyOnWriteArrayList<cLink>();
	private volatile boolean mPolling = true;

	cRegistryRouter(cAHNet AHNet, iTraceManager TraceManager)
	{
		mAHNet = AHNet;
		mTraceManager = TraceManager;
		Thread PollThread = new Thread(new Runnable()
		{
			public void run()
			{
				Poll();
			}
		}, "AHNet poll");
		PollThread.setDaemon(true);
		PollThread.start();
	}

	public void MessagesPollLock()
	{
		mLock.lock();
	}

	public void MessagesPollUnLock()
	{
		mLock.unlock();
	}

	static boolean IsRemote(String Path)
	{
		return Path.indexOf('/') >= 0;
	}

	void Register(cNetObject Object)
	{
		mLock.lock();
		try
		{
			if (mObjects.put(Object.GetObjectName(), Object) != null)
				cUtilityMethods.SendTrace("AHNet: " + Object.GetObjectName() + " registered twice", mTraceManager, false);
			for (cLink Link : mLinks)
				if (Link.mSyncPending && (Link.mSourcePath.equals(Object.GetObjectName()) || Link.mDestinationPath.equals(Object.GetObjectName())))
					Sync(Link);
		}
		finally
		{
			mLock.unlock();
		}
	}

	void Unregister(cNetObject Object)
	{
		mObjects.remove(Object.GetObjectName(), Object);
	}

	void AddLink(cLink Link, boolean SyncToSource)
	{
		for (cLink Existing : mLinks)
			if (Existing.Matches(Link))
			{
				// Asked again with sync, an existing link gives its destination the value again.
				if (SyncToSource)
					Sync(Existing);
				return;
			}
		mLinks.add(Link);
		if (SyncToSource)
			Sync(Link);
	}

	void RemoveLink(cLink Link)
	{
		for (cLink Existing : mLinks)
			if (Existing.Matches(Link))
				mLinks.remove(Existing);
	}

	/**
	 * Gives the destination the source's current value once both ends can be reached; until then
	 * the link keeps the sync pending.
	 */
	private void Sync(cLink Link)
	{
		boolean SourceRemote = IsRemote(Link.mSourcePath);
		cNetObject Source = SourceRemote ? null : mObjects.get(Link.mSourcePath);
		if ((!SourceRemote && Source == null) || (!IsRemote(Link.mDestinationPath) && !mObjects.containsKey(Link.mDestinationPath)))
		{
			Link.mSyncPending = true;
			return;
		}
		Link.mSyncPending = false;
		if (SourceRemote)
			mAHNet.SendGet(Link.mSourceParameter, Link.mSourcePath);
		else if (Source.HasValue(Link.mSourceParameter))
			Deliver(Link, Source.GetValue(Link.mSourceParameter), Source.GetText(Link.mSourceParameter));
	}

	/**
	 * Sends a value (Text null) or text from a source parameter along every link that starts there.
	 */
	void Route(String SourcePath, int SourceParameter, int Value, String Text)
	{
		mLock.lock();
		try
		{
			for (cLink Link : mLinks)
				if (Link.mSourceParameter == SourceParameter && Link.mSourcePath.equals(SourcePath))
					Deliver(Link, Value, Text);
		}
		finally
		{
			mLock.unlock();
		}
	}

	private void Deliver(cLink Link, int Value, String Text)
	{
		if (IsRemote(Link.mDestinationPath))
		{
			if (Text != null)
				mAHNet.SendText(Link.mDestinationParameter, Link.mDestinationPath, Text);
			else
				mAHNet.SendSet(Link.mDestinationParameter, Value, Link.mDestinationPath);
			// The rack passes a change on only to its other connections, so this program's other
			// local objects linked from that rack parameter are told here.
			for (cLink Other : mLinks)
				if (Other.mSourceParameter == Link.mDestinationParameter && Other.mSourcePath.equals(Link.mDestinationPath)
					&& !IsRemote(Other.mDestinationPath) && !Other.mDestinationPath.equals(Link.mSourcePath))
					Deliver(Other, Value, Text);
			return;
		}
		cNetObject Destination = mObjects.get(Link.mDestinationPath);
		if (Destination != null)
			Destination.Receive(Link.mDestinationParameter, Value, Text);
	}

	private void Poll()
	{
		while (mPolling)
		{
			mLock.lock();
			try
			{
				for (cNetObject Object : mObjects.values())
					Object.ActionTick();
			}
			catch (RuntimeException Error)
			{
				cUtilityMethods.SendTrace("AHNet poll: " + Error, mTraceManager, true);
			}
			finally
			{
				mLock.unlock();
			}
			try
			{
				Thread.sleep(10);
			}
			catch (InterruptedException Interrupted)
			{
				return;
			}
		}
	}

	void StopPolling()
	{
		mPolling = false;
	}
}

/*
 * Applies link commands on a daemon thread: callers only queue a copy, and the builder thread
 * takes commands in order and adds or removes the forward link, plus the reverse one with TwoWay,
 * inside the router's poll lock. A counter of unfinished commands lets WaitForSystemBuilder tell
 * when all queued work is applied.
 */
package com.galderex.ahnet;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes and removes links on its own thread, from a queue of copied link commands.
 */
public class cSystemBuilder
{
	private static class cQueuedCommand
	{
		final cParameterLinkingCommand mCommand;
		final boolean mTwoWay;

		cQueuedCommand(cParameterLinkingCommand Command, boolean TwoWay)
		{
			mCommand = Command;
			mTwoWay = TwoWay;
		}
	}

	private final cRegistryRouter mRegistryRouter;
	private final iTraceManager mTraceManager;
	private final LinkedBlockingQueue<cQueuedCommand> mQueue = new LinkedBlockingQueue<cQueuedCommand>();
	private final AtomicInteger mOutstanding = new AtomicInteger();

	cSystemBuilder(cRegistryRouter RegistryRouter, iTraceManager TraceManager)
	{
		mRegistryRouter = RegistryRouter;
		mTraceManager = TraceManager;
		Thread BuilderThread = new Thread(new Runnable()
		{
			public void run()
			{
				Build();
			}
		}, "AHNet system builder");
		BuilderThread.setDaemon(true);
		BuilderThread.start();
	}

	/**
	 * Queues a copy of the command, so the caller may reuse the object. With TwoWay the link
	 * carries values from the destination back to the source too.
	 */
	public void AddLinkCommandToList(cParameterLinkingCommand Command, boolean TwoWay)
	{
		// The router compares and inspects both paths; a rejected command is not counted, so it
		// cannot hold up a wait.
		if (Command.mSourcePath == null || Command.mDestinationPath == null)
		{
			cUtilityMethods.SendTrace("AHNet: link command without a path", mTraceManager, true);
			return;
		}
		// Counting before queueing stops the builder from finishing a command before it is
		// counted, which would let a waiter see zero too early.
		mOutstanding.incrementAndGet();
		mQueue.add(new cQueuedCommand(new cParameterLinkingCommand(Command), TwoWay));
	}

	/**
	 * Waits until every queued command is done, at most Milliseconds; true when the queue is empty.
	 */
	public boolean WaitForSystemBuilder(int Milliseconds)
	{
		// With a wait of 0 or less the loop returns false at once if anything is outstanding.
		long End = System.currentTimeMillis() + Milliseconds;
		while (mOutstanding.get() > 0)
		{
			if (System.currentTimeMillis() >= End)
				return false;
			try
			{
				Thread.sleep(2);
			}
			catch (InterruptedException Interrupted)
			{
				return false;
			}
		}
		return true;
	}

	private void Build()
	{
		while (true)
		{
			cQueuedCommand Queued;
			try
			{
				Queued = mQueue.take();
			}
			catch (InterruptedException Interrupted)
			{
				return;
			}
			cParameterLinkingCommand Command = Queued.mCommand;
			cRegistryRouter.cLink Forward = new cRegistryRouter.cLink(Command.mSourcePath, Command.mSourceParameter, Command.mDestinationPath, Command.mDestinationParameter);
			// Built for every command but used only with TwoWay; a removal needs the same TwoWay
			// flag as the addition to remove both directions.
			cRegistryRouter.cLink Back = new cRegistryRouter.cLink(Command.mDestinationPath, Command.mDestinationParameter, Command.mSourcePath, Command.mSourceParameter);
			// Holding the poll lock keeps ActionTick passes and Route calls from running between
			// the two directions being changed.
			mRegistryRouter.MessagesPollLock();
			try
			{
				if (Command.mRemoveLink != 0)
				{
					mRegistryRouter.RemoveLink(Forward);
					if (Queued.mTwoWay)
						mRegistryRouter.RemoveLink(Back);
				}
				else
				{
					// Only the forward link syncs its destination to the source's current value;
					// the back link carries only values sent later.
					mRegistryRouter.AddLink(Forward, Command.mSyncToSource != 0);
					if (Queued.mTwoWay)
						mRegistryRouter.AddLink(Back, false);
				}
			}
			catch (RuntimeException Error)
			{
				cUtilityMethods.SendTrace("AHNet system builder: " + Error, mTraceManager, true);
			}
			finally
			{
				mRegistryRouter.MessagesPollUnLock();
				// Done in finally, so a command that threw still counts as finished and waits do
				// not hang on it.
				mOutstanding.decrementAndGet();
			}
		}
	}
}

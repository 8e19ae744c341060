package net.runelite.client.callback;

import java.util.concurrent.ConcurrentLinkedQueue;
import javax.inject.Singleton;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs tasks on the client thread: the thread that calls {@link #invoke()} once per client tick.
 */
@Singleton
public class ClientThread
{
	private static final Logger log = LoggerFactory.getLogger(ClientThread.class);

	private final ConcurrentLinkedQueue<Runnable> invokes = new ConcurrentLinkedQueue<>();

	/**
	 * Queues the task for the next {@link #invoke()}, even when called on the client thread.
	 */
	public void invokeLater(Runnable runnable)
	{
		invokes.add(runnable);
	}

	/**
	 * Runs the tasks queued so far; called by the client thread. A task that throws is logged and
	 * the rest still run.
	 */
	public void invoke()
	{
		for (int n = invokes.size(); n > 0; --n)
		{
			Runnable runnable = invokes.poll();
			if (runnable == null)
			{
				break;
			}
			try
			{
				runnable.run();
			}
			catch (RuntimeException e)
			{
				log.warn("Exception in invokeLater task", e);
			}
		}
	}
}

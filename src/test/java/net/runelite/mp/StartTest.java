/*
 * Signs in through BlstAccount before any activity exists, so MainActivity starts with a stored
 * session. It then waits until RuneLiteLauncher has built its injector and checks the system
 * properties and the files directory that this first start set. The assertions run after both the
 * activity and the server are closed, so they read only process-wide state that outlives them.
 */
package net.runelite.mp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.io.File;
import java.util.function.BooleanSupplier;
import net.runelite.client.RuneLite;
import net.runelite.mp.account.AccountStandInAccess;
import net.runelite.mp.account.BlstAccount;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start with a stored session: resumed against the stand-in, its credentials handed on and the client
 * core started in the app's files.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void storedSessionIsResumedAndTheCoreStarts() throws Exception
	{
		try (AutoCloseable server = AccountStandInAccess.start())
		{
			BlstAccount.INSTANCE.login(RuntimeEnvironment.getApplication(), "tester", "letmein");
			try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup())
			{
				waitFor(() -> RuneLiteLauncher.INSTANCE.getInjector() != null);
			}
		}
		assertEquals("Tester One", System.getProperty("JX_DISPLAY_NAME"));
		assertEquals("1001", System.getProperty("JX_CHARACTER_ID"));
		assertEquals(new File(RuntimeEnvironment.getApplication().getFilesDir(), ".blst"), RuneLite.RUNELITE_DIR);
		assertEquals("https://blst-disabled.invalid/plugins", System.getProperty("blst.pluginhub"));
	}

	/**
	 * Polls for up to 20 seconds, running the main looper's pending work between checks so the
	 * activity's posted tasks can progress.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 20_000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// The condition is checked once more after the deadline, so a last-moment success still
		// passes; only a condition that is still false fails with "timed out".
		assertNotNull("timed out", condition.getAsBoolean() ? "" : null);
	}
}

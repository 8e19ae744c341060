package net.runelite.mp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.google.inject.Injector;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import net.runelite.mp.account.AccountStandInAccess;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Sign-in, sign-out and sign-in again from the start, through the host's input against the account stand-in.
 * A class of its own: the client core starts once per process, and StartTest checks where its first start put it.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest
{
	@Test
	public void signOutAndInAsSecondAccountHandsTheClientItsCredentials() throws Exception
	{
		try (AutoCloseable server = AccountStandInAccess.start();
			ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup())
		{
			MainActivity activity = controller.get();
			waitFor(() -> AppHost.signIn(activity, "tester", "letmein"));
			waitFor(() -> RuneLiteLauncher.INSTANCE.getInjector() != null);
			Injector core = RuneLiteLauncher.INSTANCE.getInjector();
			waitFor(() -> AppHost.tap(activity, "Sign out"));
			waitFor(() -> AppHost.signIn(activity, "second", "hunter22"));
			waitFor(() -> AppHost.find(AppHost.root(activity), "Sign out") != null);
			assertSame(core, RuneLiteLauncher.INSTANCE.getInjector());
		}
		assertEquals("Second Player", System.getProperty("JX_DISPLAY_NAME"));
		assertEquals("1002", System.getProperty("JX_CHARACTER_ID"));
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 20_000;
		while (!condition.getAsBoolean())
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}
}

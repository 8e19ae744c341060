package net.runelite.mp;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.google.inject.Injector;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import net.runelite.api.GameState;
import net.runelite.mp.account.AccountStandInAccess;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Sign-in, sign-out and sign-in again from the start, through the host's input against the account and game
 * stand-ins. A class of its own: the client core starts once per process, and StartTest checks where its first
 * start put it.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest
{
	@Test
	public void signOutLogsTheGameClientOutAndTheSecondAccountsSignInLogsItIn() throws Exception
	{
		try (AutoCloseable server = AccountStandInAccess.start();
			GameStandIn world = new GameStandIn();
			ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup())
		{
			MainActivity activity = controller.get();
			waitFor(() -> AppHost.signIn(activity, "tester", "letmein"));
			waitFor(() -> gameState() == GameState.LOGGED_IN);
			Injector core = RuneLiteLauncher.INSTANCE.getInjector();
			waitFor(() -> AppHost.tap(activity, "Sign out"));
			// The game client is logged out: its connection closed, back at its login screen.
			waitFor(() -> world.output.contains("logout: 1001"));
			waitFor(() -> gameState() == GameState.LOGIN_SCREEN);
			waitFor(() -> AppHost.signIn(activity, "second", "hunter22"));
			waitFor(() -> world.output.contains("login: 1002 logged in"));
			waitFor(() -> gameState() == GameState.LOGGED_IN);
			assertSame(core, RuneLiteLauncher.INSTANCE.getInjector());
		}
	}

	static GameState gameState()
	{
		return RuneLiteLauncher.INSTANCE.getGame() == null ? null : RuneLiteLauncher.INSTANCE.getGame().getGameState();
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 60_000;
		while (!condition.getAsBoolean())
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}
}

package net.runelite.mp;

import static net.runelite.mp.SignInTest.waitFor;

import net.runelite.api.GameState;
import net.runelite.mp.account.AccountStandInAccess;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A sign-in whose game login is refused, then sign-out and a good sign-in, through the host's input against the
 * account and game stand-ins. A class of its own: the game client starts once per process.
 */
@RunWith(RobolectricTestRunner.class)
public class RefusedLoginTest
{
	@Test
	public void afterARefusedLoginSignOutAndAGoodSignInReachTheWorld() throws Exception
	{
		try (AutoCloseable server = AccountStandInAccess.start();
			GameStandIn world = new GameStandIn();
			ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup())
		{
			MainActivity activity = controller.get();
			// The game stand-in knows no character 1003: the login screen stays, at the page of reply code 3.
			waitFor(() -> AppHost.signIn(activity, "stranger", "nowhere"));
			waitFor(() -> world.output.contains("login: 1003 refused"));
			waitFor(() -> AppHost.tap(activity, "Sign out"));
			waitFor(() -> AppHost.signIn(activity, "tester", "letmein"));
			waitFor(() -> SignInTest.gameState() == GameState.LOGGED_IN);
		}
	}
}

package net.runelite.mp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.mp.account.AccountStandInAccess;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Keys of a keyboard attached to the device, given to the activity as the device gives them, in game against the
 * account and game stand-ins. A class of its own: the game client starts once per process.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTest
{
	@Test
	public void theArrowsHeldTurnAndTiltTheCameraAndTheVolumeKeyIsNotTaken() throws Exception
	{
		try (AutoCloseable server = AccountStandInAccess.start();
			GameStandIn world = new GameStandIn();
			ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup())
		{
			MainActivity activity = controller.get();
			SignInTest.waitFor(() -> AppHost.signIn(activity, "tester", "letmein"));
			SignInTest.waitFor(() -> SignInTest.gameState() == GameState.LOGGED_IN);
			Client game = RuneLiteLauncher.INSTANCE.getGame();
			int yaw = game.getCameraYaw();
			int pitch = game.getCameraPitch();
			// The volume key stays with the device (the window changes the volume of what the activity does not take).
			assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
			assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP)));
			hold(activity, KeyEvent.KEYCODE_DPAD_LEFT, 1500);
			// Turned while held, and no more once released.
			Thread.sleep(300);
			int turned = game.getCameraYaw();
			assertNotEquals(yaw, turned);
			Thread.sleep(500);
			assertEquals(turned, game.getCameraYaw());
			hold(activity, KeyEvent.KEYCODE_DPAD_UP, 500);
			SignInTest.waitFor(() -> game.getCameraPitch() > pitch);
		}
	}

	/** Holds the key as a device gives it: down, a repeat every 50 ms, then up; the activity takes each. */
	private static void hold(MainActivity activity, int keyCode, long millis) throws InterruptedException
	{
		long down = SystemClock.uptimeMillis();
		long end = System.currentTimeMillis() + millis;
		for (int repeat = 0; System.currentTimeMillis() < end; repeat++)
		{
			assertTrue(activity.dispatchKeyEvent(new KeyEvent(down, SystemClock.uptimeMillis(), KeyEvent.ACTION_DOWN, keyCode, repeat)));
			Thread.sleep(50);
		}
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(down, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, keyCode, 0)));
	}
}

package net.runelite.mp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import java.time.Duration;
import net.runelite.mp.account.AccountStandInAccess;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The sign-in in a landscape window 400 high, through the host's input. A class of its own: after another
 * activity of the same process, Robolectric's second activity took no typed keys.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInLandscapeTest
{
	@Test
	@Config(qualifiers = "w800dp-h400dp")
	public void signInInALandscapeWindowAfterAWrongPassword() throws Exception
	{
		try (AutoCloseable server = AccountStandInAccess.start();
			ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup())
		{
			MainActivity activity = controller.get();
			SignInTest.waitFor(() -> AppHost.signIn(activity, "tester", "letme"));
			SignInTest.waitFor(() -> AppHost.find(AppHost.root(activity), "Wrong name or password") != null);
			// "Sign in" is below the window's edge now: a finger drags the column up, then completes the password.
			drag(activity, 300, 100);
			assertTrue(AppHost.signIn(activity, "", "in"));
			SignInTest.waitFor(() -> AppHost.find(AppHost.root(activity), "Sign out") != null);
		}
	}

	/** A finger dragging the window's content from one height to another. */
	private static void drag(Activity activity, float fromY, float toY)
	{
		long now = SystemClock.uptimeMillis();
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		float[] ys = {fromY, (fromY + toY) / 2, toY, toY};
		for (int i = 0; i < actions.length; i++)
		{
			MotionEvent event = MotionEvent.obtain(now, now + i * 100L, actions[i], 400, ys[i], 0);
			activity.dispatchTouchEvent(event);
			event.recycle();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}
}

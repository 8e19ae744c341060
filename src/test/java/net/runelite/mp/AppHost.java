package net.runelite.mp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;
import net.runelite.mp.account.AccountStandInAccess;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's part of the start (README): builds the launcher activity under Robolectric, lets it run
 * for {@code host.seconds} seconds, prints what the app logs and saves its window as {@code host.png}.
 * With {@code host.user} and {@code host.password} it also signs in as a person would, against the account
 * and key store stand-ins: types both into the sign-in screen and presses "Sign in". Once the game frame shows,
 * it gives the activity's SurfaceView a surface as a device would (Robolectric gives it none), unless
 * {@code host.surface} is false: then no renderer presents and the window shows the frame. With {@code host.game}
 * it starts the game server stand-in first (GameStandIn) and points the game client's world at it;
 * {@code host.qualifiers} sets the device's resource qualifiers (its screen size) for the run.
 * Not a test: surefire runs it only when named with -Dtest=AppHost.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost
{
	@Test
	public void run() throws Exception
	{
		ShadowLog.stream = System.out;
		long end = System.currentTimeMillis() + Long.getLong("host.seconds", 5) * 1000;
		String user = System.getProperty("host.user");
		boolean surfaceGiven = "false".equals(System.getProperty("host.surface"));
		if (System.getProperty("host.qualifiers") != null)
		{
			RuntimeEnvironment.setQualifiers(System.getProperty("host.qualifiers"));
		}
		try (AutoCloseable account = user == null ? null : AccountStandInAccess.start();
			AutoCloseable game = Boolean.getBoolean("host.game") ? new GameStandIn() : null;
			ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup())
		{
			while (System.currentTimeMillis() < end)
			{
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
				Thread.sleep(16);
				if (user != null && signIn(controller.get(), user, System.getProperty("host.password", "")))
				{
					user = null;
				}
				surfaceGiven = surfaceGiven || giveSurface(controller.get().getWindow().getDecorView());
			}
			View root = controller.get().getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File file = new File(System.getProperty("host.png", "target/app.png"));
			try (OutputStream out = new FileOutputStream(file))
			{
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("window saved: " + file.getAbsolutePath());
		}
	}

	/** Once the sign-in screen shows: taps each field and types into it, then taps "Sign in". */
	static boolean signIn(Activity activity, String user, String password)
	{
		if (find(root(activity), "Sign in") == null)
		{
			return false;
		}
		tap(activity, "Name");
		type(activity, user);
		tap(activity, "Password");
		type(activity, password);
		tap(activity, "Sign in");
		return true;
	}

	/** Hands the SurfaceView, once there is one, a Surface over a SurfaceTexture at its size. */
	private static boolean giveSurface(View view)
	{
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				if (giveSurface(((ViewGroup) view).getChildAt(i)))
				{
					return true;
				}
			}
		}
		if (!(view instanceof SurfaceView) || view.getWidth() == 0)
		{
			return false;
		}
		Surface surface = new Surface(new SurfaceTexture(0));
		SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder()
		{
			@Override
			public Surface getSurface()
			{
				return surface;
			}
		};
		for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks())
		{
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
		}
		System.out.println("surface given: " + view.getWidth() + "x" + view.getHeight());
		return true;
	}

	/** Once a node with the text shows: taps it. */
	static boolean tap(Activity activity, String text)
	{
		SemanticsNode node = find(root(activity), text);
		if (node != null)
		{
			tap(activity, node);
		}
		return node != null;
	}

	static SemanticsNode root(Activity activity)
	{
		ViewGroup content = activity.findViewById(android.R.id.content);
		ViewRootForTest compose = (ViewRootForTest) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		// Robolectric draws no frames, and Compose lays out what changed when it draws: do it here as a frame would.
		compose.measureAndLayoutForTest();
		return compose.getSemanticsOwner().getRootSemanticsNode();
	}

	static SemanticsNode find(SemanticsNode node, String text)
	{
		if (node.getConfig().getOrElse(SemanticsProperties.INSTANCE.getText(), List::of).stream().anyMatch(s -> s.getText().equals(text)))
		{
			return node;
		}
		for (SemanticsNode child : node.getChildren())
		{
			SemanticsNode found = find(child, text);
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	private static void tap(Activity activity, SemanticsNode node)
	{
		Rect bounds = node.getBoundsInWindow();
		long now = SystemClock.uptimeMillis();
		for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
		{
			MotionEvent event = MotionEvent.obtain(now, now, action, (bounds.getLeft() + bounds.getRight()) / 2,
				(bounds.getTop() + bounds.getBottom()) / 2, 0);
			activity.dispatchTouchEvent(event);
			event.recycle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void type(Activity activity, String text)
	{
		for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray()))
		{
			activity.dispatchKeyEvent(key);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}

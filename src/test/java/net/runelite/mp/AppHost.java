package net.runelite.mp;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The host's part of the start (README): builds the launcher activity under Robolectric, lets it run
 * for {@code host.seconds} seconds, prints what the app logs and saves its window as {@code host.png}.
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
		try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup())
		{
			while (System.currentTimeMillis() < end)
			{
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
				Thread.sleep(16);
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
}

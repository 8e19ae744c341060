package net.runelite.mp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import java.nio.file.Files;
import net.runelite.client.RuneLite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import unnamed.AudioMixer;
import unnamed.client;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	@Test
	public void startShowsContentAndRecordsFrameSize()
	{
		try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup())
		{
			ViewGroup content = controller.get().findViewById(android.R.id.content);
			assertTrue(content.getChildCount() > 0);
			assertTrue(RenderedFrame.INSTANCE.getWidth() > 0);
			assertTrue(RenderedFrame.INSTANCE.getHeight() > 0);
		}
	}

	@Test
	public void linkTheGameOpensStartsAViewIntent() throws Exception
	{
		try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup())
		{
			// The game client as the launcher starts it: the core injects its callbacks.
			RuneLite.start(Files.createTempDirectory("links").toFile(), new client());
			AudioMixer.openUrl("https://example.com/news", 0);
			shadowOf(Looper.getMainLooper()).idle();

			Intent started = shadowOf(controller.get()).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, started.getAction());
			assertEquals("https://example.com/news", started.getDataString());
		}
	}
}

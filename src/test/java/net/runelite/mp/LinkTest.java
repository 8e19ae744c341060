package net.runelite.mp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import java.nio.file.Files;
import net.runelite.client.RuneLite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import unnamed.AudioMixer;
import unnamed.client;

/**
 * A link the game opens, from the start: a class of its own, since MainActivityTest's plugin test must be the first
 * start of the client core in its process.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkTest
{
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

/*
 * Starts MainActivity under Robolectric twice. The first run checks that it sets content and that
 * RenderedFrame has a positive size. The second signs in against the account server and opens
 * Plugins until the built-in plugin names show.
 */
package net.runelite.mp;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import java.util.stream.Stream;
import net.runelite.mp.account.AccountStandInAccess;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	@Test
	public void startShowsContentAndRecordsFrameSize()
	{
		try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup())
		{
			ViewGroup content = controller.get().findViewById(android.R.id.content);
			// setup takes the activity through create to resume, so its content is set by now.
			assertTrue(content.getChildCount() > 0);
			assertTrue(RenderedFrame.INSTANCE.getWidth() > 0);
			assertTrue(RenderedFrame.INSTANCE.getHeight() > 0);
		}
	}

	/** The first start of the core in this process: the tab opens before the core has loaded the plugins. */
	@Test
	public void pluginsOpenedRightAfterSignInShowTheBuiltInPlugins() throws Exception
	{
		try (AutoCloseable server = AccountStandInAccess.start();
			ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup())
		{
			MainActivity activity = controller.get();
			SignInTest.waitFor(() -> AppHost.signIn(activity, "tester", "letmein"));
			SignInTest.waitFor(() -> AppHost.tap(activity, "Plugins"));
			// Searches the whole semantics tree again on each poll, as root lays it out anew,
			// until all three names are found.
			SignInTest.waitFor(() -> Stream.of("117 HD", "GPU", "Mobile").allMatch(name -> AppHost.find(AppHost.root(activity), name) != null));
		}
	}
}

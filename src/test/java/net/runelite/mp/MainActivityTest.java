package net.runelite.mp;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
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
			assertTrue(content.getChildCount() > 0);
			assertTrue(RenderedFrame.INSTANCE.getWidth() > 0);
			assertTrue(RenderedFrame.INSTANCE.getHeight() > 0);
		}
	}
}

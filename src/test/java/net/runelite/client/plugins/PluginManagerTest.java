/*
 * Starts the full client injector over a temporary folder with no game client, loads one test
 * plugin through PluginManager, and checks how starting, stopping and disabling affect it.
 * CountingPlugin sets a flag in startUp, clears it in shutDown, and adds the configured chat scale
 * to a counter on each BeforeRender, so the counter shows whether its subscriber is still
 * registered.
 */
package net.runelite.client.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import com.google.inject.Injector;
import com.google.inject.Provides;
import java.util.List;
import javax.inject.Inject;
import net.runelite.api.events.BeforeRender;
import net.runelite.client.RuneLite;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.mobile.MobileConfig;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@PluginDescriptor(name = "Counting")
	public static class CountingPlugin extends Plugin
	{
		@Inject
		MobileConfig config;

		boolean started;
		int frames;

		/**
		 * Supplies the MobileConfig injected into config, taken from the ConfigManager.
		 */
		@Provides
		MobileConfig provideConfig(ConfigManager manager)
		{
			return manager.getConfig(MobileConfig.class);
		}

		@Override
		protected void startUp()
		{
			started = true;
		}

		@Override
		protected void shutDown()
		{
			started = false;
		}

		@Subscribe
		public void onBeforeRender(BeforeRender event)
		{
			// With the default chat scale of 100, each event adds 100.
			frames += config.chatScale();
		}
	}

	@Test
	public void pluginStartedAndItsSubscriberCalled()
	{
		Injector injector = RuneLite.start(folder.getRoot(), null);
		PluginManager manager = injector.getInstance(PluginManager.class);
		EventBus eventBus = injector.getInstance(EventBus.class);

		// Only one class is given, so the list's only element is the CountingPlugin instance.
		List<Plugin> loaded = manager.loadPlugins(List.of(CountingPlugin.class));
		manager.startPlugins();
		CountingPlugin plugin = (CountingPlugin) loaded.get(0);
		assertTrue(plugin.started);

		eventBus.post(new BeforeRender());
		assertEquals(100, plugin.frames);

		// A stopped plugin no longer receives events.
		assertTrue(manager.stopPlugin(plugin));
		assertFalse(plugin.started);
		eventBus.post(new BeforeRender());
		// Still 100 after a second event, so stopPlugin also removed the subscriber.
		assertEquals(100, plugin.frames);
	}

	@Test
	public void disabledPluginIsNotStarted()
	{
		Injector injector = RuneLite.start(folder.getRoot(), null);
		PluginManager manager = injector.getInstance(PluginManager.class);
		CountingPlugin plugin = (CountingPlugin) manager.loadPlugins(List.of(CountingPlugin.class)).get(0);
		// Disabled before startPlugins, so startPlugins does not start it.
		manager.setPluginEnabled(plugin, false);

		manager.startPlugins();
		assertFalse(plugin.started);
		assertFalse(manager.isPluginActive(plugin));
	}
}

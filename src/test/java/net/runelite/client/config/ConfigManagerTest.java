/*
 * Exercises ConfigManager through a MobileConfig proxy, with every manager storing values under a
 * temporary data folder. The test registers itself on a shared EventBus, so each ConfigChanged
 * posted by a manager built on that bus is collected in order in changes. A second manager on its
 * own bus shows that values persist in the folder, and the descriptor test checks the order of the
 * listed items.
 */
package net.runelite.client.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import java.util.ArrayList;
import java.util.List;
import net.runelite.client.RuneLite;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.ConfigChanged;
import net.runelite.client.plugins.mobile.MobileConfig;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final EventBus eventBus = new EventBus();
	private final List<ConfigChanged> changes = new ArrayList<>();

	@Before
	public void setUp()
	{
		// Assigned before any manager is built in a test, so managers read and write this test's
		// folder.
		RuneLite.RUNELITE_DIR = folder.getRoot();
		// Only managers built on this bus feed the changes list, so the reload manager's events
		// are not counted.
		eventBus.register(this);
	}

	@Subscribe
	public void onConfigChanged(ConfigChanged event)
	{
		changes.add(event);
	}

	@Test
	public void valueSetIsReadThroughProxyAndAnnounced()
	{
		ConfigManager manager = new ConfigManager(eventBus);
		MobileConfig config = manager.getConfig(MobileConfig.class);
		assertEquals(100, config.chatScale());

		// Passed as an int; the event carries it as the text "150" and the proxy returns it as an
		// int.
		manager.setConfiguration(MobileConfig.GROUP, "chatScale", 150);
		manager.setConfiguration(MobileConfig.GROUP, MobileConfig.SIDEBAR_SCALE, MobileConfig.SidebarScale.P80);

		assertEquals(150, config.chatScale());
		assertEquals(MobileConfig.SidebarScale.P80, config.sidebarScale());
		// One event per write that changes a value, in call order: the int write first, then the
		// enum.
		assertEquals(2, changes.size());
		assertEquals("mobile", changes.get(0).getGroup());
		assertEquals("chatScale", changes.get(0).getKey());
		assertEquals("150", changes.get(0).getNewValue());

		// Kept in the data folder: a new manager reads the same values.
		MobileConfig reloaded = new ConfigManager(new EventBus()).getConfig(MobileConfig.class);
		assertEquals(150, reloaded.chatScale());
		assertEquals(MobileConfig.SidebarScale.P80, reloaded.sidebarScale());
	}

	@Test
	public void sameValueAgainIsNotAnnounced()
	{
		ConfigManager manager = new ConfigManager(eventBus);
		manager.setConfiguration(MobileConfig.GROUP, "chatScale", 150);
		// Writing 150 over 150 posts nothing, so the count stays at 1.
		manager.setConfiguration(MobileConfig.GROUP, "chatScale", 150);
		assertEquals(1, changes.size());
	}

	@Test
	public void unreadableOrUnsetValueGivesDefault()
	{
		ConfigManager manager = new ConfigManager(eventBus);
		MobileConfig config = manager.getConfig(MobileConfig.class);
		// "big" cannot be read as an int, so the proxy returns the default 100 and does not fail.
		manager.setConfiguration(MobileConfig.GROUP, "inventoryScale", "big");
		assertEquals(100, config.inventoryScale());

		manager.setConfiguration(MobileConfig.GROUP, "minimapScale", 120);
		// Removing the key brings back the default, and the event it posts has a null new value.
		manager.unsetConfiguration(MobileConfig.GROUP, "minimapScale");
		assertEquals(100, config.minimapScale());
		assertNull(changes.get(changes.size() - 1).getNewValue());
	}

	@Test
	public void descriptorListsItemsByPosition()
	{
		ConfigManager manager = new ConfigManager(eventBus);
		ConfigDescriptor descriptor = manager.getConfigDescriptor(manager.getConfig(MobileConfig.class));
		assertEquals("mobile", descriptor.getGroup().value());
		// Unpositioned (hidden) items first, then sidebarScale (1) before forceVertical (2).
		List<ConfigItemDescriptor> items = descriptor.getItems();
		// Counted from the end so the check holds however many unpositioned items come first.
		assertEquals(MobileConfig.SIDEBAR_SCALE, items.get(items.size() - 2).key());
		assertEquals("forceVertical", items.get(items.size() - 1).key());
	}
}

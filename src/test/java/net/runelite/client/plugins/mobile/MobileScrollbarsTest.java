/*
 * Checks that a tap on the chat's scrollbar, given in canvas coordinates, is taken and scrolls the
 * chat lines on the client thread. The chat widget holds its scrolling lines as a static child,
 * and the overlay's render records them so MobileScrollbars can test taps against them.
 */
package net.runelite.client.plugins.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import net.runelite.api.widgets.Widget;
import net.runelite.client.RuneLite;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MobileScrollbarsTest
{
	private static final int CHAT = 10551392;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void clear()
	{
		MobileInventoryOverlay.clear();
	}

	@Test
	public void tapOnChatScrollbarScrollsTheChat()
	{
		// 120 pixels showing 480 of content; its scrollbar is the strip at x 470 to 486.
		AtomicInteger revalidations = new AtomicInteger();
		Map<String, Object> lines = new HashMap<>();
		lines.put("getBounds", new Rectangle(10, 350, 460, 120));
		lines.put("getScrollHeight", 480);
		lines.put("getScrollY", 0);
		// Counts revalidateScroll calls, so the test can check that the scroll is applied exactly
		// once.
		lines.put("revalidateScroll", (java.util.function.Function<Object[], Object>) args -> revalidations.incrementAndGet());
		Widget chatLines = Fakes.of(Widget.class, lines);
		Map<String, Object> chat = new HashMap<>();
		chat.put("getBounds", new Rectangle(0, 340, 500, 140));
		chat.put("getStaticChildren", new Widget[] { chatLines });

		RuneLite.RUNELITE_DIR = folder.getRoot();
		ConfigManager configManager = new ConfigManager(new EventBus());
		ClientThread clientThread = new ClientThread();
		MobileInventoryOverlay overlay = new MobileInventoryOverlay(
			MobileInventoryOverlayTest.client(Map.of(CHAT, Fakes.of(Widget.class, chat))),
			configManager.getConfig(MobileConfig.class), clientThread, configManager);
		overlay.render(null);

		// On the canvas (twice the buffer) the strip spans x 940 to 972 and y 700 to 940; y 820 is
		// 60 pixels down the unscaled bar.
		assertFalse(MobileScrollbars.tap(900, 820));
		assertTrue(MobileScrollbars.tap(950, 820));
		// The tap is taken but not yet applied, because the scroll waits for the client thread.
		assertEquals(0, lines.get("getScrollY"));
		clientThread.invoke();

		// Track 88, thumb 22: (60 - 16 - 11) * 360 / 66.
		assertEquals(180, lines.get("getScrollY"));
		assertEquals(1, revalidations.get());
	}
}

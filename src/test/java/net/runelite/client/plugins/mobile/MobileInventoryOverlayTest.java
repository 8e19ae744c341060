/*
 * Checks the mobile inventory overlay against a faked GPU client whose 765x503 frame fills a
 * 1530x1006 canvas, so each canvas coordinate is twice its buffer coordinate. Its static helpers
 * build the fake client and widgets from maps of method answers, and MobileScrollbarsTest uses
 * them too. Each test renders once before acting, and the overlay's static state is cleared after
 * each test. One test pinches the inventory and sees the scale saved only when the client thread
 * runs; the other taps the enlarged inventory through InputHost.
 */
package net.runelite.client.plugins.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.InputDevice;
import android.view.MotionEvent;
import java.awt.Canvas;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import net.runelite.api.BufferProvider;
import net.runelite.api.Client;
import net.runelite.api.widgets.Widget;
import net.runelite.client.RuneLite;
import net.runelite.client.callback.ClientThread;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.mp.InputHost;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MobileInventoryOverlayTest
{
	/**
	 * Widget id under which the fake client answers getWidget with the inventory widget in both
	 * tests.
	 */
	static final int INVENTORY = 10551393;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * A client in GPU mode whose 765x503 frame is shown on a canvas twice its size, with the given
	 * widgets.
	 */
	static Client client(Map<Integer, Widget> widgets)
	{
		Map<String, Object> buffer = new HashMap<>();
		// A 765x503 buffer whose pixel array has the matching length; with the 1530x1006 canvas
		// below, this gives a scale of 2 on both axes.
		buffer.put("getPixels", new int[765 * 503]);
		buffer.put("getWidth", 765);
		buffer.put("getHeight", 503);
		Map<String, Object> client = new HashMap<>();
		client.put("isGpu", true);
		client.put("isResized", true);
		client.put("getBufferProvider", Fakes.of(BufferProvider.class, buffer));
		client.put("getCanvasWidth", 1530);
		client.put("getCanvasHeight", 1006);
		// Answered per call: the id passed in picks the widget, and an id missing from the map
		// gives null.
		client.put("getWidget", (java.util.function.Function<Object[], Widget>) args -> widgets.get((Integer) args[0]));
		return Fakes.of(Client.class, client);
	}

	static Widget widget(Rectangle bounds)
	{
		Map<String, Object> answers = new HashMap<>();
		answers.put("getBounds", bounds);
		return Fakes.of(Widget.class, answers);
	}

	/**
	 * beginResize and clear are static, so the overlay's state outlives an instance; clearing it
	 * keeps one test's widget bounds out of the next test.
	 */
	@After
	public void clear()
	{
		MobileInventoryOverlay.clear();
	}

	@Test
	public void pinchOnInventoryCommitsNewScale() throws Exception
	{
		RuneLite.RUNELITE_DIR = folder.getRoot();
		ConfigManager configManager = new ConfigManager(new EventBus());
		MobileConfig config = configManager.getConfig(MobileConfig.class);
		ClientThread clientThread = new ClientThread();
		MobileInventoryOverlay overlay = new MobileInventoryOverlay(
			client(Map.of(INVENTORY, widget(new Rectangle(560, 210, 168, 252)))), config, clientThread, configManager);
		// Rendering once is what lets beginResize find the inventory; it works here with no
		// Graphics.
		overlay.render(null);

		// The inventory is drawn at 100 percent: canvas (1200, 600) is buffer (600, 300), inside it.
		MobileInventoryOverlay.Resize resize = MobileInventoryOverlay.beginResize(1200, 600, 1530, 1006);
		assertNotNull(resize);
		// A pinch factor of 1.5 over the starting 100 percent gives 150.
		resize.update(1.5f);
		resize.end();
		assertEquals(100, config.inventoryScale());

		// The value is saved on the client thread.
		clientThread.invoke();
		assertEquals(150, config.inventoryScale());
	}

	@Test
	@Config(qualifiers = "w765dp-h503dp")
	public void tapOnTheScaledInventoryReachesItsWidgetsWhereTheyAre() throws Exception
	{
		RuneLite.RUNELITE_DIR = folder.getRoot();
		ConfigManager configManager = new ConfigManager(new EventBus());
		// Set before the overlay is built, so its first render draws the inventory at 200 percent.
		configManager.setConfiguration(MobileConfig.GROUP, "inventoryScale", 200);
		new MobileInventoryOverlay(client(Map.of(INVENTORY, widget(new Rectangle(600, 300, 100, 100)))),
			configManager.getConfig(MobileConfig.class), new ClientThread(), configManager).render(null);
		Canvas canvas = new Canvas();
		List<String> pressed = new CopyOnWriteArrayList<>();
		canvas.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				pressed.add(e.getX() + "," + e.getY());
			}
		});
		try (InputHost host = new InputHost(canvas))
		{
			// The box is the buffer's size. At 200 percent the inventory is drawn from (500, 200) to
			// (700, 400): a tap at (550, 250) reaches the inventory at (625, 325).
			float[][] at = { { 550, 250 } };
			host.send(MotionEvent.ACTION_DOWN, InputDevice.SOURCE_TOUCHSCREEN, MotionEvent.TOOL_TYPE_FINGER, at, 0, 0, -1, 0);
			host.send(MotionEvent.ACTION_UP, InputDevice.SOURCE_TOUCHSCREEN, MotionEvent.TOOL_TYPE_FINGER, at, 0, 0, -1, 0);
			InputHost.flush();
		}
		assertEquals(List.of("625,325"), pressed);
	}
}

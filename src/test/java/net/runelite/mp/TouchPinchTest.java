package net.runelite.mp;

import static org.junit.Assert.assertEquals;

import android.view.InputDevice;
import android.view.MotionEvent;
import java.awt.Canvas;
import java.awt.Rectangle;
import java.lang.reflect.Proxy;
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
import net.runelite.client.plugins.mobile.MobileConfig;
import net.runelite.client.plugins.mobile.MobileInventoryOverlay;
import net.runelite.mp.ui.bridge.ModifierState;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Two fingers on the touchscreen: the pinch zooms through the wheel, or with Alt held resizes a panel. */
@RunWith(RobolectricTestRunner.class)
public class TouchPinchTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Canvas canvas = new Canvas();
	private final List<Integer> notches = new CopyOnWriteArrayList<>();

	{
		canvas.addMouseWheelListener(e -> notches.add(e.getWheelRotation()));
	}

	@After
	public void release()
	{
		ModifierState.INSTANCE.getAltActive().setValue(false);
		MobileInventoryOverlay.clear();
	}

	@Test
	public void pinchZooms() throws Exception
	{
		try (InputHost host = new InputHost(canvas))
		{
			// Spreading from 100 to 200 px is 2.5 notches at 40 px each: two notches in.
			pinch(host, 100, 200, 300, 200);
		}
		assertEquals(List.of(-2), notches);
	}

	@Test
	public void pinchWithAltResizesThePanelUnderTheFingers() throws Exception
	{
		ModifierState.INSTANCE.getAltActive().setValue(true);
		RuneLite.RUNELITE_DIR = folder.getRoot();
		ConfigManager configManager = new ConfigManager(new EventBus());
		MobileConfig config = configManager.getConfig(MobileConfig.class);
		ClientThread clientThread = new ClientThread();
		try (InputHost host = new InputHost(canvas))
		{
			// The inventory (560, 210, 168, 252 of the 765x503 frame) drawn at 100 percent, shown on the
			// whole box.
			MobileInventoryOverlay overlay = new MobileInventoryOverlay(client(), config, clientThread, configManager);
			overlay.render(null);
			int x = host.getWidth() * 600 / 765;
			int y = host.getHeight() * 300 / 503;
			// Spreading from 50 to 75 px scales by 1.5.
			pinch(host, x - 25, x + 25, x + 50, y);
		}
		clientThread.invoke();
		assertEquals(150, config.inventoryScale());
		assertEquals(List.of(), notches);
	}

	/** Fingers down at (left, y) and (right, y), the right one moved to (to, y), then both lifted. */
	private static void pinch(InputHost host, float left, float right, float to, float y) throws Exception
	{
		int source = InputDevice.SOURCE_TOUCHSCREEN;
		int finger = MotionEvent.TOOL_TYPE_FINGER;
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		host.send(MotionEvent.ACTION_DOWN, source, finger, new float[][] { { left, y } }, 0, 0, -1, 0);
		host.send(MotionEvent.ACTION_POINTER_DOWN | second, source, finger, new float[][] { { left, y }, { right, y } }, 0, 0, -1, 0);
		host.send(MotionEvent.ACTION_MOVE, source, finger, new float[][] { { left, y }, { to, y } }, 0, 0, -1, 0);
		host.send(MotionEvent.ACTION_POINTER_UP | second, source, finger, new float[][] { { left, y }, { to, y } }, 0, 0, -1, 0);
		host.send(MotionEvent.ACTION_UP, source, finger, new float[][] { { left, y } }, 0, 0, -1, 0);
		InputHost.flush();
	}

	/** A client in GPU mode with a 765x503 frame whose inventory widget is visible. */
	private static Client client()
	{
		BufferProvider buffer = fake(BufferProvider.class,
			Map.of("getPixels", new int[765 * 503], "getWidth", 765, "getHeight", 503));
		Widget inventory = fake(Widget.class, Map.of("getBounds", new Rectangle(560, 210, 168, 252)));
		return fake(Client.class, Map.of("isGpu", true, "isResized", true, "getBufferProvider", buffer,
			"getWidget", inventory));
	}

	/** Answers each method from the map by name (getWidget answers for the inventory's first id only). */
	private static <T> T fake(Class<T> type, Map<String, Object> answers)
	{
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) ->
		{
			if (method.getName().equals("getWidget") && (Integer) args[0] != 10551393)
			{
				return null;
			}
			Object answer = answers.get(method.getName());
			if (answer != null)
			{
				return answer;
			}
			Class<?> result = method.getReturnType();
			if (result == boolean.class)
			{
				return false;
			}
			if (result == int.class)
			{
				return 0;
			}
			return result == double.class ? (Object) 0.0 : null;
		}));
	}
}

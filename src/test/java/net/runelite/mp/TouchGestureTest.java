/*
 * Feeds single-finger touchscreen events through InputHost.send and records, in order, the AWT
 * mouse events the Canvas listener receives. Each test flushes InputHost and closes the host
 * before asserting, so every translated event has been delivered. The expected lists fix both
 * which events arrive and their order.
 */
package net.runelite.mp;

import static org.junit.Assert.assertEquals;

import android.view.InputDevice;
import android.view.MotionEvent;
import java.awt.Canvas;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One finger on the game canvas: a tap clicks, a drag holds the first button. */
@RunWith(RobolectricTestRunner.class)
public class TouchGestureTest
{
	private final Canvas canvas = new Canvas();
	/**
	 * A copy-on-write list, because the listener adds from the event dispatch thread while the
	 * test thread reads the list.
	 */
	private final List<String> seen = new CopyOnWriteArrayList<>();

	{
		MouseAdapter listener = new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				seen.add("pressed " + e.getX() + "," + e.getY());
			}

			@Override
			public void mouseReleased(MouseEvent e)
			{
				seen.add("released " + e.getX() + "," + e.getY());
			}

			@Override
			public void mouseClicked(MouseEvent e)
			{
				seen.add("clicked");
			}

			@Override
			public void mouseDragged(MouseEvent e)
			{
				seen.add("dragged " + e.getX() + "," + e.getY());
			}
		};
		canvas.addMouseListener(listener);
		canvas.addMouseMotionListener(listener);
	}

	@Test
	public void tapClicks() throws Exception
	{
		try (InputHost host = new InputHost(canvas))
		{
			touch(host, MotionEvent.ACTION_DOWN, 50, 80);
			touch(host, MotionEvent.ACTION_UP, 52, 80);
			InputHost.flush();
		}
		// The finger lifts at 52 yet the release is reported at 50,80 and a click follows: a
		// two-pixel move still counts as a tap.
		assertEquals(List.of("pressed 50,80", "released 50,80", "clicked"), seen);
	}

	@Test
	public void dragHoldsTheFirstButton() throws Exception
	{
		try (InputHost host = new InputHost(canvas))
		{
			touch(host, MotionEvent.ACTION_DOWN, 50, 80);
			touch(host, MotionEvent.ACTION_MOVE, 50, 120);
			touch(host, MotionEvent.ACTION_UP, 50, 120);
			InputHost.flush();
		}
		// A 40 px move turns the gesture into a drag with the first button held, so the release is
		// reported where the finger lifted and no click follows.
		assertEquals(List.of("pressed 50,80", "dragged 50,120", "released 50,120"), seen);
	}

	/**
	 * One pointer from the touchscreen, with classification 0 and axis -1, as TouchpadTest's swipe
	 * passes for its axis.
	 */
	private static void touch(InputHost host, int action, float x, float y)
	{
		host.send(action, InputDevice.SOURCE_TOUCHSCREEN, MotionEvent.TOOL_TYPE_FINGER, new float[][] { { x, y } }, 0, 0, -1, 0);
	}
}

/*
 * Sends touchpad gestures as finger pointers from SOURCE_MOUSE, marked by a MotionEvent
 * classification, and records the wheel rotations the Canvas receives. After the points, send
 * takes the classification, an axis to read and that axis's value. The pinch reports its scale
 * through AXIS_GESTURE_PINCH_SCALE_FACTOR, while the swipe passes -1 and moves the pointer
 * instead. Each test flushes before asserting, so the list is final.
 */
package net.runelite.mp;

import static org.junit.Assert.assertEquals;

import android.view.InputDevice;
import android.view.MotionEvent;
import java.awt.Canvas;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Touchpad gestures come as fake fingers from a mouse source, told apart by their classification. */
@RunWith(RobolectricTestRunner.class)
public class TouchpadTest
{
	private final Canvas canvas = new Canvas();
	/**
	 * Holds one entry per wheel event; a positive rotation scrolls down, or zooms out.
	 */
	private final List<Integer> notches = new CopyOnWriteArrayList<>();

	{
		canvas.addMouseWheelListener(e -> notches.add(e.getWheelRotation()));
	}

	@Test
	public void pinchTurnsIntoWheelNotches() throws Exception
	{
		int pinch = MotionEvent.CLASSIFICATION_PINCH;
		int scale = MotionEvent.AXIS_GESTURE_PINCH_SCALE_FACTOR;
		try (InputHost host = new InputHost(canvas))
		{
			float[][] one = { { 100, 200 } };
			// The second pointer starts at x 200, so the pair's midpoint is x 150 at y 200.
			float[][] two = { { 100, 200 }, { 200, 200 } };
			host.send(MotionEvent.ACTION_DOWN, InputDevice.SOURCE_MOUSE, MotionEvent.TOOL_TYPE_FINGER, one, 0, pinch, scale, 1);
			host.send(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				InputDevice.SOURCE_MOUSE, MotionEvent.TOOL_TYPE_FINGER, two, 0, pinch, scale, 1);
			// Halving the scale is ln 0.5 / -0.08 = 8.66: eight notches out, at the fingers' midpoint.
			two[0][0] = 110;
			// The scale drops from 1 to 0.5 in a single move, which yields one wheel event of
			// rotation 8 rather than eight events of 1.
			host.send(MotionEvent.ACTION_MOVE, InputDevice.SOURCE_MOUSE, MotionEvent.TOOL_TYPE_FINGER, two, 0, pinch, scale, 0.5f);
			InputHost.flush();
		}
		assertEquals(List.of(8), notches);
	}

	@Test
	public void swipeTurnsIntoWheelNotches() throws Exception
	{
		int swipe = MotionEvent.CLASSIFICATION_TWO_FINGER_SWIPE;
		try (InputHost host = new InputHost(canvas))
		{
			host.send(MotionEvent.ACTION_DOWN, InputDevice.SOURCE_MOUSE, MotionEvent.TOOL_TYPE_FINGER,
				new float[][] { { 100, 300 } }, 0, swipe, -1, 0);
			// 100 px up at 40 px a notch: two notches down, half a notch kept.
			host.send(MotionEvent.ACTION_MOVE, InputDevice.SOURCE_MOUSE, MotionEvent.TOOL_TYPE_FINGER,
				new float[][] { { 100, 200 } }, 0, swipe, -1, 0);
			// Lifting the finger adds no event for the leftover 20 px, so the list holds the
			// single entry from the move.
			host.send(MotionEvent.ACTION_UP, InputDevice.SOURCE_MOUSE, MotionEvent.TOOL_TYPE_FINGER,
				new float[][] { { 100, 200 } }, 0, swipe, -1, 0);
			InputHost.flush();
		}
		assertEquals(List.of(2), notches);
	}
}

/*
 * Sends mouse-sourced MotionEvents through InputHost and checks that the canvas's AWT listeners
 * see a secondary-button press, release and click at the same point, then one wheel step.
 */
package net.runelite.mp;

import static org.junit.Assert.assertEquals;

import android.view.InputDevice;
import android.view.MotionEvent;
import java.awt.Canvas;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MouseBridgeTest
{
	@Test
	public void mouseClickAndWheelReachTheCanvas() throws Exception
	{
		Canvas canvas = new Canvas();
		List<String> seen = new CopyOnWriteArrayList<>();
		MouseAdapter listener = new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				seen.add("pressed " + e.getButton() + " " + e.getX() + "," + e.getY());
			}

			@Override
			public void mouseReleased(MouseEvent e)
			{
				seen.add("released " + e.getButton());
			}

			@Override
			public void mouseClicked(MouseEvent e)
			{
				seen.add("clicked " + e.getButton());
			}

			@Override
			public void mouseWheelMoved(MouseWheelEvent e)
			{
				seen.add("wheel " + e.getWheelRotation());
			}
		};
		canvas.addMouseListener(listener);
		// The same adapter is added for wheel events, which addMouseListener alone does not
		// deliver.
		canvas.addMouseWheelListener(listener);
		try (InputHost host = new InputHost(canvas))
		{
			float[][] at = { { 40, 60 } };
			host.send(MotionEvent.ACTION_DOWN, InputDevice.SOURCE_MOUSE, MotionEvent.TOOL_TYPE_MOUSE, at,
				MotionEvent.BUTTON_SECONDARY, MotionEvent.CLASSIFICATION_NONE, -1, 0);
			// buttonState is 0 on release, yet the expected release is for button 3: the button
			// comes from the matching down.
			host.send(MotionEvent.ACTION_UP, InputDevice.SOURCE_MOUSE, MotionEvent.TOOL_TYPE_MOUSE, at,
				0, MotionEvent.CLASSIFICATION_NONE, -1, 0);
			// One notch towards the user: AXIS_VSCROLL -1 is AWT's wheel rotation 1.
			host.send(MotionEvent.ACTION_SCROLL, InputDevice.SOURCE_MOUSE, MotionEvent.TOOL_TYPE_MOUSE, at,
				0, MotionEvent.CLASSIFICATION_NONE, MotionEvent.AXIS_VSCROLL, -1);
			// The listeners run on the AWT event thread; flush waits for them before seen is read.
			InputHost.flush();
		}
		// BUTTON_SECONDARY becomes AWT button 3, and the point 40,60 arrives unchanged because the
		// canvas fills the box.
		assertEquals(List.of("pressed 3 40,60", "released 3", "clicked 3", "wheel 1"), seen);
	}
}

/*
 * Drags a finger up over a JScrollPane through InputHost and checks that the drag scrolls the pane
 * by whole wheel notches of its unit increment.
 */
package net.runelite.mp;

import static org.junit.Assert.assertEquals;

import android.view.InputDevice;
import android.view.MotionEvent;
import java.awt.Dimension;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScrollDragTest
{
	@Test
	public void fingerDragScrollsTheScrollPane() throws Exception
	{
		JPanel tall = new JPanel();
		// 5000 pixels tall, so the pane has room to scroll 30 pixels down.
		tall.setPreferredSize(new Dimension(100, 5000));
		JScrollPane scrollPane = new JScrollPane(tall);
		// Each notch scrolls 10 pixels, which the expected 30 relies on.
		scrollPane.getVerticalScrollBar().setUnitIncrement(10);
		try (InputHost host = new InputHost(scrollPane))
		{
			int source = InputDevice.SOURCE_TOUCHSCREEN;
			int finger = MotionEvent.TOOL_TYPE_FINGER;
			host.send(MotionEvent.ACTION_DOWN, source, finger, new float[][] { { 100, 300 } }, 0, 0, -1, 0);
			host.send(MotionEvent.ACTION_MOVE, source, finger, new float[][] { { 100, 290 } }, 0, 0, -1, 0);
			host.send(MotionEvent.ACTION_MOVE, source, finger, new float[][] { { 100, 200 } }, 0, 0, -1, 0);
			host.send(MotionEvent.ACTION_UP, source, finger, new float[][] { { 100, 200 } }, 0, 0, -1, 0);
			// Waits for the scroll events on the AWT thread before the view position is read.
			InputHost.flush();
		}
		// 100 px up at 32 px a notch is three notches down, ten pixels each.
		assertEquals(30, scrollPane.getViewport().getViewPosition().y);
	}
}

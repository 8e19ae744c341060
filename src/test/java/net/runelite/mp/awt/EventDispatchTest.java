/*
 * Checks the AWT event queue under Robolectric. A posted wheel event reaches a listener on the
 * dispatch thread, bubbles from a component without wheel listeners up to its parent, and has its
 * x moved into the parent's coordinates. A SecondaryLoop entered on the dispatch thread keeps
 * running queued tasks until an exit queued through the same thread ends it.
 */
package net.runelite.mp.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventDispatchTest {
    /**
     * A wheel event posted to the queue reaches the listener on the dispatch thread; a component
     * without wheel listeners passes it to its parent.
     */
    @Test
    public void wheelEventReachesListenerOnDispatchThread() throws Exception {
        Container panel = new Container();
        Canvas canvas = new Canvas();
        // The canvas sits at (5, 7) inside the panel, so an event at canvas x 10 is seen by the
        // panel at x 15.
        canvas.setBounds(5, 7, 50, 50);
        panel.add(canvas);
        CountDownLatch delivered = new CountDownLatch(1);
        AtomicBoolean onDispatchThread = new AtomicBoolean();
        AtomicInteger rotation = new AtomicInteger();
        AtomicInteger x = new AtomicInteger();
        MouseWheelListener listener = e -> {
            onDispatchThread.set(EventQueue.isDispatchThread());
            rotation.set(e.getWheelRotation());
            x.set(e.getX());
            delivered.countDown();
        };
        // Only the panel listens; the canvas has no wheel listener and must pass the event up.
        panel.addMouseWheelListener(listener);

        // Arguments after the time: no modifiers, x 10, y 10, no clicks, no popup, unit scroll,
        // scroll amount 1, rotation -2.
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new MouseWheelEvent(canvas,
                MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(), 0, 10, 10, 0, false,
                MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -2));

        assertTrue(delivered.await(5, TimeUnit.SECONDS));
        assertTrue(onDispatchThread.get());
        assertEquals(-2, rotation.get());
        assertEquals(15, x.get());
    }

    /**
     * The wait SwingDialogs does on the dispatch thread: the loop keeps running queued work, and
     * an exit queued from another thread ends it.
     */
    @Test
    public void secondaryLoopKeepsDispatchingUntilExit() throws Exception {
        CountDownLatch finished = new CountDownLatch(1);
        AtomicBoolean ranInside = new AtomicBoolean();
        AtomicBoolean entered = new AtomicBoolean();
        // The loop is created and entered inside a dispatch-thread task, the case where enter must
        // keep dispatching instead of blocking the queue.
        EventQueue.invokeLater(() -> {
            SecondaryLoop loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
            // This task can only run if the entered loop keeps dispatching, and it queues exit as
            // yet another task, so reaching exit proves dispatch continued.
            new Thread(() -> EventQueue.invokeLater(() -> {
                ranInside.set(true);
                EventQueue.invokeLater(loop::exit);
            })).start();
            // enter returns true once the loop has run and been ended by exit.
            entered.set(loop.enter());
            finished.countDown();
        });
        assertTrue(finished.await(5, TimeUnit.SECONDS));
        assertTrue(entered.get());
        assertTrue(ranInside.get());
        // The test thread itself is not the dispatch thread; it waited on the latch instead.
        assertTrue(!EventQueue.isDispatchThread());
    }
}

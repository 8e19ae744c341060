/*
 * Checks javax.swing.Timer in one-shot mode: it fires once, on the event dispatch thread, and
 * restart and stop reschedule or cancel it. The latch waits for a firing, and sleeps leave room
 * for any extra firing to show. An empty Edt.run then flushes events already queued before the
 * counts are read.
 */
package net.runelite.mp.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import javax.swing.Timer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {
    @Test
    public void oneShotTimerFiresOnceOnTheDispatchThread() throws Exception {
        CountDownLatch fired = new CountDownLatch(1);
        AtomicInteger count = new AtomicInteger();
        // A one-element array so the listener lambda can report back.
        boolean[] onDispatchThread = new boolean[1];
        Timer timer = new Timer(20, e -> {
            onDispatchThread[0] = EventQueue.isDispatchThread();
            count.incrementAndGet();
            fired.countDown();
        });
        timer.setRepeats(false);
        timer.start();

        assertTrue(fired.await(5, TimeUnit.SECONDS));
        // Well past a second 20 ms period, so a repeating timer would have fired again by now.
        Thread.sleep(100);
        Edt.run(() -> { });
        assertTrue(onDispatchThread[0]);
        assertEquals(1, count.get());
    }

    @Test
    public void restartPutsOffTheFiringAndStopCancelsIt() throws Exception {
        AtomicInteger count = new AtomicInteger();
        Timer timer = new Timer(500, e -> count.incrementAndGet());
        timer.setRepeats(false);
        timer.start();
        Thread.sleep(100);
        // Restart counts the full 500 ms from now, not from the first start.
        timer.restart();
        Thread.sleep(300);
        // 400 ms after the first start, but only 300 ms after the restart.
        Edt.run(() -> { });
        assertEquals(0, count.get());
        timer.stop();
        // 300 + 400 = 700 ms after the restart, well past 500, so any firing still scheduled would
        // have counted.
        Thread.sleep(400);
        Edt.run(() -> { });
        assertEquals(0, count.get());
    }
}

package net.runelite.mp.swing;

import java.awt.EventQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs a task on the event dispatch thread and waits for it, so everything queued before it has
 * run too.
 */
final class Edt {
    private Edt() {
    }

    static void run(Runnable task) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        EventQueue.invokeLater(() -> {
            try {
                task.run();
            } finally {
                done.countDown();
            }
        });
        if (!done.await(10, TimeUnit.SECONDS)) {
            throw new AssertionError("event dispatch thread did not run the task");
        }
    }
}

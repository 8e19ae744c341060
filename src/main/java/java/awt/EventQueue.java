package java.awt;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The event queue and its dispatch thread. Runnables and events run one at a time, in the order
 * they were posted, on a single daemon thread that starts with the first post.
 */
public class EventQueue {
    private static final EventQueue SYSTEM = new EventQueue();
    private static final AtomicInteger THREAD_NUMBER = new AtomicInteger();

    private final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
    private volatile Thread dispatchThread;

    public EventQueue() {
    }

    static EventQueue getSystemQueue() {
        return SYSTEM;
    }

    private void ensureThread() {
        if (dispatchThread != null) return;
        synchronized (this) {
            if (dispatchThread != null) return;
            Thread t = new Thread(() -> pump(null), "AWT-EventQueue-" + THREAD_NUMBER.getAndIncrement());
            t.setDaemon(true);
            dispatchThread = t;
            t.start();
        }
    }

    /**
     * Runs queued work until the loop (when given) is told to stop. An exception thrown by one
     * piece of work is printed and the thread goes on with the next.
     */
    private void pump(Loop loop) {
        while (loop == null || loop.running) {
            Runnable r;
            try {
                r = queue.take();
            } catch (InterruptedException e) {
                if (loop == null) continue;
                Thread.currentThread().interrupt();
                return;
            }
            try {
                r.run();
            } catch (Throwable t) {
                System.err.println("Exception in thread \"" + Thread.currentThread().getName() + "\"");
                t.printStackTrace();
            }
        }
    }

    private void post(Runnable r) {
        queue.add(r);
        ensureThread();
    }

    /**
     * Queues the event for delivery to its source component.
     */
    public void postEvent(AWTEvent event) {
        Object source = event.getSource();
        post(() -> {
            if (source instanceof Component) ((Component) source).dispatchEvent(event);
        });
    }

    public static void invokeLater(Runnable runnable) {
        SYSTEM.post(runnable);
    }

    public static boolean isDispatchThread() {
        return Thread.currentThread() == SYSTEM.dispatchThread;
    }

    /**
     * On the dispatch thread, enter keeps dispatching events until exit; elsewhere it just blocks
     * until exit.
     */
    public SecondaryLoop createSecondaryLoop() {
        return new Loop();
    }

    private final class Loop implements SecondaryLoop {
        volatile boolean running;
        private boolean exited;

        @Override
        public boolean enter() {
            synchronized (this) {
                if (running || exited) return false;
                running = true;
            }
            if (Thread.currentThread() == dispatchThread) {
                pump(this);
            } else {
                synchronized (this) {
                    while (running) {
                        try {
                            wait();
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            running = false;
                        }
                    }
                }
            }
            return true;
        }

        @Override
        public boolean exit() {
            synchronized (this) {
                if (!running) {
                    exited = true;
                    return false;
                }
                running = false;
                exited = true;
                notifyAll();
            }
            // Wakes a pumping loop that waits for work, so it sees running turned off.
            post(() -> { });
            return true;
        }
    }
}

package javax.swing;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Fires an ActionEvent to its listeners on the event dispatch thread: first after the initial
 * delay, then every delay milliseconds while it repeats. One shared daemon thread keeps the time;
 * the firing itself is posted to the EventQueue. stop cancels a firing that is already posted but
 * has not run yet.
 */
public class Timer implements Serializable {
    private static final long serialVersionUID = 1L;

    private static final ScheduledExecutorService scheduler = createScheduler();

    private static ScheduledExecutorService createScheduler() {
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, runnable -> {
            Thread thread = new Thread(runnable, "Swing-Timer");
            thread.setDaemon(true);
            return thread;
        });
        executor.setRemoveOnCancelPolicy(true);
        return executor;
    }

    private final List<ActionListener> listeners = new ArrayList<>();
    private int delay;
    private int initialDelay;
    private boolean repeats = true;
    private ScheduledFuture<?> pending;
    /**
     * Counts starts and stops, so a tick of an earlier run that is still queued sees it is stale.
     */
    private int run;

    public Timer(int delay, ActionListener listener) {
        this.delay = delay;
        this.initialDelay = delay;
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void setDelay(int delay) {
        if (delay < 0) {
            throw new IllegalArgumentException("Invalid delay: " + delay);
        }
        this.delay = delay;
    }

    public void setInitialDelay(int initialDelay) {
        if (initialDelay < 0) {
            throw new IllegalArgumentException("Invalid initial delay: " + initialDelay);
        }
        this.initialDelay = initialDelay;
    }

    public void setRepeats(boolean repeats) {
        this.repeats = repeats;
    }

    /**
     * Does nothing while already running.
     */
    public synchronized void start() {
        if (pending == null) {
            schedule(++run, initialDelay);
        }
    }

    public synchronized void stop() {
        run++;
        if (pending != null) {
            pending.cancel(false);
            pending = null;
        }
    }

    /**
     * Starts again from the initial delay.
     */
    public synchronized void restart() {
        stop();
        start();
    }

    private void schedule(int runId, int wait) {
        pending = scheduler.schedule(() -> EventQueue.invokeLater(() -> tick(runId)), wait, TimeUnit.MILLISECONDS);
    }

    private void tick(int runId) {
        List<ActionListener> targets;
        synchronized (this) {
            if (runId != run) {
                return;
            }
            if (repeats) {
                schedule(runId, delay);
            } else {
                pending = null;
            }
            targets = new ArrayList<>(listeners);
        }
        ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null);
        for (ActionListener listener : targets) {
            listener.actionPerformed(event);
        }
    }
}

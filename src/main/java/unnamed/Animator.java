/*
 * Runs a time-based animation on a Swing Timer: each tick computes the elapsed fraction of the
 * duration, optionally reshapes it with the interpolator, and passes it to every registered
 * listener. The first tick after start() fires begin(). The tick on which elapsed time reaches the
 * duration fires a final update and then stops, which fires end() and the end action. Duration,
 * interpolator and resolution can only be changed while not running, since each setter first calls
 * checkNotRunning(). cancel() halts without end notifications; stop() halts with them.
 */
package unnamed;

import java.util.ArrayList;

import javax.swing.Timer;

public class Animator
{
    private boolean running;

    private int duration;

    private Interpolator2 interpolator;

    /**
     * Timer tick period in milliseconds; it is applied on every start(), so a changed value takes
     * effect on the next run.
     */
    private int resolution = 10;

    private boolean startNotified;

    private Timer timer;

    /**
     * Guarded by synchronizing on the list itself, both when adding and when firing events.
     */
    private final ArrayList<AnimationListener> listeners = new ArrayList<>();

    private final Runnable endAction;
    private boolean finished;
    private long startTime;

    public static boolean isEnabled()
    {
        return GlobalCond.getBoolean("flatlaf.animation", true);
    }

    public Animator(int duration, AnimationListener listener, Runnable endAction)
    {
        setDuration(duration);
        addListener(listener);
        this.endAction = endAction;
    }

    public void addListener(AnimationListener listener)
    {
        if (listener == null)
            return;

        synchronized (listeners)
        {
            if (!listeners.contains(listener))
                listeners.add(listener);
        }
    }

    public void cancel()
    {
        stopTimer(true);
    }

    public boolean isRunning()
    {
        return running;
    }

    public void restart()
    {
        cancel();
        start();
    }

    public void setDuration(int duration)
    {
        checkNotRunning();
        if (duration > 0)
        {
            this.duration = duration;
            return;
        }
        ArgumentGuard.fail();
    }

    public void setInterpolator(Interpolator2 interpolator)
    {
        checkNotRunning();
        this.interpolator = interpolator;
    }

    public void setResolution(int resolution)
    {
        checkNotRunning();
        if (resolution > 0)
        {
            this.resolution = resolution;
            return;
        }
        ArgumentGuard.fail();
    }

    public void start()
    {
        checkNotRunning();

        running = true;
        startNotified = false;
        finished = false;
        // Milliseconds from a monotonic clock, so computeFraction() measures elapsed time
        // unaffected by wall-clock changes.
        startTime = System.nanoTime() / 1000000;

        if (timer == null)
        {
            // Created once and reused across runs; its callback runs on the Swing event thread.
            this.timer = new Timer(resolution, event ->
            {
                if (!startNotified)
                {
                    fireBegin();
                    startNotified = true;
                }

                fireUpdate(computeFraction());
            });
        }
        else
        {
            timer.setDelay(resolution);
        }
        // Zero initial delay makes the first tick, and so begin(), fire right after start rather
        // than one period later.
        timer.setInitialDelay(0);
        timer.start();
    }

    public void stop()
    {
        stopTimer(false);
    }

    private void stopTimer(boolean cancel)
    {
        if (!running)
            return;

        if (timer != null)
        {
            timer.stop();
        }
        if (!cancel)
        {
            fireEnd();
        }
        running = false;
        finished = false;
    }

    private void checkNotRunning()
    {
        if (!isRunning())
            return;

        Unreachable.fail();
    }

    private void fireEnd()
    {
        synchronized (listeners)
        {
            for (AnimationListener listener : listeners)
                listener.end();
        }

        if (endAction != null)
            endAction.run();
    }

    private void fireUpdate(float fraction)
    {
        synchronized (listeners)
        {
            for (AnimationListener listener : listeners)
                listener.update(fraction);
        }

        // finished was set by the computeFraction() call that produced this fraction, so listeners
        // see that last update before stop() fires end().
        if (finished)
            stop();
    }

    private void fireBegin()
    {
        synchronized (listeners)
        {
            for (AnimationListener listener : listeners)
                listener.begin();
        }
    }

    private float computeFraction()
    {
        long millis = System.nanoTime() / 1000000;
        long deltaMillis = millis - startTime;

        // Example: duration 200 and 250 ms elapsed gives finished true and a raw fraction of 1.25,
        // clamped to 1.
        finished = deltaMillis >= duration;

        float fraction = clamp((float) deltaMillis / duration);
        if (interpolator != null)
            fraction = clamp(interpolator.interpolate(fraction));

        return fraction;
    }

    private float clamp(float fraction)
    {
        if (fraction < 0)
            return 0;
        if (fraction > 1)
            return 1;
        return fraction;
    }

    @FunctionalInterface
    public interface AnimationListener
    {
        void update(float fraction);

        default void begin()
        {
        }

        default void end()
        {
        }
    }

    @FunctionalInterface
    public interface Interpolator2
    {
        float interpolate(float fraction);
    }
}

/*
 * Paces a loop against System.nanoTime: each throttling call sleeps until a stored target time,
 * then advances the target by whole steps and returns how many steps it took, at most 10.
 * nextTarget is stored in an encoded form; every write multiplies by one constant and every read
 * by the other, so the two must stay paired. computeValue chooses between a mode that only steps
 * the target and one that also steps a separate deadline and publishes a fraction in lastRatio.
 * The class also holds static helpers for sleeping, clearing a table and checking a binding.
 */
package unnamed;

public class ThrottleTimer extends ClientUtil2 {
    /**
     * Static, so shared by every instance; throttleBusy always sets it true, and throttleCapped
     * sets it false only when it woke before the target because the deadline came first.
     */
    public static boolean timedOut;
    /**
     * Share of a step elapsed since prevDeadline, capped at 1, written by throttleCapped.
     */
    public static double lastRatio;
    public long prevDeadline;
    // kept encoded; multiplying by 8348659820179368983L yields nanoseconds
    long nextTarget;
    /**
     * Nanosecond deadline stepped only by throttleCapped; it starts at zero.
     */
    public long deadline;

    ThrottleTimer() {
        // Starting the target at the current time means the first call sleeps only minSleepMillis.
        nextTarget = 5511151262304684967L * System.nanoTime();
    }

    public static void clearChildren(final EntryTable hashTable) {
        if (hashTable == null) {
            hashTable.clear();
        } else {
            hashTable.entries = new OauthPayload[0];
        }
    }

    public static void sleepMillis(final long millis) {
        if (millis > 0L) {
            // Multiples of 10 ms are split into a sleep of millis - 1 and one of 1 ms, e.g. 20
            // becomes 19 then 1; an interrupt ends only the current sleep call and is otherwise
            // ignored.
            if (millis % 10L == 0L) {
                try {
                    Thread.sleep(millis - 1L);
                } catch (InterruptedException ex) {
                }
                try {
                    Thread.sleep(1L);
                } catch (InterruptedException ex) {
                }
            } else {
                try {
                    Thread.sleep(millis);
                } catch (InterruptedException ex) {
                }
            }
        }
    }

    public static boolean isBound(final Lookup2 lookup2) {
        return lookup2.boundValue != null;
    }

    @Override
    public int getValue(final int stepMillis, final int minSleepMillis) {
        // The long literal makes the product long, so large millisecond counts do not overflow
        // int.
        final long minSleepNanos = minSleepMillis * 1000000L;
        long sleepNanos = 8348659820179368983L * nextTarget - System.nanoTime();
        // Never sleeps less than minSleepMillis, even when the target has already passed and
        // sleepNanos is negative.
        if (sleepNanos < minSleepNanos) {
            sleepNanos = minSleepNanos;
        }
        ItemDefinition.sleepMillis(sleepNanos / 1000000L);
        long nanoTime = System.nanoTime();
        int ticks = 0;
        // Advances the target at least once and keeps advancing while it is still behind the
        // current time, for at most 10 steps; the step count is returned.
        while (ticks < 10 && (ticks < 1 || 8348659820179368983L * nextTarget < nanoTime)) {
            ++ticks;
            nextTarget += stepMillis * 2002843219326203840L;
        }
        // If 10 steps were not enough to catch up, the target jumps to now so the next call does
        // not start far behind and take another 10 steps.
        if (8348659820179368983L * nextTarget < nanoTime) {
            nextTarget = 5511151262304684967L * nanoTime;
        }
        return ticks;
    }

    @Override
    public void reset() {
        nextTarget = 5511151262304684967L * System.nanoTime();
    }

    @Override
    public int getIndex(final int stepMillis, final int minSleepMillis) {
        // Same sequence of steps as getValue.
        final long minSleepNanos = minSleepMillis * 1000000L;
        long sleepNanos = 8348659820179368983L * nextTarget - System.nanoTime();
        if (sleepNanos < minSleepNanos) {
            sleepNanos = minSleepNanos;
        }
        ItemDefinition.sleepMillis(sleepNanos / 1000000L);
        long nanoTime = System.nanoTime();
        int ticks = 0;
        while (ticks < 10 && (ticks < 1 || 8348659820179368983L * nextTarget < nanoTime)) {
            ++ticks;
            nextTarget += stepMillis * 2002843219326203840L;
        }
        if (8348659820179368983L * nextTarget < nanoTime) {
            nextTarget = 5511151262304684967L * nanoTime;
        }
        return ticks;
    }

    @Override
    public int computeValue(final int stepMillis, final int minSleepMillis, final int ignored) {
        // The deadline-stepping mode runs only when client.cappedTiming is set and timingLevel *
        // 318300915 is at least 25; otherwise throttleBusy runs.
        if (client.cappedTiming && client.timingLevel * 318300915 >= 25) {
            return this.throttleCapped(stepMillis, minSleepMillis);
        }
        return this.throttleBusy(stepMillis, minSleepMillis);
    }

    @Override
    public void setState(final int ignored) {
        try {
            // Same reset as reset(), wrapped so a RuntimeException carries a location tag.
            nextTarget = 5511151262304684967L * System.nanoTime();
        } catch (RuntimeException ex) {
            throw MapRegion3.wrapException(ex, "mw.ax()");
        }
    }

    public int throttleBusy(final int stepMillis, final int minSleepMillis) {
        final long minSleepNanos = minSleepMillis * 1000000L;
        long sleepNanos = 8348659820179368983L * nextTarget - System.nanoTime();
        if (sleepNanos < minSleepNanos) {
            sleepNanos = minSleepNanos;
        }
        sleepMillis(sleepNanos / 1000000L);
        final long nanoTime = System.nanoTime();
        int ticks = 0;
        while (ticks < 10 && (ticks < 1 || 8348659820179368983L * nextTarget < nanoTime)) {
            ++ticks;
            // Converts the target to nanoseconds, adds the step in nanoseconds and stores the sum
            // back in the encoded form.
            nextTarget = 5511151262304684967L * (8348659820179368983L * nextTarget + stepMillis * 1000000L);
        }
        if (8348659820179368983L * nextTarget < nanoTime) {
            nextTarget = 5511151262304684967L * nanoTime;
        }
        timedOut = true;
        return ticks;
    }

    public int throttleCapped(final int stepMillis, final int minSleepMillis) {
        long nanoTime = System.nanoTime();
        timedOut = true;
        // With no positive frame interval there is no sleep at all and only the deadline loop
        // below runs.
        if (client.frameIntervalNanos > 0L) {
            final long untilTarget = 8348659820179368983L * nextTarget - nanoTime;
            final long untilDeadline = deadline - nanoTime;
            // Sleeps until whichever of target and deadline comes first; a negative result makes
            // sleepMillis return at once.
            sleepMillis(Math.min(untilTarget, untilDeadline) / 1000000L);
            nanoTime = System.nanoTime();
            // Woke early because the deadline preceded the target: the target stays put. Otherwise
            // the target moves on by one frame interval, snapping to now if it is still behind.
            if (nanoTime < 8348659820179368983L * nextTarget && untilTarget > untilDeadline) {
                timedOut = false;
            } else {
                nextTarget = 5511151262304684967L * (client.frameIntervalNanos + 8348659820179368983L * nextTarget);
                if (8348659820179368983L * nextTarget < nanoTime) {
                    nextTarget = 5511151262304684967L * nanoTime;
                }
            }
        }
        int ticks = 0;
        final long stepNanos = stepMillis * 1000000L;
        // Steps the deadline until it passes now, at most 10 times; one step is forced only when
        // timedOut is false. E.g. a 20 ms step with the deadline 50 ms behind gives 3 steps,
        // leaving it 10 ms ahead; with timedOut true and the deadline ahead it returns 0.
        while (ticks < 10 && (ticks < 1 && !timedOut || deadline < nanoTime)) {
            ++ticks;
            prevDeadline = deadline;
            deadline = prevDeadline + stepNanos;
        }
        if (deadline < nanoTime) {
            deadline = nanoTime;
        }
        // E.g. 5 ms past prevDeadline with a 20 ms step gives 0.25; a later time is capped at 1.0.
        lastRatio = Math.min(nanoTime - prevDeadline, stepNanos) / (double) stepNanos;
        return ticks;
    }

    @Override
    public int applyDefault(final int stepMillis, final int minSleepMillis) {
        // The third argument is not read by computeValue.
        return this.computeValue(stepMillis, minSleepMillis, 1781888033);
    }
}

package unnamed;

/**
 * The client's time in milliseconds: the wall clock, kept from running backwards by
 * MonotonicClock's accumulated offset.
 */
public final class Clock {

    public static long getServerTime(int flag) {
        return MonotonicClock.nextTimestamp();
    }

    public static long now(int flag) {
        return MonotonicClock.nextTimestamp();
    }
}

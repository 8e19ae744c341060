package unnamed;

import java.util.Collections;
import java.util.List;

public class SystemInfoFactory {
    /**
     * Captured once when the class is loaded; every clock measures from this point.
     */
    private static final long startTime = System.currentTimeMillis();

    /**
     * Factory method for obtaining an empty list of records.
     */
    public static List<RangeBounds> emptyRecords() {
        // Returns the shared immutable empty list, so callers cannot add to it.
        return Collections.EMPTY_LIST;
    }

    /**
     * Factory method for creating a new {@link SystemInfo} instance.
     */
    public static SystemInfo newSystemInfo() {
        return new ProcessorInfo();
    }

    /**
     * Factory method for obtaining the default {@link MBeanServerAccess} instance.
     */
    public static MBeanServerAccess defaultSource() {
        return DefaultMBeanServerAccess.INSTANCE;
    }

    /**
     * Factory method for creating a new {@link Snapshot2} instance.
     */
    public static Snapshot2 newClock() {
        // Each clock reports milliseconds since class load, not since its own creation.
        return new ClockImpl();
    }

    /**
     * Factory method for creating a new {@link LongArraySource} instance.
     */
    public static LongArraySource newMemoryInfo() {
        return new MemoryImpl();
    }

    /**
     * Implementation of the {@link Snapshot2} interface.
     */
    private static final class ClockImpl implements Snapshot2 {
        @Override
        public long timestamp() {
            // Follows the wall clock, so a system time change can make this jump or go negative.
            return System.currentTimeMillis() - startTime;
        }

        @Override
        public List<String> labels() {
            return Collections.EMPTY_LIST;
        }
    }

    /**
     * Implementation of the {@link LongArraySource} interface.
     */
    private static final class MemoryImpl implements LongArraySource {
        @Override
        public long[] getLongs() {
            // Allocates a new empty array on every call.
            return new long[0];
        }
    }

    /**
     * Implementation of the {@link SystemInfo} interface.
     */
    private static final class ProcessorInfo implements SystemInfo {
        @Override
        public int getAvailableProcessors() {
            return Runtime.getRuntime().availableProcessors();
        }

        @Override
        public double getSystemLoadAverage() {
            // Always -1.0. A negative load average is the usual signal that none is available.
            return -1.0;
        }
    }
}

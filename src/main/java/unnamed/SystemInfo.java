package unnamed;

/**
 * Processor count and load average of the machine, as the operating-system management bean
 * reports them.
 */
public interface SystemInfo {
    int getAvailableProcessors();

    double getSystemLoadAverage();
}

package unnamed;

/**
 * A source of a CPU-time reading.
 */
public interface UsageSource {

    boolean isValid();
}

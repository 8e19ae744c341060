package unnamed;

/**
 * The CPU time this process used so far, in milliseconds.
 */
public class UsageCounter implements UsageSource {

    UsageCounter() {
    }

    long readCounter() {
        return android.os.Process.getElapsedCpuTime();
    }

    /** False where the platform cannot give the reading. */
    @Override
    public boolean isValid() {
        try {
            return this.readCounter() >= 0L;
        } catch (Throwable t) {
            return false;
        }
    }
}

/*
 * A task that reports completion only after a set delay. The fields elapsed and delayTicks are
 * stored encoded and are read by multiplying them by fixed factors. Each status check that finds
 * the decoded elapsed value below the decoded delay adds a fixed step to elapsed and returns
 * false. The four overridden status methods share that counter, so a call to any of them advances
 * it.
 */
package unnamed;

public class DelayFadeTask extends Task {

    long elapsed;
    int delayTicks;

    /**
     * Returns a*c - b*d, the real part of (a + bi)(c + di); the last argument is ignored.
     */
    final static float rotateX(float a, float b, float c, float d, int unused) {
        return a * c - b * d;
    }

    public static String nameOf(RestRequest request) {
        return request.reply;
    }

    public static String labelOf(ActorUpdater updater) {
        return updater.label;
    }

    public DelayFadeTask(Task parent, int delay) {
        super(parent);
        // Stored pre-multiplied; the status checks multiply it by -1900471417 before comparing.
        delayTicks = delay * 1387117111;
        this.name = "DelayFadeTask";
    }

    @Override
    public boolean isReady() {
        long elapsed = this.elapsed;
        if (-5318930262365411473L * elapsed < this.delayTicks * -1900471417) {
            this.elapsed = elapsed + -3927700204555937905L;
            return false;
        }
        return true;
    }

    @Override
    public boolean isDone() {
        long elapsed = this.elapsed;
        if (-5318930262365411473L * elapsed < this.delayTicks * -1900471417) {
            this.elapsed = elapsed + -3927700204555937905L;
            return false;
        }
        return true;
    }

    @Override
    public boolean hasElapsed() {
        long elapsed = this.elapsed;
        if (-5318930262365411473L * elapsed < this.delayTicks * -1900471417) {
            this.elapsed = elapsed + -3927700204555937905L;
            return false;
        }
        return true;
    }

    @Override
    public boolean isExpired() {
        long elapsed = this.elapsed;
        if (-5318930262365411473L * elapsed < this.delayTicks * -1900471417) {
            this.elapsed = elapsed + -3927700204555937905L;
            return false;
        }
        return true;
    }

    @Override
    public boolean checkExpired(int check) {
        try {
            long elapsed = this.elapsed;
            if (-5318930262365411473L * elapsed < this.delayTicks * -1900471417) {
                // Before the delay is reached, a check value of 2083451977 or less throws, and the
                // catch below rethrows it through MapRegion3.wrapException.
                if (check <= 2083451977)
                    throw new IllegalStateException();
                this.elapsed = elapsed + -3927700204555937905L;
                return false;
            }
            return true;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "xr.ax(" + ')');
        }
    }
}

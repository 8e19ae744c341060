/*
 * Provides three distinct mode instances and a curve sampler. The sampler maps a position within a
 * segment table's range to a progress value, turns that into a parameter t either directly or
 * through AudioLoader.solve, and evaluates a cubic in t. Errors are rewrapped by
 * MapRegion3.wrapException.
 */
package unnamed;

public class InterpolationMode {

    static Model2 sharedCache;
    public static final InterpolationMode LINEAR;
    public static final InterpolationMode SMOOTH;
    public static final InterpolationMode STEP;
    public static final int FLAG_SIZE = 8;

    static {
        LINEAR = new InterpolationMode();
        SMOOTH = new InterpolationMode();
        STEP = new InterpolationMode();
    }

    InterpolationMode() {}

    /**
     * Progress is (position - stepSize) / (scaleFactor - stepSize). Exact endpoint matches are
     * short-cut to 0 and 1, so a position equal to both bounds never computes 0 / 0. For example,
     * stepSize 0, scaleFactor 10 and position 5 give 0.5. Guards of 996308911 or more throw
     * IllegalStateException on the upper-endpoint, hasRange and null-table paths.
     */
    static float sampleSpline(SegmentTable table, float position, int guard) {
        try {
            float t = 0.0F;
            if (table != null) {
                float progress;
                if (table.stepSize == position) {
                    progress = 0.0F;
                } else if (table.scaleFactor == position) {
                    if (guard >= 996308911) {
                        throw new IllegalStateException();
                    }

                    progress = 1.0F;
                } else {
                    progress = (position - table.stepSize) / (table.scaleFactor - table.stepSize);
                }

                if (table.hasRange) {
                    if (guard >= 996308911) {
                        throw new IllegalStateException();
                    }

                    t = progress;
                } else {
                    // Progress is subtracted from coefficient 0, and t stays 0 unless solve
                    // reports exactly one root.
                    float[] coefficients = new float[4];
                    coefficients[3] = table.cachedLower;
                    coefficients[2] = table.epsilon;
                    coefficients[1] = table.tableUpper;
                    coefficients[0] = table.cachedUpper - progress;
                    float[] roots = new float[5];
                    int rootCount = AudioLoader.solve(coefficients, 3, 0.0F, true, 1.0F, true, roots, 149122644);
                    if (1 == rootCount) {
                        t = roots[0];
                    }
                }

                // This is the Horner form of initFlag + cachedScale*t + offsetValue*t^2 +
                // tableLower*t^3, so with t at 0 the result is initFlag.
                return ((table.offsetValue + table.tableLower * t) * t + table.cachedScale) * t + table.initFlag;
            } else {
                if (guard < 996308911) {
                    return 0.0F;
                }

                throw new IllegalStateException();
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ow.ao(" + ')');
        }
    }

    /**
     * A null comparator throws NullPointerException through the isSameAs call. Both objects must
     * be Node2, or the casts throw ClassCastException.
     */
    public static int compareNodes(NodeComparator comparator, Object first, Object second) {
        if (comparator == null) {
            comparator.isSameAs(first);
        }

        return NodeComparator.compareNodes(comparator, (Node2) first, (Node2) second, (short) 18531);
    }

}

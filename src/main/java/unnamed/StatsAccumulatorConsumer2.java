/*
 * Adds each int to a Guava StatsAccumulator, for use as an ObjIntConsumer accumulator.
 */
package unnamed;

import com.google.common.math.StatsAccumulator;

import java.util.function.ObjIntConsumer;

public final class StatsAccumulatorConsumer2 implements ObjIntConsumer {
    @Override
    public final void accept(Object object, int i) {
        ((StatsAccumulator) object).add(i);
    }
}

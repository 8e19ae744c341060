/*
 * Lets a StatsAccumulator be fed from a stream: each long is added as one sample after a cast.
 */
package unnamed;

import com.google.common.math.StatsAccumulator;

import java.util.function.ObjLongConsumer;

public final class StatsAccumulatorConsumer implements ObjLongConsumer {

  @Override
  public final void accept(Object obj, long v) {
    StatsAccumulator statsAccumulator = (StatsAccumulator) obj;
    statsAccumulator.add(v);
  }
}

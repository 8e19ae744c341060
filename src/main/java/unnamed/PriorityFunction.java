/*
 * Maps an EventBus.Subscriber to its priority as a double; an argument of any other type fails
 * with ClassCastException.
 */
package unnamed;

import java.util.function.ToDoubleFunction;

import net.runelite.client.eventbus.EventBus;

public final class PriorityFunction implements ToDoubleFunction {
   @Override
   public final double applyAsDouble(Object subscriber) {
      return ((EventBus.Subscriber) subscriber).getPriority();
   }
}

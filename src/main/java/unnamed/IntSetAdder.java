/*
 * Adapts a Set to IntConsumer so that each int passed to accept is boxed and added to the shared
 * set.
 */
package unnamed;

import java.util.Set;
import java.util.function.IntConsumer;

public final class IntSetAdder implements IntConsumer {
   public final Set set;

   public IntSetAdder(Set set) {
      this.set = set;
   }

   @Override
   public final void accept(int value) {
      this.set.add(value);
   }
}

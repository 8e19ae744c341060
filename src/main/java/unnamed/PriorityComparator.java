/*
 * Sorts PoolState entries by projected depth, largest first. The local player's entry counts as 12
 * lower, so it sorts after others of similar depth. The static projector must be set before any
 * comparison.
 */
package unnamed;

import java.util.Comparator;

class PriorityComparator implements Comparator {
   public static Projector projector;

   public PriorityComparator() {
   }

   public static int getPriority(PoolState state) {
      int depth = (int) projector.project(state.x * -1350060415, state.y * 813660351, state.z * 2069385233)[2];
      return state.owner == ActorGroup.localPlayer?depth - 12:depth;
   }

   public int compare(PoolState first, PoolState second) {
      return Integer.compare(getPriority(second), getPriority(first));
   }

   @Override
   public int compare(Object first, Object second) {
      return this.compare((PoolState) first, (PoolState) second);
   }
}

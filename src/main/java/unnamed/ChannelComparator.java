/*
 * Orders Position3 values by worldId, each read as worldId times the same constant, and passes
 * ties on to compareChecked inherited from ComparatorChain. The descending flag fixed at
 * construction picks the sign of the difference. compare, compareObjects and the static
 * compareWith cast both arguments to Position3 and go through compareLevelChecked, which wraps any
 * RuntimeException with a tag naming the method. compareLevel, compareLevelB and compareLevelC
 * give the same ordering without the wrapping and differ only in the number they pass to
 * compareChecked.
 */
package unnamed;

public class ChannelComparator extends ComparatorChain {

   public static final int slotCount = 61;
   static final int mode = 1;
   /**
    * When true the result is first minus second, so a sort puts smaller worldId readings first;
    * when false the order is reversed.
    */
   final boolean descending;

   static ClientState2 getPrimaryHandle(int check) {
      try {
         return Utilities.activeWorld;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "ep.ax(" + ')');
      }
   }

   public ChannelComparator(boolean descending) {
      this.descending = descending;
   }

   public static int getWeight(ActorUpdater updater) {
      if (updater == null) {
         updater.handleNull();
      }

      return updater.weight * -1847269613;
   }

   public static int compareWith(ChannelComparator comparator, Object first, Object second) {
      if (comparator == null) {
         comparator.compareObjects(first, first);
      }

      return comparator.compareLevelChecked((Position3) first, (Position3) second, (byte) 25);
   }

   public int compareObjects(Object first, Object second) {
      return this.compareLevelChecked((Position3) first, (Position3) second, (byte) 3);
   }

   int compareLevel(Position3 first, Position3 second) {
      if (second.worldId * 1736147841 != first.worldId * 1736147841) {
         return this.descending ? first.worldId * 1736147841 - second.worldId * 1736147841 : second.worldId * 1736147841 - first.worldId * 1736147841;
      } else {
         return this.compareChecked(first, second, -986497342);
      }
   }

   int compareLevelB(Position3 first, Position3 second) {
      if (second.worldId * 1736147841 != first.worldId * 1736147841) {
         return this.descending ? first.worldId * 1736147841 - second.worldId * 1736147841 : second.worldId * 1736147841 - first.worldId * 1736147841;
      } else {
         return this.compareChecked(first, second, -438599959);
      }
   }

   int compareLevelC(Position3 first, Position3 second) {
      if (second.worldId * 1736147841 != first.worldId * 1736147841) {
         return this.descending ? first.worldId * 1736147841 - second.worldId * 1736147841 : second.worldId * 1736147841 - first.worldId * 1736147841;
      } else {
         return this.compareChecked(first, second, -41176628);
      }
   }

   /**
    * check matters only when the worldIds differ: at 1 or below it throws IllegalStateException,
    * which the catch then wraps. Example: readings 5 and 3 with descending true give 2, so first
    * sorts after second; equal readings defer to compareChecked.
    */
   int compareLevelChecked(Position3 first, Position3 second, byte check) {
      try {
         if (second.worldId * 1736147841 != first.worldId * 1736147841) {
            if (check <= 1) {
               throw new IllegalStateException();
            } else {
               return this.descending ? first.worldId * 1736147841 - second.worldId * 1736147841 : second.worldId * 1736147841 - first.worldId * 1736147841;
            }
         } else {
            return this.compareChecked(first, second, -1874292305);
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "ep.ax(" + ')');
      }
   }

   @Override
   public int compare(Object first, Object second) {
      try {
         return this.compareLevelChecked((Position3) first, (Position3) second, (byte) 3);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "ep.compare(" + ')');
      }
   }
}

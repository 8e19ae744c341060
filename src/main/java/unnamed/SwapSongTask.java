/*
 * A task that swaps the first two entries of BattleSelector.activeSlots when both are non-null and
 * both players report active, and otherwise leaves the list alone. Each of the five entry points
 * makes this check and returns true, and none of them sets done. execute adds a guard-value check
 * and wraps runtime exceptions with a location tag.
 */
package unnamed;

public class SwapSongTask extends Task {
   static final String TITLE = "scape main";

   /**
    * The name labels this task; next is handed to Task.
    */
   public SwapSongTask(Task next) {
      super(next);
      this.name = "SwapSongTask";
   }

   @Override
   public boolean perform() {
      // The size check makes index 1 valid, and short-circuiting stops a null entry from being
      // dereferenced. For example, [A, B, C] with both players active becomes [B, A, C], while [A,
      // null] stays unchanged.
      if (
         BattleSelector.activeSlots.size() > 1
            && BattleSelector.activeSlots.get(0) != null
            && ((JingleRequest)BattleSelector.activeSlots.get(0)).player.isActive(496593610)
            && BattleSelector.activeSlots.get(1) != null
            && ((JingleRequest)BattleSelector.activeSlots.get(1)).player.isActive(-1831760975)
      ) {
         // Slot 0 is saved before being overwritten; without the temporary, both slots would hold
         // the second request.
         JingleRequest first = (JingleRequest)BattleSelector.activeSlots.get(0);
         BattleSelector.activeSlots.set(0, BattleSelector.activeSlots.get(1));
         BattleSelector.activeSlots.set(1, first);
      }

      return true;
   }

   @Override
   public boolean process() {
      // Same condition and swap as perform.
      if (
         BattleSelector.activeSlots.size() > 1
            && BattleSelector.activeSlots.get(0) != null
            && ((JingleRequest)BattleSelector.activeSlots.get(0)).player.isActive(1008764753)
            && BattleSelector.activeSlots.get(1) != null
            && ((JingleRequest)BattleSelector.activeSlots.get(1)).player.isActive(773226562)
      ) {
         JingleRequest first = (JingleRequest)BattleSelector.activeSlots.get(0);
         BattleSelector.activeSlots.set(0, BattleSelector.activeSlots.get(1));
         BattleSelector.activeSlots.set(1, first);
      }

      return true;
   }

   @Override
   public boolean advance() {
      // Same condition and swap as perform.
      if (
         BattleSelector.activeSlots.size() > 1
            && BattleSelector.activeSlots.get(0) != null
            && ((JingleRequest)BattleSelector.activeSlots.get(0)).player.isActive(-819356491)
            && BattleSelector.activeSlots.get(1) != null
            && ((JingleRequest)BattleSelector.activeSlots.get(1)).player.isActive(-761393414)
      ) {
         JingleRequest first = (JingleRequest)BattleSelector.activeSlots.get(0);
         BattleSelector.activeSlots.set(0, BattleSelector.activeSlots.get(1));
         BattleSelector.activeSlots.set(1, first);
      }

      return true;
   }

   @Override
   public boolean step() {
      // Same condition and swap as perform.
      if (
         BattleSelector.activeSlots.size() > 1
            && BattleSelector.activeSlots.get(0) != null
            && ((JingleRequest)BattleSelector.activeSlots.get(0)).player.isActive(-2126642768)
            && BattleSelector.activeSlots.get(1) != null
            && ((JingleRequest)BattleSelector.activeSlots.get(1)).player.isActive(-1010414827)
      ) {
         JingleRequest first = (JingleRequest)BattleSelector.activeSlots.get(0);
         BattleSelector.activeSlots.set(0, BattleSelector.activeSlots.get(1));
         BattleSelector.activeSlots.set(1, first);
      }

      return true;
   }

   @Override
   public boolean execute(int guard) {
      try {
         if (BattleSelector.activeSlots.size() > 1) {
            // With two or more entries, a guard at or below 2083451977 throws, and the outer catch
            // wraps it; with 0 or 1 entries no check runs and true is returned.
            if (guard <= 2083451977) {
               throw new IllegalStateException();
            }

            if (BattleSelector.activeSlots.get(0) != null) {
               if (guard <= 2083451977) {
                  throw new IllegalStateException();
               }

               if (((JingleRequest)BattleSelector.activeSlots.get(0)).player.isActive(-873799884)) {
                  if (guard <= 2083451977) {
                     throw new IllegalStateException();
                  }

                  if (BattleSelector.activeSlots.get(1) != null) {
                     if (guard <= 2083451977) {
                        throw new IllegalStateException();
                     }

                     if (((JingleRequest)BattleSelector.activeSlots.get(1)).player.isActive(1790646140)) {
                        if (guard <= 2083451977) {
                           throw new IllegalStateException();
                        }

                        // Same swap as perform, with the first entry held before slot 0 is
                        // overwritten.
                        JingleRequest first = (JingleRequest)BattleSelector.activeSlots.get(0);
                        BattleSelector.activeSlots.set(0, BattleSelector.activeSlots.get(1));
                        BattleSelector.activeSlots.set(1, first);
                     }
                  }
               }
            }
         }

         return true;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "xf.ax()");
      }
   }
}

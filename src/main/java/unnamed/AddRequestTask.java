/*
 * Moves queued requests into the active slot list, giving each one a loader chosen from the shared
 * selection list. Each drain method empties BattleSelector.dirtyQueue by peeking at the head,
 * assigning it the loader returned by pickReady, appending it to BattleSelector.activeSlots and
 * then popping it. The chosen loader's use count goes up on each pick, so later picks compare
 * against the raised value. A chosen loader found idle in state 0 is reset and prepared before it
 * is handed out. All of these lists are static fields of BattleSelector, so these methods change
 * state that other code also reads.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class AddRequestTask extends Task {
   public static final int TYPE_ADD = 1;
   static final int TYPE_NONE = 0;

   @Override
   public boolean flushPending() {
      // The head is popped only after it has been added to activeSlots. A null head is popped
      // without being assigned, so it never reaches the active list. The method returns true once
      // the queue is empty.
      while (!BattleSelector.dirtyQueue.isEmpty()) {
         JingleRequest request = (JingleRequest)BattleSelector.dirtyQueue.peek();
         if (request != null) {
            request.player = this.pickReady(-1267268236);
            BattleSelector.activeSlots.add(request);
         }

         BattleSelector.dirtyQueue.pop();
      }

      return true;
   }

   @Override
   public boolean drainPending() {
      while (!BattleSelector.dirtyQueue.isEmpty()) {
         JingleRequest request = (JingleRequest)BattleSelector.dirtyQueue.peek();
         if (request != null) {
            request.player = this.pickReady(-1267268236);
            BattleSelector.activeSlots.add(request);
         }

         BattleSelector.dirtyQueue.pop();
      }

      return true;
   }

   @Override
   public boolean transferPending() {
      while (!BattleSelector.dirtyQueue.isEmpty()) {
         JingleRequest request = (JingleRequest)BattleSelector.dirtyQueue.peek();
         if (request != null) {
            request.player = this.pickReady(-1267268236);
            BattleSelector.activeSlots.add(request);
         }

         BattleSelector.dirtyQueue.pop();
      }

      return true;
   }

   @Override
   public boolean moveToActive() {
      while (!BattleSelector.dirtyQueue.isEmpty()) {
         JingleRequest request = (JingleRequest)BattleSelector.dirtyQueue.peek();
         if (request != null) {
            request.player = this.pickReady(-1267268236);
            BattleSelector.activeSlots.add(request);
         }

         BattleSelector.dirtyQueue.pop();
      }

      return true;
   }

   /**
    * Makes the same choice as pickReady, without the guard checks or exception wrapping. It keeps
    * the first non-null loader, then replaces it with any later loader whose scaled use count is
    * lower, or with any later loader that is in state 0 and idle even if its count is not lower.
    */
   AudioLoader selectNext() {
      ArrayList items = BattleSelector.selectedItems;
      AudioLoader best = null;
      Iterator iterator = items.iterator();

      while (true) {
         while (true) {
            AudioLoader candidate;
            do {
               if (!iterator.hasNext()) {
                  if (best != null) {
                     // The count is raised before the loader is returned, so the next selection
                     // compares against the new value.
                     best.useCount += 1010232821;
                     if (AudioLoader.getState(best, (byte)17) == 0 && best.isIdle(-1321690901)) {
                        best.reset(-1027614906);
                        best.prepare(-2041420087);
                        best.setState(0, -1433350119);
                     }
                  }

                  return best;
               }

               candidate = (AudioLoader)iterator.next();
            } while(candidate == null);

            if (best == null || best.useCount * -43608483 > candidate.useCount * -43608483 || AudioLoader.getState(candidate, (byte)-92) == 0 && candidate.isIdle(604944064)) {
               best = candidate;
            }
         }
      }
   }

   // Picks the loader with the lowest use count (or an idle one) and bumps its count.
   AudioLoader pickReady(int guard) {
      // Every guard check throws IllegalStateException unless the argument is -1267268236, which
      // is the value every shown caller passes. The checks sit inside the loop and the null test,
      // so with an empty selection list no check runs and null is returned.
      try {
         Iterator iterator = BattleSelector.selectedItems.iterator();
         AudioLoader best = null;

         while (iterator.hasNext()) {
            if (guard != -1267268236) {
               throw new IllegalStateException();
            }

            AudioLoader candidate = (AudioLoader)iterator.next();
            if (candidate != null) {
               if (guard != -1267268236) {
                  throw new IllegalStateException();
               }

               if (best != null) {
                  if (guard != -1267268236) {
                     throw new IllegalStateException();
                  }

                  // Both counts are multiplied by the same constant before they are compared. A
                  // tie therefore falls into this branch, and the current best stays unless the
                  // candidate is in state 0 and idle.
                  if (best.useCount * -43608483 <= candidate.useCount * -43608483) {
                     if (guard != -1267268236) {
                        throw new IllegalStateException();
                     }

                     if (AudioLoader.getState(candidate, (byte)-3) != 0) {
                        continue;
                     }

                     if (guard != -1267268236) {
                        throw new IllegalStateException();
                     }

                     if (!candidate.isIdle(-1614876294)) {
                        continue;
                     }

                     if (guard != -1267268236) {
                        throw new IllegalStateException();
                     }
                  }
               }

               best = candidate;
            }
         }

         if (best != null) {
            if (guard != -1267268236) {
               throw new IllegalStateException();
            }

            best.useCount += 1010232821;
            if (AudioLoader.getState(best, (byte)69) == 0) {
               if (guard != -1267268236) {
                  throw new IllegalStateException();
               }

               if (best.isIdle(509899552)) {
                  if (guard != -1267268236) {
                     throw new IllegalStateException();
                  }

                  best.reset(-1027614906);
                  best.prepare(1200380191);
                  best.setState(0, -1187492856);
                  return best;
               }
            }
         }

         return best;
      } catch (RuntimeException e) {
         // Any runtime failure, including a rejected guard, is passed to MapRegion3.wrapException
         // with this method's tag, and the result is thrown.
         throw MapRegion3.wrapException(e, "wj.au()");
      }
   }

   public AddRequestTask(Task parent) {
      super(parent);
      this.name = "AddRequestTask";
   }

   @Override
   public boolean flushPendingChecked(int guard) {
      try {
         while (!BattleSelector.dirtyQueue.isEmpty()) {
            // The guard is tested only while the queue still holds entries, so an empty queue
            // returns true for any argument. Otherwise the argument must be greater than
            // 2083451977.
            if (guard <= 2083451977) {
               throw new IllegalStateException();
            }

            JingleRequest request = (JingleRequest)BattleSelector.dirtyQueue.peek();
            if (request != null) {
               request.player = this.pickReady(-1267268236);
               BattleSelector.activeSlots.add(request);
            }

            BattleSelector.dirtyQueue.pop();
         }

         return true;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "wj.ax()");
      }
   }
}

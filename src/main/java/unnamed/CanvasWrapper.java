/*
 * An AWT canvas that forwards paint and update calls to a wrapped component, plus a static
 * in-place quicksort over a Floor1Decoder's three parallel arrays. The overridden paint and update
 * rethrow any runtime failure through MapRegion3.wrapException with a fixed tag, while the
 * paintA/paintB/updateA/updateB variants forward without that wrapping.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Graphics;

public final class CanvasWrapper extends Canvas {
   static final int PADDING = 6;
   static GameContext sharedLoader;
   Component wrapped;

   CanvasWrapper(Component wrapped) {
      this.wrapped = wrapped;
   }

   /**
    * Sorts the inclusive range from..to by x value, using the first entry as pivot and moving
    * yList and usedFlags with each x so the three arrays stay aligned. Example: xs [5, 3, 8, 1]
    * over 0..3 partitions to [3, 1, 5, 8] with store = 2, and the two sides 0..1 and 3..3 are
    * handed to floor.quickSort.
    */
   public static void sortRange(Floor1Decoder floor, int from, int to) {
      if (floor == null) {
         floor.hasData();
      }
      if (from >= to) {
         return;
      }
      int pivotX = floor.xList[from];
      int pivotY = floor.yList[from];
      int pivotFlag = floor.usedFlags[from] ? 1 : 0;
      int j = from + 1;
      int store = from;
      int[] xs;
      // partition around the first entry's x value
      while (true) {
         xs = floor.xList;
         if (j > to) {
            break;
         }
         int x = xs[j];
         if (x < pivotX) {
            // The smaller entry moves into slot store and the entry it displaces goes back to slot
            // j, keeping x, y and flag of each entry together.
            xs[store] = x;
            int[] ys = floor.yList;
            ys[store] = ys[j];
            boolean[] flags = floor.usedFlags;
            flags[store] = (byte) (flags[j] ? 1 : 0) != 0;
            ++store;
            xs[j] = xs[store];
            ys[j] = ys[store];
            flags[j] = (byte) (flags[store] ? 1 : 0) != 0;
         }
         ++j;
      }
      // Everything left of store now has x below pivotX, so the pivot entry lands in its final
      // slot.
      xs[store] = pivotX;
      floor.yList[store] = pivotY;
      floor.usedFlags[store] = (byte) pivotFlag != 0;
      floor.quickSort(from, store - 1, (byte) -22);
      floor.quickSort(store + 1, to, (byte) 62);
   }

   public final void paintA(Graphics graphics) {
      this.wrapped.paint(graphics);
   }

   public final void paintB(Graphics graphics) {
      this.wrapped.paint(graphics);
   }

   public final void updateA(Graphics graphics) {
      this.wrapped.update(graphics);
   }

   public final void updateB(Graphics graphics) {
      this.wrapped.update(graphics);
   }

   @Override
   public final void paint(Graphics graphics) {
      try {
         this.wrapped.paint(graphics);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "ux.paint()");
      }
   }

   @Override
   public final void update(Graphics graphics) {
      try {
         this.wrapped.update(graphics);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "ux.update()");
      }
   }
}

/*
 * Walks every node of a NodeHashTable2 bucket by bucket, where each bucket is a sentinel of a
 * circular list. index is one past the bucket being walked, with 0 meaning none has been started
 * yet. entry is the next node to hand out from that bucket; when it comes back round to the
 * bucket's sentinel, the walk moves to the next non-empty bucket.
 */
package unnamed;

import java.util.Iterator;

class LinkedNodeIterator implements Iterator {
   public final NodeHashTable2 list;

   public int index;

   public LinkedNode3 entry;

   public LinkedNodeIterator(NodeHashTable2 list) {
      this.list = list;
   }

   public static void pullAsByte(Stream2 stream, boolean flag) {
      // fails fast on null
      if(stream == null) {
         stream.readByteUnsigned();
      }
   }

   public static void join(ActionState state) {
      // fails fast on null
      if(state == null) {
         state.validateState();
      }

      Rect bounds = ActionState.getBounds(state, (byte) -113);
      // Marks the state dirty when the bounds size differs from the cached size or a redraw was
      // forced, then clears forceRedraw so the redraw is not forced again.
      if(bounds.width * -105242596 != state.cachedWidth * -305506639 || state.cachedHeight * 1532192521 != bounds.height * -929893843 || state.forceRedraw) {
         state.markDirty(1385014980);
         state.forceRedraw = false;
      }

   }

   @Override
   public boolean hasNext() {
      int index = this.index;
      // Inside a started bucket, any entry other than its sentinel is still pending.
      if(index > 0 && this.list.buckets[index - 1] != entry) {
         return true;
      }

      // Scans from the next bucket on using only a local copy of index, so hasNext never moves the
      // iterator.
      while(true) {
         NodeHashTable2 list = this.list;
         if(index >= list.bucketCount) {
            return false;
         }

         // each bucket is a sentinel; it links to itself when empty
         LinkedNode3 sentinel = list.buckets[index];
         if(sentinel != sentinel.getNext()) {
            return true;
         }

         index++;
      }
   }

   @Override
   public LinkedNode3 next() {
      int index = this.index;
      LinkedNode3 entry;
      if(index > 0) {
         LinkedNode3[] buckets = this.list.buckets;
         index--;
         LinkedNode3 sentinel = buckets[index];
         entry = this.entry;
         // Still inside the current bucket: hand out entry and step to its successor.
         if(sentinel != entry) {
            this.entry = entry.getNext();
            return entry;
         }
      }

      LinkedNode3 sentinel;
      // Skips empty buckets. For example, with bucket 0 empty and bucket 1 holding A then B, the
      // first call passes bucket 0, sets index to 2 and returns A. The second call returns B, and
      // the third reaches bucket 1's sentinel and moves on to bucket 2.
      do {
         int current = this.index;
         NodeHashTable2 list = this.list;
         if(current >= list.bucketCount) {
            NoSuchElements.throwNoSuchElement();
            return null;
         }

         LinkedNode3[] buckets = list.buckets;
         // Setting index one past the bucket lets later calls find it at buckets[index - 1].
         this.index = current + 1;
         sentinel = buckets[current];
         entry = sentinel.getNext();
      } while(sentinel == entry);

      this.entry = entry.getNext();
      return entry;
   }
}

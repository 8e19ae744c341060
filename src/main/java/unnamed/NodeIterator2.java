/*
 * Walks every node of a NodeHashTable bucket by bucket, as a java.util.Iterator. Each bucket is a
 * circular list headed by a sentinel, so an empty bucket's sentinel points to itself. current
 * holds the next node to hand out, and index is one past the bucket being walked. last remembers
 * the node most recently returned, so remove can unlink it. A table must be attached through the
 * constructor, setList, setListAgain or setListFrom before any other call. Each of these resets
 * the walk to bucket 0.
 */
package unnamed;

import java.util.Iterator;

public class NodeIterator2 implements Iterator {
   /**
    * Node returned by the latest next or advance. It is cleared by any reset and by a removal, so
    * two removes in a row take the Unreachable.fail() path.
    */
   LinkedNode3 last;
   /**
    * Always one past the bucket being walked, so buckets[index - 1] is the sentinel that marks the
    * end of that bucket.
    */
   int index;
   NodeHashTable list;
   /**
    * Next node to return, or the sentinel of bucket index - 1 once that bucket is used up.
    */
   LinkedNode3 current;

   /**
    * Rewinds the iterator and returns the first node of the whole table, or null when every bucket
    * is empty.
    */
   public static LinkedNode3 nextOf(NodeIterator2 iterator) {
      if (iterator == null) {
         iterator.next();
      }

      iterator.reset();
      return (LinkedNode3)iterator.next();
   }

   /**
    * list stays null here, so any walk before a table is set throws NullPointerException at
    * list.buckets.
    */
   public NodeIterator2() {
      last = null;
   }

   public NodeIterator2(NodeHashTable table) {
      last = null;
      list = table;
      this.reset();
   }

   /**
    * Starts at bucket 0's first node, or at its sentinel if the bucket is empty, with index 1.
    * restart, reset and restartAgain do exactly the same.
    */
   void rewind() {
      current = list.buckets[0].next;
      index = 1;
      last = null;
   }

   /**
    * Same walk as next.
    */
   public Object advance() {
      if (current != list.buckets[index - 1]) {
         LinkedNode3 node = current;
         current = node.next;
         last = node;
         return node;
      } else {
         while (true) {
            if (index < list.capacity) {
               LinkedNode3[] buckets = list.buckets;
               int bucketIndex = index++;
               LinkedNode3 first = buckets[bucketIndex].next;
               LinkedNode3 sentinel = buckets[bucketIndex];
               if (first == sentinel) {
                  continue;
               }

               current = first.next;
               LinkedNode3 found = first;
               last = found;
               return found;
            }

            return null;
         }
      }
   }

   public void setList(NodeHashTable table) {
      list = table;
      this.reset();
   }

   public LinkedNode3 nextNode() {
      this.reset();
      return (LinkedNode3)this.next();
   }

   public void removeCurrent() {
      if (last != null) {
         last.remove();
         last = null;
      } else {
         Unreachable.fail();
      }
   }

   public void setListAgain(NodeHashTable table) {
      list = table;
      this.reset();
   }

   public boolean hasMoreNodes() {
      LinkedNode3 node = current;
      LinkedNode3[] buckets = list.buckets;
      // Unlike next, when a bucket is used up this moves current and index onto the first node of
      // the next non-empty bucket. That way the following next takes the fast branch.
      if (node != buckets[index - 1]) {
         return true;
      } else {
         while (true) {
            if (index < list.capacity) {
               LinkedNode3[] allBuckets = list.buckets;
               int bucketIndex = index++;
               LinkedNode3 first = allBuckets[bucketIndex].next;
               LinkedNode3 sentinel = allBuckets[bucketIndex];
               if (first == sentinel) {
                  // Parking current on the empty bucket's sentinel keeps current == buckets[index
                  // - 1] true, so a later call resumes scanning instead of returning a sentinel.
                  current = sentinel;
                  continue;
               }

               current = first;
               return true;
            }

            return false;
         }
      }
   }

   void restart() {
      current = list.buckets[0].next;
      index = 1;
      last = null;
   }

   void reset() {
      current = list.buckets[0].next;
      index = 1;
      last = null;
   }

   void restartAgain() {
      current = list.buckets[0].next;
      index = 1;
      last = null;
   }

   public boolean hasMoreAgain() {
      LinkedNode3 node = current;
      LinkedNode3[] buckets = list.buckets;
      if (node != buckets[index - 1]) {
         return true;
      } else {
         while (true) {
            if (index < list.capacity) {
               LinkedNode3[] allBuckets = list.buckets;
               int bucketIndex = index++;
               LinkedNode3 first = allBuckets[bucketIndex].next;
               LinkedNode3 sentinel = allBuckets[bucketIndex];
               if (first == sentinel) {
                  current = sentinel;
                  continue;
               }

               current = first;
               return true;
            }

            return false;
         }
      }
   }

   public void setListFrom(NodeHashTable table) {
      list = table;
      this.reset();
   }

   public void removeCurrentAgain() {
      if (last != null) {
         last.remove();
         last = null;
      } else {
         Unreachable.fail();
      }
   }

   public boolean hasNext() {
      LinkedNode3 node = current;
      LinkedNode3[] buckets = list.buckets;
      if (node != buckets[index - 1]) {
         return true;
      } else {
         while (true) {
            if (index < list.capacity) {
               LinkedNode3[] allBuckets = list.buckets;
               int bucketIndex = index++;
               LinkedNode3 first = allBuckets[bucketIndex].next;
               LinkedNode3 sentinel = allBuckets[bucketIndex];
               if (first == sentinel) {
                  current = sentinel;
                  continue;
               }

               current = first;
               return true;
            }

            return false;
         }
      }
   }

   /**
    * Example with capacity 4, bucket 1 = A, B and bucket 3 = C. After reset, calls return A, then
    * B (current becomes sentinel 1), then C (buckets 2 and 3 are scanned and index ends at 4),
    * then null.
    */
   public Object next() {
      if (current != list.buckets[index - 1]) {
         LinkedNode3 node = current;
         current = node.next;
         last = node;
         return node;
      } else {
         while (true) {
            if (index < list.capacity) {
               LinkedNode3[] buckets = list.buckets;
               int bucketIndex = index++;
               LinkedNode3 first = buckets[bucketIndex].next;
               LinkedNode3 sentinel = buckets[bucketIndex];
               if (first == sentinel) {
                  continue;
               }

               current = first.next;
               LinkedNode3 found = first;
               last = found;
               return found;
            }

            // When the table is exhausted this returns null rather than throwing
            // NoSuchElementException.
            return null;
         }
      }
   }

   /**
    * Unlinks the node last returned by calling its own remove(), then clears last. removeCurrent
    * and removeCurrentAgain do the same.
    */
   public void remove() {
      if (last != null) {
         last.remove();
         last = null;
      } else {
         Unreachable.fail();
      }
   }
}

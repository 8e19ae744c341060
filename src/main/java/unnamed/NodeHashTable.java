/*
 * Stores LinkedNode3 nodes by long key in a chained hash table where each bucket is a circular
 * doubly linked list headed by a sentinel. A key picks its bucket as key & (capacity - 1), so with
 * capacity 16 key 37 goes to bucket 5; only power-of-two capacities reach every bucket. Inserts
 * append at the tail of a bucket, and lookups walk one bucket and leave the shared cursor field
 * set. The iteration methods share iterIndex and lastIterated, so only one walk over the table can
 * be in progress at a time. Several methods repeat the same insert, lookup, clear or step logic
 * under different names; mirrorBitmap is an unrelated Bitmap2 helper.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.IndexedObjectSet;
import net.runelite.api.IterableHashTable;
import net.runelite.api.Node;

public final class NodeHashTable implements Iterable, IterableHashTable, IndexedObjectSet {
   /**
    * Next node the iteration methods will hand out within the bucket at iterIndex - 1; reaching
    * that bucket's sentinel means the bucket is done.
    */
   LinkedNode3 lastIterated;
   /**
    * Set by key lookups: the node after a match for lookupKey, findByKey and searchKey, the match
    * itself for findNode, and null on a miss or clear.
    */
   LinkedNode3 cursor;
   /**
    * Index of the next bucket to scan; the start methods reset it to 0.
    */
   int iterIndex = 0;
   int capacity;
   LinkedNode3[] buckets;

   public NodeHashTable(int capacity) {
      this.capacity = capacity;
      this.buckets = new LinkedNode3[capacity];

      // Each bucket starts as a sentinel node linked to itself
      for (int i = 0; i < capacity; ++i) {
         LinkedNode3[] buckets = this.buckets;
         LinkedNode3 sentinel = new LinkedNode3();
         buckets[i] = sentinel;
         // A bucket is empty exactly when its sentinel links to itself, which the clear and
         // iteration loops test.
         sentinel.next = sentinel;
         sentinel.previous = sentinel;
      }

   }

   /**
    * Flips the image horizontally. The offset is recomputed so the image keeps its place measured
    * from the other edge. For example, width 10, subWidth 4 and xOffset 1 give 10 - 4 - 1 = 5.
    */
   public static void mirrorBitmap(Bitmap2 bitmap) {
      if (bitmap == null) {
         bitmap.ab();
      }

      int[] mirrored = new int[bitmap.subWidth * bitmap.subHeight];
      int target = 0;

      for (int y = 0; y < bitmap.subHeight; ++y) {
         // Each row is read right to left into a new array, so row [a, b, c] becomes [c, b, a];
         // rows stay in order.
         for (int x = bitmap.subWidth - 1; x >= 0; --x) {
            mirrored[target] = bitmap.pixels[bitmap.subWidth * y + x];
            ++target;
         }
      }

      bitmap.pixels = mirrored;
      bitmap.xOffset = bitmap.width - bitmap.subWidth - bitmap.xOffset;
   }

   public static void clearTable(NodeHashTable table) {
      if (table == null) {
         table.clearBuckets();
         return;
      }

      for (int i = 0; i < table.capacity; ++i) {
         LinkedNode3 sentinel = table.buckets[i];

         // Removes the first node until the sentinel points to itself; the cursor and iteration
         // fields are then cleared so they hold no removed node.
         while (sentinel.next != sentinel) {
            sentinel.next.remove();
         }
      }

      table.cursor = null;
      table.lastIterated = null;
   }

   public static void insertIntoTable(NodeHashTable table, LinkedNode3 node, long key) {
      if (table == null) {
         table.insertLinked(node, key);
         return;
      }

      // A node still linked elsewhere is unlinked first, so one node is never in two lists; a node
      // with null previous counts as unlinked.
      if (node.previous != null) {
         node.remove();
      }

      // Linking between the sentinel's previous node and the sentinel appends at the tail, so
      // appended nodes in a bucket keep insertion order.
      LinkedNode3 sentinel = table.buckets[(int)(table.capacity - 1 & key)];
      node.previous = sentinel.previous;
      node.next = sentinel;
      node.previous.next = node;
      node.next.previous = node;
      node.hash = key;
   }


	public void clear() {
	  for (int i = 0; i < this.capacity; ++i) {
		  LinkedNode3 sentinel = this.buckets[i];

		  while (sentinel.next != sentinel) {
			  sentinel.next.remove();
		  }
	  }

	  this.cursor = null;
	  this.lastIterated = null;
	}

	public LinkedNode3 startIteration() {
	  this.iterIndex = 0;
	  // With iterIndex at 0 the first branch of advanceIterator is skipped, and it scans for the
	  // first non-empty bucket.
	  return this.advanceIterator();
	}

	public LinkedNode3 lookupKey(long key) {
      LinkedNode3 sentinel = this.buckets[(int)(key & (long)(this.capacity - 1))];

      for (this.cursor = sentinel.next; sentinel != this.cursor; this.cursor = this.cursor.next) {
         // Keys compare as full longs, so keys sharing a bucket are told apart here; when
         // duplicates exist, the first match from the head wins.
         if (this.cursor.hash == key) {
            LinkedNode3 found = this.cursor;
            // The cursor is left on the node after the match, which may be the bucket's sentinel.
            this.cursor = this.cursor.next;
            return found;
         }
      }

      this.cursor = null;
      return null;
	}

	public void reset() {
	  for (int i = 0; i < this.capacity; ++i) {
		  LinkedNode3 sentinel = this.buckets[i];

		  while (sentinel.next != sentinel) {
			  sentinel.next.remove();
		  }
	  }

	  this.cursor = null;
	  this.lastIterated = null;
	}

	public LinkedNode3 restartIteration() {
	  this.iterIndex = 0;
	  return this.advanceIterator();
	}

	public LinkedNode3 nextNode() {
      LinkedNode3 node;
      // While lastIterated is not the sentinel of the current bucket, that bucket still has nodes;
      // otherwise the loop below moves on to the next non-empty bucket.
      if (this.iterIndex > 0 && this.lastIterated != this.buckets[this.iterIndex - 1]) {
         node = this.lastIterated;
         this.lastIterated = this.lastIterated.next;
         return node;
      } else {
         do {
            if (this.iterIndex >= this.capacity) {
               // All buckets are scanned, so this returns null and leaves iterIndex at capacity;
               // later calls keep returning null until a start method resets it.
               return null;
            }

            node = this.buckets[this.iterIndex++].next;
         } while(node == this.buckets[this.iterIndex - 1]);

         // Saving the successor before returning lets the next call continue from there.
         this.lastIterated = node.next;
         return node;
      }
	}

	public void clearBuckets() {
      for (int i = 0; i < this.capacity; ++i) {
         LinkedNode3 sentinel = this.buckets[i];

         // Removes from the tail instead of the head; the result is the same empty bucket.
         while (sentinel.previous != sentinel) {
            sentinel.previous.remove();
         }
      }

      this.cursor = null;
      this.lastIterated = null;
	}

	public void insertNode(LinkedNode3 node, long key) {
	  if (node.previous != null) {
		  node.remove();
	  }

	  LinkedNode3 sentinel = this.buckets[(int)(key & (long)(this.capacity - 1))];
	  node.previous = sentinel.previous;
	  node.next = sentinel;
	  node.previous.next = node;
	  node.next.previous = node;
	  node.hash = key;
	}

	public LinkedNode3 nextIterator() {
      LinkedNode3 node;
      if (this.iterIndex > 0 && this.lastIterated != this.buckets[this.iterIndex - 1]) {
         node = this.lastIterated;
         this.lastIterated = this.lastIterated.next;
         return node;
      } else {
         do {
            if (this.iterIndex >= this.capacity) {
               return null;
            }

            node = this.buckets[this.iterIndex++].next;
         } while(node == this.buckets[this.iterIndex - 1]);

         this.lastIterated = node.next;
         return node;
      }
	}

	public LinkedNode3 advanceIterator() {
      LinkedNode3 node;
      if (this.iterIndex > 0 && this.lastIterated != this.buckets[this.iterIndex - 1]) {
         node = this.lastIterated;
         this.lastIterated = this.lastIterated.next;
         return node;
      } else {
         do {
            if (this.iterIndex >= this.capacity) {
               return null;
            }

            node = this.buckets[this.iterIndex++].next;
         } while(node == this.buckets[this.iterIndex - 1]);

         this.lastIterated = node.next;
         return node;
      }
	}

	public void clearLinks() {
	  for (int i = 0; i < this.capacity; ++i) {
		  LinkedNode3 sentinel = this.buckets[i];

		  while (sentinel.next != sentinel) {
			  sentinel.next.remove();
		  }
	  }

	  this.cursor = null;
	  this.lastIterated = null;
	}

	public void insertAt(LinkedNode3 node, long key) {
	  if (node.previous != null) {
		  node.remove();
	  }

	  LinkedNode3 sentinel = this.buckets[(int)(key & (long)(this.capacity - 1))];
	  node.previous = sentinel.previous;
	  node.next = sentinel;
	  node.previous.next = node;
	  node.next.previous = node;
	  node.hash = key;
	}

	public LinkedNode3 nextOrNull() {
      LinkedNode3 node;
      if (this.iterIndex > 0 && this.lastIterated != this.buckets[this.iterIndex - 1]) {
         node = this.lastIterated;
         this.lastIterated = this.lastIterated.next;
         return node;
      } else {
         do {
            if (this.iterIndex >= this.capacity) {
               return null;
            }

            node = this.buckets[this.iterIndex++].next;
         } while(node == this.buckets[this.iterIndex - 1]);

         this.lastIterated = node.next;
         return node;
      }
	}

	public LinkedNode3 peekNext() {
      LinkedNode3 node;
      if (this.iterIndex > 0 && this.lastIterated != this.buckets[this.iterIndex - 1]) {
         node = this.lastIterated;
         this.lastIterated = this.lastIterated.next;
         return node;
      } else {
         do {
            if (this.iterIndex >= this.capacity) {
               return null;
            }

            node = this.buckets[this.iterIndex++].next;
         } while(node == this.buckets[this.iterIndex - 1]);

         this.lastIterated = node.next;
         return node;
      }
	}

	public LinkedNode3 findByKey(long key) {
      LinkedNode3 sentinel = this.buckets[(int)(key & (long)(this.capacity - 1))];

      for (this.cursor = sentinel.next; sentinel != this.cursor; this.cursor = this.cursor.next) {
         if (this.cursor.hash == key) {
            LinkedNode3 found = this.cursor;
            this.cursor = this.cursor.next;
            return found;
         }
      }

      this.cursor = null;
      return null;
	}

	public LinkedNode3 searchKey(long key) {
      LinkedNode3 sentinel = this.buckets[(int)(key & (long)(this.capacity - 1))];

      for (this.cursor = sentinel.next; sentinel != this.cursor; this.cursor = this.cursor.next) {
         if (this.cursor.hash == key) {
            LinkedNode3 found = this.cursor;
            this.cursor = this.cursor.next;
            return found;
         }
      }

      this.cursor = null;
      return null;
	}

	public void insertLinked(LinkedNode3 node, long key) {
	  if (node.previous != null) {
		  node.remove();
	  }

	  LinkedNode3 sentinel = this.buckets[(int)(key & (long)(this.capacity - 1))];
	  node.previous = sentinel.previous;
	  node.next = sentinel;
	  node.previous.next = node;
	  node.next.previous = node;
	  node.hash = key;
	}

	public LinkedNode3 resetIteration() {
	  this.iterIndex = 0;
	  return this.advanceIterator();
	}

	public LinkedNode3 findNode(long key) {
      LinkedNode3 sentinel = this.buckets[(int)(key & (long)(this.capacity - 1))];

      for (LinkedNode3 node = sentinel.next; sentinel != node; node = node.next) {
         if (node.hash == key) {
            // Unlike lookupKey, the cursor stays on the matched node itself.
            this.cursor = node;
            return node;
         }
      }

      this.cursor = null;
      return null;
	}

	public void insertChecked(LinkedNode3 node, long key) {
	  if (node.previous != null) {
		  node.remove();
	  }

	  LinkedNode3 sentinel = this.buckets[(int)(key & (long)(this.capacity - 1))];
	  node.previous = sentinel.previous;
	  node.next = sentinel;
	  node.previous.next = node;
	  node.next.previous = node;
	  node.hash = key;
	}

	public Iterator newIterator() {
	  return new NodeIterator2(this);
	}

	public LinkedNode3 getFirstNode() {
	  return this.restartIteration();
	}

	public LinkedNode3 getCurrentNode() {
	  return this.advanceIterator();
	}

	@Override
	public Iterator iterator() {
	  return new NodeIterator2(this);
	}

	@Override
	public LinkedNode3 byIndex(int index) {
	  return this.get(index);
	}

	public void clearAll() {
	  clearTable(this);
	}

	@Override
	public void put(Node node, long key) {
	  // The node must be a LinkedNode3 or the cast throws ClassCastException.
	  this.replaceNode((LinkedNode3)node, key);
	}

	public void replaceNode(LinkedNode3 node, long key) {
	  // Any node already stored under the key has clear called on it before the new node is
	  // appended. Only the first match is handled, so further duplicates stay.
	  LinkedNode3 existing = this.get(key);
	  if (existing != null) {
		  existing.clear();
	  }

	  this.addNode(node, key);
	}

	@Override
	public LinkedNode3 get(long key) {
	  return this.findNode(key);
	}

	public void addNode(LinkedNode3 node, long key) {
	  this.insertAt(node, key);
	}
}

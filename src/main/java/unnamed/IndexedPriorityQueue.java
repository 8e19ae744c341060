/*
 * A min-heap queue kept in the heap array, with a HashMap from each value to its HeapNode so that
 * membership tests and removal by value need no heap search. Each insert path checks the map
 * first, stores a node at the first free slot and sifts it up. Polling moves the last node to the
 * root and sifts it down. Removal by value moves the last node into the gap, sifts it down and, if
 * it stayed put, sifts it up. Two unrelated static helpers build an integer typed array and reset
 * client session state.
 */
package unnamed;

import java.util.AbstractQueue;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Binary heap priority queue that also maps each value to its heap node, so
 * values are unique and can be removed directly.
 */
public class IndexedPriorityQueue extends AbstractQueue {
   /**
    * Element count held in scaled form: reads multiply it by -1599671873, each insert subtracts
    * 760086977 and each removal adds that amount back, so the field itself is never a plain count.
    */
   int size;
   /**
    * Array-backed binary heap rooted at slot 0; node i has children 2i+1 and 2i+2, and only the
    * first size slots are filled while the rest stay null.
    */
   HeapNode[] heap;
   /**
    * Null means values are compared by natural ordering and must implement Comparable; otherwise
    * this decides both heap order and the order of the sorted arrays.
    */
   final Comparator comparator;
   /**
    * Maps each stored value to its HeapNode; lookups use the values' equals and hashCode, not the
    * comparator, and a value already present blocks a second insert.
    */
   Map indexMap;
   /**
    * Adjusted by a fixed step on each structural change.
    */
   int modCount = 0;
   public static int instanceCount;
   static int sharedCounter;

   public IndexedPriorityQueue(int capacity) {
      this(capacity, null);
   }

   /**
    * Wraps the given array without copying it and records its length as both size and capacity, in
    * the scaled forms written here; the second parameter is unused, and failures are rethrown
    * through wrapException with a location tag.
    */
   public static TypedArray2 wrapIntArray(int[] values, int unused) {
      try {
         TypedArray2 array = new TypedArray2(FieldType2.INTEGER, false);
         array.intValues = values;
         array.size = values.length * -633696957;
         array.capacity = values.length * 200000061;
         return array;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qs.af()");
      }
   }

   public IndexedPriorityQueue(int capacity, Comparator comparator) {
      this.heap = new HeapNode[capacity];
      this.indexMap = new HashMap();
      this.comparator = comparator;
   }

   // Clears the session state held by the client back to its initial values.
   static void resetGameState(int key) {
      try {
         client.lastResetTime = 1974408102528839097L;
         InputSampler sampler = EntryCache.sharedBuffer;
         // Each guarded block checks key: when the block is entered and key differs from 20356641
         // the call throws, so callers must pass that exact key.
         if (sampler != null) {
            if (key != 20356641) throw new IllegalStateException();
            sampler.sampleCount = 0;
         }

         OpcodeWidth.enabled = true;
         client.fullRedraw = true;
         client.idleSince = -2008613112929560349L;
         ReflectionTable.store = new CircularNodeList();
         OutgoingConnection connection = client.connection;
         // The connection's queues are cleared and its counters, input position and pending
         // references zeroed, so the same connection object is reused rather than replaced.
         connection.clearAllQueues((byte) -110);
         connection.errorCount = 0;
         connection.inBuffer.position = 0;
         connection.lastPacket = null;
         connection.pendingWriter = null;
         connection.pendingBuffer = null;
         connection.outputStream = null;
         connection.idleTicks = 0;
         connection.pendingCount = 0;
         client.packetSize = 0;
         client.statusText = "";
         client.packetCount = 0;
         client.activityTracker.clear();
         SinCosTable.resetClientState((byte) -87);
         TypedArray2.resetClientState(0, 1435562685);
         ItemRegistry.items.clear();
         NodeHashTable.clearTable(ItemRegistry.slots);
         ItemRegistry.chain.clear();
         ItemRegistry.idCounter = 0;
         client.selectedSlot = 0;
         client.menuVisible = false;
         Node3.cachedSprite.release(1177838102);
         client.selectionState = 0;
         client.menuEntryCount = 0;
         Tier2.registryContext = null;
         MinimapRenderer.minimapState = 0;
         MinimapRenderer.cachedSeed = -2030187231;
         client.offsetX = 0;
         client.offsetY = 0;
         client.currentSoundMode = client.defaultSoundMode = SoundMode.MODE_3;
         client.messageLog.clear(1216100863);
         client.messageCount = 0;
         client.pendingMessages.clear();
         NodeHashTable.clearTable(ActorMover.moverTable);
         client.chatHistory.clear(-1470238412);
         ChatLineStore.sharedFactory.clearLists((byte) 91);
         IntSetting.clearCaches(-130459405);
         VarCache sceneState = ColourTables.sceneState;
         if (sceneState != null) {
            if (key != 20356641) throw new IllegalStateException();
            sceneState.removeTransientChecked(2001230046);
         }

         client.trackedObjects.clear();
         EntityLookup world = ConfigEntry.sharedRegistry;
         int resetKey = world.resetKey;
         // resetKey is stored scaled; the group is cleared only when its product with -1661773967
         // is not -1.
         if (resetKey * -1661773967 != -1) {
            if (key != 20356641) throw new IllegalStateException();
            world.clearGroup(resetKey * -1661773967, -1958462002);
         }

         // Walks the registry's pending queue from firstNode, advancing with nextNodeOf until it
         // yields null, and hands each entity to the renderer's dropItem before the registry's own
         // state is reset.
         for (Object node = ConfigEntry.sharedRegistry.pendingQueue.firstNode(); ; node = NodeHashTable2.nextNodeOf(ConfigEntry.sharedRegistry.pendingQueue)) {
            Entity entity = (Entity) node;
            if (entity == null) {
               break;
            }
            if (key != 20356641) throw new IllegalStateException();
            SceneBuilder.renderer.dropItem(entity, true, ConfigEntry.sharedRegistry);
         }

         ConfigEntry.sharedRegistry.resetState(-2094426956);
         SinCosTable.resetClientState((byte) -25);
         client.localAppearance.update(null, null, new int[]{0, 0, 0, 0, 0}, 0, -1, (byte) -11);

         // Clears all eight slot entries and flags; the loop further down then gives each of the
         // same eight players a fresh InventorySlot.
         for (int index = 0; index < 8; ++index) {
            client.slotEntries[index] = null;
            client.clearSlot(index);
            client.slotFlags[index] = false;
         }

         NbComparator.initBuffer(-1811730020);
         client.layoutDirty = true;
         SceneUtils2.sendPacket((byte) -101);
         ActorUpdater.current = null;
         AnimThreadFactory.loader = null;
         Arrays.fill(client.cachedEntries, null);
         PacketBuffer4.sharedHelper = null;
         client.updateView(-1);
         Arrays.fill(client.clippingMaps, null);
         client.worldViews.clearAll();

         for (int index = 0; index < 8; ++index) {
            if (key != 20356641) throw new IllegalStateException();
            client.players[index] = new InventorySlot();
            client.refreshSlot(index);
         }

         Overlay2.active = null;
         client.regionX = 0;
         client.regionY = 0;
         client.regionWidth = 0;
         client.regionHeight = 0;
         WidgetState.clientRef.applyLayout(true, (byte) -67);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qs.aw()");
      }
   }

   /**
    * Static form of addUnique. A value already in the map is rejected with false after an empty
    * log call. Otherwise the array grows when full (i equal to its length), and the node goes into
    * slot i and sifts up. Example: inserting into a queue of 3 places the node at slot 3, then
    * compares it with slot 1, then slot 0.
    */
   public static boolean insert(IndexedPriorityQueue heap, Object value) {
      if (!heap.indexMap.containsKey(value)) {
         heap.modCount += 273943819;
         int i = heap.size * -1599671873;
         if (i >= heap.heap.length) {
            heap.resize(2064223113);
         }

         heap.size -= 760086977;
         // The root has no parent, so no sift is needed.
         if (i == 0) {
            heap.heap[0] = new HeapNode(value, 0);
            heap.indexMap.put(value, heap.heap[0]);
         } else {
            heap.heap[i] = new HeapNode(value, i);
            heap.indexMap.put(value, heap.heap[i]);
            heap.siftUpChecked(i, (byte) -73);
         }

         return true;
      } else {
         Logger2.log("");
         return false;
      }
   }

   public static int sizeOf(IndexedPriorityQueue heap) {
      return heap.size * -1599671873;
   }

   /**
    * Sorts a snapshot gathered by AbstractCollection.toArray, which walks iterator(); baseToArray
    * skips this class's toArray override, which already sorts.
    */
   public static Object[] sortedArray(IndexedPriorityQueue queue) {
      if (queue == null) {
         queue.poll();
      }

      Object[] array = queue.baseToArray();
      if (queue.comparator != null) {
         Arrays.sort(array, queue.comparator);
      } else {
         Arrays.sort(array);
      }

      return array;
   }

   /**
    * Moves the node at index up by the hole method. Parents larger than it shift down one level,
    * and the node lands in the first slot whose parent is not larger. The parent of i is
    * (i-1)>>>1, so slot 6 leads to 2, then 0. Ties stop the climb, so an equal value stays below
    * the one already there.
    */
   public static void siftUpStatic(IndexedPriorityQueue heap, int index) {
      HeapNode entry = heap.heap[index];
      int parentIndex;

      for (; index > 0; index = parentIndex) {
         parentIndex = index - 1 >>> 1;
         HeapNode parent = heap.heap[parentIndex];
         if (heap.comparator != null) {
            if (heap.comparator.compare(entry.value, parent.value) >= 0) {
               break;
            }
         } else if (((Comparable) entry.value).compareTo(parent.value) >= 0) {
            break;
         }

         heap.heap[index] = parent;
         // Each moved node's index field is rewritten in scaled form, so a later removal by value
         // can find its slot.
         parent.index = index * -2003225637;
      }

      heap.heap[index] = entry;
      entry.index = index * -2003225637;
   }

   /**
    * Moves the node at index down until neither child is smaller. Only slots below size>>>1 have a
    * left child: with 6 elements half is 3, and slot 2 has left child 5 but no right child, since
    * 6 is not below size. The right child is chosen only when it exists and is strictly smaller
    * than the left.
    */
   void siftDown(int index) {
      HeapNode entry = this.heap[index];

      for (int half = (this.size * -1599671873 >>> 1); index < half; ) {
         int leftChildIndex = (index << 1) + 1;
         int childIndex;
         HeapNode left = this.heap[leftChildIndex];
         HeapNode right = this.heap[leftChildIndex + 1];
         if (this.comparator != null) {
            if (!(leftChildIndex + 1 < this.size * -1599671873) || this.comparator.compare(left.value, right.value) <= 0) {
               childIndex = leftChildIndex;
            } else {
               childIndex = leftChildIndex + 1;
            }
         } else if (!(leftChildIndex + 1 < this.size * -1599671873) || ((Comparable) left.value).compareTo(right.value) <= 0) {
            childIndex = leftChildIndex;
         } else {
            childIndex = leftChildIndex + 1;
         }

         if (this.comparator != null) {
            if (this.comparator.compare(entry.value, this.heap[childIndex].value) <= 0) {
               break;
            }
         } else if (((Comparable) entry.value).compareTo(this.heap[childIndex].value) <= 0) {
            break;
         }

         this.heap[index] = this.heap[childIndex];
         this.heap[index].index = index * -2003225637;
         index = childIndex;
      }

      this.heap[index] = entry;
      entry.index = index * -2003225637;
   }

   /**
    * Capacity becomes 2n+1, so even an empty array grows: 0 to 1, 10 to 21.
    */
   void grow() {
      this.heap = Arrays.copyOf(this.heap, (this.heap.length << 1) + 1);
   }

   /**
    * Same walk as siftDown, but runtime failures are rethrown through wrapException. Every caller
    * passes 1 for dummy; any other value makes it throw or return early.
    */
   void siftDownChecked(int index, byte dummy) {
      try {
         HeapNode entry = this.heap[index];

         for (int half = (this.size * -1599671873 >>> 1); index < half; ) {
            if (dummy != 1) throw new IllegalStateException();
            int leftChildIndex = (index << 1) + 1;
            int childIndex;
            HeapNode left = this.heap[leftChildIndex];
            HeapNode right = this.heap[leftChildIndex + 1];
            if (this.comparator != null) {
               if (dummy != 1) throw new IllegalStateException();
               if (!(leftChildIndex + 1 < this.size * -1599671873)) {
                  childIndex = leftChildIndex;
               } else {
                  if (dummy != 1) throw new IllegalStateException();
                  if (this.comparator.compare(left.value, right.value) > 0) {
                     if (dummy != 1) throw new IllegalStateException();
                     childIndex = leftChildIndex + 1;
                  } else {
                     childIndex = leftChildIndex;
                  }
               }
            } else if (!(leftChildIndex + 1 < this.size * -1599671873)) {
               childIndex = leftChildIndex;
            } else if (((Comparable) left.value).compareTo(right.value) > 0) {
               if (dummy != 1) return;
               childIndex = leftChildIndex + 1;
            } else {
               childIndex = leftChildIndex;
            }

            if (this.comparator != null) {
               if (this.comparator.compare(entry.value, this.heap[childIndex].value) <= 0) {
                  if (dummy != 1) throw new IllegalStateException();
                  break;
               }
            } else if (((Comparable) entry.value).compareTo(this.heap[childIndex].value) <= 0) {
               if (dummy != 1) throw new IllegalStateException();
               break;
            }

            this.heap[index] = this.heap[childIndex];
            this.heap[index].index = index * -2003225637;
            index = childIndex;
         }

         this.heap[index] = entry;
         entry.index = index * -2003225637;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qs.ai()");
      }
   }

   /**
    * Same algorithm as siftUpStatic, as an instance method.
    */
   void siftUp(int index) {
      HeapNode entry = this.heap[index];
      int parentIndex;

      for (; index > 0; index = parentIndex) {
         parentIndex = index - 1 >>> 1;
         HeapNode parent = this.heap[parentIndex];
         if (this.comparator != null) {
            if (this.comparator.compare(entry.value, parent.value) >= 0) {
               break;
            }
         } else if (((Comparable) entry.value).compareTo(parent.value) >= 0) {
            break;
         }

         this.heap[index] = parent;
         parent.index = index * -2003225637;
      }

      this.heap[index] = entry;
      entry.index = index * -2003225637;
   }

   /**
    * Identical to siftUp.
    */
   void siftUpFast(int index) {
      HeapNode entry = this.heap[index];
      int parentIndex;

      for (; index > 0; index = parentIndex) {
         parentIndex = index - 1 >>> 1;
         HeapNode parent = this.heap[parentIndex];
         if (this.comparator != null) {
            if (this.comparator.compare(entry.value, parent.value) >= 0) {
               break;
            }
         } else if (((Comparable) entry.value).compareTo(parent.value) >= 0) {
            break;
         }

         this.heap[index] = parent;
         parent.index = index * -2003225637;
      }

      this.heap[index] = entry;
      entry.index = index * -2003225637;
   }

   /**
    * The sift-up used by the insert and removal-by-value paths. With dummy 1 it returns at the
    * first loop check before moving anything, so callers pass other values; runtime failures are
    * rethrown through wrapException.
    */
   void siftUpChecked(int index, byte dummy) {
      try {
         HeapNode entry = this.heap[index];
         int parentIndex;

         for (; index > 0; index = parentIndex) {
            if (dummy == 1) return;
            parentIndex = index - 1 >>> 1;
            HeapNode parent = this.heap[parentIndex];
            if (this.comparator != null) {
               if (dummy == 1) throw new IllegalStateException();
               if (this.comparator.compare(entry.value, parent.value) >= 0) {
                  if (dummy == 1) throw new IllegalStateException();
                  break;
               }
            } else if (((Comparable) entry.value).compareTo(parent.value) >= 0) {
               break;
            }

            this.heap[index] = parent;
            parent.index = index * -2003225637;
         }

         this.heap[index] = entry;
         entry.index = index * -2003225637;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qs.ao()");
      }
   }

   /**
    * Returns false for a value already present, instead of throwing as offer does; otherwise it
    * grows, stores and sifts up the same way as insert.
    */
   public boolean addUnique(Object value) {
      if (!this.indexMap.containsKey(value)) {
         this.modCount -= 1913803126;
         int i = this.size * -1599671873;
         if (i >= this.heap.length) {
            this.resize(1795073382);
         }

         this.size -= 760086977;
         if (i == 0) {
            this.heap[0] = new HeapNode(value, 0);
            this.indexMap.put(value, this.heap[0]);
         } else {
            this.heap[i] = new HeapNode(value, i);
            this.indexMap.put(value, this.heap[i]);
            this.siftUpChecked(i, (byte) -30);
         }

         return true;
      } else {
         Logger2.log("");
         return false;
      }
   }

   /**
    * Same steps as addUnique, differing only in the modCount step and the dummy passed to
    * siftUpChecked.
    */
   public boolean addUniqueChecked(Object value) {
      if (!this.indexMap.containsKey(value)) {
         this.modCount -= 170603790;
         int i = this.size * -1599671873;
         if (i >= this.heap.length) {
            this.resize(336562690);
         }

         this.size -= 760086977;
         if (i == 0) {
            this.heap[0] = new HeapNode(value, 0);
            this.indexMap.put(value, this.heap[0]);
         } else {
            this.heap[i] = new HeapNode(value, i);
            this.indexMap.put(value, this.heap[i]);
            this.siftUpChecked(i, (byte) -8);
         }

         return true;
      } else {
         Logger2.log("");
         return false;
      }
   }

   public Object first() {
      return this.size * 1167161739 == 0 ? null : this.heap[0].value;
   }

   /**
    * The dummy parameter is unused; capacity grows to 2n+1 as in grow.
    */
   void resize(int dummy) {
      try {
         this.heap = Arrays.copyOf(this.heap, (this.heap.length << 1) + 1);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qs.ax()");
      }
   }

   /**
    * Removes the root. After the root is dropped from the map and the count shrinks, the last node
    * moves into slot 0 and sifts down; when no element is left the slot is simply cleared. An
    * empty queue returns null. Example: polling [1,4,3,7] returns 1, moves 7 to the root, and 7
    * then swaps with 3, the smaller child, leaving [3,4,7].
    */
   public Object pollFirst() {
      if (this.size * -1599671873 == 0) {
         return null;
      } else {
         this.modCount += 273943819;
         Object value = this.heap[0].value;
         this.indexMap.remove(value);
         this.size -= -760086977;
         if (this.size * -1599671873 == 0) {
            this.heap[this.size * -1599671873] = null;
            return value;
         } else {
            // Slot 0's index can be written as plain 0 because 0 is the same in scaled form.
            this.heap[0] = this.heap[this.size * -1599671873];
            this.heap[0].index = 0;
            this.heap[this.size * -1599671873] = null;
            this.siftDownChecked(0, (byte) 1);
            return value;
         }
      }
   }

   /**
    * Removes any value found through the map. If its node was the last one, the slot is just
    * cleared. Otherwise the last node fills the gap and sifts down, and if it did not move it
    * sifts up, since it may be smaller than the removed node's parent. Example: removing 10 from
    * [1,9,2,10,11,3,4] moves 4 into slot 3, and 4 then climbs past 9 to slot 1.
    */
   public boolean removeElement(Object value) {
      HeapNode entry = (HeapNode) this.indexMap.remove(value);
      if (entry == null) {
         return false;
      } else {
         this.modCount -= 1973217378;
         this.size -= -760086977;
         int index = entry.index;
         if (this.size * -1599671873 == index * -2008313773) {
            this.heap[this.size * -1599671873] = null;
            return true;
         } else {
            HeapNode lastEntry = this.heap[this.size * -1599671873];
            this.heap[this.size * -1599671873] = null;
            this.heap[index * -2008313773] = lastEntry;
            // The stored index is copied unchanged because it is already in the scaled form that
            // nodes keep.
            this.heap[index * -2008313773].index = index;
            this.siftDownChecked(entry.index * -2008313773, (byte) 1);
            if (lastEntry == this.heap[entry.index * -2008313773]) {
               this.siftUpChecked(entry.index * -2008313773, (byte) -13);
            }

            return true;
         }
      }
   }

   public int count() {
      return this.size * -1599671873;
   }

   /**
    * Same steps as removeElement, apart from the modCount step and the sift-up dummy.
    */
   public boolean removeFast(Object value) {
      HeapNode entry = (HeapNode) this.indexMap.remove(value);
      if (entry == null) {
         return false;
      } else {
         this.modCount -= 260062136;
         this.size -= -760086977;
         int index = entry.index;
         if (this.size * -1599671873 == index * -2008313773) {
            this.heap[this.size * -1599671873] = null;
            return true;
         } else {
            HeapNode lastEntry = this.heap[this.size * -1599671873];
            this.heap[this.size * -1599671873] = null;
            this.heap[index * -2008313773] = lastEntry;
            this.heap[index * -2008313773].index = index;
            this.siftDownChecked(entry.index * -2008313773, (byte) 1);
            if (lastEntry == this.heap[entry.index * -2008313773]) {
               this.siftUpChecked(entry.index * -2008313773, (byte) 5);
            }

            return true;
         }
      }
   }

   /**
    * Returns a QueueIterator over this queue, the same as iterator().
    */
   public Iterator newIterator() {
      return new QueueIterator(this);
   }

   /**
    * Copies the elements through AbstractCollection.toArray and sorts the copy, leaving the heap
    * untouched; without a comparator every value must be Comparable.
    */
   public Object[] toSortedArray() {
      Object[] array = super.toArray();
      if (this.comparator != null) {
         Arrays.sort(array, this.comparator);
      } else {
         Arrays.sort(array);
      }

      return array;
   }

   /**
    * Alias of size(), like occupied, count and sizeAlt.
    */
   public int usedSlots() {
      return this.size * -1599671873;
   }

   public int occupied() {
      return this.size * -1599671873;
   }

   public boolean hasElement(Object value) {
      return this.indexMap.containsKey(value);
   }

   /**
    * Same steps as removeElement, apart from the modCount step and the sift-up dummy.
    */
   public boolean removeByValue(Object value) {
      HeapNode entry = (HeapNode) this.indexMap.remove(value);
      if (entry == null) {
         return false;
      } else {
         this.modCount += 69204785;
         this.size -= -760086977;
         int index = entry.index;
         if (this.size * -1599671873 == index * -2008313773) {
            this.heap[this.size * -1599671873] = null;
            return true;
         } else {
            HeapNode lastEntry = this.heap[this.size * -1599671873];
            this.heap[this.size * -1599671873] = null;
            this.heap[index * -2008313773] = lastEntry;
            this.heap[index * -2008313773].index = index;
            this.siftDownChecked(entry.index * -2008313773, (byte) 1);
            if (lastEntry == this.heap[entry.index * -2008313773]) {
               this.siftUpChecked(entry.index * -2008313773, (byte) 53);
            }

            return true;
         }
      }
   }

   public int sizeAlt() {
      return this.size * -1599671873;
   }

   /**
    * Same as toSortedArray.
    */
   public Object[] toSortedList() {
      Object[] array = super.toArray();
      if (this.comparator != null) {
         Arrays.sort(array, this.comparator);
      } else {
         Arrays.sort(array);
      }

      return array;
   }

   /**
    * Answers from the map alone, so the test is one hash lookup instead of a heap scan.
    */
   public boolean contains(Object value) {
      try {
         return this.indexMap.containsKey(value);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qs.contains()");
      }
   }

   public Iterator iterator() {
      try {
         return new QueueIterator(this);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qs.iterator()");
      }
   }

   /**
    * A duplicate throws IllegalArgumentException, which the catch below rethrows through
    * wrapException like any other runtime failure; AbstractQueue.add calls this method, so add
    * fails the same way.
    */
   public boolean offer(Object value) {
      try {
         if (this.indexMap.containsKey(value)) throw new IllegalArgumentException("");
         this.modCount += 273943819;
         int i = this.size * -1599671873;
         if (i >= this.heap.length) {
            this.resize(1909761715);
         }

         this.size -= 760086977;
         if (i == 0) {
            this.heap[0] = new HeapNode(value, 0);
            this.indexMap.put(value, this.heap[0]);
         } else {
            this.heap[i] = new HeapNode(value, i);
            this.indexMap.put(value, this.heap[i]);
            this.siftUpChecked(i, (byte) -10);
         }

         return true;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qs.offer()");
      }
   }

   /**
    * The root holds the smallest value under the queue's ordering; an empty queue gives null.
    */
   public Object peek() {
      try {
         return this.size * -1599671873 == 0 ? null : this.heap[0].value;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qs.peek()");
      }
   }

   /**
    * Same removal as pollFirst; AbstractQueue.remove() relies on the null result from an empty
    * queue to throw NoSuchElementException.
    */
   public Object poll() {
      try {
         if (this.size * -1599671873 == 0) {
            return null;
         }

         this.modCount += 273943819;
         Object value = this.heap[0].value;
         this.indexMap.remove(value);
         this.size -= -760086977;
         if (this.size * -1599671873 == 0) {
            this.heap[this.size * -1599671873] = null;
            return value;
         }

         this.heap[0] = this.heap[this.size * -1599671873];
         this.heap[0].index = 0;
         this.heap[this.size * -1599671873] = null;
         this.siftDownChecked(0, (byte) 1);
         return value;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qs.poll()");
      }
   }

   /**
    * Removal by value as in removeElement; it returns false only when the value is not in the map.
    */
   public boolean remove(Object value) {
      try {
         HeapNode entry = (HeapNode) this.indexMap.remove(value);
         if (entry == null) {
            return false;
         }

         this.modCount += 273943819;
         this.size -= -760086977;
         if (this.size * -1599671873 == entry.index * -2008313773) {
            this.heap[this.size * -1599671873] = null;
            return true;
         }

         HeapNode lastEntry = this.heap[this.size * -1599671873];
         this.heap[this.size * -1599671873] = null;
         this.heap[entry.index * -2008313773] = lastEntry;
         this.heap[entry.index * -2008313773].index = entry.index;
         this.siftDownChecked(entry.index * -2008313773, (byte) 1);
         if (lastEntry == this.heap[entry.index * -2008313773]) {
            this.siftUpChecked(entry.index * -2008313773, (byte) 27);
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qs.remove()");
      }

      return true;
   }

   /**
    * AbstractCollection.toArray and isEmpty rely on this count.
    */
   public int size() {
      try {
         return this.size * -1599671873;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qs.size()");
      }
   }

   /**
    * The array comes back sorted by the queue's ordering rather than in heap order; without a
    * comparator every value must be Comparable.
    */
   public Object[] toArray() {
      try {
         Object[] array = super.toArray();
         if (this.comparator != null) {
            Arrays.sort(array, this.comparator);
         } else {
            Arrays.sort(array);
         }

         return array;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qs.toArray()");
      }
   }

   // Unsorted elements, bypassing the sorting override of toArray.
   private Object[] baseToArray() {
      return super.toArray();
   }
}

/*
 * Keeps item containers as pairs of parallel id and quantity arrays, held in one static
 * NodeHashTable2 keyed by container id, and exposes them through RuneLite's ItemContainer
 * interface. The static helpers look a container up by id. The setters create and insert a
 * container on first use and grow its arrays to reach the slot, while the readers return -1 or 0
 * when the container or slot is missing. An empty slot is marked by id -1 and quantity 0, and both
 * arrays are always replaced together, so their lengths stay equal.
 */
package unnamed;

import javax.annotation.Nonnull;

import net.runelite.api.Item;
import net.runelite.api.ItemContainer;

public class ItemContainerImpl extends LinkedNode3 implements ItemContainer {
   public static final int MAX_ITEMS = 2048;
   public static final int MAX_STACK_COUNT = 2097152;
   /**
    * Shared table of all containers, keyed by container id; resetContainers and initContainers
    * swap in a fresh table, after which earlier containers are no longer found by any lookup here.
    */
   static NodeHashTable2 containers = new NodeHashTable2(32);
   /**
    * A new container starts with one empty slot, so size() is 1 and count() is 0 before any item
    * is set.
    */
   int[] itemIds = new int[]{-1};
   /**
    * Parallel to itemIds: the quantity at index i belongs to the id at index i.
    */
   int[] itemQuantities = new int[]{0};

   /**
    * Counts occupied slots only, skipping those holding -1, so for ids {4, -1, 9} the result is 2
    * while size() returns 3.
    */
   @Override
   public int count() {
      int count = 0;
      int[] ids = this.itemIds;
      int index = 0;

      for(int length = ids.length; index < length; ++index) {
         int id = ids[index];
         if (id != -1) {
            ++count;
         }
      }

      return count;
   }

   ItemContainerImpl() {
   }

   /**
    * Sums the quantities over every slot holding itemId: ids {7, 3, 7} with quantities {2, 5, 10}
    * give 12 for item 7. Returns 0 when the container is absent or itemId is -1, the empty-slot
    * marker. countQuantity, totalQuantity and sumOfQuantity have the same body.
    */
   static int sumQuantity(int containerId, int itemId) {
      ItemContainerImpl container = (ItemContainerImpl)NodeHashTable2.findNode(containers, containerId);
      if (container == null) {
         return 0;
      } else if (-1L == (long)itemId) {
         return 0;
      } else {
         int total = 0;

         // Loops by the quantity array's length while indexing itemIds, which relies on the two
         // arrays having equal length.
         for(int index = 0; index < container.itemQuantities.length; ++index) {
            if (container.itemIds[index] == itemId) {
               total += container.itemQuantities[index];
            }
         }

         return total;
      }
   }

   /**
    * Writes one slot, creating and registering the container under containerId if the table does
    * not yet hold it. putItem, storeItem and addItem have the same body.
    */
   static void setItem(int containerId, int slot, int itemId, int quantity) {
      ItemContainerImpl container = (ItemContainerImpl)NodeHashTable2.findNode(containers, (long)containerId);
      if (container == null) {
         container = new ItemContainerImpl();
         NodeHashTable2.insertNode(containers, container, (long)containerId);
      }

      // Grows both arrays to exactly slot + 1 when the slot is past the end. From length 1, slot 3
      // gives length 4: index 0 is copied, indices 1 and 2 are filled as empty, and index 3 is
      // written below.
      if (container.itemIds.length <= slot) {
         int newLength = slot + 1;
         int[] newIds = new int[newLength];
         int[] newQuantities = new int[newLength];

         int index;
         for(index = 0; index < container.itemIds.length; ++index) {
            newIds[index] = container.itemIds[index];
            newQuantities[index] = container.itemQuantities[index];
         }

         // The fill stops before slot because that entry is overwritten right after the new arrays
         // are swapped in.
         for(index = container.itemIds.length; index < slot; ++index) {
            newIds[index] = -1;
            newQuantities[index] = 0;
         }

         container.itemIds = newIds;
         container.itemQuantities = newQuantities;
      }

      // A negative slot skips the growth step, and this write then throws
      // ArrayIndexOutOfBoundsException.
      container.itemIds[slot] = itemId;
      container.itemQuantities[slot] = quantity;
   }

   /**
    * Marks every slot empty but keeps the array length, so size() is unchanged after clearing; an
    * unknown id does nothing. resetContainer and emptyContainer have the same body.
    */
   static void clearContainer(int containerId) {
      ItemContainerImpl container = (ItemContainerImpl)NodeHashTable2.findNode(containers, containerId);
      if (container == null) {
         return;
      }

      int index = 0;

      for(int length = container.itemIds.length; index < length; ++index) {
         container.itemIds[index] = -1;
         container.itemQuantities[index] = 0;
      }

   }

   /**
    * Returns -1 for an unknown container or for a slot outside 0..length-1, which is the same
    * value an empty slot holds, so callers can't tell these cases apart.
    */
   static int getItemId(int containerId, int slot) {
      ItemContainerImpl container = (ItemContainerImpl)NodeHashTable2.findNode(containers, containerId);
      if (container == null) {
         return -1;
      } else {
         return slot >= 0 && slot < container.itemIds.length ? container.itemIds[slot] : -1;
      }
   }

   /**
    * Calls the inherited remove() on the container found under containerId and does nothing when
    * none is found; refreshContainer has the same body.
    */
   static void updateContainer(int containerId) {
      ItemContainerImpl container = (ItemContainerImpl)NodeHashTable2.findNode(containers, containerId);
      if (container == null) {
         return;
      }

      container.remove();
   }

   static int countQuantity(int containerId, int itemId) {
      ItemContainerImpl container = (ItemContainerImpl)NodeHashTable2.findNode(containers, containerId);
      if (container == null) {
         return 0;
      } else if (-1L == (long)itemId) {
         return 0;
      } else {
         int total = 0;

         for(int index = 0; index < container.itemQuantities.length; ++index) {
            if (container.itemIds[index] == itemId) {
               total += container.itemQuantities[index];
            }
         }

         return total;
      }
   }

   static void resetContainer(int containerId) {
      ItemContainerImpl container = (ItemContainerImpl)NodeHashTable2.findNode(containers, containerId);
      if (container == null) {
         return;
      }

      int index = 0;

      for(int length = container.itemIds.length; index < length; ++index) {
         container.itemIds[index] = -1;
         container.itemQuantities[index] = 0;
      }

   }

   /**
    * Returns the slot's quantity, or 0 when the container is missing or the slot is out of range;
    * getSlotQuantity, lookupQuantity and fetchQuantity have the same body.
    */
   static int getQuantityAt(int containerId, int slot) {
      ItemContainerImpl container = (ItemContainerImpl)NodeHashTable2.findNode(containers, containerId);
      if (container == null) {
         return 0;
      } else {
         return slot >= 0 && slot < container.itemQuantities.length ? container.itemQuantities[slot] : 0;
      }
   }

   static void emptyContainer(int containerId) {
      ItemContainerImpl container = (ItemContainerImpl)NodeHashTable2.findNode(containers, containerId);
      if (container == null) {
         return;
      }

      int index = 0;

      for(int length = container.itemIds.length; index < length; ++index) {
         container.itemIds[index] = -1;
         container.itemQuantities[index] = 0;
      }

   }

   static int getSlotQuantity(int containerId, int slot) {
      ItemContainerImpl container = (ItemContainerImpl)NodeHashTable2.findNode(containers, containerId);
      if (container == null) {
         return 0;
      } else {
         return slot >= 0 && slot < container.itemQuantities.length ? container.itemQuantities[slot] : 0;
      }
   }

   static int totalQuantity(int containerId, int itemId) {
      ItemContainerImpl container = (ItemContainerImpl)NodeHashTable2.findNode(containers, containerId);
      if (container == null) {
         return 0;
      } else if (-1L == (long)itemId) {
         return 0;
      } else {
         int total = 0;

         for(int index = 0; index < container.itemQuantities.length; ++index) {
            if (container.itemIds[index] == itemId) {
               total += container.itemQuantities[index];
            }
         }

         return total;
      }
   }

   static void putItem(int containerId, int slot, int itemId, int quantity) {
      ItemContainerImpl container = (ItemContainerImpl)NodeHashTable2.findNode(containers, (long)containerId);
      if (container == null) {
         container = new ItemContainerImpl();
         NodeHashTable2.insertNode(containers, container, (long)containerId);
      }

      if (container.itemIds.length <= slot) {
         int newLength = slot + 1;
         int[] newIds = new int[newLength];
         int[] newQuantities = new int[newLength];

         int index;
         for(index = 0; index < container.itemIds.length; ++index) {
            newIds[index] = container.itemIds[index];
            newQuantities[index] = container.itemQuantities[index];
         }

         for(index = container.itemIds.length; index < slot; ++index) {
            newIds[index] = -1;
            newQuantities[index] = 0;
         }

         container.itemIds = newIds;
         container.itemQuantities = newQuantities;
      }

      container.itemIds[slot] = itemId;
      container.itemQuantities[slot] = quantity;
   }

   static void storeItem(int containerId, int slot, int itemId, int quantity) {
      ItemContainerImpl container = (ItemContainerImpl)NodeHashTable2.findNode(containers, (long)containerId);
      if (container == null) {
         container = new ItemContainerImpl();
         NodeHashTable2.insertNode(containers, container, (long)containerId);
      }

      if (container.itemIds.length <= slot) {
         int newLength = slot + 1;
         int[] newIds = new int[newLength];
         int[] newQuantities = new int[newLength];

         int index;
         for(index = 0; index < container.itemIds.length; ++index) {
            newIds[index] = container.itemIds[index];
            newQuantities[index] = container.itemQuantities[index];
         }

         for(index = container.itemIds.length; index < slot; ++index) {
            newIds[index] = -1;
            newQuantities[index] = 0;
         }

         container.itemIds = newIds;
         container.itemQuantities = newQuantities;
      }

      container.itemIds[slot] = itemId;
      container.itemQuantities[slot] = quantity;
   }

   static void addItem(int containerId, int slot, int itemId, int quantity) {
      ItemContainerImpl container = (ItemContainerImpl)NodeHashTable2.findNode(containers, (long)containerId);
      if (container == null) {
         container = new ItemContainerImpl();
         NodeHashTable2.insertNode(containers, container, (long)containerId);
      }

      if (container.itemIds.length <= slot) {
         int newLength = slot + 1;
         int[] newIds = new int[newLength];
         int[] newQuantities = new int[newLength];

         int index;
         for(index = 0; index < container.itemIds.length; ++index) {
            newIds[index] = container.itemIds[index];
            newQuantities[index] = container.itemQuantities[index];
         }

         for(index = container.itemIds.length; index < slot; ++index) {
            newIds[index] = -1;
            newQuantities[index] = 0;
         }

         container.itemIds = newIds;
         container.itemQuantities = newQuantities;
      }

      container.itemIds[slot] = itemId;
      container.itemQuantities[slot] = quantity;
   }

   /**
    * Replaces the whole table rather than emptying each container; initContainers has the same
    * body.
    */
   static void resetContainers() {
      containers = new NodeHashTable2(32);
   }

   static int lookupQuantity(int containerId, int slot) {
      ItemContainerImpl container = (ItemContainerImpl)NodeHashTable2.findNode(containers, containerId);
      if (container == null) {
         return 0;
      } else {
         return slot >= 0 && slot < container.itemQuantities.length ? container.itemQuantities[slot] : 0;
      }
   }

   static int sumOfQuantity(int containerId, int itemId) {
      ItemContainerImpl container = (ItemContainerImpl)NodeHashTable2.findNode(containers, containerId);
      if (container == null) {
         return 0;
      } else if (-1L == (long)itemId) {
         return 0;
      } else {
         int total = 0;

         for(int index = 0; index < container.itemQuantities.length; ++index) {
            if (container.itemIds[index] == itemId) {
               total += container.itemQuantities[index];
            }
         }

         return total;
      }
   }

   static int fetchQuantity(int containerId, int slot) {
      ItemContainerImpl container = (ItemContainerImpl)NodeHashTable2.findNode(containers, containerId);
      if (container == null) {
         return 0;
      } else {
         return slot >= 0 && slot < container.itemQuantities.length ? container.itemQuantities[slot] : 0;
      }
   }

   static void refreshContainer(int containerId) {
      ItemContainerImpl container = (ItemContainerImpl)NodeHashTable2.findNode(containers, containerId);
      if (container == null) {
         return;
      }

      container.remove();
   }

   static void initContainers() {
      containers = new NodeHashTable2(32);
   }

   /**
    * Linear scan for any slot holding itemId; contains(-1) is true whenever the container has at
    * least one empty slot.
    */
   @Override
   public boolean contains(int itemId) {
      int[] ids = this.itemIds;
      int index = 0;

      for(int length = ids.length; index < length; ++index) {
         int id = ids[index];
         if (id == itemId) {
            return true;
         }
      }

      return false;
   }

   /**
    * Returns the quantity of the first matching slot whose quantity exceeds 1, and otherwise
    * counts the matching slots. With ids {5, 5, 8} and quantities {1, 1, 3}, count(5) is 2 and
    * count(8) is 3. With ids {5, 5} and quantities {1, 4}, the first slot adds 1 and the second
    * returns 4, ignoring the count so far.
    */
   @Override
   public int count(int itemId) {
      int count = 0;
      for (int i = 0; i < this.itemIds.length; i++) {
         if (this.itemIds[i] == itemId) {
            if (this.itemQuantities[i] > 1) {
               return this.itemQuantities[i];
            } else {
               count++;
            }
         }
      }

      return count;
   }

   /**
    * Returns the index of the first slot holding itemId, or -1 when none does; find(-1) therefore
    * finds the first empty slot.
    */
   @Override
   public int find(int itemId) {
      for (int i = 0; i < this.itemIds.length; i++) {
         if (this.itemIds[i] == itemId) {
            return i;
         }
      }
      return -1;
   }

   /**
    * Narrows the hash inherited from LinkedNode3 to int.
    */
   @Override
   public int getId() {
      return (int) getHash();
   }

   /**
    * Returns null both for a slot outside the arrays and for an empty slot; otherwise it builds a
    * new Item from that slot's id and quantity.
    */
   @Override
   public Item getItem(int slot) {
      if (slot < 0 || slot >= this.itemIds.length) {
         return null;
      }
      int id = this.itemIds[slot];
      if (id != -1) {
         return new Item(id, this.itemQuantities[slot]);
      }
      return null;
   }

   /**
    * Unlike getItem, this includes empty slots as Item(-1, 0), so the array length always equals
    * size().
    */
   @Nonnull
   @Override
   public Item[] getItems() {
      Item[] items = new Item[itemIds.length];
      for (int i = 0; i < itemIds.length; i++) {
         items[i] = new Item(itemIds[i], itemQuantities[i]);
      }
      return items;
   }

   /**
    * Counts all slots, empty ones included; count() gives occupied slots only.
    */
   @Override
   public int size() {
      return itemIds.length;
   }
}

/*
 * Walks every node held in a NodeList4's array of bucket heads. It follows each bucket's prev2
 * links from its head until the head comes round again, then moves on through the buckets up to
 * the owner's count. The index field is one past the bucket being walked, nextNode is the next
 * candidate, and lastReturned is what the remove methods unlink. hasNext and its copies move
 * nextNode forward over empty buckets, so a following next returns the node they found; next
 * returns null instead of throwing when nothing is left.
 */
package unnamed;

import java.util.Iterator;

public class NodeListIterator implements Iterator {
   int index;
   ListNode2 nextNode;
   ListNode2 lastReturned = null;
   NodeList4 owner;

   NodeListIterator(NodeList4 owner) {
      this.owner = owner;
      initializeIterator(this);
   }

   public static void initializeIterator(NodeListIterator iterator) {
      if (iterator == null) {
         iterator.initialize();
         return;
      }

      // Starts inside bucket 0 with index 1. If bucket 0 is empty, nextNode is already its head,
      // which hasNext and next treat as that bucket being finished.
      iterator.nextNode = iterator.owner.heads[0].prev2;
      iterator.index = 1;
      iterator.lastReturned = null;
   }

   void restart() {
      this.nextNode = this.owner.heads[0].prev2;
      this.index = 1;
      this.lastReturned = null;
   }

   void rewind() {
      this.nextNode = this.owner.heads[0].prev2;
      this.index = 1;
      this.lastReturned = null;
   }

   public void removeLast() {
      if (this.lastReturned != null) {
         // Clearing lastReturned means a second removal without a new next call goes to
         // Unreachable.fail.
         ListNode2.unlinkNode(this.lastReturned);
         this.lastReturned = null;
      } else {
         Unreachable.fail();
      }
   }

   public boolean hasMore() {
      if (this.nextNode != this.owner.heads[this.index - 1]) {
         return true;
      } else {
         while (this.index < this.owner.count) {
            if (this.owner.heads[this.index].prev2 != this.owner.heads[this.index]) {
               this.nextNode = this.owner.heads[this.index].prev2;
               ++this.index;
               return true;
            }

            // An empty bucket still moves nextNode to its head, keeping nextNode equal to
            // heads[index - 1] so the check above stays consistent on the next call.
            this.nextNode = this.owner.heads[this.index];
            ++this.index;
         }

         return false;
      }
   }

   void reinit() {
      this.nextNode = this.owner.heads[0].prev2;
      this.index = 1;
      this.lastReturned = null;
   }

   public boolean peekHasNext() {
      if (this.nextNode != this.owner.heads[this.index - 1]) {
         return true;
      } else {
         while (this.index < this.owner.count) {
            if (this.owner.heads[this.index].prev2 != this.owner.heads[this.index]) {
               this.nextNode = this.owner.heads[this.index].prev2;
               ++this.index;
               return true;
            }

            this.nextNode = this.owner.heads[this.index];
            ++this.index;
         }

         return false;
      }
   }

   void initialize() {
      this.nextNode = this.owner.heads[0].prev2;
      this.index = 1;
      this.lastReturned = null;
   }

   public void removeCurrent() {
      if (this.lastReturned != null) {
         ListNode2.unlinkNode(this.lastReturned);
         this.lastReturned = null;
      } else {
         Unreachable.fail();
      }
   }

   @Override
   public boolean hasNext() {
      if (this.nextNode != this.owner.heads[this.index - 1]) {
         return true;
      } else {
         while (this.index < this.owner.count) {
            if (this.owner.heads[this.index].prev2 != this.owner.heads[this.index]) {
               this.nextNode = this.owner.heads[this.index].prev2;
               ++this.index;
               return true;
            }

            this.nextNode = this.owner.heads[this.index];
            ++this.index;
         }

         return false;
      }
   }

   public ListNode2 nextNodeTyped() {
      return (ListNode2)this.next();
   }

   @Override
   public Object next() {
      ListNode2 node;
      if (this.nextNode != this.owner.heads[this.index - 1]) {
         node = this.nextNode;
         // Advancing to prev2 before returning records the position for the next call, and the
         // returned node becomes the one the remove methods act on.
         this.nextNode = this.nextNode.prev2;
         this.lastReturned = node;
         return node;
      } else {
         // Skip empty buckets until one holds a node
         do {
            if (this.index >= this.owner.count) {
               // Past the last bucket this returns null, and lastReturned keeps the node from the
               // previous call.
               return null;
            }

            node = this.owner.heads[this.index].prev2;
            ++this.index;
         } while(node == this.owner.heads[this.index - 1]);

         this.nextNode = node.prev2;
         this.lastReturned = node;
         return node;
      }
   }

   @Override
   public void remove() {
      if (this.lastReturned != null) {
         ListNode2.unlinkNode(this.lastReturned);
         this.lastReturned = null;
      } else {
         Unreachable.fail();
      }
   }
}

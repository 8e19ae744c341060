/*
 * A circular doubly linked list of ListNode. A sentinel head links to itself when the list is
 * empty. Nodes are joined through prev and next2. Insertion helpers first detach a node whose prev
 * is set, then place it either right after a given node or just before head, which is the tail.
 * The advance methods begin at a given node or at the first node, store the successor in cursor
 * for nextCursor, and return null once they reach head.
 */
package unnamed;

import java.util.Iterator;

public class NodeList3
        implements Iterable {
    /**
     * Holds the next node for nextCursor. Each advance method sets it to the successor of the node
     * it returns, or to null at head.
     */
    ListNode cursor;
    /**
     * Sentinel that is never returned as an element. The list is empty exactly when head.next2 ==
     * head.
     */
    public ListNode head = new ListNode();

    /**
     * Self-linking makes the empty state, and every insertion depends on head.prev and head.next2
     * being non-null.
     */
    public NodeList3() {
        this.head.next2 = this.head;
        this.head.prev = this.head;
    }

    /**
     * Puts node directly after x. Example: with head↔A, insertAfter(B, head) gives head↔B↔A.
     * node.next2 is read from x.next2 before x.next2 is overwritten, and the old successor's back
     * link is fixed last.
     */
    public static void insertAfter(ListNode node, ListNode x) {
        if (node.prev != null) {
            node.removeFromList();
        }
        node.prev = x;
        node.next2 = x.next2;
        x.next2 = node;
        node.next2.prev = node;
    }

    /**
     * Places node directly after x, not at the end of the list, with the same steps as
     * insertAfter.
     */
    public static void appendNode(ListNode node, ListNode x) {
        if (node.prev != null) {
            node.removeFromList();
        }
        node.prev = x;
        node.next2 = x.next2;
        x.next2 = node;
        node.next2.prev = node;
    }

    /**
     * Places node directly after x; x.next2 is captured into node before it is overwritten.
     */
    public static void prependNode(ListNode node, ListNode x) {
        if (node.prev != null) {
            node.removeFromList();
        }
        node.prev = x;
        node.next2 = x.next2;
        x.next2 = node;
        node.next2.prev = node;
    }

    /**
     * Same relinking as insertAfter: node ends up between x and x's former successor.
     */
    public static void linkNode(ListNode node, ListNode x) {
        if (node.prev != null) {
            node.removeFromList();
        }
        node.prev = x;
        node.next2 = x.next2;
        x.next2 = node;
        node.next2.prev = node;
    }

    /**
     * Same relinking as insertAfter. If node is already in a list, it is detached first.
     */
    public static void attachNode(ListNode node, ListNode x) {
        if (node.prev != null) {
            node.removeFromList();
        }
        node.prev = x;
        node.next2 = x.next2;
        x.next2 = node;
        node.next2.prev = node;
    }

    /**
     * A null node means start at the first element. Reaching head (an empty list or the end)
     * clears cursor and returns null. Otherwise it returns node and stores node.next2 in cursor.
     */
    public static ListNode advanceFrom(NodeList3 list, ListNode node) {
        if (list == null) {
            list.add(node);
        }
        if (node == null) {
            node = list.head.next2;
        }
        if (node == list.head) {
            list.cursor = null;
            return null;
        }
        list.cursor = node.next2;
        return node;
    }

    /**
     * Links node just before head, so it becomes the last element. Example: head↔A with node B
     * gives head↔A↔B.
     */
    public static void linkFirst(NodeList3 list, ListNode node) {
        if (list == null) {
            list.advanceTo(node);
        }
        if (node.prev != null) {
            node.removeFromList();
        }
        node.prev = list.head.prev;
        node.next2 = list.head;
        node.prev.next2 = node;
        node.next2.prev = node;
    }

    /**
     * Same steps as advanceFrom: it returns node, or the first element when node is null, and
     * leaves its successor in cursor.
     */
    public static ListNode advanceCopy(NodeList3 list, ListNode node) {
        if (list == null) {
            list.advanceFrom(node);
        }
        if (node == null) {
            node = list.head.next2;
        }
        if (node == list.head) {
            list.cursor = null;
            return null;
        }
        list.cursor = node.next2;
        return node;
    }

    /**
     * Returns the stored index times a fixed constant, not the raw field.
     */
    public static int getIndex(ScriptHelpers scriptHelpers) {
        return scriptHelpers.index * -787237997;
    }

    /**
     * Same steps as advanceFrom: null at head, otherwise the node, with cursor moved to its
     * successor.
     */
    public static ListNode advanceOrNull(NodeList3 list, ListNode node) {
        if (list == null) {
            return list.pollLast();
        }
        if (node == null) {
            node = list.head.next2;
        }
        if (node == list.head) {
            list.cursor = null;
            return null;
        }
        list.cursor = node.next2;
        return node;
    }

    /**
     * Does nothing when the emitter has no definition. For each of the primary and secondary
     * tweens that is present, it calls transition with 0, the tween's current value from
     * Tween.getValue, and the secondary index and easing kind from the definition's buffer, then
     * calls advanceTime on it.
     */
    public static void disposeHandles(SoundEmitter soundEmitter) {
        if (soundEmitter == null) {
            soundEmitter.remove();
        }
        Settings definition = soundEmitter.definition;
        if (definition != null) {
            SlotHolder slotHolder = definition.buffer;
            Tween tween = soundEmitter.primarySound;
            if (tween != null) {
                int value = Tween.getValue(tween, 170742691);
                int start = 0;
                int index = slotHolder.getSecondaryIndex((byte) -27);
                Easing kind = slotHolder.peekSecondaryKind(483767677);
                tween.transition(start, value, index, kind, 104612113);
                soundEmitter.primarySound.advanceTime((byte) -65);
            }
            tween = soundEmitter.secondarySound;
            if (tween != null) {
                int value = Tween.getValue(tween, 170742691);
                int start = 0;
                int index = slotHolder.getSecondaryIndex((byte) 44);
                Easing kind = slotHolder.peekSecondaryKind(483767677);
                tween.transition(start, value, index, kind, 1775219534);
                soundEmitter.secondarySound.advanceTime((byte) 77);
            }
        }
    }

    /**
     * Appends x before head, making it the last element, after detaching it from any list it was
     * in.
     */
    public static void linkHead(NodeList3 list, ListNode x) {
        if (list == null) {
            list.pollLast();
        }
        if (x.prev != null) {
            x.removeFromList();
        }
        x.prev = list.head.prev;
        x.next2 = list.head;
        x.prev.next2 = x;
        x.next2.prev = x;
    }

    /**
     * Same steps as advanceFrom: it returns the starting node or null, and cursor follows it.
     */
    public static ListNode advanceStatic(NodeList3 list, ListNode node) {
        if (list == null) {
            list.clear();
        }
        if (node == null) {
            node = list.head.next2;
        }
        if (node == list.head) {
            list.cursor = null;
            return null;
        }
        list.cursor = node.next2;
        return node;
    }

    /**
     * Returns the first node without unlinking it and puts its successor in cursor. It returns
     * null on an empty list.
     */
    public static ListNode pollNode(NodeList3 list) {
        if (list == null) {
            list.removeFirst();
        }
        return list.advanceTo(null);
    }

    /**
     * Appends x at the tail, the same as addLast.
     */
    public static void linkTail(NodeList3 list, ListNode x) {
        if (list == null) {
            list.add(x);
        }
        if (x.prev != null) {
            x.removeFromList();
        }
        x.prev = list.head.prev;
        x.next2 = list.head;
        x.prev.next2 = x;
        x.next2.prev = x;
    }

    /**
     * Repeatedly unlinks the first node; the loop ends only when removeFromList has left head
     * pointing at itself.
     */
    public void clear() {
        while (true) {
            ListNode first;
            if ((first = this.head.next2) != this.head) {
                first.removeFromList();
                continue;
            }
            break;
        }
    }

    /**
     * Returns null on an empty list; otherwise it unlinks the first node and returns it.
     */
    public ListNode removeFirst() {
        ListNode first = this.head.next2;
        if (first == this.head) {
            return null;
        }
        first.removeFromList();
        return first;
    }

    /**
     * Same as removeFirst: the first node is unlinked and returned, or null if the list is empty.
     */
    public ListNode pollFirst() {
        ListNode first = this.head.next2;
        if (first == this.head) {
            return null;
        }
        first.removeFromList();
        return first;
    }

    /**
     * Puts x between the current last node (head.prev) and head. Example: head↔A plus B gives
     * head↔A↔B.
     */
    public void addLast(ListNode x) {
        if (x.prev != null) {
            x.removeFromList();
        }
        x.prev = this.head.prev;
        x.next2 = this.head;
        x.prev.next2 = x;
        x.next2.prev = x;
    }

    /**
     * Empties the list node by node, the same way as clear.
     */
    public void removeAll() {
        while (true) {
            ListNode first;
            if ((first = this.head.next2) != this.head) {
                first.removeFromList();
                continue;
            }
            break;
        }
    }

    /**
     * Begins iteration at the first node, which stays linked, and primes cursor for nextCursor.
     */
    public ListNode nextNode() {
        return this.advanceTo(null);
    }

    /**
     * Empties the list node by node, the same way as clear.
     */
    public void clearList() {
        while (true) {
            ListNode first;
            if ((first = this.head.next2) != this.head) {
                first.removeFromList();
                continue;
            }
            break;
        }
    }

    /**
     * Same as nextNode: it returns the first node, or null, without removing it.
     */
    public ListNode pollNext() {
        return this.advanceTo(null);
    }

    /**
     * Unlinks and returns the first node, or returns null when the list is empty.
     */
    public ListNode removeHead() {
        ListNode first = this.head.next2;
        if (first == this.head) {
            return null;
        }
        first.removeFromList();
        return first;
    }

    /**
     * Returns the first node, not the last, and leaves it linked.
     */
    public ListNode pollLast() {
        return this.advanceTo(null);
    }

    /**
     * Call this only after an advance method has returned a node. It returns the node held in
     * cursor and moves cursor on, giving null once head comes around.
     */
    public ListNode nextCursor() {
        ListNode node = this.cursor;
        if (node == this.head) {
            this.cursor = null;
            return null;
        }
        this.cursor = node.next2;
        return node;
    }

    /**
     * Same logic as the static advance helpers, applied to this list.
     */
    ListNode advanceFrom(ListNode arg) {
        ListNode result;
        if (arg == null) {
            arg = this.head.next2;
        }
        if (arg == this.head) {
            this.cursor = null;
            result = null;
        } else {
            this.cursor = arg.next2;
            result = arg;
        }
        return result;
    }

    ListNode advanceTo(ListNode arg) {
        ListNode result;
        if (arg == null) {
            arg = this.head.next2;
        }
        if (arg == this.head) {
            this.cursor = null;
            result = null;
        } else {
            this.cursor = arg.next2;
            result = arg;
        }
        return result;
    }

    ListNode advanceAt(ListNode listNode) {
        ListNode result;
        if (listNode == null) {
            listNode = this.head.next2;
        }
        if (listNode == this.head) {
            this.cursor = null;
            result = null;
        } else {
            this.cursor = listNode.next2;
            result = listNode;
        }
        return result;
    }

    /**
     * Each call creates a new NodeIterator over this list.
     */
    @Override
    public Iterator iterator() {
        return new NodeIterator(this);
    }

    /**
     * Delegates to addLast, so the node goes to the tail.
     */
    public void add(ListNode node) {
        this.addLast(node);
    }

    /**
     * Returns a new NodeIterator, the same as iterator().
     */
    public Iterator newCursor() {
        return new NodeIterator(this);
    }
}

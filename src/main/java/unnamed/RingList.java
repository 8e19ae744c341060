/*
 * Keeps a circular doubly linked list of ListNode objects around one sentinel node. An empty list
 * is the sentinel linked to itself, so no insertion needs a null check on neighbours. Every insert
 * first calls removeFromList on a node whose prev is set, then splices it next to the sentinel:
 * after it for the front, before it for the back. first and firstChecked return null on an empty
 * list, and the static methods throw NullPointerException for a null list.
 */
package unnamed;

public final class RingList {

    ListNode sentinel;

    public RingList() {
        this.sentinel = new ListNode();
        this.sentinel.next2 = this.sentinel;
        this.sentinel.prev = this.sentinel;

    }

    public static ListNode firstOf(RingList listHandle) {
        ListNode listNode = listHandle.sentinel;
        ListNode result = listNode.next2;
        if (result == listNode) {
            return null;
        }
        return result;
    }

    public static ListNode firstOfChecked(RingList listInstance) {
        if (listInstance == null) {
            listInstance.first();
        }

        ListNode head = listInstance.sentinel;
        ListNode result = head.next2;
        if (result == head) {
            return null;
        }
        return result;
    }

    public static void insertFront(RingList list, ListNode node) {
        if (list == null) {
            list.addFront(node);
        }

        if (node.prev != null) {
            node.removeFromList();
        }
        node.prev = list.sentinel;
        node.next2 = list.sentinel.next2;
        list.sentinel.next2 = node;
        node.next2.prev = node;
    }

    /**
     * Reads obj.dragging only; it does not involve any list.
     */
    public static boolean isActive(Config3 obj) {
        return obj.dragging;
    }

    public static void insertBack(RingList list, ListNode node) {
        if (list == null) {
            list.addFrontChecked(node);
        }
        if (node.prev != null) {
            node.removeFromList();
        }
        node.prev = list.sentinel.prev;
        node.next2 = list.sentinel;
        node.prev.next2 = node;
        node.next2.prev = node;
    }

    public static void insertBackChecked(RingList list, ListNode node) {
        if (list == null) {
            list.firstChecked();
        }

        if (node.prev != null) {
            node.removeFromList();
        }

        node.prev = list.sentinel.prev;
        node.next2 = list.sentinel;
        node.prev.next2 = node;
        node.next2.prev = node;
    }

    public void addFront(ListNode newNode) {

        if (newNode.prev != null) {
            newNode.removeFromList();
        }

        // Order matters: next2 is read from sentinel.next2 before that link is overwritten. On an
        // empty list, node.prev and node.next2 both become the sentinel, and then sentinel.next2
        // and, through node.next2.prev, sentinel.prev both become node.
        newNode.prev = this.sentinel;
        newNode.next2 = this.sentinel.next2;
        this.sentinel.next2 = newNode;
        newNode.next2.prev = newNode;
    }

    public void addBack(ListNode node) {
        if (node.prev != null) {
            node.removeFromList();
        }
        // The old tail is taken from sentinel.prev. node.prev.next2 then links that tail forward
        // to node, and node.next2.prev makes node the new tail.
        node.prev = this.sentinel.prev;
        node.next2 = this.sentinel;
        node.prev.next2 = node;
        node.next2.prev = node;
    }

    public ListNode first() {
        ListNode result = this.sentinel.next2;
        if (result == this.sentinel) {
            return null;
        }
        return result;
    }

    public ListNode firstChecked() {
        ListNode result = this.sentinel.next2;
        if (result == this.sentinel) {
            return null;
        }
        return result;
    }

    public void addFrontChecked(ListNode node) {
        if (node.prev != null) {
            node.removeFromList();
        }
        node.prev = this.sentinel;
        node.next2 = this.sentinel.next2;
        this.sentinel.next2 = node;
        node.next2.prev = node;
    }

    public void addBackChecked(ListNode node) {
        if (node.prev != null) {
            node.removeFromList();
        }
        node.prev = this.sentinel.prev;
        node.next2 = this.sentinel;
        node.prev.next2 = node;
        node.next2.prev = node;
    }
}

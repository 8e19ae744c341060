/*
 * A node with a second pair of links, prev and next2, so one object can sit in two lists at once:
 * LruCache2 keeps its use order through these while the inherited links hold it in the hash table.
 * Each removal method here does the same splice on this pair only and leaves the LinkedNode3 links
 * untouched.
 */
package unnamed;

public class ListNode extends LinkedNode3 {

	public ListNode prev;

	public ListNode next2;

	public long timestamp;


	public static void unlinkNode(ListNode node) {
		if (node.prev == null) {
		} else {
			node.prev.next2 = node.next2;
			node.next2.prev = node.prev;
			node.next2 = null;
			node.prev = null;
		}
	}

	public static void removeNode(ListNode node) {
		if (node.prev == null) {
		} else {
			node.prev.next2 = node.next2;
			node.next2.prev = node.prev;
			node.next2 = null;
			node.prev = null;
		}
	}

	public ListNode getNext2() {
		return this.next2;
	}

	public void unlinkSelf() {
		this.removeFromList();
	}

	public void detachNode() {
		if (this.prev == null) {
		} else {
			this.prev.next2 = this.next2;
			this.next2.prev = this.prev;
			this.next2 = null;
			this.prev = null;
		}
	}

	public void detach2() {
		if (this.prev == null) {
		} else {
			this.prev.next2 = this.next2;
			this.next2.prev = this.prev;
			this.next2 = null;
			this.prev = null;
		}
	}

	public void removeFromList() {
		if (this.prev == null) {
		} else {
			this.prev.next2 = this.next2;
			this.next2.prev = this.prev;
			this.next2 = null;
			this.prev = null;
		}
	}
}

/*
 * Keeps LinkedNode3 elements in a ring closed by a sentinel that points at itself when empty, and
 * offers it as a raw Collection plus static and instance helpers that splice, walk, count and copy
 * nodes. Splicing puts a node right after the sentinel (head) or right before it (tail), first
 * passing it to remove() if its previous link is set. Traversal shares the cursor field: firstNode
 * or nextNode start a walk and store the following node, then pollFirst or removeFirstOrNull hand
 * out that node and advance without unlinking anything. Counting, copying and clearing walk from
 * sentinel.next until the sentinel comes round again.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

// Circular doubly-linked list of LinkedNode3 built around a sentinel node, with a cursor.
public class CircularNodeList implements Iterable, Collection
{
	/**
	 * Next node a traversal will hand out; set by nextNode, advanceNode, stepNode, previousNode
	 * and the poll methods, and set to null once a walk reaches the sentinel.
	 */
	LinkedNode3 cursor;
	/**
	 * Carries no element and is never counted or copied; its next is the head and its previous is
	 * the tail.
	 */
	LinkedNode3 sentinel;

	@Override
	public Object[] toArray() {
		// Returns the live LinkedNode3 objects in head-to-tail order, not copies of them.
		return toNodeArray();
	}

	/**
	 * Self-links the sentinel so the empty ring satisfies sentinel.next == sentinel, which every
	 * emptiness check tests; without it the first splice would dereference null.
	 */
	public CircularNodeList() {
		sentinel = new LinkedNode3();
		sentinel.next = sentinel;
		sentinel.previous = sentinel;
	}

	/**
	 * Links node directly after target: node.previous becomes target and node.next becomes
	 * target's old successor, whose previous is then pointed back at node. node.next must be read
	 * before target.next is overwritten, or the old successor would be lost.
	 */
	public static void insertBefore(LinkedNode3 node, LinkedNode3 target) {
		if (node.previous != null) {
			node.remove();
		}
		node.previous = target;
		node.next = target.next;
		target.next = node;
		node.next.previous = node;
	}

	/**
	 * Same splice as insertBefore with the sentinel as target, so node becomes the new head; a
	 * ring A,B turns into node,A,B.
	 */
	public static void linkBefore(LinkedNode3 node, LinkedNode3 sentinel) {
		if (node.previous != null) {
			node.remove();
		}
		node.previous = sentinel;
		node.next = sentinel.next;
		sentinel.next = node;
		node.next.previous = node;
	}

	/**
	 * Returns the identity hash from Object, bypassing the overridden hashCode and its exception
	 * wrapping.
	 */
	public static int baseHashCode(CircularNodeList list) {
		if (list == null) {
			list.isRingEmpty();
		}
		return list.objectHashCode();
	}

	/**
	 * A null node starts the walk at the head; otherwise node itself is returned and node.next is
	 * stored in cursor. Reaching the sentinel clears cursor and returns null. Example: for a ring
	 * A,B, nextNode(list, null) returns A and leaves cursor at B.
	 */
	public static LinkedNode3 nextNode(CircularNodeList list, LinkedNode3 node) {
		if (list == null) {
			return list.previousNode(node);
		}
		if (node == null) {
			node = list.sentinel.next;
		}
		if (node == list.sentinel) {
			list.cursor = null;
			return null;
		}
		list.cursor = node.next;
		return node;
	}

	/**
	 * Compares by identity through Object.equals.
	 */
	public static boolean baseEquals(CircularNodeList list, Object obj) {
		if (list == null) {
			list.toNodeArrayCopy();
		}
		return list.objectEquals(obj);
	}

	/**
	 * Walks forward from the head counting nodes, so every size query costs a full pass; an empty
	 * ring yields 0 at once.
	 */
	public static int countNodes(CircularNodeList list) {
		if (list == null) {
			return list.superHashCode();
		}
		LinkedNode3 node = list.sentinel.next;
		int count = 0;
		for (; node != list.sentinel; node = node.next) {
			count++;
		}
		return count;
	}

	/**
	 * Same identity hash as baseHashCode.
	 */
	public static int rawHashCode(CircularNodeList list) {
		if (list == null) {
			list.pollLast();
		}
		return list.objectHashCode();
	}

	/**
	 * Same steps as nextNode; both change only cursor, never the links.
	 */
	public static LinkedNode3 advanceNode(CircularNodeList list, LinkedNode3 node) {
		if (list == null) {
			return list.removeFirstOrNull();
		}
		if (node == null) {
			node = list.sentinel.next;
		}
		if (node == list.sentinel) {
			list.cursor = null;
			return null;
		}
		list.cursor = node.next;
		return node;
	}

	/**
	 * Same identity hash as baseHashCode.
	 */
	public static int rawHashCodeAlt(CircularNodeList list) {
		if (list == null) {
			list.countBackward();
		}
		return list.objectHashCode();
	}

	/**
	 * Appends node at the tail via addLast and reports true even if node was already linked.
	 */
	public static boolean appendNode(CircularNodeList list, LinkedNode3 node) {
		if (list == null) {
			list.removeAllNodes();
		}
		list.addLast(node);
		return true;
	}

	/**
	 * Splices node in right after the sentinel, so it becomes the head.
	 */
	public void appendTail(LinkedNode3 node) {
		if (node.previous != null) {
			node.remove();
		}
		node.previous = sentinel;
		node.next = sentinel.next;
		sentinel.next = node;
		node.next.previous = node;
	}

	/**
	 * Returns the node held in cursor and moves cursor to its successor, leaving the ring
	 * unchanged; when cursor is the sentinel, returns null and clears cursor. Needs cursor primed
	 * by firstNode or nextNode. Example: after firstNode on A,B returned A, calls give B, then
	 * null.
	 */
	public LinkedNode3 pollFirst() {
		LinkedNode3 node = cursor;
		if (node == sentinel) {
			cursor = null;
			return null;
		}
		cursor = node.next;
		return node;
	}

	/**
	 * Same steps as pollFirst; takeFirst delegates here.
	 */
	public LinkedNode3 removeFirstOrNull() {
		LinkedNode3 node = cursor;
		if (node == sentinel) {
			cursor = null;
			return null;
		}
		cursor = node.next;
		return node;
	}

	@Override
	public boolean add(Object element) {
		// Casts element to LinkedNode3, so any other type throws ClassCastException, then appends
		// it at the tail.
		return appendNodeValue((LinkedNode3) element);
	}

	@Override
	public boolean addAll(Collection collection) {
		// Unsupported: always throws RuntimeException.
		throw new RuntimeException();
	}

	public boolean isRingEmpty() {
		return sentinel.next == sentinel;
	}

	public int nodeCount() {
		return countNodes(this);
	}

	/**
	 * Splices node in just before the sentinel, making it the tail: it takes the old tail as
	 * previous and the sentinel as next, and both neighbours are pointed at it. Example: A,B
	 * becomes A,B,node.
	 */
	public void addLast(LinkedNode3 node) {
		if (node.previous != null) {
			node.remove();
		}
		LinkedNode3 sentinel = this.sentinel;
		LinkedNode3 previous = node.previous = sentinel.previous;
		node.next = sentinel;
		previous.next = node;
		node.next.previous = node;
	}

	public int getNodeCount() {
		return countNodes(this);
	}

	/**
	 * Puts node at the head, right after the sentinel.
	 */
	public void pushFront(LinkedNode3 node) {
		if (node.previous != null) {
			node.remove();
		}
		LinkedNode3 sentinel = this.sentinel;
		node.previous = sentinel;
		node.next = sentinel.next;
		sentinel.next = node;
		node.next.previous = node;
	}

	/**
	 * Tail append used by add and offerLast; always returns true.
	 */
	boolean appendNodeValue(LinkedNode3 node) {
		addLast(node);
		return true;
	}

	/**
	 * Instance form of nextNode: a null node means start at the head.
	 */
	LinkedNode3 stepNode(LinkedNode3 node) {
		if (node == null) {
			node = sentinel.next;
		}
		if (node == sentinel) {
			cursor = null;
			return null;
		}
		cursor = node.next;
		return node;
	}

	/**
	 * Takes from the front: passes sentinel.next to remove() and returns it, or returns null when
	 * the ring is empty.
	 */
	public LinkedNode3 pollLast() {
		LinkedNode3 sentinel = this.sentinel;
		LinkedNode3 node = sentinel.next;
		if (node == sentinel) {
			return null;
		}
		node.remove();
		return node;
	}

	/**
	 * Identity hash from Object; a RuntimeException is handed with a label to
	 * MapRegion3.wrapException and the result is thrown.
	 */
	int superHashCode() {
		try {
			return super.hashCode();
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ns.hashCode()");
		}
	}

	public void clearAll() {
		clearNodes();
	}

	/**
	 * Removes the current head again and again until sentinel.next is the sentinel; this ends only
	 * if remove() takes the node out of the ring.
	 */
	public void removeAllNodes() {
		while (true) {
			LinkedNode3 node = this.sentinel;
			node = node.next;
			if (node == this.sentinel) {
				break;
			}
			node.remove();
		}
	}

	/**
	 * Splices node in before the sentinel, so it becomes the tail, exactly like addLast.
	 */
	public void prependHead(LinkedNode3 node) {
		if (node.previous != null) {
			node.remove();
		}
		LinkedNode3 sentinel = this.sentinel;
		LinkedNode3 previous = node.previous = sentinel.previous;
		node.next = sentinel;
		previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Splices node in after the sentinel, so it becomes the head.
	 */
	public void prependHeadAlt(LinkedNode3 node) {
		if (node.previous != null) {
			node.remove();
		}
		LinkedNode3 sentinel = this.sentinel;
		node.previous = sentinel;
		node.next = sentinel.next;
		sentinel.next = node;
		node.next.previous = node;
	}

	/**
	 * Backward walk: a null node starts at the tail, and cursor gets node.previous instead of
	 * node.next.
	 */
	LinkedNode3 previousNode(LinkedNode3 node) {
		if (node == null) {
			node = sentinel.previous;
		}
		if (node == sentinel) {
			cursor = null;
			return null;
		}
		cursor = node.previous;
		return node;
	}

	public boolean hasNoNodes() {
		return sentinel.next == sentinel;
	}

	/**
	 * Starts a forward walk: returns the head, or null on an empty ring, and primes cursor for
	 * pollFirst.
	 */
	public LinkedNode3 firstNode() {
		return nextNode(this, null);
	}

	public boolean isEmptyRing() {
		return sentinel.next == sentinel;
	}

	public void clearRing() {
		while (true) {
			LinkedNode3 node = sentinel;
			node = node.next;
			if (node == sentinel) {
				break;
			}
			node.remove();
		}
	}

	/**
	 * Sizes the array with one counting pass, then fills it head to tail in a second pass; an
	 * empty ring gives a zero-length array.
	 */
	LinkedNode3[] toNodeArray() {
		LinkedNode3[] nodes = new LinkedNode3[countNodes(this)];
		LinkedNode3 node = sentinel.next;
		int index;
		for (index = 0; node != sentinel; node = node.next) {
			nodes[index] = node;
			index++;
		}
		return nodes;
	}

	int countSteps() {
		LinkedNode3 node = sentinel.next;
		int count = 0;
		for (; node != sentinel; node = node.next) {
			count++;
		}
		return count;
	}

	/**
	 * Unsupported: always throws RuntimeException.
	 */
	public boolean unsupportedContains(Object element) {
		throw new RuntimeException();
	}

	public int sizeOfRing() {
		return countNodes(this);
	}

	public boolean isRingClear() {
		return sentinel.next == sentinel;
	}

	public boolean unsupportedIndexOf(Object element) {
		throw new RuntimeException();
	}

	public boolean ringIsEmpty() {
		LinkedNode3 node = sentinel;
		return node.next == node;
	}

	boolean appendNodeFlag(LinkedNode3 node) {
		addLast(node);
		return true;
	}

	/**
	 * Each call makes a fresh NodeIterator over this list.
	 */
	public Iterator newNodeIterator() {
		return new NodeIterator(this);
	}

	public Object[] toNodeArrayCopy() {
		return toNodeArray();
	}

	public boolean unsupportedRemoveAt(Object element) {
		throw new RuntimeException();
	}

	public int ringSize() {
		return countNodes(this);
	}

	public boolean unsupportedSet(Object element) {
		throw new RuntimeException();
	}

	public int identityHashOf() {
		return super.hashCode();
	}

	public Object[] toNodeArrayView() {
		return toNodeArray();
	}

	/**
	 * Writes nodes head to tail from index 0 into dest, which needs at least size() slots or
	 * ArrayIndexOutOfBoundsException is thrown; slots past the last node keep their old contents
	 * and no larger array is allocated.
	 */
	public Object[] fillNodeArray(Object[] dest) {
		LinkedNode3 node = sentinel.next;
		int index = 0;
		while (node != sentinel) {
			dest[index] = node;
			node = node.next;
			index++;
		}
		return dest;
	}

	/**
	 * Same copy as fillNodeArray.
	 */
	public Object[] fillNodeArrayTwo(Object[] dest) {
		LinkedNode3 node = sentinel.next;
		int index = 0;
		while (node != sentinel) {
			dest[index] = node;
			node = node.next;
			index++;
		}
		return dest;
	}

	public boolean unsupportedInsert(Object element) {
		throw new RuntimeException();
	}

	public boolean unsupportedReplace(Object element) {
		throw new RuntimeException();
	}

	public Object[] fillNodeArrayThree(Object[] dest) {
		LinkedNode3 node = sentinel.next;
		int index = 0;
		while (node != sentinel) {
			dest[index] = node;
			node = node.next;
			index++;
		}
		return dest;
	}

	/**
	 * Counts forward from the head, the same pass as countNodes.
	 */
	public int countBackward() {
		LinkedNode3 node = sentinel.next;
		int count = 0;
		for (; node != sentinel; node = node.next) {
			count++;
		}
		return count;
	}

	public Object[] toNodeArraySnapshot() {
		return toNodeArray();
	}

	/**
	 * Same result as toNodeArray, written with a while loop.
	 */
	LinkedNode3[] toNodeArrayFresh() {
		LinkedNode3[] nodes = new LinkedNode3[countNodes(this)];
		LinkedNode3 node = sentinel.next;
		int index = 0;
		while (node != sentinel) {
			nodes[index] = node;
			node = node.next;
			index++;
		}
		return nodes;
	}

	boolean appendNodeMarker(LinkedNode3 node) {
		addLast(node);
		return true;
	}

	public Object[] fillNodeArrayFour(Object[] dest) {
		LinkedNode3 node = sentinel.next;
		int index = 0;
		while (node != sentinel) {
			dest[index] = node;
			node = node.next;
			index++;
		}
		return dest;
	}

	public boolean unsupportedBulkRetain(Collection collection) {
		throw new RuntimeException();
	}

	public boolean unsupportedBulkAdd(Collection collection) {
		throw new RuntimeException();
	}

	@Override
	public void clear() {
		clearNodes();
	}

	public boolean unsupportedBulkRemove(Collection collection) {
		throw new RuntimeException();
	}

	public boolean unsupportedBulkKeep(Collection collection) {
		throw new RuntimeException();
	}

	@Override
	public boolean contains(Object element) {
		throw new RuntimeException();
	}

	@Override
	public boolean containsAll(Collection collection) {
		throw new RuntimeException();
	}

	public boolean offerLast(Object o) {
		return appendNodeValue((LinkedNode3) o);
	}

	public boolean unsupportedBulkSwap(Collection collection) {
		throw new RuntimeException();
	}

	public boolean unsupportedBulkMerge(Collection collection) {
		throw new RuntimeException();
	}

	/**
	 * Used by clear and clearAll; same loop as removeAllNodes.
	 */
	public void clearNodes() {
		while (true) {
			LinkedNode3 node = this.sentinel;
			node = node.next;
			if (node == this.sentinel) {
				break;
			}
			node.remove();
		}
	}

	public boolean unsupportedBulkDiff(Collection collection) {
		throw new RuntimeException();
	}

	@Override
	public boolean equals(Object other) {
		// Identity equality, so two lists holding the same nodes are not equal; this matches
		// hashCode, which is identity-based too.
		return this == other;
	}

	@Override
	public int hashCode() {
		try {
			return super.hashCode();
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ns.hashCode()");
		}
	}

	@Override
	public boolean isEmpty() {
		return isEmptyRing();
	}

	/**
	 * Each call makes a fresh NodeIterator over this list.
	 */
	@Override
	public Iterator iterator() {
		return new NodeIterator(this);
	}

	/**
	 * Exposes the sentinel itself; splicing around it changes this list.
	 */
	public LinkedNode3 sentinelNode() {
		return sentinel;
	}

	@Override
	public boolean remove(Object element) {
		throw new RuntimeException();
	}

	@Override
	public boolean removeAll(Collection collection) {
		throw new RuntimeException();
	}

	@Override
	public boolean retainAll(Collection collection) {
		throw new RuntimeException();
	}

	public LinkedNode3 takeFirst() {
		return removeFirstOrNull();
	}

	@Override
	public int size() {
		return countNodes(this);
	}

	/**
	 * Same as firstNode, so it also moves cursor.
	 */
	public LinkedNode3 peekFirst() {
		return firstNode();
	}

	@Override
	public Object[] toArray(Object[] array) {
		// Same copy as fillNodeArray: array must hold size() elements and is returned as passed,
		// never replaced by a larger one.
		LinkedNode3 node = sentinel.next;
		int index = 0;
		while (node != sentinel) {
			array[index] = node;
			node = node.next;
			index++;
		}
		return array;
	}

	private int objectHashCode() {
		return super.hashCode();
	}

	private boolean objectEquals(Object other) {
		return super.equals(other);
	}
}

/*
 * Walks a circular NodeDeque from the node after its head sentinel until it gets back to the head.
 * next moves the cursor forward, and remove clears the node just before the cursor.
 */
package unnamed;

import java.util.Iterator;

class SceneObjectIterator implements Iterator {

	public SceneObjectIterator(NodeDeque deque) {
		this.owner = deque;
		this.cursor = owner.head.getNext();
	}

	public boolean hasNext() {
		return cursor != owner.head;
	}

	public void remove() {
		LinkedNode3 prev = cursor.getPrevious();
		if (prev != owner.head) {
			prev.clear();
		} else {
			Unreachable.fail();
		}
	}

	public LinkedNode3 next() {
		LinkedNode3 current = this.cursor;
		if (current != owner.head) {
			this.cursor = current.getNext();
		} else {
			NoSuchElements.throwNoSuchElement();
			return null;
		}
		return current;
	}

	public final NodeDeque owner;

	public LinkedNode3 cursor;
}

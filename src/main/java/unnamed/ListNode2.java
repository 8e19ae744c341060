/*
 * Adds a timestamp and a second pair of links, prev2 and next4, to ListNode. Static helpers detach
 * such nodes and read fields of other types.
 */
package unnamed;

public class ListNode2 extends ListNode {
	public long timeStamp;
	public ListNode2 prev2;
	public ListNode2 next4;

	public static void unlinkNode(ListNode2 node) {
		if (node == null) {
			node.unlink2();
		} else {
			ListNode2 next = node.next4;
			if (next == null) {
				return;
			}

			next.prev2 = node.prev2;
			node.prev2.next4 = next;
			node.prev2 = null;
			node.next4 = null;
		}
	}

	public static int getCount(IntStack2 stack) {
		if (stack == null) {
			return stack.getCount();
		} else {
			return stack.size * -901613069;
		}
	}

	/**
	 * A node whose next4 is null counts as detached and is left alone. Otherwise it needs a
	 * non-null prev2: its neighbours are joined and both of its links cleared, so a second call
	 * does nothing.
	 */
	public static void unlinkNodeSafe(ListNode2 node) {
		ListNode2 next = node.next4;
		if (next == null) {
			return;
		}

		next.prev2 = node.prev2;
		node.prev2.next4 = next;
		node.prev2 = null;
		node.next4 = null;
	}

	public static String getName(TaggedString tagged) {
		return tagged.key;
	}

	public static void updateCoords(ActorGroup group, int x, int y) {
		if (group == null) {
			group.clearLocalPlayer();
		} else {
			Location.unpackRegion(group.position, group.targetIndex * 834505885, x, y, 1791866995);
			group.targetIndex = 1112712779;
		}
	}

	/**
	 * Same detach steps as unlinkNodeSafe, applied to this node.
	 */
	public void unlink2() {
		ListNode2 next = this.next4;
		if (next == null) {
			return;
		}

		next.prev2 = prev2;
		prev2.next4 = next;
		this.next4 = null;
		prev2 = null;
	}
}

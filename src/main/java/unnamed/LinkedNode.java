/*
 * Defines a chainable node with a value, count, slot index and volatile fields, plus a helper that
 * scales an index.
 */
package unnamed;

public class LinkedNode {

	public static final int FLAG_A = 2;

	public static final int FLAG_B = 1;

	Object value;

	public int count;

	public volatile Object sharedValue;

	int slotIndex;

	LinkedNode next;

	public volatile int version = 0;

	LinkedNode() {
	}

	public static int getScaledIndex(ScriptHelpers helpers) {
		return helpers.index * -787237997;
	}

}

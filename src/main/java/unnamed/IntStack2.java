/*
 * Holds a fixed-capacity int stack whose element count is kept scaled in size. The push variants
 * all write the same way, and the count getters all rescale the field the same way. Reset methods
 * set size to 0 but leave old values in data.
 */
package unnamed;

public class IntStack2 {

	// Stored scaled; the real count is size * -901613069.
	int size;

	final int[] data;

	public IntStack2(int capacity) {
		this.data = new int[capacity];
	}

	public static void resetSize(IntStack2 stack) {
		if (stack == null) {
			stack.reset();
		}

		// Only the count is cleared. Values already in data stay there and are overwritten by
		// later pushes.
		stack.size = 0;
	}

	public static void resetChecked(IntStack2 stack, int value) {
		if (stack == null) {
			stack.pushValue(value);
		}
		try {
			stack.size = 0;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "zx.ag()");
		}
	}

	/**
	 * Reads the array directly with no check against the current count, so indices past the top
	 * return stale or zero values.
	 */
	public int getItem(int index) {
		return this.data[index];
	}

	public void pushInt(int value) {
		// The stored size is updated first. The value then goes at the rescaled count minus one,
		// which is the top slot of the new count. The array never grows, so a push with no room
		// left throws ArrayIndexOutOfBoundsException.
		this.data[(this.size -= 1726560453) * -901613069 - 1] = value;
	}

	/**
	 * The check argument does not affect the result. Any RuntimeException is rethrown through
	 * MapRegion3.wrapException with a label.
	 */
	public int size(int check) {
		try {
			return this.size * -901613069;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "zx.ai()");
		}
	}

	public void clear() {
		this.size = 0;
	}

	public void pushItem(int value) {
		this.data[(this.size -= 1726560453) * -901613069 - 1] = value;
	}

	public int getSize() {
		return this.size(871311613);
	}

	public int get(int index, int check) {
		try {
			return this.data[index];
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "zx.ao()");
		}
	}

	public void pushValue(int value) {
		this.data[(this.size -= 1726560453) * -901613069 - 1] = value;
	}

	public int getLength() {
		return this.size * -901613069;
	}

	public void pushChecked(int value, byte check) {
		try {
			this.data[(this.size -= 1726560453) * -901613069 - 1] = value;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "zx.ax()");
		}
	}

	public void reset() {
		this.size = 0;
	}

	public int getCount() {
		return this.size * -901613069;
	}

	public int peekAt(int index) {
		return this.get(index, -1828392208);
	}
}

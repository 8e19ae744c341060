/*
 * Walks a private copy of a string array one item at a time, front to back.
 */
package unnamed;

class StringCursor {
	private final String[] items;
	private int position;

	StringCursor(String... items) {
		this.items = items.clone();
	}

	boolean hasNext() {
		return position < items.length;
	}

	String next() {
		return items[position++];
	}
}

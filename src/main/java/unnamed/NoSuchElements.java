/*
 * Offers a static helper that always throws NoSuchElementException with no message.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class NoSuchElements {
	public static void throwNoSuchElement() {
		throw new NoSuchElementException();
	}
}

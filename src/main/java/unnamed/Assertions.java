/*
 * Throws an AssertionError whose text is the message followed by the three values, with no
 * separator between them.
 */
package unnamed;

public final class Assertions {
	public static void fail(String message, Object first, Object second, Object third) {
		throw new AssertionError(new StringBuilder(message).append(first).append(second).append(third).toString());
	}
}

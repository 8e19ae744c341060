/*
 * Throws an IllegalArgumentException whose message is the given text followed directly by the
 * string forms of the three objects, with no separators.
 */
package unnamed;

public final class ArgumentFailures {

	public static void failWithMessage(String message, Object first, Object second, Object third) {
		throw new IllegalArgumentException(new StringBuilder(message).append(first).append(second).append(third).toString());
	}
}

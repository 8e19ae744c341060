/*
 * Throws an IllegalStateException carrying the given message.
 */
package unnamed;

public final class StateGuard {

	public static void failWith(String message) {
		throw new IllegalStateException(message);
	}
}

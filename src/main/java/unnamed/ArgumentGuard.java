/*
 * Offers one static helper that throws a message-less IllegalArgumentException.
 */
package unnamed;

public final class ArgumentGuard {

	public static void fail() {
		throw new IllegalArgumentException();
	}
}

/*
 * Throws an IllegalStateException whose message is prefix followed by value.
 */
package unnamed;

public final class FormattedGuard {

	public static void failFormatted(String prefix, Object value) {
		throw new IllegalStateException(new StringBuilder(prefix).append(value).toString());
	}
}

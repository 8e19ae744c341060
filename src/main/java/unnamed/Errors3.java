/*
 * Appends first, value and second directly to text with no separators, then always throws the
 * result as an IllegalArgumentException.
 */
package unnamed;

public final class Errors3 {

	public static void throwFormatted(String text, int first, Object value, int second) {
		String message = (new StringBuilder(text)).append(first).append(value).append(second).toString();

		throw new IllegalArgumentException(message.toString());
	}
}

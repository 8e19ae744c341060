/*
 * Throws a ClassCastException whose message is prefix followed by value.
 */
package unnamed;

public final class CastErrors {
	public static void throwCastError(String prefix, Object value) {
		throw new ClassCastException((new StringBuilder(prefix)).append(value).toString());
	}
}

/*
 * Raises an IllegalArgumentException whose message joins the prefix, index and two objects.
 */
package unnamed;

public final class ArgumentErrors2 {

	public static void fail(String prefix, int index, Object o2, Object o3) {
		throw new IllegalArgumentException(new StringBuilder(prefix).append(index).append(o2).append(o3).toString());
	}
}

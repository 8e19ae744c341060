/*
 * Always throws an IndexOutOfBoundsException whose message is msg followed by index, array, limit
 * and context, joined without separators.
 */
package unnamed;

public final class IndexErrors2 {

	public static void throwIndexError(String msg, int index, Object array, int limit, Object context) {
		throw new IndexOutOfBoundsException(new StringBuilder(msg)
			.append(index)
			.append(array)
			.append(limit)
			.append(context).toString());
	}
}

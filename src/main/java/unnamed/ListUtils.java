/*
 * Wraps two objects, in order, into a list built by ImmutableLists.toUnmodifiableList.
 */
package unnamed;

import java.util.List;

public final class ListUtils {
	public static List pairAsList(Object a, Object b) {
		return ImmutableLists.toUnmodifiableList(new Object[]{a, b});
	}
}

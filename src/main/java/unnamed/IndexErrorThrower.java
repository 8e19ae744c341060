/*
 * Concatenates the prefix, index, object and final int with no separators, then throws
 * IndexOutOfBoundsException with that message.
 */
package unnamed;

public final class IndexErrorThrower {

    public static void throwIndexError(String prefix, int index, Object obj, int i) {
        StringBuilder msg = new StringBuilder(prefix);
        msg.append(index);
        msg.append(obj);
        msg.append(i);

        throw new IndexOutOfBoundsException(msg.toString());
    }

}

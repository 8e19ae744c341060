/*
 * Throws IllegalArgumentException with the prefix and value joined as its message.
 */
package unnamed;

public final class IllegalArgThrower {

    public static void throwIllegalArgument(String prefix, int value) {
        // Never returns; prefix "id " with 7 gives "id 7".
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value).toString());
    }

}

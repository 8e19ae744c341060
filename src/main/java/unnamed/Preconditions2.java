/*
 * Always throws IllegalArgumentException, and the value argument is never read.
 */
package unnamed;

public final class Preconditions2 {

    public static void rejectArgument(Object value) {
        throw new IllegalArgumentException();
    }

}

/*
 * Always throws a RuntimeException whose message joins min, max and value with commas.
 */
package unnamed;

public final class Checks {

    public static void failWithValues(int min, int max, int value)
    {
        throw new RuntimeException(min + "," + max + "," + value);
    }
}

/*
 * Throws an IllegalArgumentException whose message joins first, second, index and third, with null
 * parts written as "null".
 */
package unnamed;

public final class ObjectArgumentThrower
{
    public static void fail(Object first, Object second, int index, Object third)
    {
        throw new IllegalArgumentException("" + first + second + index + third);
    }
}

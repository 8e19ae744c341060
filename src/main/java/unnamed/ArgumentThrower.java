/*
 * Throws an IllegalArgumentException whose message is the text, then the index, then the object's
 * string form.
 */
package unnamed;

public final class ArgumentThrower
{
    public static void fail(String text, int index, Object obj)
    {
        throw new IllegalArgumentException(
            new StringBuilder(text).append(index).append(obj).toString()
        );
    }
}

/*
 * Throws an IllegalArgumentException whose message is the text followed by the object's string
 * form.
 */
package unnamed;

public final class MessageThrower
{
    public static void fail(String text, Object message)
    {
        throw new IllegalArgumentException(new StringBuilder(text).append(message).toString());
    }
}

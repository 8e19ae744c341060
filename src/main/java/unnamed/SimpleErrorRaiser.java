/*
 * Always throws an IllegalArgumentException whose message joins text, number and value.
 */
package unnamed;

public final class SimpleErrorRaiser {

    public static void raise(String text, int number, Object value) {
        String message = new StringBuilder(text).append(number).append(value).toString();
        throw new IllegalArgumentException(message.toString());
    }

}

/*
 * Always throws an IllegalArgumentException whose message joins text, first, firstValue, second
 * and secondValue in that order.
 */
package unnamed;

public final class ErrorRaiser {

    public static void raise(String text, int first, Object firstValue, int second, Object secondValue) {
        throw new IllegalArgumentException(new StringBuilder(text).append(first).append(firstValue).append(second).append(secondValue).toString());
    }

}

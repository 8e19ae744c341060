/*
 * Throws IllegalArgumentException with message, first, value and last appended together without
 * separators.
 */
package unnamed;

public final class ArgumentFailure2 {
   public static void raise(String message, int first, Object value, int last) {
      String text = (new StringBuilder(message)).append(first).append(value).append(last).toString();
      throw new IllegalArgumentException(text);
   }
}

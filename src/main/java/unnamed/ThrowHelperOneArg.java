/*
 * Appends the value's string form to the message and always throws the result as an
 * IllegalStateException.
 */
package unnamed;

public final class ThrowHelperOneArg {
   public static void fail(String message, Object value) {
      StringBuilder builder = new StringBuilder(message);
      builder.append(value);
      throw new IllegalStateException(builder.toString());
   }
}

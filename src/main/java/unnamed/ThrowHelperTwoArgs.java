/*
 * Appends both values, first then second, to the message and always throws it as an
 * IllegalStateException; a null value prints as "null".
 */
package unnamed;

public final class ThrowHelperTwoArgs {
   public static void fail(String message, Object first, Object second) {
      StringBuilder builder = new StringBuilder(message);
      builder.append(first).append(second);
      throw new IllegalStateException(builder.toString());
   }
}

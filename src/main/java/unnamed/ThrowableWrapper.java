/*
 * Always throws, wrapping the given throwable as the cause of an unchecked RuntimeException.
 */
package unnamed;

public final class ThrowableWrapper {
   public static void wrap(Throwable cause) {
      throw new RuntimeException(cause);
   }
}

/*
 * Throws an AssertionError with the given object as its detail message.
 */
package unnamed;

public final class Errors2 {
   public static void fail(Object message) {
      throw new AssertionError(message);
   }
}

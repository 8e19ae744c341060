/*
 * Throws an IllegalArgumentException whose message is the two arguments' string forms joined
 * together.
 */
package unnamed;

public final class Errors4 {
   public static void failWith(Object first, Object second) {
      throw new IllegalArgumentException("" + first + second);
   }
}

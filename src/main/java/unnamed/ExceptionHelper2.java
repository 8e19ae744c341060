/*
 * Throws an IllegalArgumentException whose message is msg followed by the string form of obj,
 * chained to err.
 */
package unnamed;

public final class ExceptionHelper2 {
   public static void throwIllegalArgument(String msg, Object obj, Throwable err) {
      // A null obj appends the text null.
      throw new IllegalArgumentException(new StringBuilder(msg).append(obj).toString(), err);
   }
}

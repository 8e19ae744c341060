/*
 * Turns failures into unchecked exceptions: a RuntimeException carrying the reason, or an
 * IllegalArgumentException whose message joins the text and two values.
 */
package unnamed;

public final class Errors {
   public static void fail(String reason) {
      throw new RuntimeException(reason);
   }

   public static void fail(String message, Object first, Object second) {
      throw new IllegalArgumentException(new StringBuilder(message)
         .append(first).append(second).toString());
   }
}

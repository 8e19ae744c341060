/*
 * Appends an int to a message and throws the result as an IllegalStateException, so it never
 * returns normally.
 */
package unnamed;

public final class StateErrors {
   public static void fail(String message, int value) {
      StringBuilder builder = new StringBuilder(message);
      builder.append(value);
      String text = builder.toString();
      IllegalStateException exception = new IllegalStateException(text);
      throw exception;
   }
}

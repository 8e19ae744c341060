/*
 * Builds a message from text, one char made from separator, and a value, then throws it as an
 * IllegalArgumentException.
 */
package unnamed;

public final class ArgumentErrors {
   public static void fail(String message, int separator, Object value) {
      StringBuilder builder = new StringBuilder(message);
      builder.append((char)separator);
      builder.append(value);
      IllegalArgumentException exception = new IllegalArgumentException(builder.toString());
      throw exception;
   }
}

/*
 * Formats the message with String.format and always throws it as an IllegalArgumentException.
 */
package unnamed;

public final class FormatErrors {
  public static void failFormatted(String format, Object[] args) {
    throw new IllegalArgumentException(String.format(format, args));
  }
}

/*
 * Always throws a RuntimeException whose message joins code, detail and extra with no separator.
 */
package unnamed;

public final class ErrorThrower3 {
   public static void throwFormatted(int code, Object detail, int extra) {
      throw new RuntimeException("" + code + detail + extra);
   }
}

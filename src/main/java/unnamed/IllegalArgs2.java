/*
 * Always throws an IllegalArgumentException whose message is base followed by millis in decimal.
 */
package unnamed;

public final class IllegalArgs2 {

   public static void failWith(String base, int millis) {
      StringBuilder sb = new StringBuilder(base);
      sb.append(millis);
      throw new IllegalArgumentException(sb.toString());
   }
}

/*
 * Holds integer limit constants and a shared static enabledFlags array; the constructor always
 * throws an Error, so only the static members are usable.
 */
package unnamed;

public final class Constants3 {
   public static final int LIMIT_TEN = 10;
   public static final int LIMIT_NINETEEN = 19;
   public static final int LIMIT_FIVE = 5;
   public static final int LIMIT_FOUR = 4;
   public static boolean[] enabledFlags;
   public static final int LIMIT_THIRTY_EIGHT = 38;
   public static final int LIMIT_ONE = 1;
   public static final int LIMIT_THIRTEEN = 13;

   Constants3() throws Throwable {
      throw new Error();
   }
}

/*
 * Holds static helpers that pack two ints into one. The constructor throws an Error, so creating
 * an instance always fails.
 */
package unnamed;

public class PackUtil2 {
   static final String PASSWORD_FILE = "passwordchoice.ws";
   public static final int FLAG_ONE = 1;
   int[] values;
   static final int LIMIT_91 = 91;

   PackUtil2() throws Throwable {
      throw new Error();
   }

   /**
    * Example: high 2 and low 7 give 519. A low above 255 carries into high's bits, and check is
    * not read.
    */
   public static int pack(int high, int low, byte check) {
      return (high << 8) + low;
   }

   public static int getFieldTimes(MapRegion2 region) {
      return region.plane * -845595379;
   }
}

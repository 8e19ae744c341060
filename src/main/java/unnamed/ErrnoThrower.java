/*
 * Always throws an IOException whose message carries the given errno number.
 */
package unnamed;

import java.io.IOException;

public final class ErrnoThrower {
   public static void throwErrno(int errno) throws IOException {
      throw new IOException("errno: " + errno);
   }
}

package unnamed;

import java.io.IOException;

public final class IoErrors2 {

   /**
    * Always throws, with the message passed through unchanged.
    */
   public static void throwIo(String message) throws IOException {
      throw new IOException(message);
   }
}

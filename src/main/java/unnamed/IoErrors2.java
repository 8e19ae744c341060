package unnamed;

import android.util.Log;

import java.io.IOException;

public final class IoErrors2 {

   /**
    * Always throws, with the message passed through unchanged.
    */
   public static void throwIo(String message) throws IOException {
      throw new IOException(message);
   }

   /**
    * Logs the message as a warning and returns; nothing is thrown.
    */
   public static void report(String message) {
      Log.w("IoErrors", message);
   }

   /**
    * Always throws an IOException carrying the message.
    */
   public static void fail(String message) throws IOException {
      throw new IOException(message);
   }
}

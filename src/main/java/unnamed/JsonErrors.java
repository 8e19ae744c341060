/*
 * Throws a Gson JsonSyntaxException whose message is the given text followed by the object's
 * string form.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;

public final class JsonErrors {

   public static void raise(String message, Object object) {
      throw new JsonSyntaxException(new StringBuilder(message).append(object).toString());
   }
}

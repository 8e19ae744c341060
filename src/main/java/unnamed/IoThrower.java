/*
 * Builds a message from the text followed by the value's string form and throws it as an
 * IOException.
 */
package unnamed;

import java.io.IOException;

public final class IoThrower {
    public static void throwIo(String message, Object value) throws IOException {
        String text = new StringBuilder(message).append(value).toString();
        throw new IOException(text);
    }
}

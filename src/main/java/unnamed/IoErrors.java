/*
 * Joins str with the string forms of three objects into one message and throws it as an
 * IOException, so the method never returns normally.
 */
package unnamed;

import java.io.IOException;

public final class IoErrors {

    public static void throwIoError(final String str, final Object obj, final Object obj2, final Object obj3) throws IOException {
        final StringBuilder sb = new StringBuilder(str);
        sb.append(obj);
        sb.append(obj2);
        sb.append(obj3);
        throw new IOException(sb.toString());
    }

}

package unnamed;

import java.io.EOFException;

/**
 * Static home of the end-of-file failure of short reads.
 */
public class EofErrors {

    static void throwEof() throws EOFException {
        throw new EOFException();
    }
}

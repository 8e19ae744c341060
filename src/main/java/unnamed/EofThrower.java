/*
 * Raises an EOFException, for callers that signal end of input this way.
 */
package unnamed;

import java.io.EOFException;

public final class EofThrower {

	public static void throwEof() throws EOFException {
		throw new EOFException();
	}

}

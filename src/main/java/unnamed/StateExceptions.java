/*
 * Throws an IllegalStateException whose message is message, code and detail concatenated.
 */
package unnamed;

public final class StateExceptions {

	public static void throwIllegalState(String message, int code, Object detail) {
		throw new IllegalStateException(new StringBuilder(message).append(code).append(detail).toString());
	}
}

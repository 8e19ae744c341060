/*
 * Runtime exception carrying a message and an optional cause; the one-argument constructor passes
 * a null cause.
 */
package unnamed;

public class WrappedRuntimeException extends RuntimeException {
	public WrappedRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}

	public WrappedRuntimeException(String message) {
		this(message, null);
	}
}

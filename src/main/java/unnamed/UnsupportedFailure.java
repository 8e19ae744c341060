package unnamed;

/**
 * Thrown by an operation that is not supported.
 */
public class UnsupportedFailure extends UnsupportedOperationException {
}

package unnamed;

/**
 * Thrown where code was thought unreachable.
 */
public class UnreachableException extends IllegalStateException {
}

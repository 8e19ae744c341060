package unnamed;

/**
 * An exception caught in the client, carried up with the locations it passed through: each
 * wrapping adds its location to the message, and the first cause is kept as it was.
 */
public class WrappedException extends RuntimeException {
    String message;
    final Throwable original;

    WrappedException(Throwable original, String message) {
        super(original);
        this.original = original;
        this.message = message;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}

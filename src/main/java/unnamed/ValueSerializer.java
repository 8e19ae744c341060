package unnamed;

/**
 * Turns values of T into a stored form and back; what a SerializerProvider hands out.
 */
public interface ValueSerializer<T> {
}

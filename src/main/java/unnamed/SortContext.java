package unnamed;

/**
 * The shared state a sort of item rows works in.
 */
public class SortContext {
}

package unnamed;

/**
 * Marks a reader of int values (ReaderWrapper).
 */
public interface IntReader {
}

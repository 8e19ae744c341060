package unnamed;

/**
 * Told when the chat lines have been reset, so it can draw them again.
 */
public interface EntityPainter {
    void paint(int guard);
}

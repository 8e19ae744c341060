package unnamed;

/**
 * Held by NetworkManager, which creates one with each instance; nothing reads it yet.
 */
public class InputHandler {
}

package unnamed;

/**
 * Adds a message to the chat (ItemRegistry keeps the lines by type).
 */
public class MessageLog {

    MessageLog() {
    }

    /** A message of the given type from name, with its channel (clan or friends chat) if any. */
    static void addMessage(int type, String name, String text, String channel, String unusedPrefix, int guard) {
        ItemRegistry.addItem(type, name, text, channel);
    }
}

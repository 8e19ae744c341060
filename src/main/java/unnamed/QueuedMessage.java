package unnamed;

/**
 * A chat message a script produced while it ran; the interpreter adds it to the message log
 * once the script has finished.
 */
public class QueuedMessage {

    final int type;

    final String sender;

    final String text;

    final String channel;

    QueuedMessage(int type, String sender, String text, String channel) {
        this.type = type;
        this.sender = sender;
        this.text = text;
        this.channel = channel;
    }

    int getType(byte guard) {
        return this.type;
    }

    String getSender(int guard) {
        return this.sender;
    }

    static String getText(QueuedMessage message, byte guard) {
        return message.text;
    }

    String getChannel(byte guard) {
        return this.channel;
    }
}

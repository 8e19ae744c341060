package unnamed;

/**
 * One chat message: type, sender, text and prefix, with a unique id. Messages sit in the per-type
 * line store, in the id table and in the list of all messages (through prev/next2).
 */
public class BitConfig extends ListNode {
    // Scene bound read by the distance tests (stored times a multiplier).
    static int legacyKey;
    int index;
    int cycle;
    int type;
    String name;
    String text;
    String sender;
    TaggedString key;
    FriendsChatState state;

    BitConfig(int type, String name, String text, String sender) {
        update(this, type, name, text, sender, -1190667283);
    }

    // Refills the message and gives it a new id and the current cycle; its friend state is reset.
    static void update(BitConfig line, int type, String name, String text, String sender, int guard) {
        line.index = ItemRegistry.nextId() * -1204655377;
        line.cycle = client.cycle;
        line.type = type;
        line.name = name;
        line.key = name == null ? null : new TaggedString(name);
        line.text = text;
        line.sender = sender;
        line.reset(guard);
    }

    void reset(int guard) {
        this.state = null;
    }

    // Sets the loading bar (percent of its 300 pixels) and the text drawn on it.
    static void setProgress(int percent, String text, byte guard) {
        ScriptParams.barWidth = percent * 3 * -323774417;
        ScriptParams.titleText = text;
    }
}

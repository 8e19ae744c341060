package unnamed;

import net.runelite.api.MessageNode;

/**
 * One chat message: its type, the sender's name, a prefix and the text, with a unique id and the
 * cycle it was set. Messages sit in the per-type line store, in the id table and in the list of
 * all messages (through prev/next2). Whether the sender is a friend or ignored is worked out on
 * demand and forgotten when those lists change. Ints are stored times their multipliers.
 */
public class BitConfig extends ListNode implements MessageNode {
    // Scene bound read by the distance tests (stored times a multiplier).
    static int legacyKey;
    int index;
    // The same id, under the name the script ops read it by.
    int id;
    int amount;
    int level;
    // Seconds since the epoch when the message was set.
    int time;
    String name;
    String label;
    String tooltip;
    TaggedString key;
    FriendsChatState state = FriendsChatState.UNKNOWN;
    FriendsChatState ignoredState = FriendsChatState.UNKNOWN;

    BitConfig(int type, String name, String prefix, String text) {
        update(this, type, name, prefix, text, -1190667283);
    }

    // Refills the message and gives it a new id and the current cycle.
    static void update(BitConfig line, int type, String name, String prefix, String text, int guard) {
        int messageId = ItemRegistry.nextId();
        line.index = messageId * -1204655377;
        line.id = messageId * -1204655377;
        line.amount = client.cycle * 1847807695;
        line.level = type * 2116027479;
        line.time = (int) (System.currentTimeMillis() / 1000L);
        line.name = name;
        line.key = name == null ? null : new TaggedString(name);
        line.label = prefix;
        line.tooltip = text;
        line.reset(guard);
    }

    @Override
    public int getTimestamp() {
        return this.time;
    }

    // Forgets whether the sender is a friend or ignored.
    void reset(int guard) {
        this.state = FriendsChatState.UNKNOWN;
        this.ignoredState = FriendsChatState.UNKNOWN;
    }

    void notifyChange(int guard) {
        this.reset(guard);
    }

    // True when the sender is in the friend list.
    boolean isPrimary(byte guard) {
        if (this.state == FriendsChatState.UNKNOWN) {
            ArchiveIndex.setLayout(this);
        }
        return this.state == FriendsChatState.ACTIVE;
    }

    // True when the sender is in the ignore list.
    boolean isSecondary(byte guard) {
        if (this.ignoredState == FriendsChatState.UNKNOWN) {
            this.ignoredState = this.key != null && NamedNodeList.hasName(ChatLineStore.sharedFactory.friendList, this.key, (byte) 2) ? FriendsChatState.ACTIVE : FriendsChatState.INACTIVE;
        }
        return this.ignoredState == FriendsChatState.ACTIVE;
    }

    // Sets the loading bar (percent of its 300 pixels) and the text drawn on it.
    static void setProgress(int percent, String text, byte guard) {
        if (!java.util.Objects.equals(text, ScriptParams.titleText) || ScriptParams.barWidth != percent * 3 * -323774417) {
            client.logger.info("Loading {}%: {}", percent, text);
        }
        ScriptParams.barWidth = percent * 3 * -323774417;
        ScriptParams.titleText = text;
    }
}

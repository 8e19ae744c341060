package unnamed;

/**
 * Message of the ignore-list flow when the name is on the friend list.
 */
public class AbstractRecordReader {
    /**
     * Tells the player to take the name off the friend list first.
     */
    static void checkName(String name, int guard) {
        SceneUtils2.sendChat(Config2.MSG_PREFIX + name + Config2.MSG_SUFFIX, -1728883599);
    }
}

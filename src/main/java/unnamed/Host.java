package unnamed;

import java.util.ArrayList;

/**
 * The host a ModelLoader works for: setup keeps the key, value and extra strings it is given, and
 * send queues typed messages for it. The tree shows no reader of the queue and no other use of
 * the strings, so they are only held. defaultHost is the one instance ResolveTask hands out.
 */
public class Host {
    static Host defaultHost = new Host();

    String key;
    String value;
    String extra;
    final ArrayList pending = new ArrayList();

    Host() {
    }

    static void setup(Host host, String key, String value, String extra, int guard) {
        host.key = key;
        host.value = value;
        host.extra = extra;
    }

    /**
     * Throws while setup has not run.
     */
    void ensureReady() {
        if (key == null) {
            throw new IllegalStateException();
        }
    }

    /**
     * Queues text as a message of the given type.
     */
    void send(int type, String text, int guard) {
        pending.add(new Object[] {type, text});
    }

    /**
     * Drops the queued messages (run when the world is reset).
     */
    void setFlags(int guard) {
        pending.clear();
    }

    /**
     * Forgets what setup kept (run when the world is reset).
     */
    void setFlag(int guard) {
        key = null;
        value = null;
        extra = null;
    }
}

package unnamed;

/**
 * A parameter node holding a long value.
 */
public class KeyedNode extends LinkedNode3 {
    final long key;

    KeyedNode(long key) {
        this.key = key;
    }
}

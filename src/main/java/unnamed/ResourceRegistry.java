package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * The keys of the component resources registered with the client (see ComponentResource). One
 * shared instance; nothing in the tree registers a key yet.
 */
public class ResourceRegistry {

    static final ResourceRegistry instance = new ResourceRegistry();

    final Set<Integer> keys = new HashSet<>();

    static ResourceRegistry getInstance(byte guard) {
        return instance;
    }

    boolean contains(int key, int guard) {
        return this.keys.contains(key);
    }
}

package unnamed;

/**
 * A resource a type 11 component holds in its type data (ByteStream.getResource): its key, and
 * whether it has finished loading. Nothing in the tree creates one yet, so getResource answers
 * null for every component so far.
 */
public class ComponentResource {

    int key;

    boolean loaded;

    static boolean isLoaded(ComponentResource resource, int guard) {
        return resource.loaded;
    }

    int getKey(byte guard) {
        return this.key;
    }
}

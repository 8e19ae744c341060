package unnamed;

/**
 * One queued disk operation for the cache worker: length 0 writes data under the key (the node's
 * hash) into info, length 1 reads the key's bytes from info into data; header is the group the
 * result goes back to. length is kept times the inverse of 1826884187.
 */
public class DiskRequest extends LinkedNode3 {

    int length;

    byte[] data;

    FileStore info;

    GameContext header;

    DiskRequest() {
    }
}

package unnamed;

/**
 * An interface opened inside a component: kept in EntityLookup.pendingQueue under the id of the
 * component it fills. layer is the opened interface group and position its modal mode; both are
 * stored times a multiplier (read back with -1626020885 and 1606439453).
 */
public class Entity extends LinkedNode3 {
    public int layer;
    public int position;

    public Entity() {
    }

    /** The opened interface group. */
    public int getId() {
        return layer * -1626020885;
    }

    public int getModalMode() {
        return position * 1606439453;
    }

    /** Takes the entry out of the table it sits in. */
    public void release() {
        unlink();
    }

    public void reset() {
        unlink();
    }
}

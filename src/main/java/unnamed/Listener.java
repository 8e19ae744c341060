package unnamed;

/**
 * A listener whose callbacks all default to doing nothing (NoopListener keeps every default). It is
 * also the static home of forId, the lookup of an enumerated constant by its id.
 */
public interface Listener {

    /**
     * Called to have the listener check its state; by default there is nothing to check.
     */
    default void validate() {
    }

    /**
     * Returns the first value whose getId equals id, or null when none does. The guard is passed on
     * to getId.
     */
    static Describable forId(Describable[] values, int id, byte guard) {
        for (Describable value : values) {
            if (value.getId(guard) == id) {
                return value;
            }
        }
        return null;
    }
}

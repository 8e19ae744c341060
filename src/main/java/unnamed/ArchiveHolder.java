package unnamed;

/**
 * Holds the archive set at start-up for inventory slot data.
 */
public final class ArchiveHolder {
    public static Archive archive;

    private ArchiveHolder() {
    }
}

package unnamed;

/**
 * A group of the world map archive that must be loaded before a map area can be used. StateMachine
 * waits for the primary group, then the secondary one. The id is stored encoded; readers multiply
 * it by -1142877011.
 */
public class ArchiveGroup {
    /** The first group of the archive. */
    public static final ArchiveGroup primary = new ArchiveGroup(0);
    /** The second group of the archive. */
    public static final ArchiveGroup secondary = new ArchiveGroup(1);

    final int id;

    ArchiveGroup(int id) {
        this.id = id * 1101360933;
    }
}

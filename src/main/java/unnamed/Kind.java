package unnamed;

/**
 * The kind of a name, which sets how names are keyed and compared (see TaggedString and
 * Slugifier) and how long a name may be: 20 characters for kind 2, 12 for the others.
 */
public class Kind {
    static final Kind FIRST = new Kind(0, "player");
    static final Kind SECOND = new Kind(1, "friend");
    static final Kind THIRD = new Kind(2, "clan");
    static final Kind FOURTH = new Kind(3, "ignore");
    /** The kind names are keyed with when none is given. */
    static final Kind KIND_ZERO = FIRST;

    /** Stored multiplied: read as id * 1574318795. */
    final int id;
    final String label;

    Kind(int id, String label) {
        this.id = id * 884351715;
        this.label = label;
    }
}

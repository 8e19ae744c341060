package unnamed;

/**
 * Static home of the game canvas width, times -804048179 read back (its height is
 * PositionEntry.lastSequence). Instances are a sort order of the friends and chat lists (script
 * opcodes 3635 and 3651): the entries' own name order, ascending when the flag is set; ties go
 * to the next comparator of the chain.
 */
public class SettingsIds extends ComparatorChain {

    static int canvasWidth;

    /** The config archive handed over at start-up (ObjectCache's loading stage). */
    static Archive archive;

    boolean ascending;

    SettingsIds() {
    }

    SettingsIds(boolean ascending) {
        this.ascending = ascending;
    }

    @Override
    public int compare(Object first, Object second) {
        Entity2 a = (Entity2) first;
        Entity2 b = (Entity2) second;
        int order = this.ascending ? a.compareTo(b) : b.compareTo(a);
        return order != 0 ? order : this.compareFallback(a, b, 0);
    }

    static void load(Archive archive, int guard) {
        SettingsIds.archive = archive;
    }
}

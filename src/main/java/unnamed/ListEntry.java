package unnamed;

/**
 * An archive the loading screen waits for, with its name and its weight in the loading total
 * (its group count; stored times a multiplier and read with 825660895). Also the static home of
 * the drop-target test on component flags and of the index check of script arrays.
 */
public class ListEntry {
    final GameContext archive;
    final String name;
    final int weight;

    ListEntry(GameContext archive, String name) {
        this.archive = archive;
        this.name = name;
        this.weight = archive.groupCount * -118266337;
    }

    /** Whether every group of the archive has arrived. */
    boolean checkReady(byte guard) {
        return this.archive.getLoadPercent() == 100;
    }

    /** Whether the component flags let it be the target of a drag (bit 20, above the drag depth bits 17 to 19). */
    static boolean checkFlags(int flags, int guard) {
        return (flags >> 20 & 1) != 0;
    }

    static boolean isTargetable(int flags, int guard) {
        return checkFlags(flags, guard);
    }

    static boolean allowsDrop(int flags, int guard) {
        return checkFlags(flags, guard);
    }

    /**
     * Whether an area sound placed in the given world entity is heard: always for the top-level
     * world (no entity), else while the entity is shown. The code shows no use of the camera focus
     * or the sound's flag here; both are taken as the caller passes them.
     */
    static boolean isInRange(EngineState focus, Actor4 entity, boolean flag, int guard) {
        return entity == null || !entity.isHidden(guard);
    }

    /** Throws when index lies outside the array's live entries. */
    static void checkIndex(TypedArray2 array, int index, int guard) {
        if (index < 0 || index >= array.size * -1090820245) {
            throw new RuntimeException();
        }
    }
}

package unnamed;

/**
 * Holds an archive that is handed over once it is ready: the login screen reads its second icon
 * from it (RankComparator) and shows the pending marker while it is empty (WidgetReflection).
 * Nothing in the tree shows where the archive comes from; until something sets it, it is empty.
 */
public class ListChecks2 {

    static final ListChecks2 stash = new ListChecks2();

    Archive archive;

    Archive get(int guard) {
        return this.archive;
    }
}

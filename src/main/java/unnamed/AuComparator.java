package unnamed;

/**
 * A sort order of the friends and chat lists (script opcodes 3638 and 3654): the entries' own
 * name order, ascending when the flag is set; ties go to the next comparator of the chain.
 */
public class AuComparator extends ComparatorChain {
    final boolean ascending;

    AuComparator(boolean ascending) {
        this.ascending = ascending;
    }

    @Override
    public int compare(Object first, Object second) {
        Entity2 a = (Entity2) first;
        Entity2 b = (Entity2) second;
        int order = this.ascending ? a.compareTo(b) : b.compareTo(a);
        return order != 0 ? order : this.compareFallback(a, b, 0);
    }
}

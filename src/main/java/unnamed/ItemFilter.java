package unnamed;

import java.util.Arrays;

/**
 * A set of item ids a search or filter keeps, sorted for lookup.
 */
public class ItemFilter {
    final int[] ids;

    public ItemFilter(int[] ids) {
        this.ids = ids.clone();
        Arrays.sort(this.ids);
    }

    public boolean contains(int itemId, byte guard) {
        return Arrays.binarySearch(ids, itemId) >= 0;
    }

    public int size(int guard) {
        return ids.length;
    }
}

package unnamed;

/**
 * A wall decoration of a scene tile: its one or two renderables and its tag. The class also holds
 * the masking of typed secrets and the world list's sort of a range.
 */
public class Shading {
    Renderable primary;
    Renderable secondary;
    /**
     * The object tag, stored multiplied; read times -5112224929726078819.
     */
    long key;

    /**
     * The object id packed in the tag.
     */
    int getId() {
        return BitUtil.pack(this.key * -5112224929726078819L);
    }

    /**
     * One asterisk per character, so typed secrets show only their length.
     */
    static String format(String text, int guard) {
        StringBuilder masked = new StringBuilder(text.length());
        for (int index = 0; index < text.length(); ++index) {
            masked.append('*');
        }
        return masked.toString();
    }

    /**
     * Sorts entries lo..hi of the loaded world list by the given keys and directions.
     */
    static void sortSegment(int lo, int hi, int sortId1, boolean ascending1, int sortId2, boolean ascending2, int guard) {
        WorldEntry.quickSortWorlds(lo, hi, sortId1, ascending1, sortId2, ascending2);
    }
}

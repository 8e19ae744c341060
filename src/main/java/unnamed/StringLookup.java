package unnamed;

/**
 * A list of names looked up by position.
 */
public class StringLookup {
    String[] names = new String[0];

    /** Position of the name in the list, -1 when it is absent. */
    public int indexOf(String name, int guard) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }
}

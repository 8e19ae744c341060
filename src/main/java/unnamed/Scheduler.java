package unnamed;

/**
 * Static home of the hash that archive group and file names are looked up by.
 */
public class Scheduler {

    // 31 * hash + character over the name, the same hash the archive index stores per name.
    static int nameHash(String name, byte guard) {
        int hash = 0;
        for (int i = 0; i < name.length(); i++) {
            hash = hash * 31 + (name.charAt(i) & 255);
        }
        return hash;
    }
}

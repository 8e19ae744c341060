package unnamed;

/**
 * Ids of fixed archive entries. ARCHIVE is the entry of the loading settings that ModelSettings
 * reads (the first one of its archive). Ids are stored times a multiplier; readers multiply by
 * -516003119.
 */
public class Constants {
    static final Constants ARCHIVE = new Constants(0);

    final int id;

    Constants(int id) {
        this.id = id * 1830563377;
    }
}

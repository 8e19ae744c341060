package unnamed;

/**
 * Static home of the config archive that map element definitions are read from.
 */
public class StoreHolder {
    static Archive configArchive;
}

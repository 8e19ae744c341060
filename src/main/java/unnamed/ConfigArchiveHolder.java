package unnamed;

/**
 * Static home of the config archive.
 */
public class ConfigArchiveHolder {
    static Archive archive;
}

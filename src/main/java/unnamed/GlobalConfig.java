package unnamed;

/**
 * The archive the title screen's sprites were configured from.
 */
public class GlobalConfig {
    static Archive sharedVs;
}

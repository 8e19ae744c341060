/*
 * Provides two distinct marker instances, DEFAULT and EMPTY, together with a static initialized
 * flag.
 */
package unnamed;

public class Sentinel {

    static boolean initialized;

    public static final Sentinel DEFAULT;

    static final Sentinel EMPTY;

    static {
        DEFAULT = new Sentinel();
        EMPTY = new Sentinel();
    }

    Sentinel() {}

}

/*
 * Holds one id, assigned by the static initializer when the class loads.
 */
package unnamed;

public final class ResourceIds {
    // Android resource id
    public static int contentLayoutId;

    static {
        contentLayoutId = 2131099706;
    }
}

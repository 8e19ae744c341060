/*
 * Holds one static, mutable integer resource identifier.
 */
package unnamed;

public final class ResourceIds5 {

    public static int resourceId = 2131099753;

}

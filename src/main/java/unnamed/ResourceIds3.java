/*
 * Holds one resource identifier in a mutable static int field.
 */
package unnamed;

public final class ResourceIds3 {
    public static int resourceId = 0x7F060067;
}

/*
 * Two public, non-final static int IDs that any code can reassign.
 */
package unnamed;

public final class ResourceIds8 {
    public static int LAYOUT_ID_PRIMARY = 0x7f0b0000;

    public static int LAYOUT_ID_SECONDARY = 0x7f0b0003;
}

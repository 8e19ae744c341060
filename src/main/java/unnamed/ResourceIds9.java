/*
 * Holds one mutable static integer resource identifier with a fixed hexadecimal value.
 */
package unnamed;

public final class ResourceIds9 {

    public static int resId = 0x7f06006b;

}

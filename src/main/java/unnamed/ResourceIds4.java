/*
 * Holds one mutable static int, themeRes, that any code can read or reassign.
 */
package unnamed;

public final class ResourceIds4 {
	public static int themeRes = 2131099756;
}

/*
 * Holds two icon resource ids as public static ints, which are not final.
 */
package unnamed;

public final class ResourceIds6 {

	public static int ICON_LARGE = 2131099726;
	public static int ICON_SMALL = 2131099754;
}

/*
 * Holds one public, mutable static resource identifier that any code can read or reassign.
 */
package unnamed;

public final class ResIds {
	
	public static int resourceId = 2131361794;
}

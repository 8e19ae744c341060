/*
 * Supplies an array of long values through one accessor.
 */
package unnamed;

public interface LongArraySource {

	public long[] getLongs();
	
}

/*
 * Holds numeric constants and two helpers, one masking an int to 16 bits and one reading a
 * three-level tile array; it cannot be instantiated.
 */
package unnamed;

public class NumberUtils {

	static final String strName = "str_name";
	public static final int defaultSize = 1339;
	static final int shiftBits = 9;
	static final int blockSize = 256;
	static final long unsignedIntMask = 4294967295L;
	public static final int maxCount = 1000000;
	public static final int bufferSize = 64;
	static CacheEntry2 sharedCodec;

	public static int toUnsignedShort(int value, int modulus) {
		// Keeps only the low 16 bits, e.g. -1 gives 65535 and 70000 gives 4464; modulus is
		// ignored.
		return value & '\uffff';
	}

	public static int get3dValue(TileMap3 tiles, int level, int x, int y) {
		return tiles.tiles[level][x][y];
	}

	NumberUtils() throws Throwable {
		throw new Error();
	}

}

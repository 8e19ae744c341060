/*
 * Holds integer constants for the program. Most are literals, while TABLE_A, TABLE_B and TABLE_C
 * are computed once at class initialization from Location.shiftLeft3 or Location.shiftLeft6
 * results multiplied by fixed factors. The class is only a static holder: its constructor throws,
 * and the static block's calls run in the order written during initialization.
 */
package unnamed;

public class ConstantTable {

	/**
	 * Throws every time, so no instance can exist and callers only read the static fields.
	 */
	ConstantTable() throws Throwable {
		throw new Error();
	}

	public static final int BUF_128 = 128;
	public static final int BUF_64 = 64;
	static final int CODE_100 = 100;
	public static final int CODE_104 = 104;
	static final int CODE_98 = 98;
	static final int TABLE_A = Location.shiftLeft3(256, (byte) -1) * 1963163263;
	public static final int SHIFT_8 = 8;
	public static final int SHIFT_6 = 6;
	static final int FLAG_ONE = 1;
	public static final int CODE_104_B = 104;
	static final int FLAG_ONE_B = 1;
	public static final int SIZE_13 = 13;
	public static final int SIZE_13_B = 13;
	public static final int SIZE_64 = 64;
	static final int CODE_100_B = 100;
	static final int TABLE_B = Location.shiftLeft3(256, (byte) -1) * 1246730285;
	public static final int MASK_63 = 63;
	static final int CODE_200 = 200;
	public static final int SIZE_13_C = 13;
	public static final int CODE_104_C = 104;
	public static final int CODE_104_D = 104;
	public static final int SHIFT_8_B = 8;
	public static final int SHIFT_4 = 4;
	public static final int SIZE_13_D = 13;
	static final int CODE_198 = 198;
	static final int TABLE_C;
	static {
		Location.shiftLeft3(100, (byte) -1);
		Location.shiftLeft3(200, (byte) -1);
		Location.shiftLeft3(1, (byte) -1);
		Location.shiftLeft3(1, (byte) -1);
		// TABLE_C is final but assigned here rather than at its declaration, so it gets its value
		// between the surrounding shiftLeft3 calls.
		TABLE_C = Location.shiftLeft6(100, 1551847550) * 1194000017;
		Location.shiftLeft3(1, (byte) -1);
		Location.shiftLeft3(1, (byte) -1);
	}
}

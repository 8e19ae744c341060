/*
 * Defines three shared mode constants that report a flag value through the Flagged getters. Also
 * holds a helper that writes an arithmetic sequence into the int storage of a TypedArray2.
 */
package unnamed;

public class Mode3 implements Flagged {
	static final Mode3 LEFT;
	static final Mode3 RIGHT;
	static final Mode3 BOTH;
	static final int MIN_FLAG = 10;
	static final int DEFAULT_FLAG = 1;
	public static final int MAX_FLAG = 1024;
	public static final int FLAG_MASK = 84;
	public final int code;
	final int flags;
	static int counter;

	static {
		LEFT = new Mode3(1, 0);
		RIGHT = new Mode3(0, 1);
		BOTH = new Mode3(2, 2);
	}

	/**
	 * All three getters return the same expression of flags, and getCode ignores its marker.
	 */
	Mode3(int code, int flags) {
		this.code = code * -1959148675;
		this.flags = flags * -1135247191;
	}

	// Fills the array from start with value, value + step, value + 2 * step, ...
	public static void fillArray(TypedArray2 array, int value, int step, int start, int count, int guard) {
		try {
			NodeComparator.applyConfig(array, FieldType2.INTEGER, -738187965);
			// A negative start is clamped to 0 before end is computed, so start -3 with count 5
			// fills indexes 0 to 4.
			if (start < 0) {
				if (guard != 2135661036) {
					throw new IllegalStateException();
				}

				start = 0;
			}

			// end falls back to the array size when count is negative or start + count overflows,
			// and is capped at the size otherwise. A mismatched guard with count >= 0 returns
			// before writing.
			int end = count + start;
			if (count >= 0) {
				if (guard != 2135661036) {
					return;
				}

				if (end >= 0) {
					if (guard != 2135661036) {
						throw new IllegalStateException();
					}

					if (end > array.getSize(1030025991)) {
						if (guard != 2135661036) {
							throw new IllegalStateException();
						}

						end = array.getSize(840448288);
					}
				} else {
					end = array.getSize(840448288);
				}
			} else {
				end = array.getSize(840448288);
			}

			int[] values = array.getIntValuesChecked((byte) 101);

			// Example: value 5, step 2, start 1, count 3 writes 5, 7, 9 into indexes 1 to 3. dirty
			// is set even when nothing was written.
			while (start < end) {
				if (guard != 2135661036) {
					throw new IllegalStateException();
				}
				values[start] = value;
				value += step;
				++start;
			}

			array.dirty = true;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pf.ad(" + ')');
		}
	}

	@Override
	public int getCode(byte marker) {
		try {
			int raw = this.flags;
			return raw * -1137237095;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pf.ao(" + ')');
		}
	}

	@Override
	public int getValueAlt() {
		return this.flags * -1137237095;
	}

	@Override
	public int getIntValue() {
		return this.flags * -1137237095;
	}
}

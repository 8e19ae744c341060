/*
 * Defines seven constants, each holding a scaled integer code, and a static ReleaseStage
 * reference. quickSort sorts a key array in ascending order while moving the matching value
 * entries with their keys.
 */
package unnamed;

public class CodeKind {

	static ReleaseStage cacheStore;
	static final CodeKind SIX = new CodeKind(6);
	static final CodeKind ZERO = new CodeKind(0);
	static final CodeKind ONE = new CodeKind(1);
	static final CodeKind THREE = new CodeKind(3);
	static final CodeKind FIVE = new CodeKind(5);
	static final CodeKind TWO = new CodeKind(2);
	static final CodeKind FOUR = new CodeKind(4);
	final int value;

	CodeKind(int i) {
		this.value = i * 771981271;
	}

	/**
	 * Sorts keys[i..j] inclusive and swaps values in step so pairs stay together. A range with i
	 * at or past j returns at once. guard must be above 6600 or the method throws, and the
	 * recursive calls pass values above that.
	 */
	public static void quickSort(long[] keys, long[] values, int i, int j, short guard) {
		try {
			if (i < j) {
				int k = (j + i) / 2;
				long pivot = keys[k];

				keys[k] = keys[j];
				keys[j] = pivot;
				long pivotValue = values[k];

				values[k] = values[j];
				values[j] = pivotValue;
				long tieBreak;

				// Spread entries equal to the pivot across both sides, unless the pivot is the maximum
				if (Long.MAX_VALUE == pivot) {
					if (guard <= 6600) {
						throw new IllegalStateException();
					}

					tieBreak = 0L;
				} else {
					tieBreak = 1L;
				}

				int store = i;

				for (k = i; k < j; ++k) {
					if (guard <= 6600) {
						throw new IllegalStateException();
					}

					long current = keys[k];

					// With tieBreak 1, a key equal to the pivot at an odd k is compared against
					// pivot + 1 and so moves left, while at an even k it stays right. This splits
					// runs of equal keys.
					if (current >= pivot + (k & tieBreak)) {
						if (guard <= 6600) {
							throw new IllegalStateException();
						}
					} else {
						keys[k] = keys[store];
						keys[store] = current;
						long temp = values[k];

						values[k] = values[store];
						values[store] = temp;
						++store;
					}
				}

				// The pivot, parked at j, is swapped into store, which is its final place, so the
				// two recursive calls leave it out.
				keys[j] = keys[store];
				keys[store] = pivot;
				values[j] = values[store];
				values[store] = pivotValue;
				quickSort(keys, values, i, store - 1, (short) 22279);
				quickSort(keys, values, store + 1, j, (short) 21938);
			} else {
				if (guard > 6600) {
					return;
				}

				throw new IllegalStateException();
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "rd.am()");
		}
	}
}

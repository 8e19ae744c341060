/*
 * Defines five fixed keys, each pairing a sort key with a rank, both stored multiplied. The
 * Flagged methods derive their results from rank. sortPairs is a recursive quicksort over a String
 * array that moves a parallel long array in step with it.
 */
package unnamed;

public class OrderedKey implements Flagged {
  public static final int CODE_A = 91;
  public static final int CODE_B = 1010;
  public static final int CODE_C = 103;
  static String label;
  public static final OrderedKey TWO = new OrderedKey(2, 0);
  public static final OrderedKey THREE = new OrderedKey(3, 1);
  public static final OrderedKey FOUR = new OrderedKey(4, 2);
  public static final OrderedKey ONE = new OrderedKey(1, 3);
  public static final OrderedKey ZERO = new OrderedKey(0, 4);
  public final int sortKey;
  final int rank;

  /**
   * Both values are stored multiplied rather than raw, and the getters apply their own multipliers
   * when reading rank back.
   */
  OrderedKey(int key, int rankValue) {
    sortKey = key * 1264152567;
    rank = rankValue * 1859406067;
  }

  /**
   * Sorts strings[lo..hi] in place, with hi inclusive, and swaps longs at the same indices so each
   * pair stays together. A mode other than 2 throws, wrapped; the recursive calls always pass 2. A
   * range of one element or an empty range returns at once.
   */
  public static void sortPairs(String[] strings, long[] longs, int lo, int hi, byte mode) {
    if (lo < hi) {
      try {
        if (mode != 2) throw new IllegalStateException();
        // The middle element becomes the pivot and is parked at hi. For lo=0 and hi=4, index 2 is
        // the pivot.
        int mid = (lo + hi) / 2;
        String pivot = strings[mid];
        strings[mid] = strings[hi];
        strings[hi] = pivot;
        long pivotValue = longs[mid];
        longs[mid] = longs[hi];
        longs[hi] = pivotValue;
        int index = lo;
        int store = index;
        for (; index < hi; index++) {
          if (mode != 2) throw new IllegalStateException();
          // a null pivot moves every element to the left side
          if (pivot != null) {
            if (mode != 2) return;
            String current = strings[index];
            // A null element is skipped and stays on the right of the store boundary when the
            // pivot is non-null.
            if (current == null) continue;
            if (mode != 2) throw new IllegalStateException();
            // equal keys alternate sides by index parity
            if (current.compareTo(pivot) >= (index & 0x1)) continue;
            if (mode != 2) throw new IllegalStateException();
          }
          String swap = strings[index];
          strings[index] = strings[store];
          strings[store] = swap;
          long swapValue = longs[index];
          longs[index] = longs[store];
          longs[store] = swapValue;
          store++;
        }
        // The pivot returns to store, its final position, and each side is then sorted recursively
        // without including it.
        strings[hi] = strings[store];
        strings[store] = pivot;
        longs[hi] = longs[store];
        longs[store] = pivotValue;
        sortPairs(strings, longs, lo, store - 1, (byte) 2);
        sortPairs(strings, longs, store + 1, hi, (byte) 2);
      } catch (RuntimeException runtimeexception) {
        throw MapRegion3.wrapException(runtimeexception, "ew.ag()");
      }
    }
  }

  /**
   * Returns rank times the read multiplier, the same value getValueAlt gives; the byte argument
   * does not affect the result.
   */
  @Override
  public int getCode(byte i) {
    int value;
    try {
      value = rank;
    } catch (RuntimeException runtimeexception) {
      throw MapRegion3.wrapException(runtimeexception, "ew.ao()");
    }
    return value * 1852575803;
  }

  @Override
  public int getValueAlt() {
    return rank * 1852575803;
  }

  /**
   * Uses a different multiplier from getCode, so its result differs from getCode for the same
   * rank.
   */
  @Override
  public int getIntValue() {
    return -1566916894 * rank;
  }
}

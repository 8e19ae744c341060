/*
 * Reorders a key array and a parallel value array together, so that entry i of the values stays
 * paired with key i. Each range method does one partition step. It takes the middle key as pivot,
 * moves smaller keys in front of a growing boundary and drops the pivot into that boundary slot.
 * It then passes the two sides to the quickSort of a sorter class for the same key and value
 * types, so it never calls itself directly. The whole-array methods only pass the range 0 to
 * keys.length - 1 to such a sorter. The methods work only on their arguments and keep no state
 * between calls.
 */
package unnamed;

/**
 * Quicksorts over paired arrays: each one sorts the key array in place and moves the
 * entries of the value array along with their keys. A key equal to the pivot goes to
 * the lower part only when it sits at an odd position.
 */
public class SpriteIds
{
   static int[] scratchIndices;
   static final int maxBucketSize = 1170;
   public static final int defaultPivotShift = 61;

   /**
    * Construction always throws, so no instance can be made and every method is reached
    * statically.
    */
   SpriteIds() throws Throwable
   {
      throw new Error();
   }

   /**
    * Passes the full index range of keys to Opcode.quickSort, the same routine sortStringIntRange
    * hands its two sides to. A null keys array fails with NullPointerException at keys.length
    * before any sorting starts.
    */
   public static void sortStringIntsA(String[] keys, int[] values)
   {
      Opcode.quickSort(keys, values, 0, keys.length - 1, 2129690243);
   }

   /**
    * One partition step over keys[low..high] inclusive, moving values[low..high] in step. Both
    * arrays must be valid at every index in that range, or an ArrayIndexOutOfBoundsException is
    * thrown part way, leaving the arrays partly rearranged.
    */
   public static void sortStringLongRange(String[] keys, long[] values, int low, int high)
   {
      // A range of zero or one element (low >= high) is already ordered and returns at once, which
      // is also what ends the recursion.
      if(low < high) {
         // The middle index is the pivot position, for example low 2 and high 7 give 4.
         int middle = (low + high) / 2;
         String pivot = keys[middle];
         // Parking the pivot at high keeps it out of the scan loop, which stops at high - 1. The
         // value swap at the same two indices keeps the pivot's value attached to it.
         keys[middle] = keys[high];
         keys[high] = pivot;
         long pivotValue = values[middle];
         values[middle] = values[high];
         values[high] = pivotValue;

         // Slots low..store-1 always hold keys already judged to belong below the pivot, and store
         // is where the next such key goes.
         int store = low;
         String key;
         for(int index = low; index < high; ++index) {
            // With pivot "m", key "m" at index 3 gives compareTo 0 < 1 and moves down, while the
            // same key at index 4 gives 0 < 0 and stays up, so runs of equal keys are split across
            // both sides. A null pivot moves every key down and ends up at high. Under a non-null
            // pivot, null keys never move down.
            if(pivot == null || (key = keys[index]) != null && key.compareTo(pivot) < (index & 1)) {
               // Re-reads the key because, when the pivot is null, the short-circuit in the
               // condition skipped the assignment inside it.
               key = keys[index];
               keys[index] = keys[store];
               keys[store] = key;
               long value = values[index];
               values[index] = values[store];
               values[store] = value;
               ++store;
            }
         }

         // The pivot swaps into slot store, where every key before it passed the test and every
         // key after it did not, so that slot is final.
         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         // The pivot slot store is left out of both halves. A pivot at store == low gives an empty
         // left range (low, low - 1), which the low < high test rejects.
         StringLongSorter.quickSort(keys, values, low, store - 1, (byte)2);
         StringLongSorter.quickSort(keys, values, store + 1, high, (byte)2);
      }

   }

   /**
    * Same partition step as sortStringLongRange, and it also hands both halves to
    * StringLongSorter.quickSort with the same final argument.
    */
   public static void sortStringLongRangeAlt(String[] keys, long[] values, int low, int high)
   {
      if(low < high) {
         int middle = (low + high) / 2;
         String pivot = keys[middle];
         keys[middle] = keys[high];
         keys[high] = pivot;
         long pivotValue = values[middle];
         values[middle] = values[high];
         values[high] = pivotValue;

         int store = low;
         String key;
         for(int index = low; index < high; ++index) {
            // Example with nulls: keys {null, "a", "b"} with low 0 and high 2 pick "a" as pivot.
            // The null stays up because the key != null check fails before compareTo could throw.
            if(pivot == null || (key = keys[index]) != null && key.compareTo(pivot) < (index & 1)) {
               key = keys[index];
               keys[index] = keys[store];
               keys[store] = key;
               long value = values[index];
               values[index] = values[store];
               values[store] = value;
               ++store;
            }
         }

         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         StringLongSorter.quickSort(keys, values, low, store - 1, (byte)2);
         StringLongSorter.quickSort(keys, values, store + 1, high, (byte)2);
      }

   }

   /**
    * One partition step for String keys with short values, with its halves going to
    * StringShortSorter.quickSort.
    */
   public static void sortStringShortRange(String[] keys, short[] values, int low, int high)
   {
      if(low < high) {
         // Adding high + low before halving gives the same middle index as low + high.
         int middle = (high + low) / 2;
         String pivot = keys[middle];
         keys[middle] = keys[high];
         keys[high] = pivot;
         short pivotValue = values[middle];
         values[middle] = values[high];
         values[high] = pivotValue;

         int store = low;
         String key;
         for(int index = low; index < high; ++index) {
            // Traced example: keys {"b","a","c"} with low 0 and high 2 take pivot "a" and become
            // {"b","c","a"}. "b" gives compareTo 1, not < 0, and "c" at odd index 1 gives 2, not <
            // 1, so store stays 0. The pivot then lands at 0, giving {"a","c","b"}, and the halves
            // are (0,-1) and (1,2).
            if(pivot == null || (key = keys[index]) != null && key.compareTo(pivot) < (index & 1)) {
               key = keys[index];
               keys[index] = keys[store];
               keys[store] = key;
               short value = values[index];
               values[index] = values[store];
               values[store] = value;
               ++store;
            }
         }

         // The entry at store is moved to high before the pivot overwrites store. This keeps every
         // key and value in the range: nothing is lost and nothing is duplicated.
         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         StringShortSorter.quickSort(keys, values, low, store - 1, 58525071);
         StringShortSorter.quickSort(keys, values, store + 1, high, 351494162);
      }

   }

   /**
    * One partition step for String keys with int values. Its halves go to Opcode.quickSort, the
    * routine the whole-array String and int methods also use.
    */
   public static void sortStringIntRange(String[] keys, int[] values, int low, int high)
   {
      if(low < high) {
         int middle = (high + low) / 2;
         String pivot = keys[middle];
         keys[middle] = keys[high];
         keys[high] = pivot;
         int pivotValue = values[middle];
         values[middle] = values[high];
         values[high] = pivotValue;

         int store = low;
         String key;
         for(int index = low; index < high; ++index) {
            // compareTo orders by UTF-16 code unit and then by length. For example "apple" against
            // "apply" is 'e' - 'y', which is negative, so "apple" moves down at any index. "ab"
            // against "abc" is -1.
            if(pivot == null || (key = keys[index]) != null && key.compareTo(pivot) < (index & 1)) {
               key = keys[index];
               keys[index] = keys[store];
               keys[store] = key;
               int value = values[index];
               values[index] = values[store];
               values[store] = value;
               ++store;
            }
         }

         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         Opcode.quickSort(keys, values, low, store - 1, 2069825123);
         Opcode.quickSort(keys, values, store + 1, high, 888201644);
      }

   }

   /**
    * Same partition step as sortStringIntRange, and it also hands both halves to Opcode.quickSort
    * with different final arguments.
    */
   public static void sortStringIntRangeAlt(String[] keys, int[] values, int low, int high)
   {
      if(low < high) {
         int middle = (high + low) / 2;
         String pivot = keys[middle];
         keys[middle] = keys[high];
         keys[high] = pivot;
         int pivotValue = values[middle];
         values[middle] = values[high];
         values[high] = pivotValue;

         int store = low;
         String key;
         for(int index = low; index < high; ++index) {
            if(pivot == null || (key = keys[index]) != null && key.compareTo(pivot) < (index & 1)) {
               key = keys[index];
               keys[index] = keys[store];
               keys[store] = key;
               int value = values[index];
               values[index] = values[store];
               values[store] = value;
               ++store;
            }
         }

         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         Opcode.quickSort(keys, values, low, store - 1, 1421743526);
         Opcode.quickSort(keys, values, store + 1, high, 638018515);
      }

   }

   /**
    * Partition step for String keys with short values, with both halves handed to
    * StringShortSorter.quickSort.
    */
   public static void sortStringShortRangeAlt(String[] keys, short[] values, int low, int high)
   {
      if(low < high) {
         int middle = (high + low) / 2;
         String pivot = keys[middle];
         keys[middle] = keys[high];
         keys[high] = pivot;
         short pivotValue = values[middle];
         values[middle] = values[high];
         values[high] = pivotValue;

         int store = low;
         String key;
         for(int index = low; index < high; ++index) {
            // A key that differs from the pivot moves down or stays up whatever its index. The
            // index parity only decides keys that compare equal to the pivot.
            if(pivot == null || (key = keys[index]) != null && key.compareTo(pivot) < (index & 1)) {
               key = keys[index];
               keys[index] = keys[store];
               keys[store] = key;
               short value = values[index];
               values[index] = values[store];
               values[store] = value;
               ++store;
            }
         }

         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         StringShortSorter.quickSort(keys, values, low, store - 1, 659960199);
         StringShortSorter.quickSort(keys, values, store + 1, high, 2036864288);
      }

   }

   /**
    * Full-range entry for String keys with int values, going through Opcode.quickSort like
    * sortStringIntsA.
    */
   public static void sortStringIntsB(String[] keys, int[] values)
   {
      Opcode.quickSort(keys, values, 0, keys.length - 1, 1387829788);
   }

   /**
    * Full-range entry for String keys and int values via Opcode.quickSort. The values array must
    * be at least as long as keys, because every key index is also used as a value index.
    */
   public static void sortStringIntsC(String[] keys, int[] values)
   {
      Opcode.quickSort(keys, values, 0, keys.length - 1, 694218772);
   }

   /**
    * Full-range entry for String keys and int values via Opcode.quickSort, differing from the
    * other entries only in its last argument.
    */
   public static void sortStringIntsD(String[] keys, int[] values)
   {
      Opcode.quickSort(keys, values, 0, keys.length - 1, 862008928);
   }

   /**
    * Partition step for String keys with Object values. The values are only swapped as references
    * and are never compared or dereferenced, so null values are carried along like any other
    * entry.
    */
   public static void sortStringObjectRange(String[] keys, Object[] values, int low, int high)
   {
      if(low < high) {
         int middle = (high + low) / 2;
         String pivot = keys[middle];
         keys[middle] = keys[high];
         keys[high] = pivot;
         Object pivotValue = values[middle];
         values[middle] = values[high];
         values[high] = pivotValue;

         int store = low;
         String key;
         for(int index = low; index < high; ++index) {
            // Because a null pivot sends every key down and a non-null pivot keeps null keys up, a
            // null key can only ever sit at or above the pivot slot after this step.
            if(pivot == null || (key = keys[index]) != null && key.compareTo(pivot) < (index & 1)) {
               key = keys[index];
               keys[index] = keys[store];
               keys[store] = key;
               Object value = values[index];
               values[index] = values[store];
               values[store] = value;
               ++store;
            }
         }

         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         StringObjectSorter.quickSort(keys, values, low, store - 1, 1539353441);
         StringObjectSorter.quickSort(keys, values, store + 1, high, -1956399046);
      }

   }

   /**
    * Partition step for String keys with short values, with its halves going to
    * StringShortSorter.quickSort.
    */
   public static void sortStringShortRangeB(String[] keys, short[] values, int low, int high)
   {
      if(low < high) {
         int middle = (high + low) / 2;
         String pivot = keys[middle];
         keys[middle] = keys[high];
         keys[high] = pivot;
         short pivotValue = values[middle];
         values[middle] = values[high];
         values[high] = pivotValue;

         int store = low;
         String key;
         for(int index = low; index < high; ++index) {
            if(pivot == null || (key = keys[index]) != null && key.compareTo(pivot) < (index & 1)) {
               key = keys[index];
               keys[index] = keys[store];
               keys[store] = key;
               short value = values[index];
               values[index] = values[store];
               values[store] = value;
               ++store;
            }
         }

         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         StringShortSorter.quickSort(keys, values, low, store - 1, 1451875127);
         StringShortSorter.quickSort(keys, values, store + 1, high, -412319651);
      }

   }

   /**
    * Partition step for String keys with long values, with both halves going to
    * StringLongSorter.quickSort.
    */
   public static void sortStringLongRangeB(String[] keys, long[] values, int low, int high)
   {
      if(low < high) {
         int middle = (low + high) / 2;
         String pivot = keys[middle];
         keys[middle] = keys[high];
         keys[high] = pivot;
         long pivotValue = values[middle];
         values[middle] = values[high];
         values[high] = pivotValue;

         int store = low;
         String key;
         for(int index = low; index < high; ++index) {
            if(pivot == null || (key = keys[index]) != null && key.compareTo(pivot) < (index & 1)) {
               key = keys[index];
               keys[index] = keys[store];
               keys[store] = key;
               long value = values[index];
               values[index] = values[store];
               values[store] = value;
               ++store;
            }
         }

         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         StringLongSorter.quickSort(keys, values, low, store - 1, (byte)2);
         StringLongSorter.quickSort(keys, values, store + 1, high, (byte)2);
      }

   }

   /**
    * Partition step for long keys with long values, ordered by signed numeric value, with its
    * halves going to LongPairSorter.quickSort.
    */
   public static void sortLongPairRange(long[] keys, long[] values, int low, int high)
   {
      if(low < high) {
         int middle = (high + low) / 2;
         long pivot = keys[middle];
         keys[middle] = keys[high];
         keys[high] = pivot;
         long pivotValue = values[middle];
         values[middle] = values[high];
         values[high] = pivotValue;

         // Without this guard a Long.MAX_VALUE pivot plus 1 would wrap to Long.MIN_VALUE. At odd
         // indices nothing would then be below the bound, and even smaller keys would stay above
         // the pivot.
         long tieBreak = Long.MAX_VALUE == pivot?0L:1L;

         int store = low;
         for(int index = low; index < high; ++index) {
            // index & tieBreak is 0 or 1. With pivot 5 and tieBreak 1, index 3 uses bound 6 so key
            // 5 moves down, and index 2 uses bound 5 so key 5 stays up. With a Long.MAX_VALUE
            // pivot the test is a plain keys[index] < pivot.
            if(keys[index] < pivot + (long)(index & (int)tieBreak)) {
               long key = keys[index];
               keys[index] = keys[store];
               keys[store] = key;
               long value = values[index];
               values[index] = values[store];
               values[store] = value;
               ++store;
            }
         }

         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         LongPairSorter.quickSort(keys, values, low, store - 1, (short)6972);
         LongPairSorter.quickSort(keys, values, store + 1, high, (short)10529);
      }

   }

   /**
    * Partition step for int keys with int values, with its halves going to
    * IntPairSorter.quickSort.
    */
   public static void sortIntPairRange(int[] keys, int[] values, int low, int high)
   {
      if(low < high) {
         int middle = (low + high) / 2;
         int pivot = keys[middle];
         keys[middle] = keys[high];
         keys[high] = pivot;
         int pivotValue = values[middle];
         values[middle] = values[high];
         values[high] = pivotValue;
         // A tieBreak of 1 lets odd indices use pivot + 1 as the bound. It drops to 0 for an
         // Integer.MAX_VALUE pivot, where pivot + 1 would overflow to Integer.MIN_VALUE and no key
         // would ever pass.
         byte tieBreak = 1;
         if(Integer.MAX_VALUE == pivot) {
            tieBreak = 0;
         }

         int store = low;
         for(int index = low; index < high; ++index) {
            // For pivot 7, key 7 at index 5 passes because 7 < 8, and key 7 at index 6 fails
            // because 7 < 7 is false. Key 6 passes at any index.
            if(keys[index] < pivot + (index & tieBreak)) {
               int key = keys[index];
               keys[index] = keys[store];
               keys[store] = key;
               int value = values[index];
               values[index] = values[store];
               values[store] = value;
               ++store;
            }
         }

         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         IntPairSorter.quickSort(keys, values, low, store - 1, 437401163);
         IntPairSorter.quickSort(keys, values, store + 1, high, -664497540);
      }

   }

   /**
    * Partition step for String keys with Object values, handing both halves to
    * StringObjectSorter.quickSort.
    */
   public static void sortStringObjectRangeB(String[] keys, Object[] values, int low, int high)
   {
      if(low < high) {
         int middle = (high + low) / 2;
         String pivot = keys[middle];
         keys[middle] = keys[high];
         keys[high] = pivot;
         Object pivotValue = values[middle];
         values[middle] = values[high];
         values[high] = pivotValue;

         int store = low;
         String key;
         for(int index = low; index < high; ++index) {
            if(pivot == null || (key = keys[index]) != null && key.compareTo(pivot) < (index & 1)) {
               key = keys[index];
               keys[index] = keys[store];
               keys[store] = key;
               Object value = values[index];
               values[index] = values[store];
               values[store] = value;
               ++store;
            }
         }

         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         StringObjectSorter.quickSort(keys, values, low, store - 1, -1585254094);
         StringObjectSorter.quickSort(keys, values, store + 1, high, -1068511858);
      }

   }

   /**
    * Package-private partition step for float keys with int values, with its halves going to
    * FloatIntSorter.quickSort. Unlike the other key types it has no index-parity rule.
    */
   static void sortFloatIntRange(float[] keys, int[] values, int low, int high)
   {
      if(low < high) {
         int middle = (low + high) / 2;
         float pivot = keys[middle];
         keys[middle] = keys[high];
         keys[high] = pivot;
         int pivotValue = values[middle];
         values[middle] = values[high];
         values[high] = pivotValue;

         int store = low;
         for(int index = low; index < high; ++index) {
            // Only strictly smaller keys move down, so every key equal to the pivot stays above
            // it. Any comparison with NaN is false, so NaN keys never move down. A NaN pivot
            // leaves store at low and puts the rest of the range in the upper half. -0.0f and 0.0f
            // compare equal here.
            if(keys[index] < pivot) {
               float key = keys[index];
               keys[index] = keys[store];
               keys[store] = key;
               int value = values[index];
               values[index] = values[store];
               values[store] = value;
               ++store;
            }
         }

         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         FloatIntSorter.quickSort(keys, values, low, store - 1, -2037122098);
         FloatIntSorter.quickSort(keys, values, store + 1, high, -1208608989);
      }

   }

   /**
    * Partition step for int keys with long values, with the same Integer.MAX_VALUE overflow guard
    * as sortIntPairRange and halves going to IntLongSorter.quickSort.
    */
   public static void sortIntLongRange(int[] keys, long[] values, int low, int high)
   {
      if(low < high) {
         int middle = (high + low) / 2;
         int pivot = keys[middle];
         keys[middle] = keys[high];
         keys[high] = pivot;
         long pivotValue = values[middle];
         values[middle] = values[high];
         values[high] = pivotValue;
         byte tieBreak = 1;
         if(Integer.MAX_VALUE == pivot) {
            tieBreak = 0;
         }

         int store = low;
         for(int index = low; index < high; ++index) {
            // The sum pivot + (index & tieBreak) is computed in int. It cannot overflow, because
            // tieBreak is 0 whenever pivot is Integer.MAX_VALUE.
            if(keys[index] < pivot + (index & tieBreak)) {
               int key = keys[index];
               keys[index] = keys[store];
               keys[store] = key;
               long value = values[index];
               values[index] = values[store];
               values[store] = value;
               ++store;
            }
         }

         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         IntLongSorter.quickSort(keys, values, low, store - 1, -459879415);
         IntLongSorter.quickSort(keys, values, store + 1, high, 46948221);
      }

   }

   /**
    * Partition step for long keys with int values, with halves going to LongIntSorter.quickSort.
    */
   public static void sortLongIntRange(long[] keys, int[] values, int low, int high)
   {
      if(low < high) {
         int middle = (low + high) / 2;
         long pivot = keys[middle];
         keys[middle] = keys[high];
         keys[high] = pivot;
         int pivotValue = values[middle];
         values[middle] = values[high];
         values[high] = pivotValue;
         byte tieBreak = 1;
         if(Long.MAX_VALUE == pivot) {
            tieBreak = 0;
         }

         int store = low;
         for(int index = low; index < high; ++index) {
            // The byte tieBreak widens to int for the AND, and the result is cast to long before
            // the add. For a Long.MAX_VALUE pivot tieBreak is 0, so the sum never wraps.
            if(keys[index] < pivot + (long)(index & tieBreak)) {
               long key = keys[index];
               keys[index] = keys[store];
               keys[store] = key;
               int value = values[index];
               values[index] = values[store];
               values[store] = value;
               ++store;
            }
         }

         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         LongIntSorter.quickSort(keys, values, low, store - 1, -963056931);
         LongIntSorter.quickSort(keys, values, store + 1, high, -2134220347);
      }

   }

   /**
    * Full-range entry for float keys with int values via FloatIntSorter.quickSort, the routine
    * sortFloatIntRange recurses into.
    */
   public static void sortFloatIntsAll(float[] keys, int[] values)
   {
      FloatIntSorter.quickSort(keys, values, 0, keys.length - 1, -1834049992);
   }

   /**
    * Same partition step as sortLongIntRange, differing only in the final arguments passed to
    * LongIntSorter.quickSort.
    */
   public static void sortLongIntRangeB(long[] keys, int[] values, int low, int high)
   {
      if(low < high) {
         int middle = (low + high) / 2;
         long pivot = keys[middle];
         keys[middle] = keys[high];
         keys[high] = pivot;
         int pivotValue = values[middle];
         values[middle] = values[high];
         values[high] = pivotValue;
         byte tieBreak = 1;
         if(Long.MAX_VALUE == pivot) {
            tieBreak = 0;
         }

         int store = low;
         for(int index = low; index < high; ++index) {
            if(keys[index] < pivot + (long)(index & tieBreak)) {
               long key = keys[index];
               keys[index] = keys[store];
               keys[store] = key;
               int value = values[index];
               values[index] = values[store];
               values[store] = value;
               ++store;
            }
         }

         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         LongIntSorter.quickSort(keys, values, low, store - 1, -1531198575);
         LongIntSorter.quickSort(keys, values, store + 1, high, 968134239);
      }

   }

   /**
    * Full-range entry for float keys with int values via FloatIntSorter.quickSort, differing from
    * sortFloatIntsAll only in its last argument.
    */
   public static void sortFloatIntsAllB(float[] keys, int[] values)
   {
      FloatIntSorter.quickSort(keys, values, 0, keys.length - 1, -2111855542);
   }

   /**
    * Partition step for long keys with Object values, with halves going to
    * LongObjectSorter.quickSort. The values are moved only as references.
    */
   public static void sortLongObjectRange(long[] keys, Object[] values, int low, int high)
   {
      if(low < high) {
         int middle = (high + low) / 2;
         long pivot = keys[middle];
         keys[middle] = keys[high];
         keys[high] = pivot;
         Object pivotValue = values[middle];
         values[middle] = values[high];
         values[high] = pivotValue;
         byte tieBreak = 1;
         if(pivot == Long.MAX_VALUE) {
            tieBreak = 0;
         }

         int store = low;
         for(int index = low; index < high; ++index) {
            // Example: keys {9, 9, 9} with low 0 and high 2 take pivot 9 at index 1. Index 0 fails
            // because 9 < 9 is false, and index 1 passes because 9 < 10, so store becomes 1 and
            // the pivot lands at 1 with one equal key on each side.
            if(keys[index] < pivot + (long)(index & tieBreak)) {
               long key = keys[index];
               keys[index] = keys[store];
               keys[store] = key;
               Object value = values[index];
               values[index] = values[store];
               values[store] = value;
               ++store;
            }
         }

         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         LongObjectSorter.quickSort(keys, values, low, store - 1, (byte)-79);
         LongObjectSorter.quickSort(keys, values, store + 1, high, (byte)-31);
      }

   }

   /**
    * Same partition step as sortLongObjectRange, passing its halves to LongObjectSorter.quickSort
    * with other final arguments.
    */
   public static void sortLongObjectRangeB(long[] keys, Object[] values, int low, int high)
   {
      if(low < high) {
         int middle = (high + low) / 2;
         long pivot = keys[middle];
         keys[middle] = keys[high];
         keys[high] = pivot;
         Object pivotValue = values[middle];
         values[middle] = values[high];
         values[high] = pivotValue;
         byte tieBreak = 1;
         if(pivot == Long.MAX_VALUE) {
            tieBreak = 0;
         }

         int store = low;
         for(int index = low; index < high; ++index) {
            if(keys[index] < pivot + (long)(index & tieBreak)) {
               long key = keys[index];
               keys[index] = keys[store];
               keys[store] = key;
               Object value = values[index];
               values[index] = values[store];
               values[store] = value;
               ++store;
            }
         }

         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         LongObjectSorter.quickSort(keys, values, low, store - 1, (byte)-60);
         LongObjectSorter.quickSort(keys, values, store + 1, high, (byte)9);
      }

   }

   /**
    * Same partition step as sortLongPairRange, including its Long.MAX_VALUE guard, with halves
    * going to LongPairSorter.quickSort.
    */
   public static void sortLongPairRangeB(long[] keys, long[] values, int low, int high)
   {
      if(low < high) {
         int middle = (high + low) / 2;
         long pivot = keys[middle];
         keys[middle] = keys[high];
         keys[high] = pivot;
         long pivotValue = values[middle];
         values[middle] = values[high];
         values[high] = pivotValue;

         long tieBreak = Long.MAX_VALUE == pivot?0L:1L;

         int store = low;
         for(int index = low; index < high; ++index) {
            // With pivot -3 and tieBreak 1, an odd index uses bound -2, so key -3 moves down. An
            // even index uses bound -3, so key -3 stays up.
            if(keys[index] < pivot + (long)(index & (int)tieBreak)) {
               long key = keys[index];
               keys[index] = keys[store];
               keys[store] = key;
               long value = values[index];
               values[index] = values[store];
               values[store] = value;
               ++store;
            }
         }

         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         LongPairSorter.quickSort(keys, values, low, store - 1, (short)22216);
         LongPairSorter.quickSort(keys, values, store + 1, high, (short)23727);
      }

   }

   /**
    * Partition step for long keys with Object values, with both halves going to
    * LongObjectSorter.quickSort.
    */
   public static void sortLongObjectRangeC(long[] keys, Object[] values, int low, int high)
   {
      if(low < high) {
         int middle = (high + low) / 2;
         long pivot = keys[middle];
         keys[middle] = keys[high];
         keys[high] = pivot;
         Object pivotValue = values[middle];
         values[middle] = values[high];
         values[high] = pivotValue;

         byte tieBreak = 1;
         if(pivot == Long.MAX_VALUE) {
            tieBreak = 0;
         }

         int store = low;
         for(int index = low; index < high; ++index) {
            if(keys[index] < pivot + (long)(index & tieBreak)) {
               long key = keys[index];
               keys[index] = keys[store];
               keys[store] = key;
               Object value = values[index];
               values[index] = values[store];
               values[store] = value;
               ++store;
            }
         }

         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         LongObjectSorter.quickSort(keys, values, low, store - 1, (byte)3);
         LongObjectSorter.quickSort(keys, values, store + 1, high, (byte)-79);
      }

   }

   /**
    * Partition step for long keys with int values, identical in its comparisons to
    * sortLongIntRange, with halves going to LongIntSorter.quickSort.
    */
   public static void sortLongIntRangeC(long[] keys, int[] values, int low, int high)
   {
      if(low < high) {
         int middle = (low + high) / 2;
         long pivot = keys[middle];
         keys[middle] = keys[high];
         keys[high] = pivot;
         int pivotValue = values[middle];
         values[middle] = values[high];
         values[high] = pivotValue;
         byte tieBreak = 1;
         if(Long.MAX_VALUE == pivot) {
            tieBreak = 0;
         }

         int store = low;
         for(int index = low; index < high; ++index) {
            if(keys[index] < pivot + (long)(index & tieBreak)) {
               long key = keys[index];
               keys[index] = keys[store];
               keys[store] = key;
               int value = values[index];
               values[index] = values[store];
               values[store] = value;
               ++store;
            }
         }

         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         LongIntSorter.quickSort(keys, values, low, store - 1, -982288171);
         LongIntSorter.quickSort(keys, values, store + 1, high, -1412386243);
      }

   }

   /**
    * Partition step for int keys with Object values, with the Integer.MAX_VALUE overflow guard,
    * handing both halves to IntObjectSorter.quickSort.
    */
   public static void sortIntObjectRange(int[] keys, Object[] values, int low, int high)
   {
      if(low < high) {
         int middle = (low + high) / 2;
         int pivot = keys[middle];
         keys[middle] = keys[high];
         keys[high] = pivot;
         Object pivotValue = values[middle];
         values[middle] = values[high];
         values[high] = pivotValue;
         byte tieBreak = 1;
         if(Integer.MAX_VALUE == pivot) {
            tieBreak = 0;
         }

         int store = low;
         for(int index = low; index < high; ++index) {
            // Negative keys follow signed order. With pivot 0, key -1 moves down at any index, and
            // key 0 moves down only at odd indices.
            if(keys[index] < pivot + (index & tieBreak)) {
               int key = keys[index];
               keys[index] = keys[store];
               keys[store] = key;
               Object value = values[index];
               values[index] = values[store];
               values[store] = value;
               ++store;
            }
         }

         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         IntObjectSorter.quickSort(keys, values, low, store - 1, -1877521036);
         IntObjectSorter.quickSort(keys, values, store + 1, high, 611445699);
      }

   }

   /**
    * Same partition step as sortIntLongRange, with halves going to IntLongSorter.quickSort with
    * other final arguments.
    */
   public static void sortIntLongRangeB(int[] keys, long[] values, int low, int high)
   {
      if(low < high) {
         int middle = (high + low) / 2;
         int pivot = keys[middle];
         keys[middle] = keys[high];
         keys[high] = pivot;
         long pivotValue = values[middle];
         values[middle] = values[high];
         values[high] = pivotValue;
         byte tieBreak = 1;
         if(Integer.MAX_VALUE == pivot) {
            tieBreak = 0;
         }

         int store = low;
         for(int index = low; index < high; ++index) {
            if(keys[index] < pivot + (index & tieBreak)) {
               int key = keys[index];
               keys[index] = keys[store];
               keys[store] = key;
               long value = values[index];
               values[index] = values[store];
               values[store] = value;
               ++store;
            }
         }

         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         IntLongSorter.quickSort(keys, values, low, store - 1, 1707326319);
         IntLongSorter.quickSort(keys, values, store + 1, high, -180777132);
      }

   }

   /**
    * Partition step for long keys with Object values, with halves going to
    * LongObjectSorter.quickSort.
    */
   public static void sortLongObjectRangeD(long[] keys, Object[] values, int low, int high)
   {
      if(low < high) {
         int middle = (high + low) / 2;
         long pivot = keys[middle];
         keys[middle] = keys[high];
         keys[high] = pivot;
         Object pivotValue = values[middle];
         values[middle] = values[high];
         values[high] = pivotValue;
         byte tieBreak = 1;
         if(pivot == Long.MAX_VALUE) {
            tieBreak = 0;
         }

         int store = low;
         for(int index = low; index < high; ++index) {
            // A Long.MIN_VALUE key is below any other pivot and moves down at every index. When
            // the pivot itself is Long.MIN_VALUE, only equal keys at odd indices move down.
            if(keys[index] < pivot + (long)(index & tieBreak)) {
               long key = keys[index];
               keys[index] = keys[store];
               keys[store] = key;
               Object value = values[index];
               values[index] = values[store];
               values[store] = value;
               ++store;
            }
         }

         keys[high] = keys[store];
         keys[store] = pivot;
         values[high] = values[store];
         values[store] = pivotValue;
         LongObjectSorter.quickSort(keys, values, low, store - 1, (byte)-6);
         LongObjectSorter.quickSort(keys, values, store + 1, high, (byte)-78);
      }

   }
}

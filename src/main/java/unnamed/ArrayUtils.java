/*
 * Copies, shuffles and zero-fills ranges of arrays through static methods that share no state.
 * Every copy method first checks whether src and dest are the same array object; when the
 * destination start falls inside the source range it copies from the last element down, otherwise
 * from the first element up, moving eight elements per loop pass (four for long and double) and
 * finishing with a one-at-a-time tail. Every shuffle method runs an in-place Fisher-Yates pass
 * over a prefix of the array, using a java.util.Random from seededRandom, which packs two int
 * seeds into one long and replaces the pair (0, 0) with seeds from Math.random. No method checks
 * bounds, so a bad index surfaces as ArrayIndexOutOfBoundsException after earlier elements may
 * already have been written.
 */
package unnamed;

import java.util.Random;

public class ArrayUtils {
    // Not instantiable
    ArrayUtils() throws Throwable {
        // Throwing here means that even code in the same package, which can reach this
        // constructor, gets an Error instead of an instance.
        throw new Error();
    }

    /**
     * Shuffles the first length elements of array in place, leaving positions from length onward
     * untouched. The generator comes from seededRandom, so the same nonzero seed pair and length
     * always apply the same permutation, while seeds (0, 0) draw fresh seeds from Math.random on
     * each call.
     */
    public static void shuffleLongs(long[] array, int length, int seedA, int seedB) {
        // The generator is created even when length is 0 or 1 and no swap can happen.
        Random rng = seededRandom(seedA, seedB);
        // Working from the top down, position i receives an element chosen uniformly from
        // positions 0 through i, the ones not yet fixed. Example for length 3: i = 2 has three
        // choices and i = 1 has two, giving six equally likely outcomes, one per ordering. The
        // loop stops at 1 because position 0 then has only itself left.
        for (int i = length - 1; i > 0; i--) {
            // nextInt(i + 1) returns 0 through i inclusive; the bound is at least 2 here, so the
            // positive-bound requirement of nextInt always holds.
            int j = rng.nextInt(i + 1);
            // When j equals i the element stays where it is; the draw has already been made, so
            // skipping the swap does not shift any later draw.
            if (i != j) {
                long tmp = array[i];
                array[i] = array[j];
                array[j] = tmp;
            }
        }
    }
    /**
     * Copies length shorts from src starting at srcStartIndex into dest starting at
     * destStartIndex, giving the same result as if the source range were first copied to a scratch
     * buffer, even when src and dest are the same array. It validates nothing: a zero or negative
     * length copies nothing, and an index past either array throws ArrayIndexOutOfBoundsException
     * after the elements before it have been written.
     */
    static void copyShorts(short[] src, int srcStartIndex, short[] dest, int destStartIndex, int length) {
        // Ranges can only overlap when both parameters refer to the same array object; for two
        // distinct arrays the forward copy below is always correct.
        if (src == dest) {
            // Same array and same start would write every element onto itself, so there is nothing
            // to do.
            if (srcStartIndex == destStartIndex)
                return;
            // Backward copying is needed only when the destination start lies strictly inside the
            // source range, after its start. Example: srcStartIndex 0, destStartIndex 2, length 5
            // in one array; a forward copy would write index 2 from index 0 before index 2 had
            // been read as a source, losing its value. A destination below srcStartIndex, or at or
            // beyond srcStartIndex + length, cannot overwrite an unread element going forward.
            if (destStartIndex > srcStartIndex
                    && destStartIndex < srcStartIndex + length) {
                // Копирование справа-налево по одному элементу
                int lastSrc = srcStartIndex + length - 1;
                // Both cursors start at the last element of their ranges and move down together;
                // in the example above lastSrc is 4 and lastDest is 6.
                int lastDest = destStartIndex + length - 1;
                // The unrolled loop runs while lastSrc >= srcStartIndex + 7, that is while at
                // least eight unread source elements remain, so none of its eight reads can drop
                // below srcStartIndex.
                int unroll = srcStartIndex + 7;
                // Example with srcStartIndex 0 and length 20: lastSrc goes 19, 11, 3, so two
                // passes copy 16 elements and the tail loop copies indices 3 down to 0.
                while (lastSrc >= unroll) {
                    // Each assignment reads and then decrements both cursors, so they stay apart
                    // by destStartIndex - srcStartIndex throughout.
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                }
                // Copies the remaining zero to seven elements one at a time, ending with the
                // element at srcStartIndex.
                while (lastSrc >= srcStartIndex)
                    dest[lastDest--] = src[lastSrc--];
                // Returning here keeps the forward loops from running again over data the backward
                // pass has already shifted.
                return;
            }
        }
        // Копирование слева-направо по одному элементу
        int i = srcStartIndex;
        // On the forward path i and j climb in step; a same-array call with dest below src is
        // correct here because each source slot is read before the destination cursor reaches it.
        int j = destStartIndex;
        // From here srcStartIndex holds the exclusive end of the source range rather than its
        // start.
        srcStartIndex += length;
        // A pass needs i < end - 7, that is at least eight elements left; with srcStartIndex 0 and
        // length 20 the bound is 13, so passes start at 0 and 8 and the tail copies 16 to 19.
        int unroll = srcStartIndex - 7;
        while (i < unroll) {
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
        }
        // Finishes the zero to seven elements the unrolled loop left.
        while (i < srcStartIndex)
            dest[j++] = src[i++];
    }
    /**
     * Same contract as copyShorts for int arrays: a range copy that stays correct when src and
     * dest are the same array and the ranges overlap.
     */
    static void copyInts(int[] src, int srcStartIndex, int[] dest, int destStartIndex, int length) {
        if (src == dest) {
            if (srcStartIndex == destStartIndex)
                return;
            // Example: srcStartIndex 3, destStartIndex 5, length 4 in one array overlaps because 5
            // < 7, so elements 6, 5, 4 and 3 move to 8, 7, 6 and 5 in that order.
            if (destStartIndex > srcStartIndex
                    && destStartIndex < srcStartIndex + length) {
                // Копирование справа-налево по одному элементу
                int lastSrc = srcStartIndex + length - 1;
                int lastDest = destStartIndex + length - 1;
                // With length below eight, lastSrc starts at most at srcStartIndex + 6, so the
                // unrolled loop is skipped entirely and the tail handles everything.
                int unroll = srcStartIndex + 7;
                while (lastSrc >= unroll) {
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                }
                while (lastSrc >= srcStartIndex)
                    dest[lastDest--] = src[lastSrc--];
                return;
            }
        }
        // Копирование слева-направо по одному элементу
        int i = srcStartIndex;
        int j = destStartIndex;
        srcStartIndex += length;
        // For srcStartIndex 3 with dest elsewhere and length 8, the end is 11 and the bound 4, so
        // one unrolled pass copies 3 to 10 and the tail loop finds nothing left.
        int unroll = srcStartIndex - 7;
        while (i < unroll) {
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
        }
        while (i < srcStartIndex)
            dest[j++] = src[i++];
    }
    /**
     * Range copy for boolean arrays with the same overlap handling as the other copy methods; each
     * element passes through a conditional that yields the boolean it read, so values arrive
     * unchanged.
     */
    static void copyBooleans(boolean[] src, int srcStartIndex, boolean[] dest, int destStartIndex, int length) {
        if (src == dest) {
            if (srcStartIndex == destStartIndex)
                return;
            // A same-array call with destStartIndex below srcStartIndex may still overlap, but the
            // forward order reads each source element before any write reaches it, so only this
            // direction needs the backward path.
            if (destStartIndex > srcStartIndex
                    && destStartIndex < srcStartIndex + length) {
                // Копирование справа-налево по одному элементу
                int lastSrc = srcStartIndex + length - 1;
                int lastDest = destStartIndex + length - 1;
                int unroll = srcStartIndex + 7;
                while (lastSrc >= unroll) {
                    // The conditional maps true to true and false to false, so the stored value
                    // equals the value read.
                    dest[lastDest--] = (src[lastSrc--] ? true : false);
                    dest[lastDest--] = (src[lastSrc--] ? true : false);
                    dest[lastDest--] = (src[lastSrc--] ? true : false);
                    dest[lastDest--] = (src[lastSrc--] ? true : false);
                    dest[lastDest--] = (src[lastSrc--] ? true : false);
                    dest[lastDest--] = (src[lastSrc--] ? true : false);
                    dest[lastDest--] = (src[lastSrc--] ? true : false);
                    dest[lastDest--] = (src[lastSrc--] ? true : false);
                }
                while (lastSrc >= srcStartIndex)
                    dest[lastDest--] = (src[lastSrc--] ? true : false);
                return;
            }
        }
        // Копирование слева-направо по одному элементу
        int i = srcStartIndex;
        int j = destStartIndex;
        srcStartIndex += length;
        // Same eight-element threshold as the other copies: a length of 7 puts the bound at
        // srcStartIndex, so only the tail loop runs.
        int unroll = srcStartIndex - 7;
        while (i < unroll) {
            dest[j++] = (src[i++] ? true : false);
            dest[j++] = (src[i++] ? true : false);
            dest[j++] = (src[i++] ? true : false);
            dest[j++] = (src[i++] ? true : false);
            dest[j++] = (src[i++] ? true : false);
            dest[j++] = (src[i++] ? true : false);
            dest[j++] = (src[i++] ? true : false);
            dest[j++] = (src[i++] ? true : false);
        }
        while (i < srcStartIndex)
            dest[j++] = (src[i++] ? true : false);
    }
    /**
     * Int range copy built like copyInts: backward when the destination starts inside the source
     * range of the same array, forward otherwise.
     */
    static void copyInts2(int[] src, int srcStartIndex, int[] dest, int destStartIndex, int length) {
        if (src == dest) {
            if (srcStartIndex == destStartIndex)
                return;
            // A destination start equal to srcStartIndex + length is adjacent, not overlapping, so
            // the strict less-than sends it forward: writes begin just past the last source
            // element and never touch an unread one.
            if (destStartIndex > srcStartIndex
                    && destStartIndex < srcStartIndex + length) {
                // Копирование справа-налево по одному элементу
                int lastSrc = srcStartIndex + length - 1;
                int lastDest = destStartIndex + length - 1;
                // lastSrc - srcStartIndex + 1 counts the elements still to copy; this bound keeps
                // that count at eight or more for every unrolled pass.
                int unroll = srcStartIndex + 7;
                while (lastSrc >= unroll) {
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                }
                while (lastSrc >= srcStartIndex)
                    dest[lastDest--] = src[lastSrc--];
                return;
            }
        }
        // Копирование слева-направо по одному элементу
        int i = srcStartIndex;
        int j = destStartIndex;
        // After this line srcStartIndex no longer holds the start; code added below must use i for
        // the current source position.
        srcStartIndex += length;
        int unroll = srcStartIndex - 7;
        while (i < unroll) {
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
        }
        while (i < srcStartIndex)
            dest[j++] = src[i++];
    }
    /**
     * Public byte range copy whose result matches copying the source range to a scratch buffer
     * first, whatever the overlap between the two ranges of one array.
     */
    public static void copyBytes(byte[] src, int srcStartIndex, byte[] dest, int destStartIndex, int length) {
        if (src == dest) {
            if (srcStartIndex == destStartIndex)
                return;
            // Example: srcStartIndex 10, destStartIndex 12, length 3 takes the backward path and
            // writes index 14, then 13, then 12, reading 12, 11, then 10; index 12 is read before
            // it is overwritten.
            if (destStartIndex > srcStartIndex
                    && destStartIndex < srcStartIndex + length) {
                // Копирование справа-налево по одному элементу
                int lastSrc = srcStartIndex + length - 1;
                int lastDest = destStartIndex + length - 1;
                int unroll = srcStartIndex + 7;
                while (lastSrc >= unroll) {
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                }
                while (lastSrc >= srcStartIndex)
                    dest[lastDest--] = src[lastSrc--];
                // Without this return the forward loops would run next and re-copy from source
                // slots the backward pass has already overwritten.
                return;
            }
        }
        // Копирование слева-направо по одному элементу
        int i = srcStartIndex;
        int j = destStartIndex;
        srcStartIndex += length;
        // Example in one array with source start 5, destination start 2 and length 6: the forward
        // order copies 5 to 10 into 2 to 7, and index 5 is read before the write at j = 5 reaches
        // it.
        int unroll = srcStartIndex - 7;
        while (i < unroll) {
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
        }
        while (i < srcStartIndex)
            dest[j++] = src[i++];
    }
    /**
     * Int range copy with the same two-direction scheme as copyInts. Null arrays are not checked:
     * with both null and equal starts the method returns quietly, and otherwise a
     * NullPointerException comes from the first element access, if any element is copied.
     */
    static void copyInts3(int[] src, int srcStartIndex, int[] dest, int destStartIndex, int length) {
        if (src == dest) {
            // This return happens before any element access, so it also succeeds for a zero or
            // negative length and for starts outside the array.
            if (srcStartIndex == destStartIndex)
                return;
            if (destStartIndex > srcStartIndex
                    && destStartIndex < srcStartIndex + length) {
                // Копирование справа-налево по одному элементу
                int lastSrc = srcStartIndex + length - 1;
                int lastDest = destStartIndex + length - 1;
                int unroll = srcStartIndex + 7;
                while (lastSrc >= unroll) {
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                }
                // The tail copies lastSrc - srcStartIndex + 1 elements, between zero and seven,
                // ending with the element at srcStartIndex.
                while (lastSrc >= srcStartIndex)
                    dest[lastDest--] = src[lastSrc--];
                return;
            }
        }
        // Копирование слева-направо по одному элементу
        int i = srcStartIndex;
        int j = destStartIndex;
        srcStartIndex += length;
        // Example with srcStartIndex 0 and length 9: the bound is 2, so one pass copies 0 to 7 and
        // the tail copies 8.
        int unroll = srcStartIndex - 7;
        while (i < unroll) {
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
        }
        while (i < srcStartIndex)
            dest[j++] = src[i++];
    }
    /**
     * Char range copy following the same scheme as copyShorts; chars are moved by plain
     * assignment, one array element at a time.
     */
    static void copyChars(char[] src, int srcStartIndex, char[] dest, int destStartIndex, int length) {
        if (src == dest) {
            if (srcStartIndex == destStartIndex)
                return;
            // Example: moving chars 0 to 3 of one array to start at 1 (length 4) overlaps, so the
            // backward path writes 4, 3, 2, 1 from 3, 2, 1, 0, and the char originally at 0 ends
            // up at both 0 and 1.
            if (destStartIndex > srcStartIndex
                    && destStartIndex < srcStartIndex + length) {
                // Копирование справа-налево по одному элементу
                int lastSrc = srcStartIndex + length - 1;
                int lastDest = destStartIndex + length - 1;
                int unroll = srcStartIndex + 7;
                while (lastSrc >= unroll) {
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                }
                while (lastSrc >= srcStartIndex)
                    dest[lastDest--] = src[lastSrc--];
                return;
            }
        }
        // Копирование слева-направо по одному элементу
        int i = srcStartIndex;
        // j advances exactly as i does, so when the loops finish normally j equals destStartIndex
        // + length.
        int j = destStartIndex;
        srcStartIndex += length;
        int unroll = srcStartIndex - 7;
        while (i < unroll) {
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
        }
        while (i < srcStartIndex)
            dest[j++] = src[i++];
    }
    /**
     * Char range copy with the same behaviour as copyChars.
     */
    static void copyChars2(char[] src, int srcStartIndex, char[] dest, int destStartIndex, int length) {
        if (src == dest) {
            if (srcStartIndex == destStartIndex)
                return;
            // A zero length always goes forward, since destStartIndex > srcStartIndex and
            // destStartIndex < srcStartIndex + 0 cannot both hold; the forward loops then copy
            // nothing.
            if (destStartIndex > srcStartIndex
                    && destStartIndex < srcStartIndex + length) {
                // Копирование справа-налево по одному элементу
                int lastSrc = srcStartIndex + length - 1;
                int lastDest = destStartIndex + length - 1;
                // Each pass checks the loop condition once per eight elements; changing the number
                // of assignments in the body requires changing the 7 here to that number minus
                // one.
                int unroll = srcStartIndex + 7;
                while (lastSrc >= unroll) {
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                }
                while (lastSrc >= srcStartIndex)
                    dest[lastDest--] = src[lastSrc--];
                return;
            }
        }
        // Копирование слева-направо по одному элементу
        int i = srcStartIndex;
        int j = destStartIndex;
        srcStartIndex += length;
        // Matches the backward bound: 7 is the unroll factor minus one, so a pass starts only
        // while eight elements remain.
        int unroll = srcStartIndex - 7;
        while (i < unroll) {
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
        }
        while (i < srcStartIndex)
            dest[j++] = src[i++];
    }
    /**
     * Fisher-Yates shuffle of the first length ints, with the same seeding rules and loop as
     * shuffleLongs.
     */
    public static void shuffleInts(int[] array, int length, int seedA, int seedB) {
        Random rng = seededRandom(seedA, seedB);
        // A negative length makes i start below zero, so the loop does nothing.
        for (int i = length - 1; i > 0; i--) {
            // The bound shrinks by one per step, so shuffling n elements makes n - 1 draws from
            // the generator.
            int j = rng.nextInt(i + 1);
            if (i != j) {
                int tmp = array[i];
                array[i] = array[j];
                array[j] = tmp;
            }
        }
    }
    /**
     * Char range copy with the same overlap rule and eight-way unrolling as copyChars.
     */
    static void copyChars3(char[] src, int srcStartIndex, char[] dest, int destStartIndex, int length) {
        if (src == dest) {
            if (srcStartIndex == destStartIndex)
                return;
            // The destination range may extend past the source range; only its start is tested,
            // because that alone decides whether a forward copy would clobber unread source
            // elements.
            if (destStartIndex > srcStartIndex
                    && destStartIndex < srcStartIndex + length) {
                // Копирование справа-налево по одному элементу
                int lastSrc = srcStartIndex + length - 1;
                int lastDest = destStartIndex + length - 1;
                int unroll = srcStartIndex + 7;
                while (lastSrc >= unroll) {
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                }
                while (lastSrc >= srcStartIndex)
                    dest[lastDest--] = src[lastSrc--];
                // The backward path ends here with lastDest one below destStartIndex, every
                // destination element having been written once.
                return;
            }
        }
        // Копирование слева-направо по одному элементу
        int i = srcStartIndex;
        int j = destStartIndex;
        srcStartIndex += length;
        // For length 16 the bound is srcStartIndex + 9, so two passes cover all elements and the
        // tail loop does nothing.
        int unroll = srcStartIndex - 7;
        while (i < unroll) {
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
        }
        while (i < srcStartIndex)
            dest[j++] = src[i++];
    }
    /**
     * Range copy for long arrays with the same overlap handling as the other copy methods, but
     * four elements per unrolled pass instead of eight.
     */
    static void copyLongs(long[] src, int srcStartIndex, long[] dest, int destStartIndex, int length) {
        if (src == dest) {
            if (srcStartIndex == destStartIndex)
                return;
            // Example: srcStartIndex 0, destStartIndex 1, length 6 in one array shifts six longs
            // up by one; copying backward, starting with index 5 into 6, keeps each source value
            // intact until it is read.
            if (destStartIndex > srcStartIndex
                    && destStartIndex < srcStartIndex + length) {
                // Копирование справа-налево по одному элементу
                int lastSrc = srcStartIndex + length - 1;
                int lastDest = destStartIndex + length - 1;
                // With four assignments per pass the bound is srcStartIndex + 3. For length 6 from
                // index 0, lastSrc goes 5 then 1, and the tail copies indices 1 and 0.
                int unroll = srcStartIndex + 3;
                while (lastSrc >= unroll) {
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                }
                while (lastSrc >= srcStartIndex)
                    dest[lastDest--] = src[lastSrc--];
                return;
            }
        }
        // Копирование слева-направо по одному элементу
        int i = srcStartIndex;
        int j = destStartIndex;
        srcStartIndex += length;
        // The 3 is the unroll factor minus one, matching the four assignments below; for length 6
        // from index 0 the bound is 3, so one pass copies 0 to 3 and the tail copies 4 and 5.
        int unroll = srcStartIndex - 3;
        while (i < unroll) {
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
        }
        while (i < srcStartIndex)
            dest[j++] = src[i++];
    }
    /**
     * Copies object references, not the objects themselves, so after the call both ranges point at
     * the same instances; overlap within one array is handled as in the primitive copies.
     */
    static void copyObjects(Object[] src, int srcStartIndex, Object[] dest, int destStartIndex, int length) {
        if (src == dest) {
            if (srcStartIndex == destStartIndex)
                return;
            // Example: one Object array, srcStartIndex 0, destStartIndex 3, length 5: 3 < 5, so
            // references move backward, from index 4 into 7 down to index 0 into 3.
            if (destStartIndex > srcStartIndex
                    && destStartIndex < srcStartIndex + length) {
                // Копирование справа-налево по одному элементу
                int lastSrc = srcStartIndex + length - 1;
                int lastDest = destStartIndex + length - 1;
                int unroll = srcStartIndex + 7;
                while (lastSrc >= unroll) {
                    // Null references in src are copied like any other value.
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                }
                while (lastSrc >= srcStartIndex)
                    dest[lastDest--] = src[lastSrc--];
                return;
            }
        }
        // Копирование слева-направо по одному элементу
        int i = srcStartIndex;
        // When dest is an array whose component type is narrower than an element being stored,
        // Java throws ArrayStoreException at that element, with earlier elements already written.
        int j = destStartIndex;
        srcStartIndex += length;
        int unroll = srcStartIndex - 7;
        while (i < unroll) {
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
        }
        while (i < srcStartIndex)
            dest[j++] = src[i++];
    }
    /**
     * In-place Fisher-Yates shuffle of the first length references of an Object array, as in
     * shuffleLongs; only references change places, the objects themselves are not touched.
     */
    public static void shuffleObjects(Object[] array, int length, int seedA, int seedB) {
        Random rng = seededRandom(seedA, seedB);
        // Example with length 4 and draws 1, 2, 0: i = 3 swaps positions 3 and 1, i = 2 leaves
        // position 2 alone, and i = 1 swaps positions 1 and 0.
        for (int i = length - 1; i > 0; i--) {
            int j = rng.nextInt(i + 1);
            // Null elements are swapped like any other reference.
            if (i != j) {
                Object tmp = array[i];
                array[i] = array[j];
                array[j] = tmp;
            }
        }
    }
    /**
     * Short range copy with the same behaviour as copyShorts: backward when the destination starts
     * inside the source range of the same array, forward otherwise, eight elements per unrolled
     * pass.
     */
    static void copyShorts2(short[] src, int srcStartIndex, short[] dest, int destStartIndex, int length) {
        if (src == dest) {
            if (srcStartIndex == destStartIndex)
                return;
            // Example: srcStartIndex 8, destStartIndex 9, length 1 fails this test because 9 is
            // not below 8 + 1, so the single element is copied on the forward path.
            if (destStartIndex > srcStartIndex
                    && destStartIndex < srcStartIndex + length) {
                // Копирование справа-налево по одному элементу
                int lastSrc = srcStartIndex + length - 1;
                int lastDest = destStartIndex + length - 1;
                int unroll = srcStartIndex + 7;
                while (lastSrc >= unroll) {
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                }
                while (lastSrc >= srcStartIndex)
                    dest[lastDest--] = src[lastSrc--];
                return;
            }
        }
        // Копирование слева-направо по одному элементу
        int i = srcStartIndex;
        int j = destStartIndex;
        srcStartIndex += length;
        // A forward copy of length 1 puts the bound at srcStartIndex - 6, skips the unrolled loop,
        // and moves the single element in the tail loop.
        int unroll = srcStartIndex - 7;
        while (i < unroll) {
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
        }
        while (i < srcStartIndex)
            dest[j++] = src[i++];
    }
    /**
     * Short range copy with the same behaviour as copyShorts.
     */
    static void copyShorts3(short[] src, int srcStartIndex, short[] dest, int destStartIndex, int length) {
        if (src == dest) {
            if (srcStartIndex == destStartIndex)
                return;
            if (destStartIndex > srcStartIndex
                    && destStartIndex < srcStartIndex + length) {
                // Копирование справа-налево по одному элементу
                int lastSrc = srcStartIndex + length - 1;
                // lastDest mirrors lastSrc at the fixed offset destStartIndex - srcStartIndex,
                // which is positive on this path, so every write lands above the source index just
                // read.
                int lastDest = destStartIndex + length - 1;
                int unroll = srcStartIndex + 7;
                while (lastSrc >= unroll) {
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                }
                // Runs until lastSrc drops below srcStartIndex, leaving it at srcStartIndex - 1.
                while (lastSrc >= srcStartIndex)
                    dest[lastDest--] = src[lastSrc--];
                return;
            }
        }
        // Копирование слева-направо по одному элементу
        int i = srcStartIndex;
        int j = destStartIndex;
        // A negative length leaves the end below i, so both forward loops are skipped and nothing
        // is written.
        srcStartIndex += length;
        int unroll = srcStartIndex - 7;
        while (i < unroll) {
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
        }
        while (i < srcStartIndex)
            dest[j++] = src[i++];
    }
    /**
     * Short range copy with the same behaviour as copyShorts.
     */
    static void copyShorts4(short[] src, int srcStartIndex, short[] dest, int destStartIndex, int length) {
        if (src == dest) {
            if (srcStartIndex == destStartIndex)
                return;
            // Both conditions must hold; a destination start below the source start, even with
            // overlapping ranges, is served correctly by the forward path.
            if (destStartIndex > srcStartIndex
                    && destStartIndex < srcStartIndex + length) {
                // Копирование справа-налево по одному элементу
                int lastSrc = srcStartIndex + length - 1;
                int lastDest = destStartIndex + length - 1;
                int unroll = srcStartIndex + 7;
                while (lastSrc >= unroll) {
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                }
                while (lastSrc >= srcStartIndex)
                    dest[lastDest--] = src[lastSrc--];
                // This return keeps control from falling into the forward loops, which are meant
                // only for the non-overlapping and destination-before-source cases.
                return;
            }
        }
        // Копирование слева-направо по одному элементу
        int i = srcStartIndex;
        int j = destStartIndex;
        srcStartIndex += length;
        // For length 15 from index 0 the bound is 8: one pass copies 0 to 7 and the tail copies 8
        // to 14.
        int unroll = srcStartIndex - 7;
        while (i < unroll) {
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
        }
        while (i < srcStartIndex)
            dest[j++] = src[i++];
    }
    /**
     * Char range copy with the same behaviour as copyChars.
     */
    static void copyChars4(char[] src, int srcStartIndex, char[] dest, int destStartIndex, int length) {
        if (src == dest) {
            if (srcStartIndex == destStartIndex)
                return;
            // Example: srcStartIndex 2, destStartIndex 9, length 10 in one array overlaps because
            // 9 < 12, so elements 11 down to 2 move to 18 down to 9.
            if (destStartIndex > srcStartIndex
                    && destStartIndex < srcStartIndex + length) {
                // Копирование справа-налево по одному элементу
                int lastSrc = srcStartIndex + length - 1;
                int lastDest = destStartIndex + length - 1;
                // For that example lastSrc starts at 11 and the bound is 9, so one pass copies 11
                // down to 4 and the tail copies 3 and 2.
                int unroll = srcStartIndex + 7;
                while (lastSrc >= unroll) {
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                }
                while (lastSrc >= srcStartIndex)
                    dest[lastDest--] = src[lastSrc--];
                return;
            }
        }
        // Копирование слева-направо по одному элементу
        int i = srcStartIndex;
        int j = destStartIndex;
        srcStartIndex += length;
        int unroll = srcStartIndex - 7;
        while (i < unroll) {
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
        }
        while (i < srcStartIndex)
            dest[j++] = src[i++];
    }
    /**
     * Range copy for double arrays, four elements per unrolled pass like copyLongs, moving each
     * value by plain assignment with no arithmetic on it.
     */
    static void copyDoubles(double[] src, int srcStartIndex, double[] dest, int destStartIndex, int length) {
        if (src == dest) {
            if (srcStartIndex == destStartIndex)
                return;
            // Example: srcStartIndex 1, destStartIndex 3, length 2: 3 < 3 fails, so the ranges are
            // only adjacent and 1 to 2 are copied forward into 3 to 4.
            if (destStartIndex > srcStartIndex
                    && destStartIndex < srcStartIndex + length) {
                // Копирование справа-налево по одному элементу
                int lastSrc = srcStartIndex + length - 1;
                int lastDest = destStartIndex + length - 1;
                // The bound srcStartIndex + 3 lets a pass run only while four or more elements
                // remain; shorter copies go straight to the tail loop.
                int unroll = srcStartIndex + 3;
                while (lastSrc >= unroll) {
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                }
                while (lastSrc >= srcStartIndex)
                    dest[lastDest--] = src[lastSrc--];
                return;
            }
        }
        // Копирование слева-направо по одному элементу
        int i = srcStartIndex;
        int j = destStartIndex;
        srcStartIndex += length;
        // The 3 keeps forward passes to cases with four or more elements remaining, matching the
        // four assignments below.
        int unroll = srcStartIndex - 3;
        while (i < unroll) {
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
        }
        while (i < srcStartIndex)
            dest[j++] = src[i++];
    }
    /**
     * Long range copy with the same behaviour as copyLongs.
     */
    static void copyLongs2(long[] src, int srcStartIndex, long[] dest, int destStartIndex, int length) {
        if (src == dest) {
            if (srcStartIndex == destStartIndex)
                return;
            // Example: srcStartIndex 0, destStartIndex 2, length 9 in one array overlaps, so the
            // backward path starts with lastSrc 8 and lastDest 10.
            if (destStartIndex > srcStartIndex
                    && destStartIndex < srcStartIndex + length) {
                // Копирование справа-налево по одному элементу
                int lastSrc = srcStartIndex + length - 1;
                int lastDest = destStartIndex + length - 1;
                // For that example the bound is 3: passes start at lastSrc 8 and 4, copying 8 down
                // to 1, and the tail copies index 0.
                int unroll = srcStartIndex + 3;
                while (lastSrc >= unroll) {
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                }
                while (lastSrc >= srcStartIndex)
                    dest[lastDest--] = src[lastSrc--];
                return;
            }
        }
        // Копирование слева-направо по одному элементу
        int i = srcStartIndex;
        int j = destStartIndex;
        srcStartIndex += length;
        // For length 9 from index 0 the bound is 6: passes at 0 and 4 copy 0 to 7 and the tail
        // copies 8.
        int unroll = srcStartIndex - 3;
        while (i < unroll) {
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
        }
        while (i < srcStartIndex)
            dest[j++] = src[i++];
    }
    /**
     * Range copy for float arrays with the eight-way unrolling of the int and short copies and the
     * same overlap rule.
     */
    static void copyFloats(float[] src, int srcStartIndex, float[] dest, int destStartIndex, int length) {
        if (src == dest) {
            if (srcStartIndex == destStartIndex)
                return;
            // Only reference identity of src and dest is tested; the values in the arrays play no
            // part in choosing a direction.
            if (destStartIndex > srcStartIndex
                    && destStartIndex < srcStartIndex + length) {
                // Копирование справа-налево по одному элементу
                int lastSrc = srcStartIndex + length - 1;
                int lastDest = destStartIndex + length - 1;
                int unroll = srcStartIndex + 7;
                while (lastSrc >= unroll) {
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                }
                while (lastSrc >= srcStartIndex)
                    dest[lastDest--] = src[lastSrc--];
                return;
            }
        }
        // Копирование слева-направо по одному элементу
        int i = srcStartIndex;
        int j = destStartIndex;
        srcStartIndex += length;
        // For length 10 from index 0 the bound is 3: one pass copies 0 to 7 and the tail copies 8
        // and 9.
        int unroll = srcStartIndex - 7;
        while (i < unroll) {
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
        }
        while (i < srcStartIndex)
            dest[j++] = src[i++];
    }
    /**
     * Writes 0 into positions begin through begin + length - 1, eight at a time while at least
     * eight remain and then one at a time. A zero or negative length writes nothing; a range past
     * the array end throws ArrayIndexOutOfBoundsException after earlier positions were already
     * zeroed.
     */
    public static void fillZeros(int[] array, int begin, int length) {
        int z = 0;
        // end is exclusive; begin itself serves as the write cursor, so its starting value is not
        // kept.
        int end = begin + length;
        // Example: begin 5, length 11 gives end 16 and bound 9, so one pass zeroes 5 to 12 and the
        // tail zeroes 13 to 15.
        int unroll = end - 7;
        while (begin < unroll) {
            array[begin++] = z;
            array[begin++] = z;
            array[begin++] = z;
            array[begin++] = z;
            array[begin++] = z;
            array[begin++] = z;
            array[begin++] = z;
            array[begin++] = z;
        }
        while (begin < end)
            array[begin++] = z;
    }
    /**
     * Public byte range copy with the same behaviour as copyBytes.
     */
    public static void copyBytes2(byte[] src, int srcStartIndex, byte[] dest, int destStartIndex, int length) {
        if (src == dest) {
            if (srcStartIndex == destStartIndex)
                return;
            // Example: one array with srcStartIndex 0, destStartIndex 7, length 8 overlaps at
            // index 7 only; the backward path reads that index first and writes index 7 last.
            if (destStartIndex > srcStartIndex
                    && destStartIndex < srcStartIndex + length) {
                // Копирование справа-налево по одному элементу
                int lastSrc = srcStartIndex + length - 1;
                int lastDest = destStartIndex + length - 1;
                int unroll = srcStartIndex + 7;
                while (lastSrc >= unroll) {
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                }
                while (lastSrc >= srcStartIndex)
                    dest[lastDest--] = src[lastSrc--];
                return;
            }
        }
        // Копирование слева-направо по одному элементу
        int i = srcStartIndex;
        int j = destStartIndex;
        srcStartIndex += length;
        // For a length of exactly 8 the bound is srcStartIndex + 1, so one unrolled pass copies
        // all eight and the tail loop does nothing.
        int unroll = srcStartIndex - 7;
        while (i < unroll) {
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
        }
        while (i < srcStartIndex)
            dest[j++] = src[i++];
    }
    /**
     * Public byte range copy with the same behaviour as copyBytes.
     */
    public static void copyBytes3(byte[] src, int srcStartIndex, byte[] dest, int destStartIndex, int length) {
        if (src == dest) {
            // The early return also covers length 0 and out-of-range starts when the two starts
            // are equal, so such calls finish without touching the array.
            if (srcStartIndex == destStartIndex)
                return;
            if (destStartIndex > srcStartIndex
                    && destStartIndex < srcStartIndex + length) {
                // Копирование справа-налево по одному элементу
                int lastSrc = srcStartIndex + length - 1;
                int lastDest = destStartIndex + length - 1;
                // lastSrc - srcStartIndex is the remaining element count minus one; the unrolled
                // loop stops once fewer than eight remain.
                int unroll = srcStartIndex + 7;
                while (lastSrc >= unroll) {
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                }
                while (lastSrc >= srcStartIndex)
                    dest[lastDest--] = src[lastSrc--];
                return;
            }
        }
        // Копирование слева-направо по одному элементу
        int i = srcStartIndex;
        int j = destStartIndex;
        srcStartIndex += length;
        int unroll = srcStartIndex - 7;
        while (i < unroll) {
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
        }
        while (i < srcStartIndex)
            dest[j++] = src[i++];
    }
    /**
     * Builds a java.util.Random from two int seeds, with seedA in the upper 32 bits of the long
     * seed and seedB in the lower 32 bits, so an equal seed pair gives an equal random sequence;
     * the pair (0, 0) instead gets seeds from Math.random.
     */
    static Random seededRandom(int seedA, int seedB) {
        // Only the exact pair (0, 0) triggers this; (0, 5) or (5, 0) is used as given.
        if (seedA == 0 && seedB == 0) { // If seeds are both 0, use completely random seeds instead
            // Math.random() is at least 0.0 and below 1.0, so the product is non-negative and the
            // cast yields a non-negative int; replacement seeds are therefore never negative.
            seedA = (int) (Math.random() * Integer.MAX_VALUE); // This has no guarantee of uniqueness, but it almost definitely is unique
            seedB = (int) (Math.random() * Integer.MAX_VALUE);
        }
        // Casting seedA to long before the shift matters, since an int shifted by 32 stays
        // unchanged. The mask stops seedB from sign-extending: seedA 1 and seedB -1 give
        // 0x00000001FFFFFFFF, whereas an unmasked -1 would set every high bit and the seed would
        // be -1 whatever seedA was.
        return new Random((long) seedA << 32 | (seedB & 0xFFFFFFFFL));
    }
    /**
     * Int range copy with the same behaviour as copyInts.
     */
    static void copyInts4(int[] src, int srcStartIndex, int[] dest, int destStartIndex, int length) {
        if (src == dest) {
            if (srcStartIndex == destStartIndex)
                return;
            // Example: srcStartIndex 1, destStartIndex 4, length 8 overlaps since 4 < 9, and the
            // backward pass starts at lastSrc 8 and lastDest 11.
            if (destStartIndex > srcStartIndex
                    && destStartIndex < srcStartIndex + length) {
                // Копирование справа-налево по одному элементу
                int lastSrc = srcStartIndex + length - 1;
                int lastDest = destStartIndex + length - 1;
                // For that example the bound is 8, so one pass copies 8 down to 1 and the tail
                // copies index 0... no: after the pass lastSrc is 0, below srcStartIndex 1, so the
                // tail loop has nothing left.
                int unroll = srcStartIndex + 7;
                while (lastSrc >= unroll) {
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                }
                while (lastSrc >= srcStartIndex)
                    dest[lastDest--] = src[lastSrc--];
                return;
            }
        }
        // Копирование слева-направо по одному элементу
        int i = srcStartIndex;
        int j = destStartIndex;
        srcStartIndex += length;
        int unroll = srcStartIndex - 7;
        while (i < unroll) {
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
        }
        while (i < srcStartIndex)
            dest[j++] = src[i++];
    }
    /**
     * Object shuffle with the same behaviour as shuffleObjects, drawing its generator from
     * seededRandom.
     */
    public static void shuffleObjects2(Object[] array, int length, int seedA, int seedB) {
        Random rng = seededRandom(seedA, seedB);
        // Each position from length - 1 down to 1 is settled once; after the step for i, positions
        // i and above are not touched again.
        for (int i = length - 1; i > 0; i--) {
            int j = rng.nextInt(i + 1);
            if (i != j) {
                Object tmp = array[i];
                array[i] = array[j];
                array[j] = tmp;
            }
        }
    }
    /**
     * Object range copy with the same behaviour as copyObjects.
     */
    static void copyObjects2(Object[] src, int srcStartIndex, Object[] dest, int destStartIndex, int length) {
        if (src == dest) {
            if (srcStartIndex == destStartIndex)
                return;
            // When src and dest are different arrays this test is never reached, so index ranges
            // that look overlapping still copy forward.
            if (destStartIndex > srcStartIndex
                    && destStartIndex < srcStartIndex + length) {
                // Копирование справа-налево по одному элементу
                int lastSrc = srcStartIndex + length - 1;
                int lastDest = destStartIndex + length - 1;
                int unroll = srcStartIndex + 7;
                while (lastSrc >= unroll) {
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                }
                while (lastSrc >= srcStartIndex)
                    dest[lastDest--] = src[lastSrc--];
                return;
            }
        }
        // Копирование слева-направо по одному элементу
        int i = srcStartIndex;
        int j = destStartIndex;
        srcStartIndex += length;
        // For length 7 the bound equals srcStartIndex, so the unrolled loop is skipped; for length
        // 8 it is one above, allowing exactly one pass.
        int unroll = srcStartIndex - 7;
        while (i < unroll) {
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
        }
        while (i < srcStartIndex)
            dest[j++] = src[i++];
    }
    /**
     * Long shuffle with the same behaviour as shuffleLongs: the same nonzero seed pair and length
     * give the same reordering.
     */
    public static void shuffleLongs2(long[] array, int length, int seedA, int seedB) {
        // With seeds (0, 0) results differ between calls only as far as Math.random supplies
        // different seeds; any other pair is repeatable.
        Random rng = seededRandom(seedA, seedB);
        for (int i = length - 1; i > 0; i--) {
            // The draw happens before the i != j test, so the number of generator calls depends
            // only on length.
            int j = rng.nextInt(i + 1);
            if (i != j) {
                long tmp = array[i];
                array[i] = array[j];
                array[j] = tmp;
            }
        }
    }
    /**
     * Float range copy with the same behaviour as copyFloats.
     */
    static void copyFloats2(float[] src, int srcStartIndex, float[] dest, int destStartIndex, int length) {
        if (src == dest) {
            if (srcStartIndex == destStartIndex)
                return;
            // Example: srcStartIndex 2, destStartIndex 6, length 5 overlaps because 6 < 7; only
            // the source element at index 6 is at risk, and the backward order reads it first.
            if (destStartIndex > srcStartIndex
                    && destStartIndex < srcStartIndex + length) {
                // Копирование справа-налево по одному элементу
                int lastSrc = srcStartIndex + length - 1;
                int lastDest = destStartIndex + length - 1;
                int unroll = srcStartIndex + 7;
                while (lastSrc >= unroll) {
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                }
                while (lastSrc >= srcStartIndex)
                    dest[lastDest--] = src[lastSrc--];
                return;
            }
        }
        // Копирование слева-направо по одному элементу
        int i = srcStartIndex;
        int j = destStartIndex;
        srcStartIndex += length;
        int unroll = srcStartIndex - 7;
        while (i < unroll) {
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
        }
        while (i < srcStartIndex)
            dest[j++] = src[i++];
    }
    /**
     * Object shuffle with the same behaviour as shuffleObjects.
     */
    public static void shuffleObjects3(Object[] array, int length, int seedA, int seedB) {
        Random rng = seededRandom(seedA, seedB);
        // For length 2 there is a single step: one draw from nextInt(2) decides whether the two
        // elements trade places.
        for (int i = length - 1; i > 0; i--) {
            int j = rng.nextInt(i + 1);
            if (i != j) {
                Object tmp = array[i];
                array[i] = array[j];
                array[j] = tmp;
            }
        }
    }
    /**
     * Long range copy with the same behaviour as copyLongs, four elements per unrolled pass.
     */
    static void copyLongs3(long[] src, int srcStartIndex, long[] dest, int destStartIndex, int length) {
        if (src == dest) {
            if (srcStartIndex == destStartIndex)
                return;
            // Example: srcStartIndex 5, destStartIndex 6, length 3 overlaps since 6 < 8, so the
            // backward tail copies 7 into 8, 6 into 7 and 5 into 6.
            if (destStartIndex > srcStartIndex
                    && destStartIndex < srcStartIndex + length) {
                // Копирование справа-налево по одному элементу
                int lastSrc = srcStartIndex + length - 1;
                int lastDest = destStartIndex + length - 1;
                int unroll = srcStartIndex + 3;
                while (lastSrc >= unroll) {
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                }
                while (lastSrc >= srcStartIndex)
                    dest[lastDest--] = src[lastSrc--];
                return;
            }
        }
        // Копирование слева-направо по одному элементу
        int i = srcStartIndex;
        int j = destStartIndex;
        srcStartIndex += length;
        // For length 3 the bound equals srcStartIndex, so the unrolled loop is skipped and the
        // tail copies all three.
        int unroll = srcStartIndex - 3;
        while (i < unroll) {
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
        }
        while (i < srcStartIndex)
            dest[j++] = src[i++];
    }
    /**
     * Long shuffle with the same behaviour as shuffleLongs.
     */
    public static void shuffleLongs3(long[] array, int length, int seedA, int seedB) {
        Random rng = seededRandom(seedA, seedB);
        // Only indices 0 through length - 1 are read or written, so a prefix of a larger array can
        // be shuffled on its own.
        for (int i = length - 1; i > 0; i--) {
            int j = rng.nextInt(i + 1);
            if (i != j) {
                long tmp = array[i];
                array[i] = array[j];
                array[j] = tmp;
            }
        }
    }
    /**
     * Int shuffle with the same behaviour as shuffleInts.
     */
    public static void shuffleInts2(int[] array, int length, int seedA, int seedB) {
        Random rng = seededRandom(seedA, seedB);
        for (int i = length - 1; i > 0; i--) {
            // Example for length 5: the bounds passed to nextInt are 5, 4, 3 and 2, four draws in
            // all.
            int j = rng.nextInt(i + 1);
            if (i != j) {
                int tmp = array[i];
                array[i] = array[j];
                array[j] = tmp;
            }
        }
    }
    /**
     * Zeroes the int range of length elements starting at begin, with the same behaviour as
     * fillZeros.
     */
    public static void fillZeros2(int[] array, int begin, int length) {
        int z = 0;
        int end = begin + length;
        // A pass runs only while eight or more positions remain; for begin 0 and length 7 the
        // bound is 0, so the tail loop writes all seven.
        int unroll = end - 7;
        while (begin < unroll) {
            array[begin++] = z;
            array[begin++] = z;
            array[begin++] = z;
            array[begin++] = z;
            array[begin++] = z;
            array[begin++] = z;
            array[begin++] = z;
            array[begin++] = z;
        }
        while (begin < end)
            array[begin++] = z;
    }
    /**
     * Double range copy with the same behaviour as copyDoubles.
     */
    static void copyDoubles2(double[] src, int srcStartIndex, double[] dest, int destStartIndex, int length) {
        if (src == dest) {
            if (srcStartIndex == destStartIndex)
                return;
            // Example: srcStartIndex 4, destStartIndex 0, length 6 in one array fails the first
            // test and copies forward, reading 4 to 9 while writing 0 to 5; indices 4 and 5 are
            // read before they are overwritten.
            if (destStartIndex > srcStartIndex
                    && destStartIndex < srcStartIndex + length) {
                // Копирование справа-налево по одному элементу
                int lastSrc = srcStartIndex + length - 1;
                int lastDest = destStartIndex + length - 1;
                // For a backward copy of length 5 from index 0, lastSrc goes 4 then 0, and the
                // tail copies index 0.
                int unroll = srcStartIndex + 3;
                while (lastSrc >= unroll) {
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                }
                while (lastSrc >= srcStartIndex)
                    dest[lastDest--] = src[lastSrc--];
                return;
            }
        }
        // Копирование слева-направо по одному элементу
        int i = srcStartIndex;
        int j = destStartIndex;
        srcStartIndex += length;
        int unroll = srcStartIndex - 3;
        while (i < unroll) {
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
        }
        while (i < srcStartIndex)
            dest[j++] = src[i++];
    }
    /**
     * Long shuffle with the same behaviour as shuffleLongs.
     */
    public static void shuffleLongs4(long[] array, int length, int seedA, int seedB) {
        Random rng = seededRandom(seedA, seedB);
        // Counting down keeps every ordering equally likely: position i picks only among positions
        // not yet settled, 0 through i.
        for (int i = length - 1; i > 0; i--) {
            int j = rng.nextInt(i + 1);
            if (i != j) {
                long tmp = array[i];
                array[i] = array[j];
                array[j] = tmp;
            }
        }
    }
    /**
     * Boolean range copy with the same behaviour as copyBooleans.
     */
    static void copyBooleans2(boolean[] src, int srcStartIndex, boolean[] dest, int destStartIndex, int length) {
        if (src == dest) {
            if (srcStartIndex == destStartIndex)
                return;
            // Example: one array holding true, false, false, x copied with srcStartIndex 0,
            // destStartIndex 1, length 3 becomes true, true, false, false after the backward copy.
            if (destStartIndex > srcStartIndex
                    && destStartIndex < srcStartIndex + length) {
                // Копирование справа-налево по одному элементу
                int lastSrc = srcStartIndex + length - 1;
                int lastDest = destStartIndex + length - 1;
                int unroll = srcStartIndex + 7;
                while (lastSrc >= unroll) {
                    // As on each line of this block, the conditional passes the read value through
                    // unchanged, then both cursors step down.
                    dest[lastDest--] = (src[lastSrc--] ? true : false);
                    dest[lastDest--] = (src[lastSrc--] ? true : false);
                    dest[lastDest--] = (src[lastSrc--] ? true : false);
                    dest[lastDest--] = (src[lastSrc--] ? true : false);
                    dest[lastDest--] = (src[lastSrc--] ? true : false);
                    dest[lastDest--] = (src[lastSrc--] ? true : false);
                    dest[lastDest--] = (src[lastSrc--] ? true : false);
                    dest[lastDest--] = (src[lastSrc--] ? true : false);
                }
                while (lastSrc >= srcStartIndex)
                    dest[lastDest--] = (src[lastSrc--] ? true : false);
                return;
            }
        }
        // Копирование слева-направо по одному элементу
        int i = srcStartIndex;
        int j = destStartIndex;
        srcStartIndex += length;
        int unroll = srcStartIndex - 7;
        while (i < unroll) {
            dest[j++] = (src[i++] ? true : false);
            dest[j++] = (src[i++] ? true : false);
            dest[j++] = (src[i++] ? true : false);
            dest[j++] = (src[i++] ? true : false);
            dest[j++] = (src[i++] ? true : false);
            dest[j++] = (src[i++] ? true : false);
            dest[j++] = (src[i++] ? true : false);
            dest[j++] = (src[i++] ? true : false);
        }
        while (i < srcStartIndex)
            dest[j++] = (src[i++] ? true : false);
    }
    /**
     * Zeroes a range of an int array with the same behaviour as fillZeros.
     */
    public static void fillZeros3(int[] array, int begin, int length) {
        int z = 0;
        // end is exclusive: begin 2 and length 3 zero positions 2, 3 and 4.
        int end = begin + length;
        int unroll = end - 7;
        while (begin < unroll) {
            array[begin++] = z;
            array[begin++] = z;
            array[begin++] = z;
            array[begin++] = z;
            array[begin++] = z;
            array[begin++] = z;
            array[begin++] = z;
            array[begin++] = z;
        }
        while (begin < end)
            array[begin++] = z;
    }
    /**
     * Boolean range copy with the same behaviour as copyBooleans.
     */
    static void copyBooleans3(boolean[] src, int srcStartIndex, boolean[] dest, int destStartIndex, int length) {
        if (src == dest) {
            if (srcStartIndex == destStartIndex)
                return;
            // Equal starts were handled above, so on this same-array path the destination start is
            // strictly above or strictly below the source start.
            if (destStartIndex > srcStartIndex
                    && destStartIndex < srcStartIndex + length) {
                // Копирование справа-налево по одному элементу
                int lastSrc = srcStartIndex + length - 1;
                int lastDest = destStartIndex + length - 1;
                int unroll = srcStartIndex + 7;
                while (lastSrc >= unroll) {
                    dest[lastDest--] = (src[lastSrc--] ? true : false);
                    dest[lastDest--] = (src[lastSrc--] ? true : false);
                    dest[lastDest--] = (src[lastSrc--] ? true : false);
                    dest[lastDest--] = (src[lastSrc--] ? true : false);
                    dest[lastDest--] = (src[lastSrc--] ? true : false);
                    dest[lastDest--] = (src[lastSrc--] ? true : false);
                    dest[lastDest--] = (src[lastSrc--] ? true : false);
                    dest[lastDest--] = (src[lastSrc--] ? true : false);
                }
                while (lastSrc >= srcStartIndex)
                    dest[lastDest--] = (src[lastSrc--] ? true : false);
                return;
            }
        }
        // Копирование слева-направо по одному элементу
        int i = srcStartIndex;
        int j = destStartIndex;
        srcStartIndex += length;
        // For length 12 from index 0 the bound is 5: one pass copies 0 to 7 and the tail copies 8
        // to 11.
        int unroll = srcStartIndex - 7;
        while (i < unroll) {
            dest[j++] = (src[i++] ? true : false);
            dest[j++] = (src[i++] ? true : false);
            dest[j++] = (src[i++] ? true : false);
            dest[j++] = (src[i++] ? true : false);
            dest[j++] = (src[i++] ? true : false);
            dest[j++] = (src[i++] ? true : false);
            dest[j++] = (src[i++] ? true : false);
            dest[j++] = (src[i++] ? true : false);
        }
        while (i < srcStartIndex)
            dest[j++] = (src[i++] ? true : false);
    }
    /**
     * Zeroes a range of an int array with the same behaviour as fillZeros.
     */
    public static void fillZeros4(int[] array, int begin, int length) {
        int z = 0;
        int end = begin + length;
        // For begin 3 and length 20 the end is 23 and the bound 16: passes start at 3 and 11, and
        // the tail zeroes 19 to 22.
        int unroll = end - 7;
        while (begin < unroll) {
            array[begin++] = z;
            array[begin++] = z;
            array[begin++] = z;
            array[begin++] = z;
            array[begin++] = z;
            array[begin++] = z;
            array[begin++] = z;
            array[begin++] = z;
        }
        while (begin < end)
            array[begin++] = z;
    }
    /**
     * Builds a Random from two int seeds as seededRandom does, packing seedA into the high half
     * and seedB into the low half of the long seed.
     */
    static Random seededRandom2(int seedA, int seedB) {
        if (seedA == 0 && seedB == 0) { // If seeds are both 0, use completely random seeds instead
            seedA = (int) (Math.random() * Integer.MAX_VALUE); // This has no guarantee of uniqueness, but it almost definitely is unique
            seedB = (int) (Math.random() * Integer.MAX_VALUE);
        }
        // Example: seeds 2 and 3 give the long seed 0x0000000200000003, that is 2 * 2^32 + 3.
        return new Random((long) seedA << 32 | (seedB & 0xFFFFFFFFL));
    }
    /**
     * Same seed packing and (0, 0) replacement as seededRandom.
     */
    static Random seededRandom3(int seedA, int seedB) {
        if (seedA == 0 && seedB == 0) { // If seeds are both 0, use completely random seeds instead
            seedA = (int) (Math.random() * Integer.MAX_VALUE); // This has no guarantee of uniqueness, but it almost definitely is unique
            seedB = (int) (Math.random() * Integer.MAX_VALUE);
        }
        // Distinct (seedA, seedB) pairs always map to distinct long seeds, because each int fills
        // its own 32-bit half.
        return new Random((long) seedA << 32 | (seedB & 0xFFFFFFFFL));
    }
    /**
     * Object range copy with the same behaviour as copyObjects.
     */
    static void copyObjects3(Object[] src, int srcStartIndex, Object[] dest, int destStartIndex, int length) {
        if (src == dest) {
            if (srcStartIndex == destStartIndex)
                return;
            // Example: moving references 2 to 5 of one array to start at 0 fails the first test
            // and runs forward, leaving indices 4 and 5 still holding their original references.
            if (destStartIndex > srcStartIndex
                    && destStartIndex < srcStartIndex + length) {
                // Копирование справа-налево по одному элементу
                int lastSrc = srcStartIndex + length - 1;
                int lastDest = destStartIndex + length - 1;
                int unroll = srcStartIndex + 7;
                while (lastSrc >= unroll) {
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                }
                while (lastSrc >= srcStartIndex)
                    dest[lastDest--] = src[lastSrc--];
                return;
            }
        }
        // Копирование слева-направо по одному элементу
        int i = srcStartIndex;
        int j = destStartIndex;
        srcStartIndex += length;
        int unroll = srcStartIndex - 7;
        while (i < unroll) {
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
        }
        while (i < srcStartIndex)
            dest[j++] = src[i++];
    }
    /**
     * Same seed packing and (0, 0) replacement as seededRandom.
     */
    static Random seededRandom4(int seedA, int seedB) {
        if (seedA == 0 && seedB == 0) { // If seeds are both 0, use completely random seeds instead
            seedA = (int) (Math.random() * Integer.MAX_VALUE); // This has no guarantee of uniqueness, but it almost definitely is unique
            seedB = (int) (Math.random() * Integer.MAX_VALUE);
        }
        // Replacement seeds are non-negative, so in that case the top bit of the long seed is
        // always clear.
        return new Random((long) seedA << 32 | (seedB & 0xFFFFFFFFL));
    }
    /**
     * Object range copy with the same behaviour as copyObjects; src and dest may have different
     * array types as long as each stored reference fits dest.
     */
    static void copyObjects4(Object[] src, int srcStartIndex, Object[] dest, int destStartIndex, int length) {
        if (src == dest) {
            if (srcStartIndex == destStartIndex)
                return;
            if (destStartIndex > srcStartIndex
                    && destStartIndex < srcStartIndex + length) {
                // Копирование справа-налево по одному элементу
                int lastSrc = srcStartIndex + length - 1;
                int lastDest = destStartIndex + length - 1;
                int unroll = srcStartIndex + 7;
                while (lastSrc >= unroll) {
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                }
                while (lastSrc >= srcStartIndex)
                    dest[lastDest--] = src[lastSrc--];
                return;
            }
        }
        // Копирование слева-направо по одному элементу
        int i = srcStartIndex;
        int j = destStartIndex;
        srcStartIndex += length;
        // For length 0 the end is srcStartIndex and the bound seven below it, so neither loop runs
        // and dest is untouched.
        int unroll = srcStartIndex - 7;
        while (i < unroll) {
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
        }
        while (i < srcStartIndex)
            dest[j++] = src[i++];
    }
    /**
     * Same seed packing and (0, 0) replacement as seededRandom.
     */
    static Random seededRandom5(int seedA, int seedB) {
        if (seedA == 0 && seedB == 0) { // If seeds are both 0, use completely random seeds instead
            seedA = (int) (Math.random() * Integer.MAX_VALUE); // This has no guarantee of uniqueness, but it almost definitely is unique
            seedB = (int) (Math.random() * Integer.MAX_VALUE);
        }
        // seedA -1 with seedB 0 gives 0xFFFFFFFF00000000: the cast to long sign-extends seedA, but
        // the shift by 32 pushes those extra high bits out.
        return new Random((long) seedA << 32 | (seedB & 0xFFFFFFFFL));
    }
    /**
     * Float range copy with the same behaviour as copyFloats.
     */
    static void copyFloats3(float[] src, int srcStartIndex, float[] dest, int destStartIndex, int length) {
        if (src == dest) {
            if (srcStartIndex == destStartIndex)
                return;
            // Example: srcStartIndex 0, destStartIndex 3, length 3 in one array: 3 < 3 fails, so
            // the ranges are only adjacent and the forward path runs.
            if (destStartIndex > srcStartIndex
                    && destStartIndex < srcStartIndex + length) {
                // Копирование справа-налево по одному элементу
                int lastSrc = srcStartIndex + length - 1;
                int lastDest = destStartIndex + length - 1;
                int unroll = srcStartIndex + 7;
                while (lastSrc >= unroll) {
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                    dest[lastDest--] = src[lastSrc--];
                }
                while (lastSrc >= srcStartIndex)
                    dest[lastDest--] = src[lastSrc--];
                return;
            }
        }
        // Копирование слева-направо по одному элементу
        int i = srcStartIndex;
        int j = destStartIndex;
        srcStartIndex += length;
        int unroll = srcStartIndex - 7;
        while (i < unroll) {
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
            dest[j++] = src[i++];
        }
        while (i < srcStartIndex)
            dest[j++] = src[i++];
    }
    /**
     * Int shuffle with the same behaviour as shuffleInts.
     */
    public static void shuffleInts3(int[] array, int length, int seedA, int seedB) {
        Random rng = seededRandom(seedA, seedB);
        // For length 1 the loop condition fails at once, leaving the array unchanged.
        for (int i = length - 1; i > 0; i--) {
            int j = rng.nextInt(i + 1);
            if (i != j) {
                int tmp = array[i];
                array[i] = array[j];
                array[j] = tmp;
            }
        }
    }
    /**
     * Int shuffle with the same behaviour as shuffleInts.
     */
    public static void shuffleInts4(int[] array, int length, int seedA, int seedB) {
        Random rng = seededRandom(seedA, seedB);
        for (int i = length - 1; i > 0; i--) {
            // With a fixed nonzero seed pair, repeated calls on arrays with the same starting
            // order produce the same final order.
            int j = rng.nextInt(i + 1);
            if (i != j) {
                int tmp = array[i];
                array[i] = array[j];
                array[j] = tmp;
            }
        }
    }
}

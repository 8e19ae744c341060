/*
 * Compresses bytes into a prefix code and expands them again, using a table of code lengths given
 * to the constructor. The constructor turns the lengths into left-aligned code words for encoding
 * and a flat binary tree for decoding. encodeChunk, encodeBlock and encodeTail pack code words
 * MSB-first into an output array and differ only in how they fail. decodeBlock walks the tree bit
 * by bit until it has written a requested number of bytes. The class also holds unrelated static
 * helpers: a reverse search over a TypedArray2, a routine that eases three global counters toward
 * limits, and two small accessors.
 */
package unnamed;

public class HuffmanCodec {
    static final int MAX_GROUP_BITS = 6;
    static SocketStream sharedState;
    /**
     * Code word of each symbol, left-aligned so its first bit is bit 31 and its unused low bits
     * are zero; entries whose length is 0 stay 0.
     */
    int[] codeWords;
    /**
     * This is the caller's length array itself, not a copy, so changing it after construction puts
     * it out of step with codeWords and decodeTree.
     */
    byte[] codeLengths;
    /**
     * Flat decode tree: node k's 0-branch is node k+1, decodeTree[k] holds the index of its
     * 1-branch (0 while unset), and a leaf holds ~symbol, which is negative even for symbol 0; it
     * starts at 8 slots and doubles as needed.
     */
    int[] decodeTree;

    /**
     * Appends the code of each input byte to output, starting at the first bit of
     * output[outputOffset], and returns how many bytes from outputOffset were touched, a final
     * partial byte included. Bits go MSB-first and output is never read, so a partly filled last
     * byte has zeros in its unused low bits; empty input returns 0.
     */
    int encodeChunk(byte[] input, int inputOffset, int inputLength, byte[] output, int outputOffset) {
        // Position is kept in bits so a code can start anywhere inside a byte.
        int outputBitPos = outputOffset << 3;
        int inputEnd = inputLength + inputOffset;
        int groupBits = 0;

        for (; inputOffset < inputEnd; ++inputOffset) {
            // Masking turns the signed byte into a symbol from 0 to 255, so the length table needs
            // an entry for every byte value that can occur.
            int symbol = input[inputOffset] & 0xFF;
            int bits = this.codeWords[symbol];
            byte codeLen = this.codeLengths[symbol];
            // A symbol with no code goes to ErrorThrower5.throwFormatted; if that returns, the
            // method returns 0 and the bytes already written stay as they are.
            if (codeLen == 0) {
                ErrorThrower5.throwFormatted("", symbol);
                return 0;
            }

            int byteIndex = outputBitPos >> 3;
            int bitOffset = outputBitPos & 7;
            // Index of the last byte this code touches; with bitOffset 6 a 4-bit code covers bits
            // 6 to 9, so (4+6-1)>>3 adds one byte.
            int endByte = byteIndex + (codeLen + bitOffset - 1 >> 3);
            // -bitOffset >> 31 is -1 when bitOffset > 0 and 0 when it is 0, so the bits already
            // placed in this byte are kept only when the code starts mid-byte; the shift moves the
            // top 8-bitOffset code bits to the free low end. Code 1011 at bitOffset 6 puts 10 in
            // the last two bits.
            groupBits = groupBits & -bitOffset >> 31 | bits >>> 24 + bitOffset;
            output[byteIndex] = (byte) groupBits;
            if (byteIndex < endByte) {
                ++byteIndex;
                // Each further byte takes the next 8 code bits and the cast drops the higher bits
                // left in groupBits; in the 1011 example the second byte is 0xC0, holding the
                // remaining 11 at its top.
                groupBits = bits >>> 16 + bitOffset;
                output[byteIndex] = (byte) groupBits;
                if (byteIndex < endByte) {
                    ++byteIndex;
                    groupBits = bits >>> 8 + bitOffset;
                    output[byteIndex] = (byte) groupBits;
                    if (byteIndex < endByte) {
                        ++byteIndex;
                        groupBits = bits >>> bitOffset;
                        output[byteIndex] = (byte) groupBits;
                        if (byteIndex < endByte) {
                            ++byteIndex;
                            // A fifth byte is reached only when a long code starts mid-byte;
                            // shifting left by 8-bitOffset places the code's last bits at the top
                            // of that byte.
                            groupBits = bits << -(bitOffset + -8);
                            output[byteIndex] = (byte) groupBits;
                        }
                    }
                }
            }

            outputBitPos += codeLen;
        }

        // Rounds the final bit position up to whole bytes, so 15 bits written from offset 0 report
        // 2 bytes.
        return (outputBitPos + 7 >> 3) - outputOffset;
    }

    // Builds the canonical code words and the bitwise decode tree from the per-symbol code lengths.
    public HuffmanCodec(byte[] codeLengths) {
        this.codeWords = new int[codeLengths.length];
        this.codeLengths = codeLengths;

        // tempCodeWords[n] holds the next free left-aligned code of length n, for n from 1 to 32;
        // all start at 0, so the first symbol gets the all-zero code of its length, and lengths
        // outside 0 to 32 index past this array.
        int[] tempCodeWords = new int[33];
        this.decodeTree = new int[8];
        int nextDecodeTreeIndex = 0;

        // Codes are handed out in symbol order; lengths A=1, B=2, C=2 give A=0, B=10, C=11.
        for (int i = 0; i < this.codeWords.length; ++i) {
            byte codeLen = codeLengths[i];
            if (codeLen != 0) {
                // Lowest bit of a code of this length in left-aligned form; for length 32 it is
                // bit 0.
                int codeMask = 1 << 32 - codeLen;
                int currentCode = tempCodeWords[codeLen];
                this.codeWords[i] = currentCode;
                int nextSymbol;
                int j;
                // A code ending in 0 leaves its sibling ending in 1 as the next code of this
                // length.
                if ((currentCode & codeMask) == 0) {
                    nextSymbol = currentCode | codeMask;

                    // Shorter lengths whose next free code still equals this code must move past
                    // it: one whose own last bit is 1 takes the next free code of length j-1 and
                    // the walk stops, one whose last bit is 0 gets that bit set and the walk goes
                    // on. Assigning B=10 finds length 1's next code 10 with its bit set and
                    // replaces it with tempCodeWords[0], which is 0.
                    for (j = codeLen - 1; j >= 1; --j) {
                        int tempCodeWord = tempCodeWords[j];
                        if (currentCode != tempCodeWord) {
                            break;
                        }

                        if ((tempCodeWord & (1 << 32 - j)) != 0) {
                            tempCodeWords[j] = tempCodeWords[j - 1];
                            break;
                        }

                        tempCodeWords[j] = tempCodeWord | 1 << 32 - j;
                    }
                } else {
                    // A code ending in 1 uses up both siblings, so the next free code of this
                    // length is the next free code one level shorter; for C=11 that is
                    // tempCodeWords[1], which is 0.
                    nextSymbol = tempCodeWords[codeLen - 1];
                }

                tempCodeWords[codeLen] = nextSymbol;

                int treeIndex;
                int[] newTree;
                // Longer lengths whose next free code starts with the code just taken move to the
                // same next code, which keeps every later code from having it as a prefix; after
                // A=0, lengths 2 to 32 all move to 10.
                for (j = codeLen + 1; j <= 32; ++j) {
                    if (currentCode == tempCodeWords[j]) {
                        tempCodeWords[j] = nextSymbol;
                    }
                }

                treeIndex = 0;

                // Walk the code from its first bit, creating a 1-branch at nextDecodeTreeIndex
                // when none is set and stepping to the next slot for a 0-bit.
                for (j = 0; j < codeLen; ++j) {
                    if ((Integer.MIN_VALUE >>> j & currentCode) != 0) {
                        if (this.decodeTree[treeIndex] == 0) {
                            this.decodeTree[treeIndex] = nextDecodeTreeIndex;
                        }

                        treeIndex = this.decodeTree[treeIndex];
                    } else {
                        ++treeIndex;
                    }

                    // Doubling keeps treeIndex in range for the next step or for the leaf store
                    // below.
                    if (treeIndex >= this.decodeTree.length) {
                        newTree = new int[this.decodeTree.length * 2];

                        for (int m = 0; m < this.decodeTree.length; ++m) {
                            newTree[m] = this.decodeTree[m];
                        }

                        this.decodeTree = newTree;
                    }
                }

                // For the example the tree becomes [2, ~0, 4, ~1, ~2]: the root's 0-branch at slot
                // 1 is A, its 1-branch is node 2, whose 0-branch at slot 3 is B and whose 1-branch
                // at slot 4 is C.
                this.decodeTree[treeIndex] = ~i;
                // New 1-branches are placed just past the highest slot used so far.
                if (treeIndex >= nextDecodeTreeIndex) {
                    nextDecodeTreeIndex = treeIndex + 1;
                }
            }
        }

    }

    /**
     * Returns the highest index in [from, to) whose element matches value, or -1. A from below 0
     * is raised to 0, and a to below 0 or past the array's size becomes the size; if from is not
     * below to, nothing is checked. flags only feeds threshold checks, which throw
     * IllegalStateException at -1529677907 or below.
     */
    public static int indexOfValue(TypedArray2 array, Object value, int from, int to, int flags) {
        try {
            if (from < 0) {
                if (flags <= -1529677907) {
                    throw new IllegalStateException();
                }
                from = 0;
            }

            if (to >= 0) {
                if (to > array.getSize(68325260)) {
                    if (flags <= -1529677907) {
                        throw new IllegalStateException();
                    }
                    to = array.getSize(572241747);
                }
            } else {
                to = array.getSize(572241747);
            }

            FieldType2 type = array.type;
            int i;
            // For int and long arrays value is unboxed, so a null or differently boxed value
            // throws, and that exception is wrapped by the catch below.
            if (type == FieldType2.INTEGER) {
                if (flags <= -1529677907) {
                    throw new IllegalStateException();
                }
                int[] intValues = array.getIntValuesChecked((byte) 69);
                int targetInt = (Integer) value;

                // Scanning down from to-1 makes the first hit the last occurrence.
                for (i = to - 1; i >= from; --i) {
                    if (flags <= -1529677907) {
                        throw new IllegalStateException();
                    }
                    if (intValues[i] == targetInt) {
                        if (flags <= -1529677907) {
                            throw new IllegalStateException();
                        }
                        return i;
                    }
                }
            } else if (type == FieldType2.LONG) {
                if (flags <= -1529677907) {
                    throw new IllegalStateException();
                }
                long[] longValues = array.getLongValuesChecked(-1538376130);
                long targetLong = (Long) value;

                for (i = to - 1; i >= from; --i) {
                    if (longValues[i] == targetLong) {
                        if (flags <= -1529677907) {
                            throw new IllegalStateException();
                        }
                        return i;
                    }
                }
            } else {
                Object[] values = TypedArray2.getObjectsOf(array, (short) -2546);

                for (i = to - 1; i >= from; --i) {
                    if (flags <= -1529677907) {
                        throw new IllegalStateException();
                    }

                    // Object elements match by identity first, then by equals on the stored
                    // element, so value may be null and null elements match only a null value.
                    Object current = values[i];
                    if (value == current) {
                        return i;
                    }

                    if (flags <= -1529677907) {
                        throw new IllegalStateException();
                    }

                    if (current != null) {
                        if (flags <= -1529677907) {
                            throw new IllegalStateException();
                        }

                        if (current.equals(value)) {
                            if (flags <= -1529677907) {
                                throw new IllegalStateException();
                            }

                            return i;
                        }
                    }
                }
            }

            return -1;
        } catch (RuntimeException e) {
            // Every runtime failure here, bad casts and out-of-range indexes included, is passed
            // to MapRegion3.wrapException with a tag for this method and the result is thrown.
            throw MapRegion3.wrapException(e, "kb.ai()");
        }
    }

    // Moves each counter toward its limit by a time-scaled step and clamps it so it never overshoots.
    static final void clampTiming(int sceneLimit, int resourceLimit, int entryLimit, int guard) {
        try {
            // Each counter is stored scaled and read by multiplying with its own factor; the step
            // is gap * rate / 1000 plus an additive term, rate being WorldEntry.worldListVersion
            // and the term ItemActionListener.sentCount, both read through their factors. Reading
            // 100 with limit 200, rate 50 and term 5 gives 100*50/1000+5 = 10, so 110; from 198
            // the step is 0+5, and 203 overshoots and is clamped to 200.
            int sceneCounter = PositionEntry.sceneCounter;
            if (sceneCounter * -1136359579 < sceneLimit && (PositionEntry.sceneCounter = sceneCounter
                    + ((sceneLimit - sceneCounter * -1136359579) * (WorldEntry.worldListVersion * 1309057489) / 1000 + ItemActionListener.sentCount * -1484789855) * 6574701)
                    * -1136359579 > sceneLimit) {
                // A guard at or below 2043373750 turns an overshoot into IllegalStateException
                // instead of a clamp.
                if (guard <= 2043373750) {
                    throw new IllegalStateException();
                }
                PositionEntry.sceneCounter = sceneLimit * 6574701;
            }

            // Read again after the raise, so a counter just clamped to its limit skips the
            // lowering branch.
            int sceneCounterNow = PositionEntry.sceneCounter;
            if (sceneCounterNow * -1136359579 > sceneLimit) {
                if (guard <= 2043373750) {
                    throw new IllegalStateException();
                }
                if ((PositionEntry.sceneCounter = sceneCounterNow
                        - (ItemActionListener.sentCount * -1484789855 + WorldEntry.worldListVersion * 1309057489 * (PositionEntry.sceneCounter * -1136359579 - sceneLimit) / 1000) * 6574701)
                        * -1136359579 < sceneLimit) {
                    if (guard <= 2043373750) {
                        throw new IllegalStateException();
                    }
                    PositionEntry.sceneCounter = sceneLimit * 6574701;
                }
            }

            int resourceCounter = ResourceEntry.counter;
            if (resourceCounter * 2142949745 < resourceLimit) {
                // Here a low guard returns early instead, leaving the resource and entry counters
                // unchanged.
                if (guard <= 2043373750) {
                    return;
                }
                if ((ResourceEntry.counter = resourceCounter
                        + (ItemActionListener.sentCount * -1484789855 + WorldEntry.worldListVersion * 1309057489 * (resourceLimit - ResourceEntry.counter * 2142949745) / 1000) * 983945105)
                        * 2142949745 > resourceLimit) {
                    if (guard <= 2043373750) {
                        throw new IllegalStateException();
                    }
                    ResourceEntry.counter = resourceLimit * 983945105;
                }
            }

            int resourceCounterNow = ResourceEntry.counter;
            // Integer division truncates, so with a term of 0 a gap whose gap * rate is under 1000
            // gives a zero step and the counter stays short of its limit.
            if (resourceCounterNow * 2142949745 > resourceLimit && (ResourceEntry.counter = resourceCounterNow
                    - (WorldEntry.worldListVersion * 1309057489 * (ResourceEntry.counter * 2142949745 - resourceLimit) / 1000 + ItemActionListener.sentCount * -1484789855) * 983945105)
                    * 2142949745 < resourceLimit) {
                ResourceEntry.counter = resourceLimit * 983945105;
            }

            // The entry counter follows the same raise-then-lower pattern with its own scale
            // factors.
            int entryCounter = EntryCache.counter;
            if (entryCounter * 954593417 < entryLimit && (EntryCache.counter = entryCounter
                    + (ItemActionListener.sentCount * -1484789855 + (entryLimit - entryCounter * 954593417) * (WorldEntry.worldListVersion * 1309057489) / 1000) * 1231979961)
                    * 954593417 > entryLimit) {
                if (guard <= 2043373750) {
                    throw new IllegalStateException();
                }
                EntryCache.counter = entryLimit * 1231979961;
            }

            int entryCounterNow = EntryCache.counter;
            if (entryCounterNow * 954593417 > entryLimit && (EntryCache.counter = entryCounterNow
                    - ((entryCounterNow * 954593417 - entryLimit) * (WorldEntry.worldListVersion * 1309057489) / 1000 + ItemActionListener.sentCount * -1484789855) * 1231979961)
                    * 954593417 < entryLimit) {
                if (guard <= 2043373750) {
                    throw new IllegalStateException();
                }
                EntryCache.counter = entryLimit * 1231979961;
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "kb.br()");
        }
    }

    public static int getPlayerLevel(Actor3 actor) {
        return actor.stats.getLevel(-462250954);
    }

    /**
     * Masking with 31 maps any index, negative ones included, into 0 to 31 (33 gives 1, -1 gives
     * 31), so slotsC needs at least 32 entries.
     */
    public static int cacheEntry(EventBuffer buffer, int index) {
        return buffer.slotsC[index & 31];
    }

    /**
     * Same packing, error path and return value as encodeChunk, step for step.
     */
    int encodeBlock(byte[] input, int inputOffset, int inputLength, byte[] output, int outputOffset) {
        int outputBitPos = outputOffset << 3;
        int inputEnd = inputLength + inputOffset;
        int groupBits = 0;

        for (; inputOffset < inputEnd; ++inputOffset) {
            int symbol = input[inputOffset] & 0xFF;
            int bits = this.codeWords[symbol];
            byte codeLen = this.codeLengths[symbol];
            if (codeLen == 0) {
                ErrorThrower5.throwFormatted("", symbol);
                return 0;
            }

            int byteIndex = outputBitPos >> 3;
            int bitOffset = outputBitPos & 7;
            int endByte = byteIndex + (codeLen + bitOffset - 1 >> 3);
            groupBits = groupBits & -bitOffset >> 31 | bits >>> 24 + bitOffset;
            output[byteIndex] = (byte) groupBits;
            if (byteIndex < endByte) {
                ++byteIndex;
                groupBits = bits >>> 16 + bitOffset;
                output[byteIndex] = (byte) groupBits;
                if (byteIndex < endByte) {
                    ++byteIndex;
                    groupBits = bits >>> 8 + bitOffset;
                    output[byteIndex] = (byte) groupBits;
                    if (byteIndex < endByte) {
                        ++byteIndex;
                        groupBits = bits >>> bitOffset;
                        output[byteIndex] = (byte) groupBits;
                        if (byteIndex < endByte) {
                            ++byteIndex;
                            groupBits = bits << -(bitOffset + -8);
                            output[byteIndex] = (byte) groupBits;
                        }
                    }
                }
            }

            outputBitPos += codeLen;
        }

        return (outputBitPos + 7 >> 3) - outputOffset;
    }

    /**
     * Expands codes from input[inputOffset] on until length bytes are written at
     * output[outputOffset], and returns the input bytes consumed, counting the byte in which the
     * last code ends; length 0 returns 0 without reading. Input that runs out first throws out of
     * range, wrapped like any failure here, and bias must stay below 2 or the checks on the way
     * throw.
     */
    int decodeBlock(byte[] input, int inputOffset, byte[] output, int outputOffset, int length, byte bias) {
        if (length == 0) {
            return 0;
        } else {
            int outputEnd = length + outputOffset;
            // bitPos is the current tree node, not a bit count; 0 is the root.
            int bitPos = 0;
            int inputPos = inputOffset;

            try {
                byte b;
                int outputBitPos;
                int bytePos;

                // Each pass handles one input byte MSB-first in 8 unrolled steps; b < 0 tests bit
                // 7 because bytes are signed.
                while (true) {
                    b = input[inputPos];
                    if (b < 0) {
                        // A 1-bit follows the stored branch and a 0-bit moves to the next slot.
                        bitPos = this.decodeTree[bitPos];
                    } else {
                        ++bitPos;
                    }

                    outputBitPos = this.decodeTree[bitPos];
                    // A negative slot is a leaf holding ~symbol; after writing it, decoding
                    // restarts at the root with the next bit. With tree [2, ~0, 4, ~1, ~2], byte
                    // 0b10110000 yields B, C and A from its first five bits.
                    if (outputBitPos < 0) {
                        bytePos = outputOffset++;
                        output[bytePos] = (byte) (~outputBitPos);
                        // Stopping mid-byte leaves the rest of that byte unread, but the increment
                        // after the loop still counts it.
                        if (outputOffset >= outputEnd) {
                            if (bias >= 2) {
                                throw new IllegalStateException();
                            }
                            break;
                        }

                        bitPos = 0;
                    }

                    // Bits 6 down to 0 repeat the same step with masks 64 to 1.
                    if ((b & 64) != 0) {
                        bitPos = this.decodeTree[bitPos];
                    } else {
                        ++bitPos;
                    }

                    outputBitPos = this.decodeTree[bitPos];
                    if (outputBitPos < 0) {
                        bytePos = outputOffset++;
                        output[bytePos] = (byte) (~outputBitPos);
                        if (outputOffset >= outputEnd) {
                            if (bias >= 2) {
                                throw new IllegalStateException();
                            }
                            break;
                        }

                        bitPos = 0;
                    }

                    if ((b & 32) != 0) {
                        if (bias >= 2) {
                            throw new IllegalStateException();
                        }
                        bitPos = this.decodeTree[bitPos];
                    } else {
                        ++bitPos;
                    }

                    outputBitPos = this.decodeTree[bitPos];
                    if (outputBitPos < 0) {
                        if (bias >= 2) {
                            throw new IllegalStateException();
                        }
                        bytePos = outputOffset++;
                        output[bytePos] = (byte) (~outputBitPos);
                        if (outputOffset >= outputEnd) {
                            if (bias >= 2) {
                                throw new IllegalStateException();
                            }
                            break;
                        }

                        bitPos = 0;
                    }

                    if ((b & 16) != 0) {
                        if (bias >= 2) {
                            throw new IllegalStateException();
                        }
                        bitPos = this.decodeTree[bitPos];
                    } else {
                        ++bitPos;
                    }

                    outputBitPos = this.decodeTree[bitPos];
                    if (outputBitPos < 0) {
                        bytePos = outputOffset++;
                        output[bytePos] = (byte) (~outputBitPos);
                        if (outputOffset >= outputEnd) {
                            if (bias >= 2) {
                                throw new IllegalStateException();
                            }
                            break;
                        }

                        bitPos = 0;
                    }

                    if ((b & 8) != 0) {
                        if (bias >= 2) {
                            throw new IllegalStateException();
                        }
                        bitPos = this.decodeTree[bitPos];
                    } else {
                        ++bitPos;
                    }

                    outputBitPos = this.decodeTree[bitPos];
                    if (outputBitPos < 0) {
                        if (bias >= 2) {
                            throw new IllegalStateException();
                        }
                        bytePos = outputOffset++;
                        output[bytePos] = (byte) (~outputBitPos);
                        if (outputOffset >= outputEnd) {
                            if (bias >= 2) {
                                throw new IllegalStateException();
                            }
                            break;
                        }

                        bitPos = 0;
                    }

                    if ((b & 4) != 0) {
                        if (bias >= 2) {
                            throw new IllegalStateException();
                        }
                        bitPos = this.decodeTree[bitPos];
                    } else {
                        ++bitPos;
                    }

                    outputBitPos = this.decodeTree[bitPos];
                    if (outputBitPos < 0) {
                        if (bias >= 2) {
                            throw new IllegalStateException();
                        }
                        bytePos = outputOffset++;
                        output[bytePos] = (byte) (~outputBitPos);
                        if (outputOffset >= outputEnd) {
                            if (bias >= 2) {
                                throw new IllegalStateException();
                            }
                            break;
                        }

                        bitPos = 0;
                    }

                    if ((b & 2) != 0) {
                        if (bias >= 2) {
                            throw new IllegalStateException();
                        }
                        bitPos = this.decodeTree[bitPos];
                    } else {
                        ++bitPos;
                    }

                    outputBitPos = this.decodeTree[bitPos];
                    if (outputBitPos < 0) {
                        if (bias >= 2) {
                            throw new IllegalStateException();
                        }
                        bytePos = outputOffset++;
                        output[bytePos] = (byte) (~outputBitPos);
                        if (outputOffset >= outputEnd) {
                            if (bias >= 2) {
                                throw new IllegalStateException();
                            }
                            break;
                        }

                        bitPos = 0;
                    }

                    if ((b & 1) != 0) {
                        if (bias >= 2) {
                            throw new IllegalStateException();
                        }
                        bitPos = this.decodeTree[bitPos];
                    } else {
                        ++bitPos;
                    }


                    outputBitPos = this.decodeTree[bitPos];
                    if (outputBitPos < 0) {
                        if (bias >= 2) {
                            throw new IllegalStateException();
                        }
                        bytePos = outputOffset++;
                        output[bytePos] = (byte) (~outputBitPos);
                        if (outputOffset >= outputEnd) {
                            if (bias >= 2) {
                                throw new IllegalStateException();
                            }
                            break;
                        }

                        bitPos = 0;
                    }

                    // All 8 bits used without reaching length: move to the next input byte but
                    // keep the current node, since a code may cross a byte boundary.
                    ++inputPos;
                }

                ++inputPos;
                // In the example with length 3 the loop stops inside the first byte and 1 is
                // returned.
                return inputPos - inputOffset;
            } catch (RuntimeException e) {
                throw MapRegion3.wrapException(e, "kb.ao()");
            }
        }
    }

    /**
     * Same packing and return value as encodeChunk, but a symbol without a code throws a
     * RuntimeException carrying the symbol number, and bias must be below 1 or the first symbol
     * throws; both go through MapRegion3.wrapException. With empty input neither check runs and 0
     * is returned.
     */
    int encodeTail(byte[] input, int inputOffset, int inputLength, byte[] output, int outputOffset, byte bias) {
        int inputEnd = inputLength + inputOffset;
        int groupBits = 0;
        int outputBitPos = outputOffset << 3;

        while (inputOffset < inputEnd) {
            try {
                if (bias >= 1) {
                    throw new IllegalStateException();
                }

                int symbol = input[inputOffset] & 0xFF;
                int bits = this.codeWords[symbol];
                byte codeLen = this.codeLengths[symbol];
                if (codeLen == 0) {
                    if (bias >= 1) {
                        throw new IllegalStateException();
                    }

                    throw new RuntimeException("" + symbol);
                }

                int byteIndex = outputBitPos >> 3;
                int bitOffset = outputBitPos & 7;
                int endByte = byteIndex + (codeLen + bitOffset - 1 >> 3);
                groupBits = groupBits & -bitOffset >> 31 | bits >>> 24 + bitOffset;
                output[byteIndex] = (byte) groupBits;
                // byteIndex >= endByte means the code fits in the bytes written so far; the else
                // branches spill into further bytes as in encodeChunk.
                if (byteIndex >= endByte) {
                    if (bias >= 1) {
                        throw new IllegalStateException();
                    }
                } else {
                    ++byteIndex;
                    groupBits = bits >>> 16 + bitOffset;
                    output[byteIndex] = (byte) groupBits;
                    if (byteIndex >= endByte) {
                        if (bias >= 1) {
                            throw new IllegalStateException();
                        }
                    } else {
                        ++byteIndex;
                        groupBits = bits >>> 8 + bitOffset;
                        output[byteIndex] = (byte) groupBits;
                        if (byteIndex >= endByte) {
                            if (bias >= 1) {
                                throw new IllegalStateException();
                            }
                        } else {
                            ++byteIndex;
                            groupBits = bits >>> bitOffset;
                            output[byteIndex] = (byte) groupBits;
                            if (byteIndex >= endByte) {
                                if (bias >= 1) {
                                    throw new IllegalStateException();
                                }
                            } else {
                                ++byteIndex;
                                groupBits = bits << -(bitOffset + -8);
                                output[byteIndex] = (byte) groupBits;
                            }
                        }
                    }
                }

                outputBitPos += codeLen;
                ++inputOffset;
            } catch (RuntimeException e) {
                throw MapRegion3.wrapException(e, "kb.ax()");
            }
        }

        return (outputBitPos + 7 >> 3) - outputOffset;
    }
}

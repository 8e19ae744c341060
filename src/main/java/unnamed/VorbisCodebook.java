/*
 * Parses a Vorbis-style codebook from a BitBuffer and decodes entries from the same stream. The
 * constructor reads the dimension and entry counts, then one codeword length per entry. It calls
 * buildDecodeTree to turn those lengths into codewords held as a binary tree in decodeTree, then
 * reads an optional quantized lookup table and expands it into one float vector per entry. After
 * construction, readEntryIndex walks decodeTree one stream bit per step to an entry index, and
 * readVector maps that index to its vector. VorbisResidue calls readEntryIndex on its class book
 * and readVector on its partition books.
 */
package unnamed;

public class VorbisCodebook {
    /**
     * codeLengths holds one codeword length per entry, where 0 marks an entry with no codeword;
     * quantValues holds the raw lookup values as read from the stream.
     */
    int[] codeLengths, quantValues;
    int dimensions, entryCount;
    /**
     * vectors[entry][dimension] holds the dequantized values; like quantValues it stays null when
     * the lookup type is 0, and then the codebook only yields entry indexes.
     */
    float[][] vectors;
    /**
     * Tree layout: at node n a non-negative value is the index of the child for bit 1, the child
     * for bit 0 is always n + 1, and a negative value ~entry marks a leaf.
     */
    int[] decodeTree;
    VorbisCodebook(BitBuffer reader) {
        // Skip the 24-bit codebook sync pattern
        reader.readBitsChecked(24, 335805021);
        dimensions = reader.readBitsChecked(16, 369628532);
        entryCount = reader.readBitsChecked(24, 1663419804);
        // Because a value is below 2 to the power of its bit length, this keeps entryCount *
        // dimensions below 2^24, so the type-2 table size cannot overflow an int. Example: 4
        // dimensions (3 bits) and 256 entries (9 bits) sum to 12 and pass.
        if (bitLength(dimensions) + bitLength(entryCount) > 24) {
            throw new IllegalArgumentException("Invalid codebook size");
        }
        codeLengths = new int[entryCount];
        // Read the list of codeword lengths
        if (reader.readBitChecked((byte) 0x0e) != 0) {
            // In ordered mode the first length is the 5-bit value plus one, so it is 1 to 32, and
            // each later run uses the next length up.
            int currentLength = reader.readBitsChecked(5, 1809661390) + 1;
            for (int entry = 0; entry < entryCount; ) {
                // Each run count is read with a width that LabelPair.floorLog2 derives from the
                // entries still unassigned; a count of zero only skips a length. Example: 3
                // entries, start length 2, runs of 1 then 2 give lengths 2, 3, 3.
                int repetitions = reader.readBitsChecked(LabelPair.floorLog2(entryCount - entry, (byte) 0x93), 942152282);
                // Rejects a run longer than the entries left, and any non-empty run at a length
                // over 32, which keeps every length inside the 33-slot lastNode table that
                // buildDecodeTree indexes by length.
                if (repetitions > entryCount - entry || (repetitions > 0 && currentLength > 0x20)) {
                    throw new IllegalArgumentException("Invalid codebook lengths");
                }
                for (int i = 0; i < repetitions; i++) {
                    codeLengths[entry++] = currentLength;
                }
                currentLength++;
            }
        } else {
            // When this flag is set each entry carries a presence bit, and an entry whose bit is 0
            // keeps length 0, which the tree builders skip as unused.
            boolean isOrdered = reader.readBitChecked((byte) 0x0e) != 0;
            for (int i = 0; i < entryCount; i++) {
                if (!isOrdered || reader.readBitChecked((byte) 0x0e) != 0) {
                    codeLengths[i] = reader.readBitsChecked(5, 514463776) + 1;
                }
            }
        }
        // Build the decoding tree
        buildDecodeTree();
        // Read the vector lookup table
        int lookupType = reader.readBitsChecked(4, 1151821807);
        // Type 0 reads no table and leaves quantValues and vectors null.
        if (lookupType > 0) {
            // Read the range and quantized value list
            float minimumValue = VorbisDecoder2.unpackFloatBits(reader.readBitsChecked(32, 938016392));
            float deltaValue = VorbisDecoder2.unpackFloatBits(reader.readBitsChecked(32, 442154669));
            // Each quantized value is 1 to 16 bits wide.
            int valueBits = reader.readBitsChecked(4, 1454466432) + 1;
            // When set, each dimension adds the previous dimension's value, so a vector is a
            // running sum; otherwise every element stands alone.
            boolean isAdditive = reader.readBitChecked((byte) 0x0e) != 0;
            // Read the list of quantized values
            int lookupValues;
            // Type 1 shares one small table across all dimensions; integerRootRound gives the
            // largest integer whose dimensions-th power does not exceed entryCount, so 81 entries
            // in 4 dimensions give 3 values. Every other positive type reads one value per vector
            // element.
            if (lookupType == 1) {
                // Lookup is one value per dimension
                lookupValues = integerRootRound(entryCount, dimensions);
            } else {
                // Lookup is one value for each possible vector element
                lookupValues = entryCount * dimensions;
            }
            // An empty codebook may have an empty table, but one with entries and dimensions must
            // have at least one value.
            if (lookupValues <= 0 && entryCount > 0 && dimensions > 0) {
                throw new IllegalArgumentException("Invalid codebook lookup table");
            }
            quantValues = new int[lookupValues];
            for (int i = 0; i < quantValues.length; i++) {
                quantValues[i] = reader.readBitsChecked(valueBits, 877577969);
            }
            // Build the list of vectors
            vectors = new float[entryCount][dimensions];
            if (lookupType == 1) {
                for (int vectorIdx = 0; vectorIdx < entryCount; vectorIdx++) {
                    float last = 0;
                    int indexDivisor = 1;
                    for (int dimensionIdx = 0; dimensionIdx < dimensions; dimensionIdx++) {
                        // The entry index is read as digits in base lookupValues, least
                        // significant first, one digit per dimension. Example: lookupValues 3,
                        // entry 5: dimension 0 uses quantValues[2] and dimension 1 uses
                        // quantValues[1].
                        int multiplicand = vectorIdx / indexDivisor % lookupValues;
                        float value = quantValues[multiplicand] * deltaValue + minimumValue + last;
                        vectors[vectorIdx][dimensionIdx] = value;
                        if (isAdditive) {
                            last = value;
                        }
                        indexDivisor *= lookupValues;
                    }
                }
            } else {
                // vectorValueIdx keeps counting across entries, so entry v, dimension d reads
                // quantValues[v * dimensions + d].
                for (int vectorValueIdx = 0, vectorIdx = 0; vectorIdx < entryCount; vectorIdx++) {
                    float last = 0;
                    for (int dimensionIdx = 0; dimensionIdx < dimensions; dimensionIdx++, vectorValueIdx++) {
                        float value = quantValues[vectorValueIdx] * deltaValue + minimumValue + last;
                        vectors[vectorIdx][dimensionIdx] = value;
                        if (isAdditive) {
                            last = value;
                        }
                    }
                }
            }
        }
    }
    /**
     * Bits needed to hold v: 0 for 0, 9 for 256, and 32 for any negative value.
     */
    private static int bitLength(int v) {
        return 32 - Integer.numberOfLeadingZeros(v);
    }
    /**
     * Starts one above the floating-point estimate of the r-th root and steps down until guess^r
     * <= v, returning the first guess that fits. Example v = 81, r = 2: the search ends at 9,
     * since 9 * 9 = 81 fits and 10 * 10 = 100 does not.
     */
    static int integerRootFloor(int v, int r) {
        int guess = (int) Math.pow(v, 1.0 / r) + 1;
        while (true) {
            int c = guess, p = 1, r2 = r;
            // Square and multiply: each set low bit of r2 multiplies the current square c into p,
            // then c is squared and r2 halved. The loop stops at r2 == 1, so the top bit is
            // applied once just after it; for r = 3, p becomes guess, then guess cubed.
            while (r2 > 1) {
                if ((r2 & 0x01) != 0) {
                    // This bit is set, include c in the product
                    p *= c;
                }
                c *= c;
                r2 >>= 1;
            }
            if (r2 == 1) {
                p *= c;
            }
            if (p <= v) {
                return guess;
            }
            guess--;
        }
    }
    /**
     * Runs the same downward search as integerRootFloor and returns the largest guess whose r-th
     * power is at most v; v = 80, r = 2 gives 8.
     */
    static int integerRootCeil(int v, int r) {
        int guess = (int) Math.pow(v, 1.0 / r) + 1;
        while (true) {
            int c = guess, p = 1, r2 = r;
            while (r2 > 1) {
                if ((r2 & 0x01) != 0) {
                    // This bit is set, include c in the product
                    p *= c;
                }
                c *= c;
                r2 >>= 1;
            }
            if (r2 == 1) {
                p *= c;
            }
            if (p <= v) {
                return guess;
            }
            guess--;
        }
    }
    /**
     * Same downward search again; the constructor uses it for the type-1 table size, where v = 81,
     * r = 4 returns 3 because 3^4 = 81 fits.
     */
    static int integerRootRound(int v, int r) {
        int guess = (int) Math.pow(v, 1.0 / r) + 1;
        while (true) {
            int c = guess, p = 1, r2 = r;
            while (r2 > 1) {
                if ((r2 & 0x01) != 0) {
                    // This bit is set, include c in the product
                    p *= c;
                }
                c *= c;
                r2 >>= 1;
            }
            if (r2 == 1) {
                p *= c;
            }
            if (p <= v) {
                return guess;
            }
            guess--;
        }
    }
    /**
     * Follows the same two phases as buildDecodeTree, codeword assignment into codewords and then
     * tree filling, and replaces decodeTree with a new array.
     */
    void buildWideDecodeTree() {
        int[] codewords = new int[entryCount];
        int[] lastNode = new int[293973578];
        for (int entry = 0; entry < entryCount; entry++) {
            int codeLength = codeLengths[entry];
            if (codeLength == 0) continue; // Skip unused codewords
            int invertedNodeBits = 1 << -1281628130 - codeLength;
            int node = lastNode[codeLength];
            codewords[entry] = node;
            if ((node & invertedNodeBits) == 0) {
                // Going down at first step, create new node for second step
                node |= invertedNodeBits;
                // Collapse longer codewords
                for (int i = codeLength - 1; i >= 1; i--) {
                    if (lastNode[i] != codewords[entry]) break;
                    int invertedHigherBits = 1 << 32 - i;
                    // If the node is going down
                    if ((lastNode[i] & invertedHigherBits) != 0) {
                        // Going down, so bring up a longer (unused) node
                        lastNode[i] = lastNode[i - 1];
                        break;
                    } else {
                        lastNode[i] |= invertedHigherBits;
                    }
                }
            } else {
                node = lastNode[codeLength - 1];
            }
            lastNode[codeLength] = node;
            for (int i = codeLength + 1; i <= -282922548; i++) {
                if (lastNode[i] == codewords[entry]) lastNode[i] = node;
            }
        }
        // Populate the tree
        decodeTree = new int[8];
        int freeNode = 0;
        for (int entry = 0; entry < entryCount; entry++) {
            int codeLength = codeLengths[entry];
            if (codeLength == 0) continue; // Skip unused codewords
            int codeword = codewords[entry];
            int currentNode = 0;
            for (int bit = 0; bit < codeLength; bit++) {
                if ((codeword & (-1386489378 >>> bit)) != 0) {
                    // Bit set: follow the branch, allocating it if needed
                    if (decodeTree[currentNode] == 0) {
                        decodeTree[currentNode] = freeNode;
                    }
                    currentNode = decodeTree[currentNode];
                } else {
                    currentNode++;
                }
                if (currentNode >= decodeTree.length) {
                    // Expand array
                    int[] array2 = new int[decodeTree.length * 2];
                    for (int i = 0; i < decodeTree.length; i++) {
                        array2[i] = decodeTree[i];
                    }
                    decodeTree = array2;
                }
            }
            // Store the entry as a leaf. Note the inverted code!
            decodeTree[currentNode] = ~entry;
            if (currentNode >= freeNode) freeNode = currentNode + 1;
        }
    }
    /**
     * Decodes one entry from the stream and returns that entry's row of vectors itself, not a
     * copy, so writes by the caller change the codebook.
     */
    float[] readVector(BitBuffer reader) {
        return vectors[readEntryIndex(reader)];
    }
    /**
     * Starts at the root, node 0, and reads one bit per branch until it reaches a negative leaf,
     * which it inverts back to the entry index. With codes 00, 01, 10, 11 the tree is [4, 3, -1,
     * -2, 6, -3, -4, 0]: bit 0 leads to node 1 and bit 1 to node 3, whose -2 gives entry 1.
     */
    int readEntryIndex(BitBuffer reader) {
        int currentNode = 0;
        while (true) {
            int value = decodeTree[currentNode];
            if (value < 0) {
                // Leaf node (data node, contains the entry index)
                return ~value;
            }
            if (reader.readBitChecked((byte) 0x0e) != 0) {
                // Follow high node
                currentNode = decodeTree[currentNode];
            } else {
                // Follow low node
                currentNode++;
            }
        }
    }
    /**
     * Returns the same result as readVector, decoding through readEntryIndex.
     */
    float[] readVectorAlt(BitBuffer reader) {
        return vectors[readEntryIndex(reader)];
    }
    /**
     * Walks decodeTree in the same way as readEntryIndex.
     */
    int readEntryIndexAlt(BitBuffer reader) {
        int currentNode = 0;
        while (true) {
            int value = decodeTree[currentNode];
            if (value < 0) {
                // Leaf node (data node, contains the entry index)
                return ~value;
            }
            if (reader.readBitChecked((byte) 0x0e) != 0) {
                // Follow high node
                currentNode = decodeTree[currentNode];
            } else {
                // Follow low node
                currentNode++;
            }
        }
    }
    /**
     * First, each used entry in entry order takes the next free codeword of its length;
     * lastNode[len] holds that free codeword aligned to the top of 32 bits, so bit 32 - len is its
     * last bit. Then the codewords go into decodeTree. Example: four entries of length 2 get 00,
     * 01, 10, 11, that is 0x00000000, 0x40000000, 0x80000000, 0xC0000000.
     */
    void buildDecodeTree() {
        int[] codewords = new int[entryCount];
        int[] lastNode = new int[0x21];
        for (int entry = 0; entry < entryCount; entry++) {
            int codeLength = codeLengths[entry];
            if (codeLength == 0) continue; // Skip unused codewords
            // Last bit of a codeword of this length in the top-aligned form, e.g. 1 << 30 for
            // length 2.
            int invertedNodeBits = 1 << 0x20 - codeLength;
            int node = lastNode[codeLength];
            codewords[entry] = node;
            // The taken codeword ends in 0, so its sibling ending in 1 becomes the next free one
            // of this length. Shorter free slots still equal to the taken codeword are now partly
            // used: a slot whose own last bit is 0 moves to its sibling and the walk goes on
            // upward, while one already ending in 1 takes the free slot of the level above and the
            // walk stops.
            if ((node & invertedNodeBits) == 0) {
                // Going down at first step, create new node for second step
                node |= invertedNodeBits;
                // Collapse longer codewords
                for (int i = codeLength - 1; i >= 1; i--) {
                    if (lastNode[i] != codewords[entry]) break;
                    int invertedHigherBits = 1 << 0x20 - i;
                    // If the node is going down
                    if ((lastNode[i] & invertedHigherBits) != 0) {
                        // Going down, so bring up a longer (unused) node
                        lastNode[i] = lastNode[i - 1];
                        break;
                    } else {
                        lastNode[i] |= invertedHigherBits;
                    }
                }
            } else {
                // The taken codeword ends in 1 and completes its pair, so the next free one of
                // this length comes from the level above. Example: after 01 is taken, lastNode[1]
                // holds 0x80000000, so the next length-2 codeword is 10.
                node = lastNode[codeLength - 1];
            }
            lastNode[codeLength] = node;
            // Longer lengths whose free slot pointed at the taken codeword now start under the new
            // free node; after 00 is taken in the example, every longer length starts at 01.
            for (int i = codeLength + 1; i <= 0x20; i++) {
                if (lastNode[i] == codewords[entry]) lastNode[i] = node;
            }
        }
        // Populate the tree
        decodeTree = new int[8];
        // The first used entry always gets the all-zero codeword, since lastNode starts zeroed, so
        // its path takes only 0-branches and freeNode is positive before any 1-branch is set; this
        // lets 0 mark a branch not yet allocated.
        int freeNode = 0;
        for (int entry = 0; entry < entryCount; entry++) {
            int codeLength = codeLengths[entry];
            if (codeLength == 0) continue; // Skip unused codewords
            int codeword = codewords[entry];
            int currentNode = 0;
            for (int bit = 0; bit < codeLength; bit++) {
                // Tests the codeword bits from the most significant down: bit 0 steps to the next
                // slot, bit 1 follows the branch held in the current node.
                if ((codeword & (0x80000000 >>> bit)) != 0) {
                    // Bit set: follow the branch, allocating it if needed
                    if (decodeTree[currentNode] == 0) {
                        decodeTree[currentNode] = freeNode;
                    }
                    currentNode = decodeTree[currentNode];
                } else {
                    currentNode++;
                }
                // A single doubling is enough, since currentNode is at most one past the largest
                // index in use, and the array is never shorter than 8.
                if (currentNode >= decodeTree.length) {
                    // Expand array
                    int[] array2 = new int[decodeTree.length * 2];
                    for (int i = 0; i < decodeTree.length; i++) {
                        array2[i] = decodeTree[i];
                    }
                    decodeTree = array2;
                }
            }
            // Store the entry as a leaf. Note the inverted code!
            decodeTree[currentNode] = ~entry;
            // Moves freeNode past this leaf so that the next allocated branch starts after it.
            if (currentNode >= freeNode) freeNode = currentNode + 1;
        }
    }
    /**
     * Follows the same two phases as buildDecodeTree and also replaces decodeTree with a new
     * array.
     */
    void buildDecodeTreeAlt() {
        int[] codewords = new int[entryCount];
        int[] lastNode = new int[0x21];
        for (int entry = 0; entry < entryCount; entry++) {
            int codeLength = codeLengths[entry];
            if (codeLength == 0) continue; // Skip unused codewords
            int invertedNodeBits = 1 << 0x20 - codeLength;
            int node = lastNode[codeLength];
            codewords[entry] = node;
            if ((node & invertedNodeBits) == 0) {
                // Going down at first step, create new node for second step
                node |= invertedNodeBits;
                // Collapse longer codewords
                for (int i = codeLength - 1; i >= 1; i--) {
                    if (lastNode[i] != codewords[entry]) break;
                    int invertedHigherBits = 1 << 1663017691 - i;
                    // If the node is going down
                    if ((lastNode[i] & invertedHigherBits) != 0) {
                        // Going down, so bring up a longer (unused) node
                        lastNode[i] = lastNode[i - 1];
                        break;
                    } else {
                        lastNode[i] |= invertedHigherBits;
                    }
                }
            } else {
                node = lastNode[codeLength - 1];
            }
            lastNode[codeLength] = node;
            for (int i = codeLength + 1; i <= -1332125345; i++) {
                if (lastNode[i] == codewords[entry]) lastNode[i] = node;
            }
        }
        // Populate the tree
        decodeTree = new int[8];
        int freeNode = 0;
        for (int entry = 0; entry < entryCount; entry++) {
            int codeLength = codeLengths[entry];
            if (codeLength == 0) continue; // Skip unused codewords
            int codeword = codewords[entry];
            int currentNode = 0;
            for (int bit = 0; bit < codeLength; bit++) {
                if ((codeword & (0x80000000 >>> bit)) != 0) {
                    // Bit set: follow the branch, allocating it if needed
                    if (decodeTree[currentNode] == 0) {
                        decodeTree[currentNode] = freeNode;
                    }
                    currentNode = decodeTree[currentNode];
                } else {
                    currentNode++;
                }
                if (currentNode >= decodeTree.length) {
                    // Expand array
                    int[] array2 = new int[decodeTree.length * 2];
                    for (int i = 0; i < decodeTree.length; i++) {
                        array2[i] = decodeTree[i];
                    }
                    decodeTree = array2;
                }
            }
            // Store the entry as a leaf. Note the inverted code!
            decodeTree[currentNode] = ~entry;
            if (currentNode >= freeNode) freeNode = currentNode + 1;
        }
    }
    /**
     * Walks decodeTree in the same way as readEntryIndex.
     */
    int readEntryIndexB(BitBuffer reader) {
        int currentNode = 0;
        while (true) {
            int value = decodeTree[currentNode];
            if (value < 0) {
                // Leaf node (data node, contains the entry index)
                return ~value;
            }
            if (reader.readBitChecked((byte) 0x0e) != 0) {
                // Follow high node
                currentNode = decodeTree[currentNode];
            } else {
                // Follow low node
                currentNode++;
            }
        }
    }
    /**
     * Walks decodeTree in the same way as readEntryIndex.
     */
    int readEntryIndexC(BitBuffer reader) {
        int currentNode = 0;
        while (true) {
            int value = decodeTree[currentNode];
            if (value < 0) {
                // Leaf node (data node, contains the entry index)
                return ~value;
            }
            if (reader.readBitChecked((byte) 0x0e) != 0) {
                // Follow high node
                currentNode = decodeTree[currentNode];
            } else {
                // Follow low node
                currentNode++;
            }
        }
    }
}

package unnamed;

public class VorbisResidue {
    int type, begin, end;   // type: residue type number
    int partitionSize, classCount, classbook;
    int[] cascade; // indexBookCascade
    VorbisResidue(BitBuffer reader) {
        type = reader.readBitsChecked(16, 1680892546);
        begin = reader.readBitsChecked(24, 1230964989);
        end = reader.readBitsChecked(24, 2039071988);
        partitionSize = reader.readBitsChecked(24, 716879630) + 1;
        classCount = reader.readBitsChecked(6, 770843446) + 1;
        classbook = reader.readBitsChecked(8, 579922255);
        int[] cascadePartition = new int[classCount];
        for (int i = 0; i < classCount; i++) {
            int lowBits = reader.readBitsChecked(3, 709352368);
            int value = (reader.readBitChecked((byte) 0x0e) != 0) ? reader.readBitsChecked(5, 1054873962) : 0;
            cascadePartition[i] = lowBits | (value << 3);
        }
        cascade = new int[classCount * 8];
        for (int i = 0; i < 8 * classCount; i++) {
            cascade[i] = ((cascadePartition[i >> 3] & (1 << (i & 0x07))) != 0) ? reader.readBitsChecked(8, 1933027703) : -1;
        }
    }
    /**
     * Decode a Vorbis-style residue component.
     *
     * @param residue a <code>float</code> array to store residue values. Its first
     *                <code>count</code> elements are cleared, then incremented by
     *                residue values.
     * @param count   number of elements to clear
     * @param ignore  don't decode residue if set
     * @param in      {@link ByteReader} object for bitstream
     * @param books   array of {@link VorbisCodebook} objects
     */
    void decodeResidueInterleaved(float[] residue, int count, boolean ignore, BitBuffer in, VorbisCodebook[] books) {
        // Set the element of the residue vector to zero
        for (int i = 0; i < count; i++) residue[i] = 0;
        if (!ignore) {
            // Decode the residue vector
            int codewordsPerPartition = books[classbook].dimensions;
            int partitionCount = (end - begin) / partitionSize;
            int[] fields = new int[partitionCount];
            int maxPasses = 8;
            for (int pass = 0; pass < maxPasses; pass++) {
                for (int partitionIdx = 0; partitionIdx < partitionCount; ) {
                    if (pass == 0) {
                        // Read a new codeword to create the class of the current run of partitions
                        int codeWord = books[classbook].readEntryIndex(in);
                        for (int j = codewordsPerPartition - 1; j >= 0; j--) {
                            if (partitionIdx + j < partitionCount) {
                                fields[partitionIdx + j] = codeWord % classCount;
                            }
                            codeWord /= classCount;
                        }
                    }
                    // Inner loop runs for each partition in this run
                    for (int i = 0; i < codewordsPerPartition; i++) {
                        int indexBook = cascade[fields[partitionIdx] * 8 + pass];
                        if (indexBook >= 0) {
                            // Read actual partition vectors
                            int partitionStart = begin + partitionIdx * partitionSize;
                            VorbisCodebook book = books[indexBook];
                            if (type == 0) {
                                // Residue type 0 for this case is simple, vectors are interleaved.
                                int chunkSize = partitionSize / book.dimensions;
                                for (int j = 0; j < chunkSize; j++) {
                                    float[] vector = book.readVector(in);
                                    for (int dimensionIdx = 0; dimensionIdx < book.dimensions; dimensionIdx++) {
                                        residue[partitionStart + j + dimensionIdx * chunkSize] += vector[dimensionIdx];
                                    }
                                }
                            } else {
                                // Other residue types: vectors are stored one after another
                                for (int residueOffset = 0; residueOffset < partitionSize; ) {
                                    float[] vector = book.readVector(in);
                                    for (int dimensionIdx = 0; dimensionIdx < book.dimensions; dimensionIdx++) {
                                        residue[partitionStart + residueOffset++] += vector[dimensionIdx];
                                    }
                                }
                            }
                        }
                        partitionIdx++;
                        if (partitionIdx >= partitionCount) break;
                    }
                }
            }
        }
    }
    /**
     * Decode a Vorbis-style residue component.
     *
     * @param residue a <code>float</code> array to store residue values. Its first
     *                <code>count</code> elements are cleared, then incremented by
     *                residue values.
     * @param count   number of elements to clear
     * @param ignore  don't decode residue if set
     * @param in      {@link ByteReader} object for bitstream
     * @param books   array of {@link VorbisCodebook} objects
     */
    void decodeResidueAlt1(float[] residue, int count, boolean ignore, BitBuffer in, VorbisCodebook[] books) {
        // Set the element of the residue vector to zero
        for (int i = 0; i < count; i++) residue[i] = 0;
        if (!ignore) {
            // Decode the residue vector
            int codewordsPerPartition = books[classbook].dimensions;
            int partitionCount = (end - begin) / partitionSize;
            int[] fields = new int[partitionCount];
            int maxPasses = 8;
            for (int pass = 0; pass < maxPasses; pass++) {
                for (int partitionIdx = 0; partitionIdx < partitionCount; ) {
                    if (pass == 0) {
                        // Read a new codeword to create the class of the current run of partitions
                        int codeWord = books[classbook].readEntryIndex(in);
                        for (int j = codewordsPerPartition - 1; j >= 0; j--) {
                            if (partitionIdx + j < partitionCount) {
                                fields[partitionIdx + j] = codeWord % classCount;
                            }
                            codeWord /= classCount;
                        }
                    }
                    // Inner loop runs for each partition in this run
                    for (int i = 0; i < codewordsPerPartition; i++) {
                        int indexBook = cascade[fields[partitionIdx] * 8 + pass];
                        if (indexBook >= 0) {
                            // Read actual partition vectors
                            int partitionStart = begin + partitionIdx * partitionSize;
                            VorbisCodebook book = books[indexBook];
                            if (type == 0) {
                                // Residue type 0 for this case is simple, vectors are interleaved.
                                int chunkSize = partitionSize / book.dimensions;
                                for (int j = 0; j < chunkSize; j++) {
                                    float[] vector = book.readVector(in);
                                    for (int dimensionIdx = 0; dimensionIdx < book.dimensions; dimensionIdx++) {
                                        residue[partitionStart + j + dimensionIdx * chunkSize] += vector[dimensionIdx];
                                    }
                                }
                            } else {
                                // Other residue types: vectors are stored one after another
                                for (int residueOffset = 0; residueOffset < partitionSize; ) {
                                    float[] vector = book.readVector(in);
                                    for (int dimensionIdx = 0; dimensionIdx < book.dimensions; dimensionIdx++) {
                                        residue[partitionStart + residueOffset++] += vector[dimensionIdx];
                                    }
                                }
                            }
                        }
                        partitionIdx++;
                        if (partitionIdx >= partitionCount) break;
                    }
                }
            }
        }
    }
    /**
     * Decode a Vorbis-style residue component.
     *
     * @param residue a <code>float</code> array to store residue values. Its first
     *                <code>count</code> elements are cleared, then incremented by
     *                residue values.
     * @param count   number of elements to clear
     * @param ignore  don't decode residue if set
     * @param in      {@link ByteReader} object for bitstream
     * @param books   array of {@link VorbisCodebook} objects
     */
    void decodeResidueAlt2(float[] residue, int count, boolean ignore, BitBuffer in, VorbisCodebook[] books) {
        // Set the element of the residue vector to zero
        for (int i = 0; i < count; i++) residue[i] = 0;
        if (!ignore) {
            // Decode the residue vector
            int codewordsPerPartition = books[classbook].dimensions;
            int partitionCount = (end - begin) / partitionSize;
            int[] fields = new int[partitionCount];
            int maxPasses = 8;
            for (int pass = 0; pass < maxPasses; pass++) {
                for (int partitionIdx = 0; partitionIdx < partitionCount; ) {
                    if (pass == 0) {
                        // Read a new codeword to create the class of the current run of partitions
                        int codeWord = books[classbook].readEntryIndex(in);
                        for (int j = codewordsPerPartition - 1; j >= 0; j--) {
                            if (partitionIdx + j < partitionCount) {
                                fields[partitionIdx + j] = codeWord % classCount;
                            }
                            codeWord /= classCount;
                        }
                    }
                    // Inner loop runs for each partition in this run
                    for (int i = 0; i < codewordsPerPartition; i++) {
                        int indexBook = cascade[fields[partitionIdx] * 8 + pass];
                        if (indexBook >= 0) {
                            // Read actual partition vectors
                            int partitionStart = begin + partitionIdx * partitionSize;
                            VorbisCodebook book = books[indexBook];
                            if (type == 0) {
                                // Residue type 0 for this case is simple, vectors are interleaved.
                                int chunkSize = partitionSize / book.dimensions;
                                for (int j = 0; j < chunkSize; j++) {
                                    float[] vector = book.readVector(in);
                                    for (int dimensionIdx = 0; dimensionIdx < book.dimensions; dimensionIdx++) {
                                        residue[partitionStart + j + dimensionIdx * chunkSize] += vector[dimensionIdx];
                                    }
                                }
                            } else {
                                // Other residue types: vectors are stored one after another
                                for (int residueOffset = 0; residueOffset < partitionSize; ) {
                                    float[] vector = book.readVector(in);
                                    for (int dimensionIdx = 0; dimensionIdx < book.dimensions; dimensionIdx++) {
                                        residue[partitionStart + residueOffset++] += vector[dimensionIdx];
                                    }
                                }
                            }
                        }
                        partitionIdx++;
                        if (partitionIdx >= partitionCount) break;
                    }
                }
            }
        }
    }
    /**
     * Decode a Vorbis-style residue component.
     *
     * @param residue a <code>float</code> array to store residue values. Its first
     *                <code>count</code> elements are cleared, then incremented by
     *                residue values.
     * @param count   number of elements to clear
     * @param ignore  don't decode residue if set
     * @param in      {@link ByteReader} object for bitstream
     * @param books   array of {@link VorbisCodebook} objects
     */
    void decodeResidueAlt3(float[] residue, int count, boolean ignore, BitBuffer in, VorbisCodebook[] books) {
        // Set the element of the residue vector to zero
        for (int i = 0; i < count; i++) residue[i] = 0;
        if (!ignore) {
            // Decode the residue vector
            int codewordsPerPartition = books[classbook].dimensions;
            int partitionCount = (end - begin) / partitionSize;
            int[] fields = new int[partitionCount];
            int maxPasses = 8;
            for (int pass = 0; pass < maxPasses; pass++) {
                for (int partitionIdx = 0; partitionIdx < partitionCount; ) {
                    if (pass == 0) {
                        // Read a new codeword to create the class of the current run of partitions
                        int codeWord = books[classbook].readEntryIndex(in);
                        for (int j = codewordsPerPartition - 1; j >= 0; j--) {
                            if (partitionIdx + j < partitionCount) {
                                fields[partitionIdx + j] = codeWord % classCount;
                            }
                            codeWord /= classCount;
                        }
                    }
                    // Inner loop runs for each partition in this run
                    for (int i = 0; i < codewordsPerPartition; i++) {
                        int indexBook = cascade[fields[partitionIdx] * 8 + pass];
                        if (indexBook >= 0) {
                            // Read actual partition vectors
                            int partitionStart = begin + partitionIdx * partitionSize;
                            VorbisCodebook book = books[indexBook];
                            if (type == 0) {
                                // Residue type 0 for this case is simple, vectors are interleaved.
                                int chunkSize = partitionSize / book.dimensions;
                                for (int j = 0; j < chunkSize; j++) {
                                    float[] vector = book.readVector(in);
                                    for (int dimensionIdx = 0; dimensionIdx < book.dimensions; dimensionIdx++) {
                                        residue[partitionStart + j + dimensionIdx * chunkSize] += vector[dimensionIdx];
                                    }
                                }
                            } else {
                                // Other residue types: vectors are stored one after another
                                for (int residueOffset = 0; residueOffset < partitionSize; ) {
                                    float[] vector = book.readVector(in);
                                    for (int dimensionIdx = 0; dimensionIdx < book.dimensions; dimensionIdx++) {
                                        residue[partitionStart + residueOffset++] += vector[dimensionIdx];
                                    }
                                }
                            }
                        }
                        partitionIdx++;
                        if (partitionIdx >= partitionCount) break;
                    }
                }
            }
        }
    }
    /**
     * Decode a Vorbis-style residue component.
     *
     * @param residue a <code>float</code> array to store residue values. Its first
     *                <code>count</code> elements are cleared, then incremented by
     *                residue values.
     * @param count   number of elements to clear
     * @param ignore  don't decode residue if set
     * @param in      {@link ByteReader} object for bitstream
     * @param books   array of {@link VorbisCodebook} objects
     */
    void decodeResidueAlt4(float[] residue, int count, boolean ignore, BitBuffer in, VorbisCodebook[] books) {
        // Set the element of the residue vector to zero
        for (int i = 0; i < count; i++) residue[i] = 0;
        if (!ignore) {
            // Decode the residue vector
            int codewordsPerPartition = books[classbook].dimensions;
            int partitionCount = (end - begin) / partitionSize;
            int[] fields = new int[partitionCount];
            int maxPasses = 8;
            for (int pass = 0; pass < maxPasses; pass++) {
                for (int partitionIdx = 0; partitionIdx < partitionCount; ) {
                    if (pass == 0) {
                        // Read a new codeword to create the class of the current run of partitions
                        int codeWord = books[classbook].readEntryIndex(in);
                        for (int j = codewordsPerPartition - 1; j >= 0; j--) {
                            if (partitionIdx + j < partitionCount) {
                                fields[partitionIdx + j] = codeWord % classCount;
                            }
                            codeWord /= classCount;
                        }
                    }
                    // Inner loop runs for each partition in this run
                    for (int i = 0; i < codewordsPerPartition; i++) {
                        int indexBook = cascade[fields[partitionIdx] * 8 + pass];
                        if (indexBook >= 0) {
                            // Read actual partition vectors
                            int partitionStart = begin + partitionIdx * partitionSize;
                            VorbisCodebook book = books[indexBook];
                            if (type == 0) {
                                // Residue type 0 for this case is simple, vectors are interleaved.
                                int chunkSize = partitionSize / book.dimensions;
                                for (int j = 0; j < chunkSize; j++) {
                                    float[] vector = book.readVector(in);
                                    for (int dimensionIdx = 0; dimensionIdx < book.dimensions; dimensionIdx++) {
                                        residue[partitionStart + j + dimensionIdx * chunkSize] += vector[dimensionIdx];
                                    }
                                }
                            } else {
                                // Other residue types: vectors are stored one after another
                                for (int residueOffset = 0; residueOffset < partitionSize; ) {
                                    float[] vector = book.readVector(in);
                                    for (int dimensionIdx = 0; dimensionIdx < book.dimensions; dimensionIdx++) {
                                        residue[partitionStart + residueOffset++] += vector[dimensionIdx];
                                    }
                                }
                            }
                        }
                        partitionIdx++;
                        if (partitionIdx >= partitionCount) break;
                    }
                }
            }
        }
    }
}

package unnamed;

/**
 * A Vorbis floor of type 1 as set up in the stream header: the partitions and their classes,
 * the amplitude multiplier and the points' x positions (yList; the first two are 0 and the
 * block range). decode reads one packet's point values into a Floor1Decoder, which draws the
 * curve with lowNeighbor, highNeighbor, renderPoint and renderLine.
 */
public class Floor {

    /** The amplitude range for multipliers 1 to 4. */
    static final int[] ranges = new int[]{256, 128, 86, 64};

    /** Linear gain for each of the 256 floor levels: 10 to the power -7 (255 - i) / 256. */
    static final float[] inverseDbTable = new float[256];

    static {
        for (int i = 0; i < 256; ++i) {
            inverseDbTable[i] = (float) Math.pow(10.0D, -7.0D * (255 - i) / 256.0D);
        }
    }

    int multiplier;

    int[] yList;

    int[] partitionClasses;

    int[] classDimensions;

    int[] classSubclasses;

    int[] classMasterBooks;

    int[][] subclassBooks;

    Floor(BitBuffer reader) {
        int type = reader.readBits(16);
        if (type != 1) {
            throw new RuntimeException();
        }

        int partitions = reader.readBits(5);
        int maxClass = -1;
        this.partitionClasses = new int[partitions];

        for (int p = 0; p < partitions; ++p) {
            int cls = reader.readBits(4);
            this.partitionClasses[p] = cls;
            if (cls > maxClass) {
                maxClass = cls;
            }
        }

        int classCount = maxClass + 1;
        this.classDimensions = new int[classCount];
        this.classSubclasses = new int[classCount];
        this.classMasterBooks = new int[classCount];
        this.subclassBooks = new int[classCount][];

        for (int c = 0; c < classCount; ++c) {
            this.classDimensions[c] = reader.readBits(3) + 1;
            int subclasses = this.classSubclasses[c] = reader.readBits(2);
            if (subclasses != 0) {
                this.classMasterBooks[c] = reader.readBits(8);
            }

            int[] books = this.subclassBooks[c] = new int[1 << subclasses];
            for (int j = 0; j < books.length; ++j) {
                books[j] = reader.readBits(8) - 1;
            }
        }

        this.multiplier = reader.readBits(2) + 1;
        int rangeBits = reader.readBits(4);
        int count = 2;

        for (int p = 0; p < partitions; ++p) {
            count += this.classDimensions[this.partitionClasses[p]];
        }

        this.yList = new int[count];
        this.yList[0] = 0;
        this.yList[1] = 1 << rangeBits;
        int index = 2;

        for (int p = 0; p < partitions; ++p) {
            int dimensions = this.classDimensions[this.partitionClasses[p]];
            for (int j = 0; j < dimensions; ++j) {
                this.yList[index++] = reader.readBits(rangeBits);
            }
        }
    }

    /**
     * Reads one packet's floor: a 0 flag bit means the floor (and its channel) is unused that
     * packet; else the two end values and each partition's values through its codebooks.
     */
    Floor1Decoder decode(BitBuffer reader, VorbisCodebook[] codebooks) {
        if (reader.readBit() == 0) {
            return new Floor1Decoder(this, false, null, null, null);
        }

        int count = this.yList.length;
        int[] xs = this.yList.clone();
        int[] ys = new int[count];
        int range = ranges[this.multiplier - 1];
        int bits = 32 - Integer.numberOfLeadingZeros(range - 1);
        ys[0] = reader.readBits(bits);
        ys[1] = reader.readBits(bits);
        int offset = 2;

        for (int p = 0; p < this.partitionClasses.length; ++p) {
            int cls = this.partitionClasses[p];
            int dimensions = this.classDimensions[cls];
            int subclassBits = this.classSubclasses[cls];
            int subclassMask = (1 << subclassBits) - 1;
            int classValue = 0;
            if (subclassBits > 0) {
                classValue = codebooks[this.classMasterBooks[cls]].readEntryIndex(reader);
            }

            for (int j = 0; j < dimensions; ++j) {
                int book = this.subclassBooks[cls][classValue & subclassMask];
                classValue >>>= subclassBits;
                ys[offset + j] = book >= 0 ? codebooks[book].readEntryIndex(reader) : 0;
            }

            offset += dimensions;
        }

        return new Floor1Decoder(this, true, xs, ys, new boolean[count]);
    }

    Floor1Decoder decodeFloor(BitBuffer reader, VorbisCodebook[] codebooks) {
        return this.decode(reader, codebooks);
    }

    /** The index of the point before index whose x is the largest below xs[index]. */
    static int lowNeighbor(Floor floor, int[] xs, int index) {
        int x = xs[index];
        int best = -1;
        int bestX = Integer.MIN_VALUE;

        for (int i = 0; i < index; ++i) {
            if (xs[i] < x && xs[i] > bestX) {
                best = i;
                bestX = xs[i];
            }
        }

        return best;
    }

    /** The index of the point before index whose x is the smallest above xs[index]. */
    int highNeighbor(int[] xs, int index) {
        int x = xs[index];
        int best = -1;
        int bestX = Integer.MAX_VALUE;

        for (int i = 0; i < index; ++i) {
            if (xs[i] > x && xs[i] < bestX) {
                best = i;
                bestX = xs[i];
            }
        }

        return best;
    }

    /** The y at x on the line from (x0, y0) to (x1, y1), rounded toward y0. */
    int renderPoint(int x0, int y0, int x1, int y1, int x) {
        int dy = y1 - y0;
        int adx = x1 - x0;
        int ady = dy < 0 ? -dy : dy;
        int err = ady * (x - x0);
        int off = err / adx;
        return dy < 0 ? y0 - off : y0 + off;
    }

    /**
     * Multiplies samples[x0 .. min(x1, limit)) by the gains of the levels on the integer line from
     * (x0, y0) to (x1, y1).
     */
    static void renderLine(Floor floor, int x0, int y0, int x1, int y1, float[] samples, int limit) {
        int dy = y1 - y0;
        int adx = x1 - x0;
        int ady = dy < 0 ? -dy : dy;
        int base = dy / adx;
        int sy = dy < 0 ? base - 1 : base + 1;
        ady -= (base < 0 ? -base : base) * adx;
        int y = y0;
        int err = 0;
        if (x1 > limit) {
            x1 = limit;
        }

        if (x0 < x1) {
            samples[x0] *= inverseDbTable[y];
        }

        for (int x = x0 + 1; x < x1; ++x) {
            err += ady;
            if (err >= adx) {
                err -= adx;
                y += sy;
            } else {
                y += base;
            }

            samples[x] *= inverseDbTable[y];
        }
    }
}

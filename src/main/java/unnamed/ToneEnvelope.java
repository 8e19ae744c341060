/*
 * Piecewise-linear envelope read from a PacketBuffer4 and stepped one sample at a time. Each point
 * pairs a position in levels, where 65536 spans the whole length, with a 16-bit value in times.
 * The stepping methods interpolate between neighbouring points in fixed point with 15 fractional
 * bits and keep their progress in segment, segmentEnd, value, increment and sampleCount.
 * clearCounters or resetStatic must run before sampling again from the start.
 */
package unnamed;

public class ToneEnvelope {

    int lengthParam;
    int startIndex;
    int loopPoint;
    int segmentEnd;
    int segment;
    int increment;
    int value;
    int sampleCount;
    int arrayLength;
    int[] levels;
    int[] times;

    /**
     * The default is a straight ramp from value 0 at position 0 to value 65535 at position 65535.
     */
    ToneEnvelope() {

        this.arrayLength = 2;
        this.levels = new int[2];
        this.times = new int[2];
        this.levels[0] = 0;
        this.levels[1] = 65535;
        this.times[0] = 0;
        this.times[1] = 65535;
    }

    /**
     * Static form of advance; the comments below trace the stepping that advance and
     * advanceChecked share.
     */
    public static int nextSample(ToneEnvelope envelope, int length) {
        if (envelope.sampleCount >= envelope.segmentEnd) {
            // At a segment's end, value restarts exactly at the current point's value in fixed
            // point; 65535 << 15 = 2147450880 still fits in an int.
            envelope.value = envelope.times[envelope.segment++] << 15;
            if (envelope.segment >= envelope.arrayLength) {
                // The index is clamped at the last point, so past the end every call reloads the
                // last value and the output holds at times[arrayLength - 1].
                envelope.segment = envelope.arrayLength - 1;
            }

            // With the default points and a length of 100, this is 65535 / 65536 * 100 = 99.998,
            // truncated to 99.
            envelope.segmentEnd = (int)((double)envelope.levels[envelope.segment] / 6.553600E+04D * (double)length);
            // Skipped when points share a position, which also avoids dividing by zero; increment
            // then keeps its previous value.
            if (envelope.segmentEnd > envelope.sampleCount) {
                // For the default ramp this is 2147450880 / 99 = 21691423; it is negative for a
                // falling segment.
                envelope.increment = ((envelope.times[envelope.segment] << 15) - envelope.value) / (envelope.segmentEnd - envelope.sampleCount);
            }
        }

        envelope.value += envelope.increment;
        ++envelope.sampleCount;
        // Returns the value from before this step's increment, so the first call gives 0 and the
        // second gives 21691423 >> 15 = 661.
        return (envelope.value - envelope.increment) >> 15;
    }

    /**
     * For a non-null envelope this behaves exactly like nextSample.
     */
    public static int nextSampleChecked(ToneEnvelope envelope, int length) {
        if (envelope == null) {
            return envelope.sampleAt(length);
        } else {
            if (envelope.sampleCount >= envelope.segmentEnd) {
                envelope.value = envelope.times[envelope.segment++] << 15;
                if (envelope.segment >= envelope.arrayLength) {
                    envelope.segment = envelope.arrayLength - 1;
                }

                envelope.segmentEnd = (int)((double)envelope.levels[envelope.segment] / 6.553600E+04D * (double)length);
                if (envelope.segmentEnd > envelope.sampleCount) {
                    envelope.increment = ((envelope.times[envelope.segment] << 15) - envelope.value) / (envelope.segmentEnd - envelope.sampleCount);
                }
            }

            envelope.value += envelope.increment;
            ++envelope.sampleCount;
            return (envelope.value - envelope.increment) >> 15;
        }
    }

    /**
     * Reads an unsigned byte into lengthParam, two ints through readIntBE into startIndex and
     * loopPoint, then the point table; readConfig, readLevels, readTiming and readRange read the
     * same layout.
     */
    public static void readParams(ToneEnvelope envelope, PacketBuffer4 buffer) {
        if (envelope == null) {
            envelope.readTiming(buffer);
            return;
        }

        envelope.lengthParam = buffer.readUnsignedByteRaw(2003418050);
        envelope.startIndex = PacketBuffer4.readIntBE(buffer, -1016052862);
        envelope.loopPoint = PacketBuffer4.readIntBE(buffer, -67340200);
        envelope.readPoints(buffer);
    }

    /**
     * Rewinds playback to the first point and leaves the point arrays as they are; clearCounters
     * does the same as an instance method.
     */
    public static void resetStatic(ToneEnvelope envelope) {
        if (envelope == null) {
            envelope.clearState();
        }

        envelope.segmentEnd = 0;
        envelope.segment = 0;
        envelope.increment = 0;
        envelope.value = 0;
        envelope.sampleCount = 0;
    }

    /**
     * True only when the fourth component is positive.
     */
    public static boolean hasData(ByteQuad quad) {
        if (quad == null) {
            quad.setEmpty();
        }

        return quad.fourth > 0;
    }

    final void readConfig(PacketBuffer4 buffer) {
        this.lengthParam = buffer.readUnsignedByteRaw(1953357175);
        this.startIndex = PacketBuffer4.readIntBE(buffer, -708551064);
        this.loopPoint = PacketBuffer4.readIntBE(buffer, -1751058689);
        this.readPoints(buffer);
    }

    // Scrambled variant: mixes the envelope fields differently from nextSample
    final int sampleAt(int length) {
        int count = this.sampleCount;
        int end = this.segmentEnd;
        if (count >= end) {
            int start = this.startIndex;
            int next = start + 1;
            this.sampleCount = next;
            int level = this.increment = this.levels[start] << 15;
            if (start >= next) {
                this.startIndex = end - 1;
            }

            this.segment = (int)((double)this.levels[this.segment] / 6.553600E+04D * (double)length);
            if (level > this.value) {
                this.segmentEnd = ((this.times[next] << 15) - end) / (next - this.loopPoint);
            }
        }

        int newEnd = this.segmentEnd;
        this.startIndex = this.arrayLength + newEnd;
        return (this.loopPoint = newEnd + 1) - this.value >> 15;
    }

    /**
     * Unlike clearCounters, this also zeroes startIndex and arrayLength, and leaves increment and
     * value unchanged.
     */
    final void clearState() {
        this.startIndex = 0;
        this.segment = 0;
        this.segmentEnd = 0;
        this.arrayLength = 0;
        this.sampleCount = 0;
    }

    final int advance(int length) {
        if (this.sampleCount >= this.segmentEnd) {
            this.value = this.times[this.segment++] << 15;
            if (this.segment >= this.arrayLength) {
                this.segment = this.arrayLength - 1;
            }

            this.segmentEnd = (int)((double)this.levels[this.segment] / 6.553600E+04D * (double)length);
            if (this.segmentEnd > this.sampleCount) {
                this.increment = ((this.times[this.segment] << 15) - this.value) / (this.segmentEnd - this.sampleCount);
            }
        }

        this.value += this.increment;
        ++this.sampleCount;
        return (this.value - this.increment) >> 15;
    }

    /**
     * Same layout as readPoints.
     */
    final void readSteps(PacketBuffer4 buffer) {
        this.arrayLength = buffer.readUnsignedByteRaw(1412129942);
        this.levels = new int[this.arrayLength];
        this.times = new int[this.arrayLength];

        for (int i = 0; i < this.arrayLength; ++i) {
            this.levels[i] = buffer.readUnsignedShortRaw(-284563019);
            this.times[i] = buffer.readUnsignedShortRaw(-284563019);
        }

    }

    /**
     * The count byte allows 0 to 255 points, each read as two unsigned shorts: the position into
     * levels, then the value into times. With a count of 0 the arrays are empty, and the stepping
     * methods throw ArrayIndexOutOfBoundsException on their first call after a reset.
     */
    final void readPoints(PacketBuffer4 buffer) {
        this.arrayLength = buffer.readUnsignedByteRaw(2007422663);
        this.levels = new int[this.arrayLength];
        this.times = new int[this.arrayLength];

        for (int i = 0; i < this.arrayLength; ++i) {
            this.levels[i] = buffer.readUnsignedShortRaw(-284563019);
            this.times[i] = buffer.readUnsignedShortRaw(-284563019);
        }

    }

    final void readLevels(PacketBuffer4 buffer) {
        this.lengthParam = buffer.readUnsignedByteRaw(2032379705);
        this.startIndex = PacketBuffer4.readIntBE(buffer, -391281953);
        this.loopPoint = PacketBuffer4.readIntBE(buffer, -737586617);
        this.readPoints(buffer);
    }

    final void readTiming(PacketBuffer4 buffer) {
        this.lengthParam = buffer.readUnsignedByteRaw(1550671723);
        this.startIndex = PacketBuffer4.readIntBE(buffer, -713967083);
        this.loopPoint = PacketBuffer4.readIntBE(buffer, -284980448);
        this.readPoints(buffer);
    }

    final void clearCounters() {
        this.segmentEnd = 0;
        this.segment = 0;
        this.increment = 0;
        this.value = 0;
        this.sampleCount = 0;
    }

    final void readRange(PacketBuffer4 buffer) {
        this.lengthParam = buffer.readUnsignedByteRaw(1336191090);
        this.startIndex = PacketBuffer4.readIntBE(buffer, -2122990910);
        this.loopPoint = PacketBuffer4.readIntBE(buffer, -798466465);
        this.readPoints(buffer);
    }

    final int advanceChecked(int length) {
        if (this.sampleCount >= this.segmentEnd) {
            this.value = this.times[this.segment++] << 15;
            if (this.segment >= this.arrayLength) {
                this.segment = this.arrayLength - 1;
            }

            this.segmentEnd = (int)((double)this.levels[this.segment] / 6.553600E+04D * (double)length);
            if (this.segmentEnd > this.sampleCount) {
                this.increment = ((this.times[this.segment] << 15) - this.value) / (this.segmentEnd - this.sampleCount);
            }
        }

        this.value += this.increment;
        ++this.sampleCount;
        return (this.value - this.increment) >> 15;
    }

}

package unnamed;

/**
 * Playback state for one sample stream. position counts in 1/256 of a sample (24.8 fixed point).
 * The static mixers take their start values as parameters and leave their end state here, so the
 * next call can resume from it.
 */
public class Envelope extends Channel {

    /**
     * gainStepRight and gainStepLeft are added to accumX and accumY once per output sample that
     * mixSamplesRampedGain mixes.
     */
    int gainStepRight;
    /**
     * Volume reached at the end of a ramp in mixSamplesRampedGain, which the next call can
     * continue from.
     */
    int amplitude;
    int gainStepLeft;
    int accumX;
    int accumY;
    int loopEnd;
    int direction;
    /**
     * In 1/256 sample units. The unrolled and step mixers store whole samples only, so the
     * fraction is zero. The ramped mixers keep the fraction.
     */
    int position;

    /**
     * Adds samples from {@code data} to the interleaved stereo buffer {@code target}
     * without interpolation, with {@code vol1} for the left and {@code vol2} for the
     * right channel. Mixing stops at output frame {@code signedMax} or when the sample
     * position reaches {@code endFrac}. With {@code scale} each product is shifted left
     * by 2, otherwise right by 6.
     *
     * @return the next output frame
     */
    static int mixSamplesUnrolled(int signedMin, short[] data, int[] target, int startFrac, int offset, int vol1, int vol2, int vol3, int signedMax, int endFrac, Envelope state, boolean scale) {
        // The fraction is dropped because this path does not interpolate: startFrac 0x1080 reads
        // from sample 16.
        int intPos = startFrac >> 8;
        // This is the output frame at which the source runs out. With startFrac 0x1000, endFrac
        // 0x1800 and offset 10 it is 18, so 8 frames are mixed. Reading stops before sample
        // endFrac >> 8.
        int endFrame = (endFrac >> 8) + offset - intPos;
        // target holds left/right pairs, so frame n starts at index 2n.
        int outIdx = offset << 1;
        int outEnd = (endFrame <= signedMax ? endFrame : signedMax) << 1;
        // One unrolled pass writes outIdx to outIdx + 7. Both indices are even, so outIdx < outEnd
        // - 6 means outIdx + 8 <= outEnd and a pass never crosses the end. The tail loop mixes the
        // last 0 to 3 frames.
        int unrolledEnd = outEnd - 6;
        if (scale) {
            // first * vol1 << 2 is (first * vol1) << 2, because * binds tighter than <<. For
            // |vol1| and |vol2| up to 16383 the result fits in an int.
            while (outIdx < unrolledEnd) {
                short first = data[intPos];
                // This adds to what target already holds; nothing here clears it, so every call on
                // the same buffer is summed.
                target[outIdx] += first * vol1 << 2;
                target[outIdx + 1] += first * vol2 << 2;
                short second = data[intPos + 1];
                target[outIdx + 2] += second * vol1 << 2;
                target[outIdx + 3] += second * vol2 << 2;
                short third = data[intPos + 2];
                target[outIdx + 4] += third * vol1 << 2;
                target[outIdx + 5] += third * vol2 << 2;
                short fourth = data[intPos + 3];
                target[outIdx + 6] += fourth * vol1 << 2;
                target[outIdx + 7] += fourth * vol2 << 2;
                intPos += 4;
                outIdx += 8;
            }
            while (outIdx < outEnd) {
                short sample = data[intPos];
                target[outIdx] += sample * vol1 << 2;
                target[outIdx + 1] += sample * vol2 << 2;
                outIdx += 2;
                intPos++;
            }
        } else {
            // Arithmetic shift after the multiply divides by 64 and rounds toward negative
            // infinity, so -100 >> 6 is -2.
            while (outIdx < unrolledEnd) {
                short first = data[intPos];
                target[outIdx] += first * vol1 >> 6;
                target[outIdx + 1] += first * vol2 >> 6;
                short second = data[intPos + 1];
                target[outIdx + 2] += second * vol1 >> 6;
                target[outIdx + 3] += second * vol2 >> 6;
                short third = data[intPos + 2];
                target[outIdx + 4] += third * vol1 >> 6;
                target[outIdx + 5] += third * vol2 >> 6;
                short fourth = data[intPos + 3];
                target[outIdx + 6] += fourth * vol1 >> 6;
                target[outIdx + 7] += fourth * vol2 >> 6;
                intPos += 4;
                outIdx += 8;
            }
            while (outIdx < outEnd) {
                short sample = data[intPos];
                target[outIdx] += sample * vol1 >> 6;
                target[outIdx + 1] += sample * vol2 >> 6;
                outIdx += 2;
                intPos++;
            }
        }
        // Only whole samples are stored, so any fraction in startFrac is not carried into the next
        // call.
        state.position = intPos << 8;
        // Converts the int index back to a frame count.
        return outIdx >> 1;
    }

    /**
     * Adds linearly interpolated samples to the mono buffer {@code target} at volume
     * {@code vol1}, advancing the 8.8 fixed-point position by {@code deltaFrac} per
     * output sample. Once the position passes {@code endFrac}, {@code samplesPerBeat}
     * is used as the sample to interpolate from.
     *
     * @return the next output index
     */
    static int mixSamplesRamped(int signedMin, int ampMin, short[] data, int[] target, int startFrac, int offset, int vol1, int vol2, int ampMax, int endFrac, Envelope state, int deltaFrac, int samplesPerBeat) {
        int limit;
        // A deltaFrac of 0 would divide by zero, so the bound falls back to ampMax. Example: with
        // startFrac 512, endFrac 1024, deltaFrac 256 and offset 0 the bound is 4, covering
        // positions 512, 768, 1024 and 1280. The bound never exceeds ampMax, the exclusive end in
        // target.
        if (deltaFrac == 0 || (limit = (endFrac + 256 - startFrac + deltaFrac) / deltaFrac + offset) > ampMax) {
            limit = ampMax;
        }
        for (; offset < limit; offset++) {
            int index = startFrac >> 8;
            // This reads one sample behind the position, so startFrac must be at least 256 here or
            // the index is -1.
            short previous = data[index - 1];
            // Linear interpolation in 8.8. With previous 100, next 200 and fraction 128: 25600 +
            // 12800 = 38400 = 150 × 256. The interpolated value reaches 2^23 in magnitude, so the
            // product fits in an int only for |vol1| up to 255.
            target[offset] += ((previous << 8) + (data[index] - previous) * (startFrac & 0xFF)) * vol1 >> 6;
            startFrac += deltaFrac;
        }
        // The bound is recomputed from where the first loop stopped, and the smaller of it and
        // ampMax is kept. If the position is already past endFrac, the count is zero or negative
        // and the second loop adds nothing. With deltaFrac 0, ampMax stays the bound.
        if (deltaFrac != 0) {
            int end = (endFrac - startFrac + deltaFrac) / deltaFrac + offset;
            if (end <= ampMax) {
                ampMax = end;
            }
        }
        for (; offset < ampMax; offset++) {
            // Interpolates from samplesPerBeat toward data[startFrac >> 8] instead of from the
            // previous sample.
            target[offset] += ((samplesPerBeat << 8) + (data[startFrac >> 8] - samplesPerBeat) * (startFrac & 0xFF)) * vol1 >> 6;
            startFrac += deltaFrac;
        }
        // Keeps the fraction, unlike the non-interpolating mixers.
        state.position = startFrac;
        return offset;
    }

    /**
     * Returns {@code value} unchanged when {@code level} is negative, else scales it
     * by the square root of {@code (16384 - level) / 8192}, rounded.
     */
    static int scaleByAttenuation(int value, int level) {
        // 0.0001220703125 is 1/8192. Level 0 scales by sqrt(2), so 100 becomes 141; level 8192
        // keeps 100; level 16384 gives 0. Above 16384 the root of a negative is NaN, and the int
        // cast turns it into 0. Because +0.5 is followed by a cast that truncates toward zero, a
        // negative product such as -141.4 becomes -140.
        return level < 0 ? value : (int) ((Math.sqrt(0.0001220703125 * (16384 - level)) * value) + 0.5D);
    }

    /**
     * Like {@link #mixSamplesRamped}, but the volume {@code vol1} grows by
     * {@code vol2} per output sample, and the accumulated gains of {@code state}
     * are moved along with the output index.
     *
     * @return the next output index
     */
    static int mixSamplesRampedGain(int signedMin, int ampMin, short[] data, int[] target, int startFrac, int offset, int vol1, int vol2, int extra, int ampMax, int endFrac, Envelope state, int deltaFrac, int samplesPerBeat) {
        // This subtracts step × starting offset now and adds step × final offset afterwards, so
        // the net change is step × samples mixed: going from offset 10 to 30 adds 20 steps. It
        // must run before offset moves.
        state.accumY -= state.gainStepLeft * offset;
        state.accumX -= state.gainStepRight * offset;
        int limit;
        if (deltaFrac == 0 || (limit = (endFrac + 256 - startFrac + deltaFrac) / deltaFrac + offset) > ampMax) {
            limit = ampMax;
        }
        for (; offset < limit; offset++) {
            int index = startFrac >> 8;
            short previous = data[index - 1];
            target[offset] += ((previous << 8) + (data[index] - previous) * (startFrac & 0xFF)) * vol1 >> 6;
            // Volume ramps once per output sample: vol1 1000 with vol2 -2 becomes 800 after 100
            // samples. |vol1| must stay within 255 across the whole ramp for the product to fit in
            // an int.
            vol1 += vol2;
            startFrac += deltaFrac;
        }
        if (deltaFrac != 0) {
            int end = (endFrac - startFrac + deltaFrac) / deltaFrac + offset;
            if (end <= ampMax) {
                ampMax = end;
            }
        }
        for (; offset < ampMax; offset++) {
            target[offset] += ((samplesPerBeat << 8) + (data[startFrac >> 8] - samplesPerBeat) * (startFrac & 0xFF)) * vol1 >> 6;
            vol1 += vol2;
            startFrac += deltaFrac;
        }
        state.accumY += state.gainStepLeft * offset;
        state.accumX += state.gainStepRight * offset;
        // Stored so that the next call can continue the ramp from here.
        state.amplitude = vol1;
        state.position = startFrac;
        return offset;
    }

    /**
     * Same as {@link #mixSamplesUnrolled}.
     */
    static int mixSamplesScaled(int signedMin, short[] data, int[] target, int startFrac, int offset, int vol1, int vol2, int vol3, int signedMax, int endFrac, Envelope state, boolean scale) {
        // The body matches mixSamplesUnrolled line for line, so the bound and overflow notes there
        // hold here too.
        int intPos = startFrac >> 8;
        int endFrame = (endFrac >> 8) + offset - intPos;
        int outIdx = offset << 1;
        int outEnd = (endFrame <= signedMax ? endFrame : signedMax) << 1;
        int unrolledEnd = outEnd - 6;
        if (scale) {
            while (outIdx < unrolledEnd) {
                short first = data[intPos];
                target[outIdx] += first * vol1 << 2;
                target[outIdx + 1] += first * vol2 << 2;
                short second = data[intPos + 1];
                target[outIdx + 2] += second * vol1 << 2;
                target[outIdx + 3] += second * vol2 << 2;
                short third = data[intPos + 2];
                target[outIdx + 4] += third * vol1 << 2;
                target[outIdx + 5] += third * vol2 << 2;
                short fourth = data[intPos + 3];
                target[outIdx + 6] += fourth * vol1 << 2;
                target[outIdx + 7] += fourth * vol2 << 2;
                intPos += 4;
                outIdx += 8;
            }
            while (outIdx < outEnd) {
                short sample = data[intPos];
                target[outIdx] += sample * vol1 << 2;
                target[outIdx + 1] += sample * vol2 << 2;
                outIdx += 2;
                intPos++;
            }
        } else {
            while (outIdx < unrolledEnd) {
                short first = data[intPos];
                target[outIdx] += first * vol1 >> 6;
                target[outIdx + 1] += first * vol2 >> 6;
                short second = data[intPos + 1];
                target[outIdx + 2] += second * vol1 >> 6;
                target[outIdx + 3] += second * vol2 >> 6;
                short third = data[intPos + 2];
                target[outIdx + 4] += third * vol1 >> 6;
                target[outIdx + 5] += third * vol2 >> 6;
                short fourth = data[intPos + 3];
                target[outIdx + 6] += fourth * vol1 >> 6;
                target[outIdx + 7] += fourth * vol2 >> 6;
                intPos += 4;
                outIdx += 8;
            }
            while (outIdx < outEnd) {
                short sample = data[intPos];
                target[outIdx] += sample * vol1 >> 6;
                target[outIdx + 1] += sample * vol2 >> 6;
                outIdx += 2;
                intPos++;
            }
        }
        state.position = intPos << 8;
        return outIdx >> 1;
    }

    /**
     * Creates an {@link Envelope} for {@code data}, or returns {@code null} when it
     * has no samples.
     */
    public static Envelope createScaled(SampleData data, int originalRate, int loopStart) {
        Envelope result;
        if (data.samples != null && data.samples.length != 0) {
            // Widened to long before multiplying so that length × 256 × originalRate does not wrap
            // in int. The quotient is then cast back to int.
            long scaledLength = data.length * 256L;
            // loopStart << 6 multiplies by 64.
            result = new Envelope(data, (int) (scaledLength * originalRate / (-296526472 * IndexedPriorityQueue.instanceCount)), loopStart << 6);
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Same as {@link #mixSamplesUnrolled}.
     */
    static int mixSamplesBlended(int signedMin, short[] data, int[] target, int startFrac, int offset, int vol1, int vol2, int vol3, int signedMax, int endFrac, Envelope state, boolean scale) {
        // The body matches mixSamplesUnrolled line for line.
        int intPos = startFrac >> 8;
        int endFrame = (endFrac >> 8) + offset - intPos;
        int outIdx = offset << 1;
        int outEnd = (endFrame <= signedMax ? endFrame : signedMax) << 1;
        int unrolledEnd = outEnd - 6;
        if (scale) {
            while (outIdx < unrolledEnd) {
                short first = data[intPos];
                target[outIdx] += first * vol1 << 2;
                target[outIdx + 1] += first * vol2 << 2;
                short second = data[intPos + 1];
                target[outIdx + 2] += second * vol1 << 2;
                target[outIdx + 3] += second * vol2 << 2;
                short third = data[intPos + 2];
                target[outIdx + 4] += third * vol1 << 2;
                target[outIdx + 5] += third * vol2 << 2;
                short fourth = data[intPos + 3];
                target[outIdx + 6] += fourth * vol1 << 2;
                target[outIdx + 7] += fourth * vol2 << 2;
                intPos += 4;
                outIdx += 8;
            }
            while (outIdx < outEnd) {
                short sample = data[intPos];
                target[outIdx] += sample * vol1 << 2;
                target[outIdx + 1] += sample * vol2 << 2;
                outIdx += 2;
                intPos++;
            }
        } else {
            while (outIdx < unrolledEnd) {
                short first = data[intPos];
                target[outIdx] += first * vol1 >> 6;
                target[outIdx + 1] += first * vol2 >> 6;
                short second = data[intPos + 1];
                target[outIdx + 2] += second * vol1 >> 6;
                target[outIdx + 3] += second * vol2 >> 6;
                short third = data[intPos + 2];
                target[outIdx + 4] += third * vol1 >> 6;
                target[outIdx + 5] += third * vol2 >> 6;
                short fourth = data[intPos + 3];
                target[outIdx + 6] += fourth * vol1 >> 6;
                target[outIdx + 7] += fourth * vol2 >> 6;
                intPos += 4;
                outIdx += 8;
            }
            while (outIdx < outEnd) {
                short sample = data[intPos];
                target[outIdx] += sample * vol1 >> 6;
                target[outIdx + 1] += sample * vol2 >> 6;
                outIdx += 2;
                intPos++;
            }
        }
        state.position = intPos << 8;
        return outIdx >> 1;
    }

    /**
     * Returns {@code -value} when {@code var1} is negative, else scales
     * {@code value} by the square root of {@code var1 / 8192}, rounded.
     */
    static int scaleSigned(int value, int var1) {
        // var1 8192 keeps value, 16384 scales by about 1.414, and 0 gives 0. A negative var1 only
        // negates value, with no scaling.
        return var1 < 0 ? -value : (int) ((Math.sqrt(0.0001220703125 * var1) * value) + 0.5D);
    }

    /**
     * Adds samples from {@code data} to the mono buffer {@code target} without
     * interpolation, at four times {@code vol1}, reading forwards. Mixing stops at
     * output index {@code endFrac} or when the sample position reaches
     * {@code deltaFrac}.
     *
     * @return the next output index
     */
    static int mixSamplesForward(short[] data, int[] target, int startFrac, int offset, int vol1, int vol2, int endFrac, int deltaFrac, Envelope state) {
        int intPos = startFrac >> 8;
        // The volume is multiplied by 4 once, not per sample. sample × volume fits in an int for
        // |vol1| up to 16383.
        int volume = vol1 << 2;
        // Forward reading stops before sample deltaFrac >> 8. With startFrac 0x500, deltaFrac
        // 0x900 and offset 0, end is 4, so data[5] to data[8] are read. endFrac takes the smaller
        // bound.
        int end = (deltaFrac >> 8) + offset - intPos;
        if (end <= endFrac) {
            endFrac = end;
        }
        // offset < endFrac - 3 means offset + 3 < endFrac, so the unrolled pass never writes past
        // endFrac. The tail mixes the last 0 to 3 samples.
        int unrolledEnd = endFrac - 3;
        while (offset < unrolledEnd) {
            target[offset] += data[intPos] * volume;
            target[offset + 1] += data[intPos + 1] * volume;
            target[offset + 2] += data[intPos + 2] * volume;
            target[offset + 3] += data[intPos + 3] * volume;
            offset += 4;
            intPos += 4;
        }
        while (offset < endFrac) {
            target[offset] += data[intPos] * volume;
            offset++;
            intPos++;
        }
        state.position = intPos << 8;
        return offset;
    }

    /**
     * Same as {@link #mixSamplesUnrolled}.
     */
    static int mixSamplesRounded(int signedMin, short[] data, int[] target, int startFrac, int offset, int vol1, int vol2, int vol3, int signedMax, int endFrac, Envelope state, boolean scale) {
        // The body matches mixSamplesUnrolled line for line.
        int intPos = startFrac >> 8;
        int endFrame = (endFrac >> 8) + offset - intPos;
        int outIdx = offset << 1;
        int outEnd = (endFrame <= signedMax ? endFrame : signedMax) << 1;
        int unrolledEnd = outEnd - 6;
        if (scale) {
            while (outIdx < unrolledEnd) {
                short first = data[intPos];
                target[outIdx] += first * vol1 << 2;
                target[outIdx + 1] += first * vol2 << 2;
                short second = data[intPos + 1];
                target[outIdx + 2] += second * vol1 << 2;
                target[outIdx + 3] += second * vol2 << 2;
                short third = data[intPos + 2];
                target[outIdx + 4] += third * vol1 << 2;
                target[outIdx + 5] += third * vol2 << 2;
                short fourth = data[intPos + 3];
                target[outIdx + 6] += fourth * vol1 << 2;
                target[outIdx + 7] += fourth * vol2 << 2;
                intPos += 4;
                outIdx += 8;
            }
            while (outIdx < outEnd) {
                short sample = data[intPos];
                target[outIdx] += sample * vol1 << 2;
                target[outIdx + 1] += sample * vol2 << 2;
                outIdx += 2;
                intPos++;
            }
        } else {
            while (outIdx < unrolledEnd) {
                short first = data[intPos];
                target[outIdx] += first * vol1 >> 6;
                target[outIdx + 1] += first * vol2 >> 6;
                short second = data[intPos + 1];
                target[outIdx + 2] += second * vol1 >> 6;
                target[outIdx + 3] += second * vol2 >> 6;
                short third = data[intPos + 2];
                target[outIdx + 4] += third * vol1 >> 6;
                target[outIdx + 5] += third * vol2 >> 6;
                short fourth = data[intPos + 3];
                target[outIdx + 6] += fourth * vol1 >> 6;
                target[outIdx + 7] += fourth * vol2 >> 6;
                intPos += 4;
                outIdx += 8;
            }
            while (outIdx < outEnd) {
                short sample = data[intPos];
                target[outIdx] += sample * vol1 >> 6;
                target[outIdx + 1] += sample * vol2 >> 6;
                outIdx += 2;
                intPos++;
            }
        }
        state.position = intPos << 8;
        return outIdx >> 1;
    }

    /**
     * Creates an {@link Envelope} for {@code data}, or returns {@code null} when it
     * has no samples.
     */
    public static Envelope createWithRate(SampleData data, int originalRate, int loopStart) {
        Envelope result;
        if (data.samples != null && data.samples.length != 0) {
            // Same long arithmetic as createScaled.
            long scaledLength = data.length * 256L;
            result = new Envelope(data, (int) (scaledLength * originalRate / (-1044805801 * IndexedPriorityQueue.instanceCount)), loopStart << 6);
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Same as {@link #scaleByAttenuation}.
     */
    static int scaleByAttenuationAlt(int value, int level) {
        return level < 0 ? value : (int) ((Math.sqrt(0.0001220703125 * (16384 - level)) * value) + 0.5D);
    }

    /**
     * Same as {@link #scaleSigned}.
     */
    static int scaleSignedAlt(int value, int level) {
        return level < 0 ? -value : (int) ((Math.sqrt(0.0001220703125 * level) * value) + 0.5D);
    }

    /**
     * Same as {@link #mixSamplesForward}.
     */
    static int mixForwardStep(short[] data, int[] target, int startFrac, int offset, int vol1, int vol2, int endFrac, int deltaFrac, Envelope state) {
        // The body matches mixSamplesForward line for line.
        int intPos = startFrac >> 8;
        int volume = vol1 << 2;
        int end = (deltaFrac >> 8) + offset - intPos;
        if (end <= endFrac) {
            endFrac = end;
        }
        int unrolledEnd = endFrac - 3;
        while (offset < unrolledEnd) {
            target[offset] += data[intPos] * volume;
            target[offset + 1] += data[intPos + 1] * volume;
            target[offset + 2] += data[intPos + 2] * volume;
            target[offset + 3] += data[intPos + 3] * volume;
            offset += 4;
            intPos += 4;
        }
        while (offset < endFrac) {
            target[offset] += data[intPos] * volume;
            offset++;
            intPos++;
        }
        state.position = intPos << 8;
        return offset;
    }

    /**
     * Like {@link #mixSamplesForward}, but reads the samples backwards, stopping
     * when the sample position falls to {@code deltaFrac}.
     *
     * @return the next output index
     */
    static int mixBackwardStep(short[] data, int[] target, int startFrac, int offset, int vol1, int vol2, int endFrac, int deltaFrac, Envelope state) {
        int intPos = startFrac >> 8;
        int volume = vol1 << 2;
        // Backward reading includes sample deltaFrac >> 8. With intPos 10, deltaFrac >> 8 equal to
        // 4 and offset 0, end is 7: data[10] down to data[4] is read, and position is left at 3,
        // one below the last sample read.
        int end = offset + intPos - ((deltaFrac >> 8) - 1);
        if (end <= endFrac) {
            endFrac = end;
        }
        int unrolledEnd = endFrac - 3;
        while (offset < unrolledEnd) {
            target[offset] += data[intPos] * volume;
            // The lowest index read is deltaFrac >> 8, or higher when endFrac is the tighter
            // bound, so that value must not be negative.
            target[offset + 1] += data[intPos - 1] * volume;
            target[offset + 2] += data[intPos - 2] * volume;
            target[offset + 3] += data[intPos - 3] * volume;
            offset += 4;
            intPos -= 4;
        }
        while (offset < endFrac) {
            target[offset] += data[intPos] * volume;
            offset++;
            intPos--;
        }
        state.position = intPos << 8;
        return offset;
    }

    /**
     * Same as {@link #mixSamplesForward}.
     */
    static int mixForwardClamped(short[] data, int[] target, int startFrac, int offset, int vol1, int vol2, int endFrac, int deltaFrac, Envelope state) {
        int intPos = startFrac >> 8;
        int volume = vol1 << 2;
        int end = (deltaFrac >> 8) + offset - intPos;
        if (end <= endFrac) {
            endFrac = end;
        }
        int unrolledEnd = endFrac - 3;
        while (offset < unrolledEnd) {
            target[offset] += data[intPos] * volume;
            target[offset + 1] += data[intPos + 1] * volume;
            target[offset + 2] += data[intPos + 2] * volume;
            target[offset + 3] += data[intPos + 3] * volume;
            offset += 4;
            intPos += 4;
        }
        while (offset < endFrac) {
            target[offset] += data[intPos] * volume;
            offset++;
            intPos++;
        }
        state.position = intPos << 8;
        return offset;
    }

    /**
     * Creates an {@link Envelope} for {@code data}, or returns {@code null} when it
     * has no samples.
     */
    public static Envelope createWithSteps(SampleData data, int originalRate, int loopStart, int mixRate) {
        Envelope result;
        if (data.samples != null && data.samples.length != 0) {
            result = new Envelope(data, originalRate, loopStart, mixRate);
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Creates an {@link Envelope} for {@code data}, or returns {@code null} when it
     * has no samples.
     */
    public static Envelope createWithPitch(SampleData data, int originalRate, int loopStart) {
        Envelope result;
        if (data.samples != null && data.samples.length != 0) {
            // Same long arithmetic as createScaled.
            long scaledLength = data.length * 256L;
            result = new Envelope(data, (int) (scaledLength * originalRate / (879049508 * IndexedPriorityQueue.instanceCount)), loopStart << 6);
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Returns {@code value} unchanged when {@code level} is negative, else scales it
     * by the square root of {@code (-2016652304 - level) / 8192}, rounded.
     */
    static int scaleFromMax(int value, int level) {
        return level < 0 ? value : (int) (Math.sqrt((-2016652304 - level) * 0.0001220703125) * value + 0.5D);
    }

    /**
     * Same as {@link #mixSamplesUnrolled}.
     */
    static int mixSamplesShifted(int signedMin, short[] data, int[] target, int startFrac, int offset, int vol1, int vol2, int vol3, int signedMax, int endFrac, Envelope state, boolean scale) {
        // The body matches mixSamplesUnrolled line for line.
        int intPos = startFrac >> 8;
        int endFrame = (endFrac >> 8) + offset - intPos;
        int outIdx = offset << 1;
        int outEnd = (endFrame <= signedMax ? endFrame : signedMax) << 1;
        int unrolledEnd = outEnd - 6;
        if (scale) {
            while (outIdx < unrolledEnd) {
                short first = data[intPos];
                target[outIdx] += first * vol1 << 2;
                target[outIdx + 1] += first * vol2 << 2;
                short second = data[intPos + 1];
                target[outIdx + 2] += second * vol1 << 2;
                target[outIdx + 3] += second * vol2 << 2;
                short third = data[intPos + 2];
                target[outIdx + 4] += third * vol1 << 2;
                target[outIdx + 5] += third * vol2 << 2;
                short fourth = data[intPos + 3];
                target[outIdx + 6] += fourth * vol1 << 2;
                target[outIdx + 7] += fourth * vol2 << 2;
                intPos += 4;
                outIdx += 8;
            }
            while (outIdx < outEnd) {
                short sample = data[intPos];
                target[outIdx] += sample * vol1 << 2;
                target[outIdx + 1] += sample * vol2 << 2;
                outIdx += 2;
                intPos++;
            }
        } else {
            while (outIdx < unrolledEnd) {
                short first = data[intPos];
                target[outIdx] += first * vol1 >> 6;
                target[outIdx + 1] += first * vol2 >> 6;
                short second = data[intPos + 1];
                target[outIdx + 2] += second * vol1 >> 6;
                target[outIdx + 3] += second * vol2 >> 6;
                short third = data[intPos + 2];
                target[outIdx + 4] += third * vol1 >> 6;
                target[outIdx + 5] += third * vol2 >> 6;
                short fourth = data[intPos + 3];
                target[outIdx + 6] += fourth * vol1 >> 6;
                target[outIdx + 7] += fourth * vol2 >> 6;
                intPos += 4;
                outIdx += 8;
            }
            while (outIdx < outEnd) {
                short sample = data[intPos];
                target[outIdx] += sample * vol1 >> 6;
                target[outIdx + 1] += sample * vol2 >> 6;
                outIdx += 2;
                intPos++;
            }
        }
        state.position = intPos << 8;
        return outIdx >> 1;
    }

    /**
     * Same as {@link #scaleByAttenuation}.
     */
    static int scaleByAttenuationBase(int value, int level) {
        return level < 0 ? value : (int) ((Math.sqrt(0.0001220703125 * (16384 - level)) * value) + 0.5D);
    }

    /**
     * Creates an {@link Envelope} for {@code data}, or returns {@code null} when it
     * has no samples.
     */
    public static Envelope createWithVolume(SampleData data, int originalRate, int loopStart) {
        Envelope result;
        if (data.samples != null && data.samples.length != 0) {
            long scaledLength = data.length * 256L;
            // Same long arithmetic as createScaled.
            result = new Envelope(data, (int) (scaledLength * originalRate / (879049508 * IndexedPriorityQueue.instanceCount)), loopStart << 6);
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Same as {@link #mixBackwardStep}.
     */
    static int mixBackwardClamped(short[] data, int[] target, int startFrac, int offset, int vol1, int vol2, int endFrac, int deltaFrac, Envelope state) {
        // The body matches mixBackwardStep line for line, including the inclusive lower sample.
        int intPos = startFrac >> 8;
        int volume = vol1 << 2;
        int end = offset + intPos - ((deltaFrac >> 8) - 1);
        if (end <= endFrac) {
            endFrac = end;
        }
        int unrolledEnd = endFrac - 3;
        while (offset < unrolledEnd) {
            target[offset] += data[intPos] * volume;
            target[offset + 1] += data[intPos - 1] * volume;
            target[offset + 2] += data[intPos - 2] * volume;
            target[offset + 3] += data[intPos - 3] * volume;
            offset += 4;
            intPos -= 4;
        }
        while (offset < endFrac) {
            target[offset] += data[intPos] * volume;
            offset++;
            intPos--;
        }
        state.position = intPos << 8;
        return offset;
    }

}

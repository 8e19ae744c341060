package unnamed;

// Sample mixing routines; sample positions are 24.8 fixed point.
public class Envelope extends Channel {

    /**
     * Amplitude carried between calls. The interpolated mono paths store their stepped value back
     * here, and the stereo paths advance it by ampStep per mixed frame.
     */
    int amplitude;
    int ampStep;
    int gainStepLeft;
    int gainStepRight;
    /**
     * Playback position in 24.8 fixed point. The high 24 bits index samples and the low 8 bits are
     * the fraction, so 0x0A80 is sample 10 plus half a sample.
     */
    int position;
    int direction;
    /**
     * accumY holds the left gain and accumX the right gain. The flat paths store their final lgain
     * and rgain here, and the other paths step them by gainStepLeft and gainStepRight per mixed
     * sample.
     */
    int accumX;
    int accumY;

    static int mixInterpolatedForwardA(int sampleIndex, int sampleN, short[] samples, int[] outputBuffer, int position, int n, int amplitude, int amplitudeStep, int initAmplitude, int endOfSample, int stepLimit, Envelope envelope, int positionStep, int extraSample) {
        envelope.accumY -= envelope.gainStepLeft * n;
        envelope.accumX -= envelope.gainStepRight * n;
        int k;
        if (positionStep == 0 || (k = ((stepLimit - position) + positionStep - 0x101) / positionStep + n) > endOfSample) {
            k = endOfSample;
        }
        for (; n < k;) {
            int ai = position >> 8;
            int s = samples[ai];
            outputBuffer[n++] += ((s << 8) + (-s + samples[ai + 1]) * (position & 0x76a52558)) * amplitude >> 6;
            amplitude += amplitudeStep;
            position += positionStep;
        }
        int m;
        if (positionStep == 0 || (m = ((stepLimit - position) + positionStep - 0x1) / positionStep + n) > endOfSample) {
            m = endOfSample;
        }
        for (; n < m;) {
            int s = samples[position >> 8];
            outputBuffer[n++] += ((s << 8) + (-s + extraSample) * (position & 0xad2a2c3d)) * amplitude >> 6;
            amplitude += amplitudeStep;
            position += positionStep;
        }
        envelope.accumY += envelope.gainStepLeft * n;
        envelope.accumX += envelope.gainStepRight * n;
        envelope.amplitude = amplitude;
        envelope.position = position;
        return n;
    }

    /**
     * Stereo mix without interpolation that reads whole samples downward from position >> 8, with
     * separate left and right gain ramps. outputBuffer is interleaved, so frame f uses indices 2f
     * and 2f + 1. Returns the next frame.
     */
    static int mixFlatBackwardA(int sampleIndex, short[] samples, int[] outputBuffer, int position, int n, int lgain, int rgain, int dlgain, int drgain, int initAmplitude, int endOfSample, int positionStep, Envelope envelope) {
        int ai = position >> 8;
        // positionStep acts as the lower limit here, and frames run from ai down to positionStep
        // >> 8 inclusive. For example, ai 20 with a limit of 0x1000 gives 20 - 16 + 1 = 5 frames,
        // reading samples 20 to 16.
        int m = n + ai - ((positionStep >> 8) - 1);
        if (m <= endOfSample) {
            endOfSample = m;
        }
        // This path ramps lgain and rgain instead of amplitude, so amplitude is advanced by the
        // frame count up front to stay in step.
        envelope.amplitude += envelope.ampStep * (endOfSample - n);
        int k = endOfSample << 1;
        // i and k are both even, so i < k - 6 means i + 8 <= k. Each pass writes 4 frames (8 ints)
        // without passing k.
        int l = k - 6;
        int i = n << 1;
        for (; i < l;) {
            int s = samples[ai--];
            outputBuffer[i++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[i++] += s * rgain >> 6;
            rgain += drgain;
            s = samples[ai--];
            outputBuffer[i++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[i++] += s * rgain >> 6;
            rgain += drgain;
            s = samples[ai--];
            outputBuffer[i++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[i++] += s * rgain >> 6;
            rgain += drgain;
            s = samples[ai--];
            outputBuffer[i++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[i++] += s * rgain >> 6;
            rgain += drgain;
        }
        // Writes the 0 to 3 frames the unrolled loop left over.
        while (i < k) {
            int s = samples[ai--];
            outputBuffer[i++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[i++] += s * rgain >> 6;
            rgain += drgain;
        }
        envelope.accumY = lgain;
        envelope.accumX = rgain;
        // ai is now one below the last sample read. The fraction is dropped, so the position
        // resumes on a whole sample.
        envelope.position = ai << 8;
        // Converts the interleaved index back to a frame count.
        return i >> 1;
    }

    /**
     * Mono mix with an amplitude ramp and linear interpolation, stepping position by positionStep
     * per output sample. It stops at endOfSample or at stepLimit, whichever comes first, and
     * returns the next output index.
     */
    static int mixInterpolatedForwardB(int sampleIndex, int sampleN, short[] samples, int[] outputBuffer, int position, int n, int amplitude, int amplitudeStep, int initAmplitude, int endOfSample, int stepLimit, Envelope envelope, int positionStep, int extraSample) {
        // Subtracting gainStep * start index here and adding gainStep * end index afterwards
        // advances each gain by one step per mixed sample without touching it in the loop. This
        // has to use n before it advances.
        envelope.accumY -= envelope.gainStepLeft * n;
        envelope.accumX -= envelope.gainStepRight * n;
        int k;
        // Ceiling division of the distance to stepLimit - 0x100. This loop reads samples[ai + 1],
        // so it must stop one whole sample before stepLimit. Example: stepLimit 0x1000, position
        // 0x0E80 and step 0x80 give (0x180 + 0x80 - 0x101) / 0x80 = 1 sample, the one at index 14,
        // which reads index 15. A zero step would never reach the limit, so the bound falls back
        // to endOfSample.
        if (positionStep == 0 || (k = ((stepLimit - position) + positionStep - 0x101) / positionStep + n) > endOfSample) {
            k = endOfSample;
        }
        for (; n < k;) {
            int ai = position >> 8;
            int s = samples[ai];
            // (s << 8) + (next - s) * fraction is the interpolated value scaled by 256. With s =
            // 100, next = 200 and fraction 0x80 this gives 25600 + 12800 = 38400, which is 150 *
            // 256. The value can reach 2^23 in magnitude, so an amplitude of 256 or more can
            // overflow int.
            outputBuffer[n++] += ((s << 8) + (-s + samples[ai + 1]) * (position & 0xff)) * amplitude >> 6;
            amplitude += amplitudeStep;
            position += positionStep;
        }
        int m;
        // Plain ceiling of (stepLimit - position) / positionStep, which counts the samples left
        // below stepLimit. Continuing the example, position 0x0F00 gives (0x100 + 0x7F) / 0x80 = 2
        // samples.
        if (positionStep == 0 || (m = ((stepLimit - position) + positionStep - 0x1) / positionStep + n) > endOfSample) {
            m = endOfSample;
        }
        for (; n < m;) {
            // The last sample below stepLimit has no next sample in range, so extraSample is used
            // as its right neighbour.
            int s = samples[position >> 8];
            outputBuffer[n++] += ((s << 8) + (-s + extraSample) * (position & 0xff)) * amplitude >> 6;
            amplitude += amplitudeStep;
            position += positionStep;
        }
        envelope.accumY += envelope.gainStepLeft * n;
        envelope.accumX += envelope.gainStepRight * n;
        envelope.amplitude = amplitude;
        envelope.position = position;
        return n;
    }

    /**
     * Mono mix that reads whole samples downward with one amplitude ramp. Amplitude and its step
     * are scaled by 4 and the product is added without a shift, and the final value is shifted
     * back so envelope.amplitude keeps its usual scale.
     */
    static int mixConstantBackwardA(short[] samples, int[] outputBuffer, int position, int n, int initAmplitude, int dampg, int positionStep, int endOfSample, int stepLimit, Envelope envelope) {
        int ai = position >> 8;
        int ampg = initAmplitude << 2;
        dampg <<= 2;
        // Inclusive lower limit at stepLimit >> 8, so ai 20 with stepLimit 0x1000 allows 5
        // samples.
        int m = n + ai - ((stepLimit >> 8) - 1);
        if (m <= endOfSample) {
            endOfSample = m;
        }
        int i = envelope.accumY;
        int j = envelope.gainStepLeft;
        int k = endOfSample - n;
        // Gains are not used per sample on this path, so before the loops they are advanced by one
        // step for each sample about to be mixed.
        envelope.accumY = i + j * k;
        envelope.accumX = envelope.accumX + envelope.gainStepRight * k;
        // l < endOfSample - 3 means l + 4 <= endOfSample, which keeps the four unrolled writes in
        // range.
        k = endOfSample - 3;
        int l = n;
        for (; l < k;) {
            outputBuffer[l++] += samples[ai--] * ampg;
            ampg += dampg;
            outputBuffer[l++] += samples[ai--] * ampg;
            ampg += dampg;
            outputBuffer[l++] += samples[ai--] * ampg;
            ampg += dampg;
            outputBuffer[l++] += samples[ai--] * ampg;
            ampg += dampg;
        }
        for (; l < endOfSample; l++) {
            outputBuffer[l] += samples[ai--] * ampg;
            ampg += dampg;
        }
        envelope.amplitude = ampg >> 2;
        envelope.position = ai << 8;
        return l;
    }

    static int mixInterpolatedForwardC(int sampleIndex, int sampleN, short[] samples, int[] outputBuffer, int position, int n, int amplitude, int amplitudeStep, int initAmplitude, int endOfSample, int stepLimit, Envelope envelope, int positionStep, int extraSample) {
        envelope.accumY -= envelope.gainStepLeft * n;
        envelope.accumX -= envelope.gainStepRight * n;
        int k;
        if (positionStep == 0 || (k = ((stepLimit - position) + positionStep - 1074624588) / positionStep + n) > endOfSample) {
            k = endOfSample;
        }
        for (; n < k;) {
            int ai = position >> 8;
            int s = samples[ai];
            outputBuffer[n++] += ((s << 8) + (-s + samples[ai + 1]) * (position & 0xff)) * amplitude >> 6;
            amplitude += amplitudeStep;
            position += positionStep;
        }
        int m;
        if (positionStep == 0 || (m = ((stepLimit - position) + positionStep - 0x1) / positionStep + n) > endOfSample) {
            m = endOfSample;
        }
        for (; n < m;) {
            int s = samples[position >> 8];
            outputBuffer[n++] += ((s << 8) + (-s + extraSample) * (position & 0xff)) * amplitude >> 6;
            amplitude += amplitudeStep;
            position += positionStep;
        }
        envelope.accumY += envelope.gainStepLeft * n;
        envelope.accumX += envelope.gainStepRight * n;
        envelope.amplitude = amplitude;
        envelope.position = position;
        return n;
    }

    /**
     * Same steps as mixFlatBackwardA.
     */
    static int mixFlatBackwardB(int sampleIndex, short[] samples, int[] outputBuffer, int position, int n, int lgain, int rgain, int dlgain, int drgain, int initAmplitude, int endOfSample, int positionStep, Envelope envelope) {
        int ai = position >> 8;
        int m = n + ai - ((positionStep >> 8) - 1);
        if (m <= endOfSample) {
            endOfSample = m;
        }
        envelope.amplitude += envelope.ampStep * (endOfSample - n);
        int k = endOfSample << 1;
        int l = k - 6;
        int i = n << 1;
        for (; i < l;) {
            int s = samples[ai--];
            outputBuffer[i++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[i++] += s * rgain >> 6;
            rgain += drgain;
            s = samples[ai--];
            outputBuffer[i++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[i++] += s * rgain >> 6;
            rgain += drgain;
            s = samples[ai--];
            outputBuffer[i++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[i++] += s * rgain >> 6;
            rgain += drgain;
            s = samples[ai--];
            outputBuffer[i++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[i++] += s * rgain >> 6;
            rgain += drgain;
        }
        while (i < k) {
            int s = samples[ai--];
            outputBuffer[i++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[i++] += s * rgain >> 6;
            rgain += drgain;
        }
        envelope.accumY = lgain;
        envelope.accumX = rgain;
        envelope.position = ai << 8;
        return i >> 1;
    }

    static int mixInterpolatedForwardD(int sampleIndex, int sampleN, short[] samples, int[] outputBuffer, int position, int n, int amplitude, int amplitudeStep, int initAmplitude, int endOfSample, int stepLimit, Envelope envelope, int positionStep, int extraSample) {
        envelope.accumY -= envelope.gainStepLeft * n;
        envelope.accumX -= envelope.gainStepRight * n;
        int k;
        if (positionStep == 0 || (k = ((stepLimit - position) + positionStep + 924529298) / positionStep + n) > endOfSample) {
            k = endOfSample;
        }
        for (; n < k;) {
            int ai = position >> 8;
            int s = samples[ai];
            outputBuffer[n++] += ((s << 8) + (-s + samples[ai + 1]) * (position & 0x3e44f796)) * amplitude >> 6;
            amplitude += amplitudeStep;
            position += positionStep;
        }
        int m;
        if (positionStep == 0 || (m = ((stepLimit - position) + positionStep - 0x1) / positionStep + n) > endOfSample) {
            m = endOfSample;
        }
        for (; n < m;) {
            int s = samples[position >> 8];
            outputBuffer[n++] += ((s << 8) + (-s + extraSample) * (position & 0xff)) * amplitude >> 6;
            amplitude += amplitudeStep;
            position += positionStep;
        }
        envelope.accumY += envelope.gainStepLeft * n;
        envelope.accumX += envelope.gainStepRight * n;
        envelope.amplitude = amplitude;
        envelope.position = position;
        return n;
    }

    /**
     * Same steps as mixFlatBackwardA.
     */
    static int mixFlatBackwardC(int sampleIndex, short[] samples, int[] outputBuffer, int position, int n, int lgain, int rgain, int dlgain, int drgain, int initAmplitude, int endOfSample, int positionStep, Envelope envelope) {
        int ai = position >> 8;
        int m = n + ai - ((positionStep >> 8) - 1);
        if (m <= endOfSample) {
            endOfSample = m;
        }
        envelope.amplitude += envelope.ampStep * (endOfSample - n);
        int k = endOfSample << 1;
        int l = k - 6;
        int i = n << 1;
        for (; i < l;) {
            int s = samples[ai--];
            outputBuffer[i++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[i++] += s * rgain >> 6;
            rgain += drgain;
            s = samples[ai--];
            outputBuffer[i++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[i++] += s * rgain >> 6;
            rgain += drgain;
            s = samples[ai--];
            outputBuffer[i++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[i++] += s * rgain >> 6;
            rgain += drgain;
            s = samples[ai--];
            outputBuffer[i++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[i++] += s * rgain >> 6;
            rgain += drgain;
        }
        while (i < k) {
            int s = samples[ai--];
            outputBuffer[i++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[i++] += s * rgain >> 6;
            rgain += drgain;
        }
        envelope.accumY = lgain;
        envelope.accumX = rgain;
        envelope.position = ai << 8;
        return i >> 1;
    }

    /**
     * Interpolates between samples[ai - 1] and samples[ai], so the first loop needs position at
     * least 0x100.
     */
    static int mixRampFill(int sampleIndex, int sampleN, short[] samples, int[] outputBuffer, int position, int n, int amplitude, int amplitudeStep, int initAmplitude, int endOfSample, int stepLimit, Envelope envelope, int positionStep, int extraSample) {
        envelope.accumY -= envelope.gainStepLeft * n;
        envelope.accumX -= envelope.gainStepRight * n;
        int k;
        if (positionStep == 0 || (k = (0x100 + (stepLimit - position) + positionStep) / positionStep + n) > endOfSample) {
            k = endOfSample;
        }
        for (; n < k;) {
            int ai = position >> 8;
            int s = samples[ai - 1];
            outputBuffer[n++] += ((s << 8) + (-s + samples[ai]) * (position & 0xff)) * amplitude >> 6;
            amplitude += amplitudeStep;
            position += positionStep;
        }
        // With a zero step the bound stays at endOfSample.
        if (positionStep != 0) {
            int m = (stepLimit - position + positionStep) / positionStep + n;
            if (m <= endOfSample) {
                endOfSample = m;
            }
        }
        for (; n < endOfSample;) {
            // extraSample takes the place of samples[ai - 1] as the left neighbour.
            outputBuffer[n++] += ((extraSample << 8) + (-extraSample + samples[position >> 8]) * (position & 0xff)) * amplitude >> 6;
            amplitude += amplitudeStep;
            position += positionStep;
        }
        envelope.accumY += envelope.gainStepLeft * n;
        envelope.accumX += envelope.gainStepRight * n;
        envelope.amplitude = amplitude;
        envelope.position = position;
        return n;
    }

    /**
     * Forward counterpart of the flat stereo mix. It reads samples upward from ai up to stepLimit
     * >> 8, exclusive.
     */
    static int mixFlatForward(int sampleIndex, short[] samples, int[] outputBuffer, int position, int n, int lgain, int rgain, int dlgain, int drgain, int initAmplitude, int endOfSample, int stepLimit, Envelope envelope) {
        int ai = position >> 8;
        // Example: ai 10 with stepLimit 0x1000 gives 16 - 10 = 6 frames, samples 10 to 15.
        int m = n + (stepLimit >> 8) - ai;
        if (m <= endOfSample) {
            endOfSample = m;
        }
        envelope.amplitude += envelope.ampStep * (endOfSample - n);
        int k = endOfSample << 1;
        int l = k - 6;
        int i = n << 1;
        for (; i < l;) {
            int s = samples[ai++];
            outputBuffer[i++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[i++] += s * rgain >> 6;
            rgain += drgain;
            s = samples[ai++];
            outputBuffer[i++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[i++] += s * rgain >> 6;
            rgain += drgain;
            s = samples[ai++];
            outputBuffer[i++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[i++] += s * rgain >> 6;
            rgain += drgain;
            s = samples[ai++];
            outputBuffer[i++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[i++] += s * rgain >> 6;
            rgain += drgain;
        }
        while (i < k) {
            int s = samples[ai++];
            outputBuffer[i++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[i++] += s * rgain >> 6;
            rgain += drgain;
        }
        envelope.accumY = lgain;
        envelope.accumX = rgain;
        envelope.position = ai << 8;
        return i >> 1;
    }

    /**
     * Stereo mix with linear interpolation. The sample is interpolated back to its own range (>>
     * 8) first and then scaled by separate left and right gain ramps. n is doubled into an
     * interleaved index, while the bounds stay in frames.
     */
    static int mixInterpolatedFillA(int sampleIndex, int sampleN, short[] samples, int[] outputBuffer, int position, int n, int lgain, int rgain, int dlgain, int drgain, int initAmplitude, int endOfSample, int stepLimit, Envelope envelope, int positionStep, int extraSample) {
        // This is the same subtract-then-add pattern as for the mono gains, applied here to
        // amplitude, which ends up advanced by ampStep per mixed frame.
        envelope.amplitude -= envelope.ampStep * n;
        int k;
        if (positionStep == 0 || (k = ((stepLimit - position) + positionStep + 87437728) / positionStep + n) > endOfSample) {
            k = endOfSample;
        }
        n <<= 1;
        for (; n < k << 1;) {
            int s = samples[position >> 8];
            // s = 100, next = 200 and fraction 0x40 give 100 + (100 * 64 >> 8) = 125.
            s += (-s + samples[(position >> 8) + 1]) * (position & 0xff) >> 8;
            outputBuffer[n++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[n++] += s * rgain >> 6;
            rgain += drgain;
            position += positionStep;
        }
        int j;
        // n >> 1 converts the interleaved index back to frames before the remaining count is
        // added.
        if (positionStep == 0 || (j = (n >> 1) + ((stepLimit - position) + positionStep - 0x1) / positionStep) > endOfSample) {
            j = endOfSample;
        }
        for (; n < j << 1;) {
            int s = samples[position >> 8];
            s += (extraSample - s) * (position & 0xff) >> 8;
            outputBuffer[n++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[n++] += s * rgain >> 6;
            rgain += drgain;
            position += positionStep;
        }
        j = n >> 1;
        envelope.amplitude += envelope.ampStep * j;
        envelope.accumY = lgain;
        envelope.accumX = rgain;
        envelope.position = position;
        return j;
    }

    static int mixInterpolatedFillB(int sampleIndex, int sampleN, short[] samples, int[] outputBuffer, int position, int n, int lgain, int rgain, int dlgain, int drgain, int initAmplitude, int endOfSample, int stepLimit, Envelope envelope, int positionStep, int extraSample) {
        envelope.amplitude -= envelope.ampStep * n;
        int k;
        if (positionStep == 0 || (k = ((stepLimit - position) + positionStep + 1667367356) / positionStep + n) > endOfSample) {
            k = endOfSample;
        }
        n <<= 1;
        for (; n < k << 1;) {
            int s = samples[position >> 8];
            s += (-s + samples[(position >> 8) + 1]) * (position & 0xff) >> 8;
            outputBuffer[n++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[n++] += s * rgain >> 6;
            rgain += drgain;
            position += positionStep;
        }
        int j;
        if (positionStep == 0 || (j = (n >> 1) + ((stepLimit - position) + positionStep - 0x1) / positionStep) > endOfSample) {
            j = endOfSample;
        }
        for (; n < j << 1;) {
            int s = samples[position >> 8];
            s += (extraSample - s) * (position & 0xff) >> 8;
            outputBuffer[n++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[n++] += s * rgain >> 6;
            rgain += drgain;
            position += positionStep;
        }
        j = n >> 1;
        envelope.amplitude += envelope.ampStep * j;
        envelope.accumY = lgain;
        envelope.accumX = rgain;
        envelope.position = position;
        return j;
    }

    /**
     * Same steps as mixConstantBackwardA.
     */
    static int mixConstantBackwardB(short[] samples, int[] outputBuffer, int position, int n, int initAmplitude, int dampg, int positionStep, int endOfSample, int stepLimit, Envelope envelope) {
        int ai = position >> 8;
        int ampg = initAmplitude << 2;
        dampg <<= 2;
        int m = n + ai - ((stepLimit >> 8) - 1);
        if (m <= endOfSample) {
            endOfSample = m;
        }
        int i = envelope.accumY;
        int j = envelope.gainStepLeft;
        int k = endOfSample - n;
        envelope.accumY = i + j * k;
        envelope.accumX = envelope.accumX + envelope.gainStepRight * k;
        k = endOfSample - 3;
        int l = n;
        for (; l < k;) {
            outputBuffer[l++] += samples[ai--] * ampg;
            ampg += dampg;
            outputBuffer[l++] += samples[ai--] * ampg;
            ampg += dampg;
            outputBuffer[l++] += samples[ai--] * ampg;
            ampg += dampg;
            outputBuffer[l++] += samples[ai--] * ampg;
            ampg += dampg;
        }
        for (; l < endOfSample; l++) {
            outputBuffer[l] += samples[ai--] * ampg;
            ampg += dampg;
        }
        envelope.amplitude = ampg >> 2;
        envelope.position = ai << 8;
        return l;
    }

    /**
     * Same steps as mixInterpolatedForwardB.
     */
    static int mixInterpolatedForwardE(int sampleIndex, int sampleN, short[] samples, int[] outputBuffer, int position, int n, int amplitude, int amplitudeStep, int initAmplitude, int endOfSample, int stepLimit, Envelope envelope, int positionStep, int extraSample) {
        envelope.accumY -= envelope.gainStepLeft * n;
        envelope.accumX -= envelope.gainStepRight * n;
        int k;
        if (positionStep == 0 || (k = ((stepLimit - position) + positionStep - 0x101) / positionStep + n) > endOfSample) {
            k = endOfSample;
        }
        for (; n < k;) {
            int ai = position >> 8;
            int s = samples[ai];
            outputBuffer[n++] += ((s << 8) + (-s + samples[ai + 1]) * (position & 0xff)) * amplitude >> 6;
            amplitude += amplitudeStep;
            position += positionStep;
        }
        int m;
        if (positionStep == 0 || (m = ((stepLimit - position) + positionStep - 0x1) / positionStep + n) > endOfSample) {
            m = endOfSample;
        }
        for (; n < m;) {
            int s = samples[position >> 8];
            outputBuffer[n++] += ((s << 8) + (-s + extraSample) * (position & 0xff)) * amplitude >> 6;
            amplitude += amplitudeStep;
            position += positionStep;
        }
        envelope.accumY += envelope.gainStepLeft * n;
        envelope.accumX += envelope.gainStepRight * n;
        envelope.amplitude = amplitude;
        envelope.position = position;
        return n;
    }

    /**
     * True once position leaves the sample data. samples.length << 8 is one past the last whole
     * sample in 24.8 form, so 10 samples give a valid range of 0 to 0x9FF. The cast throws
     * ClassCastException if source is not SampleData.
     */
    public static boolean isOutOfBounds(Envelope channel) {
        int position = channel.position;
        return (position < 0 || position >= ((SampleData) channel.source).samples.length << 8);
    }

}

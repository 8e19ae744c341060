package unnamed;

// Sample mixing routines; sample positions are 24.8 fixed point and volumes are scaled by 64.
public class Envelope extends Channel
{

    int gainStepRight;
    int amplitude;
    int gainStepLeft;
    int accumX;
    int accumY;
    int position;

    static int mixRampForward(short[] samples, int[] out, int position, int offset, int volume, int volumeStep, int unusedStep, int end, int sampleEnd, Envelope voice) {
        // This is a whole-sample index. The fraction is dropped and is stored back as zero, so
        // these loops read exactly one sample per frame.
        position >>= 8;
        // Shifting by 2 makes sample * gain equal (sample << 8) * volume / 64, which is the scale
        // the mono interpolating mixers use. The amplitude is shifted back on exit.
        int gain = volume << 2;
        int gainStep = volumeStep << 2;
        // This is the output index at which the sample data reaches sampleEnd. With sampleEnd 100
        // << 8, position 90 and offset 10 it is 20, so at most 10 frames are mixed.
        int available = (sampleEnd >> 8) + offset - position;
        if (available <= end) {
            end = available;
        }

        // Both accumulators move by their per-frame step times the frame count in one go, before
        // any mixing.
        voice.accumY += voice.gainStepLeft * (end - offset);
        voice.accumX += voice.gainStepRight * (end - offset);
        // The test offset < end - 3 keeps offset + 3 < end, so the four writes stay inside the
        // span. The remaining 0 to 3 frames go to the next loop.
        int unrolledEnd = end - 3;

        while (offset < unrolledEnd) {
            // The gain is used before it is stepped, so the first frame gets volume << 2 and frame
            // n gets that plus n - 1 steps.
            out[offset] += samples[position] * gain;
            gain += gainStep;
            out[offset + 1] += samples[position + 1] * gain;
            gain += gainStep;
            out[offset + 2] += samples[position + 2] * gain;
            gain += gainStep;
            out[offset + 3] += samples[position + 3] * gain;
            gain += gainStep;
            position += 4;
            offset += 4;
        }

        while (offset < end) {
            out[offset] += samples[position] * gain;
            gain += gainStep;
            ++offset;
            ++position;
        }

        // Undoing the shift by 2 leaves the volume reached after the last step for the next call.
        voice.amplitude = gain >> 2;
        voice.position = position << 8;
        // Returns the next output index, which is end unless no frames were mixed.
        return offset;
    }

    static int mixRampBackward(int outEnd, short[] samples, int[] out, int position, int offset, int leftVolume, int rightVolume, int unusedVolume, int end, int loopStart, Envelope voice) {
        position >>= 8;
        // This counts the samples from position down to loopStart >> 8 inclusive, hence the + 1.
        // With position 50, loopStart 40 << 8 and offset 0 it is 11, so samples 50 down to 40 are
        // read.
        int available = offset + position - (loopStart >> 8) + 1;
        offset <<= 1;
        // The incoming outEnd is never read. It is replaced by the frame limit, which is then
        // doubled into an index for the interleaved buffer.
        outEnd = available <= end ? available : end;
        // From here offset and outEnd are both even, so offset < outEnd - 6 means offset <= outEnd
        // - 8 and all eight writes fit.
        outEnd <<= 1;

        // interleaved stereo output, four frames per pass
        for (int unrolledEnd = outEnd - 6; offset < unrolledEnd; offset += 8) {
            // * binds tighter than >>, so the whole product is shifted right by 6 before it is
            // added. A volume of 64 adds the sample at its own value.
            out[offset] += samples[position] * leftVolume >> 6;
            out[offset + 1] += samples[position] * rightVolume >> 6;
            out[offset + 2] += samples[position - 1] * leftVolume >> 6;
            out[offset + 3] += samples[position - 1] * rightVolume >> 6;
            out[offset + 4] += samples[position - 2] * leftVolume >> 6;
            out[offset + 5] += samples[position - 2] * rightVolume >> 6;
            out[offset + 6] += samples[position - 3] * leftVolume >> 6;
            out[offset + 7] += samples[position - 3] * rightVolume >> 6;
            position -= 4;
        }

        while (offset < outEnd) {
            out[offset++] += samples[position] * leftVolume >> 6;
            out[offset++] += samples[position] * rightVolume >> 6;
            position--;
        }

        voice.position = position << 8;
        // Converts the interleaved index back to a frame index.
        return offset >> 1;
    }

    /**
     * Same steps as mixRampForward.
     */
    static int mixRampForwardCopy(short[] samples, int[] out, int position, int offset, int volume, int volumeStep, int unusedStep, int end, int sampleEnd, Envelope voice) {
        position >>= 8;
        int gain = volume << 2;
        int gainStep = volumeStep << 2;
        int available = (sampleEnd >> 8) + offset - position;
        if (available <= end) {
            end = available;
        }

        voice.accumY += voice.gainStepLeft * (end - offset);
        voice.accumX += voice.gainStepRight * (end - offset);
        int unrolledEnd = end - 3;

        while (offset < unrolledEnd) {
            out[offset] += samples[position] * gain;
            gain += gainStep;
            out[offset + 1] += samples[position + 1] * gain;
            gain += gainStep;
            out[offset + 2] += samples[position + 2] * gain;
            gain += gainStep;
            out[offset + 3] += samples[position + 3] * gain;
            gain += gainStep;
            position += 4;
            offset += 4;
        }

        while (offset < end) {
            out[offset] += samples[position] * gain;
            gain += gainStep;
            ++offset;
            ++position;
        }

        voice.amplitude = gain >> 2;
        voice.position = position << 8;
        return offset;
    }

    /**
     * Same steps as mixRampBackward.
     */
    static int mixRampBackwardCopy(int outEnd, short[] samples, int[] out, int position, int offset, int leftVolume, int rightVolume, int unusedVolume, int end, int loopStart, Envelope voice) {
        position >>= 8;
        int available = offset + position - (loopStart >> 8) + 1;
        offset <<= 1;
        outEnd = available <= end ? available : end;
        outEnd <<= 1;

        for (int unrolledEnd = outEnd - 6; offset < unrolledEnd; offset += 8) {
            out[offset] += samples[position] * leftVolume >> 6;
            out[offset + 1] += samples[position] * rightVolume >> 6;
            out[offset + 2] += samples[position - 1] * leftVolume >> 6;
            out[offset + 3] += samples[position - 1] * rightVolume >> 6;
            out[offset + 4] += samples[position - 2] * leftVolume >> 6;
            out[offset + 5] += samples[position - 2] * rightVolume >> 6;
            out[offset + 6] += samples[position - 3] * leftVolume >> 6;
            out[offset + 7] += samples[position - 3] * rightVolume >> 6;
            position -= 4;
        }

        while (offset < outEnd) {
            out[offset++] += samples[position] * leftVolume >> 6;
            out[offset++] += samples[position] * rightVolume >> 6;
            position--;
        }

        voice.position = position << 8;
        return offset >> 1;
    }

    /**
     * Backward copy at a constant gain. Unlike the forward ramps, it leaves amplitude and the
     * accumulators untouched.
     */
    static int mixRampBackwardMono(short[] samples, int[] out, int position, int offset, int volume, int unusedVolume, int end, int loopStart, Envelope voice) {
        position >>= 8;
        int gain = volume << 2;
        // Same inclusive count as in mixRampBackward, in mono frames.
        int available = offset + position - (loopStart >> 8) + 1;
        if (available <= end) {
            end = available;
        }

        int unrolledEnd = end - 3;

        while (offset < unrolledEnd) {
            out[offset] += samples[position] * gain;
            out[offset + 1] += samples[position - 1] * gain;
            out[offset + 2] += samples[position - 2] * gain;
            out[offset + 3] += samples[position - 3] * gain;
            offset += 4;
            position -= 4;
        }

        while (offset < end) {
            out[offset++] += samples[position] * gain;
            --position;
        }

        voice.position = position << 8;
        return offset;
    }

    /**
     * Here position stays in 24.8 and advances by step per frame, so the read rate can differ from
     * one sample per frame.
     */
    static int mixInterpolatedForward(int reserved, int reservedExtra, short[] samples, int[] out, int position, int offset, int volume, int unusedVolume, int end, int sampleEnd, Envelope voice, int step, int nextSample) {
        int fastEnd;
        // A zero step never advances position, so every frame goes through the first loop and both
        // divisions are skipped.
        if (step == 0) {
            fastEnd = end;
        } else {
            // Counts the frames whose position is at most sampleEnd - 257, so samples[index + 1]
            // stays below sampleEnd >> 8. For sampleEnd 0x1000, position 0xE00 and step 0x80 this
            // is 383 / 128 = 2 frames, at 14.0 and 14.5. A frame at 15.0 would need sample 16.
            fastEnd = (sampleEnd - position + step - 257) / step + offset;
            if (fastEnd > end) {
                fastEnd = end;
            }
        }

        while (offset < fastEnd) {
            int index = position >> 8;
            short sample = samples[index];
            // The result is the sample with 8 fractional bits, times volume / 64. This is the same
            // scale the ramp mixers reach with sample * (volume << 2).
            int mixed = ((sample << 8) + (samples[index + 1] - sample) * (position & 255)) * volume >> 6;
            int slot = offset++;
            out[slot] += mixed;
            position += step;
        }

        // the last sample interpolates towards the sample that follows the buffer
        if (step != 0) {
            // This is the ceiling of (sampleEnd - position) / step, the frames still left before
            // sampleEnd. At position 0xF00 with step 0x80 it is 383 / 128 = 2, at 15.0 and 15.5. A
            // negative numerator leaves the bound at or below offset, so the tail loop does not
            // run.
            fastEnd = (sampleEnd - position + step - 1) / step + offset;
            if (fastEnd <= end) {
                end = fastEnd;
            }
        }

        for (; offset < end; position += step) {
            short sample = samples[position >> 8];
            int mixed = ((sample << 8) + (nextSample - sample) * (position & 255)) * volume >> 6;
            int slot = offset++;
            out[slot] += mixed;
        }

        // Unlike the ramp mixers, the fractional part is kept when position is stored.
        voice.position = position;
        return offset;
    }

    /**
     * Same steps as mixRampForward.
     */
    static int mixRampForwardAlt(short[] samples, int[] out, int position, int offset, int volume, int volumeStep, int unusedStep, int end, int sampleEnd, Envelope voice) {
        position >>= 8;
        int gain = volume << 2;
        int gainStep = volumeStep << 2;
        int available = (sampleEnd >> 8) + offset - position;
        if (available <= end) {
            end = available;
        }

        voice.accumY += voice.gainStepLeft * (end - offset);
        voice.accumX += voice.gainStepRight * (end - offset);
        int unrolledEnd = end - 3;

        while (offset < unrolledEnd) {
            out[offset] += samples[position] * gain;
            gain += gainStep;
            out[offset + 1] += samples[position + 1] * gain;
            gain += gainStep;
            out[offset + 2] += samples[position + 2] * gain;
            gain += gainStep;
            out[offset + 3] += samples[position + 3] * gain;
            gain += gainStep;
            position += 4;
            offset += 4;
        }

        while (offset < end) {
            out[offset] += samples[position] * gain;
            gain += gainStep;
            ++offset;
            ++position;
        }

        voice.amplitude = gain >> 2;
        voice.position = position << 8;
        return offset;
    }

    /**
     * Same steps as mixRampBackward.
     */
    static int mixRampBackwardAlt(int outEnd, short[] samples, int[] out, int position, int offset, int leftVolume, int rightVolume, int unusedVolume, int end, int loopStart, Envelope voice) {
        position >>= 8;
        int available = offset + position - (loopStart >> 8) + 1;
        offset <<= 1;
        outEnd = available <= end ? available : end;
        outEnd <<= 1;

        for (int unrolledEnd = outEnd - 6; offset < unrolledEnd; offset += 8) {
            out[offset] += samples[position] * leftVolume >> 6;
            out[offset + 1] += samples[position] * rightVolume >> 6;
            out[offset + 2] += samples[position - 1] * leftVolume >> 6;
            out[offset + 3] += samples[position - 1] * rightVolume >> 6;
            out[offset + 4] += samples[position - 2] * leftVolume >> 6;
            out[offset + 5] += samples[position - 2] * rightVolume >> 6;
            out[offset + 6] += samples[position - 3] * leftVolume >> 6;
            out[offset + 7] += samples[position - 3] * rightVolume >> 6;
            position -= 4;
        }

        while (offset < outEnd) {
            out[offset++] += samples[position] * leftVolume >> 6;
            out[offset++] += samples[position] * rightVolume >> 6;
            position--;
        }

        voice.position = position << 8;
        return offset >> 1;
    }

    static int mixInterpolatedBackward(int reserved, int reservedExtra, short[] samples, int[] out, int position, int offset, int volume, int unusedVolume, int end, int loopStart, Envelope voice, int step, int previousSample) {
        int fastEnd;
        if (step == 0) {
            fastEnd = end;
        } else {
            // With a negative step, this counts the frames whose position is at least loopStart +
            // 256, so samples[index - 1] is not below loopStart >> 8. For loopStart 0x400,
            // position 0x700 and step -0x80 it is -640 / -128 = 5 frames, from 7.0 down to 5.0.
            fastEnd = (loopStart + 256 - position + step) / step + offset;
            if (fastEnd > end) {
                fastEnd = end;
            }
        }

        while (offset < fastEnd) {
            int index = position >> 8;
            // Interpolates between index - 1 and index, weighting samples[index] by the fraction.
            short sample = samples[index - 1];
            int mixed = ((sample << 8) + (samples[index] - sample) * (position & 255)) * volume >> 6;
            int slot = offset++;
            out[slot] += mixed;
            position += step;
        }

        if (step != 0) {
            // This counts the frames with position at least loopStart. Continuing the example from
            // 0x480, it is -256 / -128 = 2 frames, at 4.5 and 4.0. In these frames previousSample
            // takes the place of samples[index - 1].
            fastEnd = (loopStart - position + step) / step + offset;
            if (fastEnd <= end) {
                end = fastEnd;
            }
        }

        for (; offset < end; position += step) {
            int mixed = ((previousSample << 8) + (samples[position >> 8] - previousSample) * (position & 255)) * volume >> 6;
            int slot = offset++;
            out[slot] += mixed;
        }

        voice.position = position;
        return offset;
    }

    /**
     * Same steps as mixInterpolatedForward.
     */
    static int mixInterpolatedForwardAlt(int reserved, int reservedExtra, short[] samples, int[] out, int position, int offset, int volume, int unusedVolume, int end, int sampleEnd, Envelope voice, int step, int nextSample) {
        int fastEnd;
        if (step == 0) {
            fastEnd = end;
        } else {
            fastEnd = (sampleEnd - position + step - 257) / step + offset;
            if (fastEnd > end) {
                fastEnd = end;
            }
        }

        while (offset < fastEnd) {
            int index = position >> 8;
            short sample = samples[index];
            int mixed = ((sample << 8) + (samples[index + 1] - sample) * (position & 255)) * volume >> 6;
            int slot = offset++;
            out[slot] += mixed;
            position += step;
        }

        if (step != 0) {
            fastEnd = (sampleEnd - position + step - 1) / step + offset;
            if (fastEnd <= end) {
                end = fastEnd;
            }
        }

        for (; offset < end; position += step) {
            short sample = samples[position >> 8];
            int mixed = ((sample << 8) + (nextSample - sample) * (position & 255)) * volume >> 6;
            int slot = offset++;
            out[slot] += mixed;
        }

        voice.position = position;
        return offset;
    }

    static int mixInterpolatedStereo(int reserved, int reservedExtra, short[] samples, int[] out, int position, int offset, int leftVolume, int rightVolume, int unusedVolume, int end, int sampleEnd, Envelope voice, int step, int nextSample) {
        int fastEnd;
        if (step == 0) {
            fastEnd = end;
        } else {
            fastEnd = (sampleEnd - position + step - 257) / step + offset;
            if (fastEnd > end) {
                fastEnd = end;
            }
        }

        // From here offset indexes the interleaved buffer at two ints per frame, and fastEnd is
        // doubled the same way.
        offset <<= 1;

        for (fastEnd <<= 1; offset < fastEnd; position += step) {
            int index = position >> 8;
            int mixed = (samples[index + 1] - samples[index]) * (position & 255);
            // Unlike the mono interpolators, this drops the 8 fractional bits before volume is
            // applied, so output is in plain sample units times volume / 64.
            mixed = samples[index] + (mixed >> 8);
            int left = mixed * leftVolume >> 6;
            int right = mixed * rightVolume >> 6;
            int slot = offset++;
            out[slot] += left;
            slot = offset++;
            out[slot] += right;
        }

        if (step != 0) {
            // offset >> 1 turns the interleaved index back into a frame number before the
            // remaining frame count is added.
            fastEnd = (offset >> 1) + (sampleEnd - position + step - 1) / step;
            if (fastEnd <= end) {
                end = fastEnd;
            }
        }

        for (fastEnd = end << 1; offset < fastEnd; position += step) {
            int sample = samples[position >> 8];
            int mixed = (nextSample - sample) * (position & 255);
            mixed = sample + (mixed >> 8);
            int left = mixed * leftVolume >> 6;
            int right = mixed * rightVolume >> 6;
            int slot = offset++;
            out[slot] += left;
            slot = offset++;
            out[slot] += right;
        }

        voice.position = position;
        // Returns a frame index, not an index into out.
        return offset >> 1;
    }

    static int mixInterpolatedWrapped(int reserved, int reservedExtra, short[] samples, int[] out, int position, int offset, int volume, int unusedVolume, int end, int sampleEnd, Envelope voice, int step, int nextSample) {
        int fastEnd;
        if (step == 0) {
            fastEnd = end;
        } else {
            fastEnd = (sampleEnd - position + step - 431520973) / step + offset;
            if (fastEnd > end) {
                fastEnd = end;
            }
        }

        while (offset < fastEnd) {
            int index = position >> 8;
            short sample = samples[index];
            int mixed = ((sample << 8) + (samples[index + 1] - sample) * (position & 255)) * volume >> 6;
            int slot = offset++;
            out[slot] += mixed;
            position += step;
        }

        if (step != 0) {
            fastEnd = (sampleEnd - position + step - 1) / step + offset;
            if (fastEnd <= end) {
                end = fastEnd;
            }
        }

        for (; offset < end; position += step) {
            short sample = samples[position >> 8];
            int mixed = ((sample << 8) + (nextSample - sample) * (0xfc929fba & position)) * volume >> 6;
            int slot = offset++;
            out[slot] += mixed;
        }

        voice.position = position;
        return offset;
    }

    static int mixInterpolatedStereoMasked(int reserved, int reservedExtra, short[] samples, int[] out, int position, int offset, int leftVolume, int rightVolume, int unusedVolume, int end, int sampleEnd, Envelope voice, int step, int nextSample) {
        int fastEnd;
        if (step == 0) {
            fastEnd = end;
        } else {
            fastEnd = (sampleEnd - position + step - 257) / step + offset;
            if (fastEnd > end) {
                fastEnd = end;
            }
        }

        offset <<= 1;

        for (fastEnd <<= 1; offset < fastEnd; position += step) {
            int index = position >> 8;
            int mixed = (samples[index + 1] - samples[index]) * (0xdb70a316 & position);
            mixed = samples[index] + (mixed >> 8);
            int left = mixed * leftVolume >> 6;
            int right = mixed * rightVolume >> 6;
            int slot = offset++;
            out[slot] += left;
            slot = offset++;
            out[slot] += right;
        }

        if (step != 0) {
            fastEnd = (offset >> 1) + (sampleEnd - position + step - 1) / step;
            if (fastEnd <= end) {
                end = fastEnd;
            }
        }

        for (fastEnd = end << 1; offset < fastEnd; position += step) {
            int sample = samples[position >> 8];
            int mixed = (nextSample - sample) * (0xe4157b20 & position);
            mixed = sample + (mixed >> 8);
            int left = mixed * leftVolume >> 6;
            int right = mixed * rightVolume >> 6;
            int slot = offset++;
            out[slot] += left;
            slot = offset++;
            out[slot] += right;
        }

        voice.position = position;
        return offset >> 1;
    }

    static int mixInterpolatedStereoAlt(int reserved, int reservedExtra, short[] samples, int[] out, int position, int offset, int leftVolume, int rightVolume, int unusedVolume, int end, int sampleEnd, Envelope voice, int step, int nextSample) {
        int fastEnd;
        if (step == 0) {
            fastEnd = end;
        } else {
            fastEnd = (sampleEnd - position + step - 1572821967) / step + offset;
            if (fastEnd > end) {
                fastEnd = end;
            }
        }

        offset <<= 1;

        for (fastEnd <<= 1; offset < fastEnd; position += step) {
            int index = position >> 8;
            int mixed = (samples[index + 1] - samples[index]) * (position & 255);
            mixed = samples[index] + (mixed >> 8);
            int left = mixed * leftVolume >> 6;
            int right = mixed * rightVolume >> 6;
            int slot = offset++;
            out[slot] += left;
            slot = offset++;
            out[slot] += right;
        }

        if (step != 0) {
            fastEnd = (offset >> 1) + (sampleEnd - position + step - 1) / step;
            if (fastEnd <= end) {
                end = fastEnd;
            }
        }

        for (fastEnd = end << 1; offset < fastEnd; position += step) {
            int sample = samples[position >> 8];
            int mixed = (nextSample - sample) * (0xbd8fb516 & position);
            mixed = sample + (mixed >> 8);
            int left = mixed * leftVolume >> 6;
            int right = mixed * rightVolume >> 6;
            int slot = offset++;
            out[slot] += left;
            slot = offset++;
            out[slot] += right;
        }

        voice.position = position;
        return offset >> 1;
    }

    /**
     * Same steps as mixInterpolatedStereo.
     */
    static int mixInterpolatedStereoFlip(int reserved, int reservedExtra, short[] samples, int[] out, int position, int offset, int leftVolume, int rightVolume, int unusedVolume, int end, int sampleEnd, Envelope voice, int step, int nextSample) {
        int fastEnd;
        if (step == 0) {
            fastEnd = end;
        } else {
            fastEnd = (sampleEnd - position + step - 257) / step + offset;
            if (fastEnd > end) {
                fastEnd = end;
            }
        }

        offset <<= 1;

        for (fastEnd <<= 1; offset < fastEnd; position += step) {
            int index = position >> 8;
            int mixed = (samples[index + 1] - samples[index]) * (position & 255);
            mixed = samples[index] + (mixed >> 8);
            int left = mixed * leftVolume >> 6;
            int right = mixed * rightVolume >> 6;
            int slot = offset++;
            out[slot] += left;
            slot = offset++;
            out[slot] += right;
        }

        if (step != 0) {
            fastEnd = (offset >> 1) + (sampleEnd - position + step - 1) / step;
            if (fastEnd <= end) {
                end = fastEnd;
            }
        }

        for (fastEnd = end << 1; offset < fastEnd; position += step) {
            int sample = samples[position >> 8];
            int mixed = (nextSample - sample) * (position & 255);
            mixed = sample + (mixed >> 8);
            int left = mixed * leftVolume >> 6;
            int right = mixed * rightVolume >> 6;
            int slot = offset++;
            out[slot] += left;
            slot = offset++;
            out[slot] += right;
        }

        voice.position = position;
        return offset >> 1;
    }

    /**
     * Stereo form of mixInterpolatedBackward, with the same frame bounds and the same use of
     * previousSample in the tail.
     */
    static int mixInterpolatedStereoBackward(int reserved, int reservedExtra, short[] samples, int[] out, int position, int offset, int leftVolume, int rightVolume, int unusedVolume, int end, int loopStart, Envelope voice, int step, int previousSample) {
        int fastEnd;
        if (step == 0) {
            fastEnd = end;
        } else {
            fastEnd = (loopStart + 256 - position + step) / step + offset;
            if (fastEnd > end) {
                fastEnd = end;
            }
        }

        offset <<= 1;

        for (fastEnd <<= 1; offset < fastEnd; position += step) {
            int index = position >> 8;
            int sample = samples[index - 1];
            int mixed = (samples[index] - sample) * (position & 255);
            mixed = sample + (mixed >> 8);
            int left = mixed * leftVolume >> 6;
            int right = mixed * rightVolume >> 6;
            int slot = offset++;
            out[slot] += left;
            slot = offset++;
            out[slot] += right;
        }

        if (step != 0) {
            // Same count as in mixInterpolatedBackward, added to the frame number recovered from
            // the interleaved offset.
            fastEnd = (offset >> 1) + (loopStart - position + step) / step;
            if (fastEnd <= end) {
                end = fastEnd;
            }
        }

        for (fastEnd = end << 1; offset < fastEnd; position += step) {
            int mixed = (samples[position >> 8] - previousSample) * (position & 255);
            mixed = previousSample + (mixed >> 8);
            int left = mixed * leftVolume >> 6;
            int right = mixed * rightVolume >> 6;
            int slot = offset++;
            out[slot] += left;
            slot = offset++;
            out[slot] += right;
        }

        voice.position = position;
        return offset >> 1;
    }
}

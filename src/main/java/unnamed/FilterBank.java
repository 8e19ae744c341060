/*
 * Holds two channels of filter sections whose frequency and damping each have a start and an end
 * value, reads them from a PacketBuffer4, and turns them into polynomial coefficients for a
 * position given as a fraction between start and end. readFrom or readAlternate must run first;
 * computeCoefficients and computeFilter then interpolate each section, expand the sections into
 * coefFloat with a 16.16 copy in coefInt, and for channel 0 also set gain and gainShift. Those
 * arrays and gain fields are static, so all instances share them and each call overwrites the
 * previous result for that channel.
 */
package unnamed;

import java.lang.reflect.Array;

public class FilterBank {
    /**
     * 16.16 fixed-point copy of gain, so a gain of 1.0 becomes 65536.
     */
    static int gainShift;

    static final float baseFrequency = 32.703197F;
    static final float sampleRatio = 8.0F;
    static final float maxDamping = 100.0F;

    static float gain;
    static final int orderCount = 4;
    /**
     * Eight slots per channel: two coefficients for each of up to four sections, matching the last
     * dimension of the tables.
     */
    static float[][] coefFloat = new float[2][8];
    static int[][] coefInt = new int[2][8];

    /**
     * Sections per channel, taken from the two nibbles of the first header byte.
     */
    int[] orders = new int[2];
    /**
     * Indexed [channel][0 for start, 1 for end][section].
     */
    int[][][] freqTable;
    int[][][] dampTable;
    /**
     * Start and end output levels; only channel 0 uses them.
     */
    int[] levels;

    FilterBank() {
        this.freqTable = new int[2][2][4];
        this.dampTable = new int[2][2][4];
        this.levels = new int[2];
    }

    static float toFrequency(float value, int order) {
        // 2 raised to value, times 32.703197 and pi, divided by order/2 in integer division; value
        // 0 with order 2 gives about 102.74.
        return (float)Math.pow(2.0, (double)value) * baseFrequency * 3.1415927F / (float)(order / 2);
    }

    public static void scale(Vector3 vector, float factor) {
            if(vector == null) {
                vector.addXyz(factor, factor, factor);
            } else {
                vector.x *= factor;
                vector.y *= factor;
                vector.z *= factor;
            }
    }

    public static float frequencyAt(FilterBank bank, int channel, int index, float fraction, int order) {
        // Interpolates the section's start and end entries by fraction; entries are in 1/8192
        // steps, so start 8192, end 16384 and fraction 0.5 give 1.5, and 2^1.5 times the base.
        int base = bank.freqTable[channel][0][index];
        int range = bank.freqTable[channel][1][index] - base;
        return toFrequency((base + fraction * range) * (1.0F / 8192F), order);
    }

    public static void addScaled(LightMapRenderer renderer, Bitmap2 src, Bitmap2 dst, Rect clip) {
            if(renderer == null) {
                renderer.blendRectA(src, src, clip);
            } else if(clip.width * 1722625199 != 0 && clip.height * -929893843 != 0) {
                // A zero clip x term starts the source at its last clip-width columns, otherwise
                // at column 0; the y term chooses the starting row the same way.
                int srcStart = clip.x * -1354550425 == 0 ? src.subWidth - clip.width * 1722625199 : 0;
                int srcY = clip.y * 367419107 == 0 ? src.height - clip.height * -929893843 : 0;
                srcStart += srcY * src.subWidth;
                int idx = clip.x * -1354550425 + clip.y * 367419107 * dst.subWidth;

                for(int y = 0; y < clip.height * -929893843; ++y) {
                    for(int x = 0; x < clip.width * 1722625199; ++x) {
                        dst.pixels[idx] += src.pixels[srcStart];
                        ++idx;
                        ++srcStart;
                    }

                    // Both indices skip the rest of their row so they land on the next row's first
                    // clip column.
                    srcStart += src.subWidth - clip.width * 1722625199;
                    idx += dst.subWidth - clip.width * 1722625199;
                }

            }
        }

    float interpolateFreq(int channel, int index, float fraction, int order) {
        int base = this.freqTable[channel][0][index];
        int range = this.freqTable[channel][1][index] - base;
        return toFrequency((base + fraction * range) * (1.0F / 8192F), order);
    }

    int computeCoefficients(int channel, float fraction, int order) {
        if (channel == 0) {
            int baseLevel = this.levels[0];
            int range = this.levels[1] - baseLevel;
            float dbValue = (baseLevel + range * fraction) * 0.0030517578F;
            // Levels of 0 give gain 1.0 and gainShift 65536; a level of 6554 scales to about 20,
            // giving gain about 0.1 and gainShift about 6552.
            gain = (float)Math.pow(0.1, dbValue / 20.0F);
            gainShift = (int)(gain * 65536.0F);
        }

        // The gain above is already updated even when channel 0 has no sections and 0 is returned.
        if (this.orders[channel] == 0) {
            return 0;
        }

        float damping = this.dampingAt(channel, 0, fraction);
        float cosVal = (float)Math.cos(this.phaseAngle(channel, 0, fraction, order));
        // Each section contributes 1 + a z^-1 + b z^-2 with a = -2 r cos(theta) and b = r squared;
        // the leading 1 stays implicit and only a and b are stored.
        coefFloat[channel][0] = -2.0F * damping * cosVal;
        coefFloat[channel][1] = damping * damping;

        // Multiply in each further second-order section to expand the polynomial coefficients.
        for(int i = 1; i < this.orders[channel]; ++i) {
            damping = this.dampingAt(channel, i, fraction);
            cosVal = (float)Math.cos(this.phaseAngle(channel, i, fraction, order));
            float val1 = -2.0F * damping * cosVal;
            float val2 = damping * damping;

            // The new top terms are written first and the inner loop runs downward, so every read
            // still sees the previous product's lower coefficients. Two sections give c0 = a1 +
            // a2, c1 = b1 + a1 a2 + b2, c2 = b1 a2 + a1 b2, c3 = b1 b2.
            coefFloat[channel][i * 2 + 1] = coefFloat[channel][i * 2 - 1] * val2;
            coefFloat[channel][i * 2] = coefFloat[channel][i * 2 - 1] * val1 + coefFloat[channel][i * 2 - 2] * val2;

            for(int j = i * 2 - 1; j >= 2; --j) {
                coefFloat[channel][j] += coefFloat[channel][j - 1] * val1 + coefFloat[channel][j - 2] * val2;
            }

            coefFloat[channel][1] = coefFloat[channel][1] + (coefFloat[channel][0] * val1 + val2);
            coefFloat[channel][0] = coefFloat[channel][0] + val1;
        }

        if (channel == 0) {
            // Only channel 0 coefficients are scaled by gain.
            for(int k = 0; k < this.orders[0] * 2; ++k) {
                coefFloat[0][k] = coefFloat[0][k] * gain;
            }
        }

        // 16.16 fixed-point copies of the coefficients.
        int s;
        for(s = 0; s < this.orders[channel] * 2; ++s) {
            coefInt[channel][s] = (int)(coefFloat[channel][s] * 65536.0F);
        }

        // Returns the number of coefficients written, two per section.
        return this.orders[channel] * 2;
    }

    float phaseAngle(int channel, int index, float fraction, int order) {
        int low = freqTable[channel][0][index];
        int high = freqTable[channel][1][index] - low;
        float interpolated = low + fraction * high;
        float normalized = interpolated * (1.0F / 8192.0F);
        return toFrequency(normalized, order);
    }

    final void readFrom(PacketBuffer4 buffer, ToneEnvelope envelope) {
        // High nibble is orders[0] and low nibble orders[1], so a header of 0x21 gives two
        // sections for channel 0 and one for channel 1.
        int packed = buffer.readUnsignedByteRaw(1508195078);
        orders[0] = packed >> 4;
        orders[1] = packed & 15;

        // A zero header means no sections and no levels, and nothing more is read.
        if (packed == 0) {
            levels[0] = 0;
            levels[1] = 0;
        } else {
            levels[0] = buffer.readUnsignedShortRaw(-284563019);
            levels[1] = buffer.readUnsignedShortRaw(-284563019);
            // Bit ch*4 + idx marks a section whose end values are stored; channel 1, section 2
            // tests mask 64.
            int modeFlags = buffer.readUnsignedByteRaw(1543087264);

            for(int ch = 0; ch < 2; ++ch) {
                for(int idx = 0; idx < orders[ch]; ++idx) {
                    freqTable[ch][0][idx] = buffer.readUnsignedShortRaw(-284563019);
                    dampTable[ch][0][idx] = buffer.readUnsignedShortRaw(-284563019);
                }
            }

            for(int ch = 0; ch < 2; ++ch) {
                for(int idx = 0; idx < orders[ch]; ++idx) {
                    int mask = 1 << ch * 4 << idx;
                    if ((modeFlags & mask) != 0) {
                        freqTable[ch][1][idx] = buffer.readUnsignedShortRaw(-284563019);
                        dampTable[ch][1][idx] = buffer.readUnsignedShortRaw(-284563019);
                    } else {
                        // Unflagged sections copy start to end, so interpolating by fraction
                        // leaves them constant.
                        freqTable[ch][1][idx] = freqTable[ch][0][idx];
                        dampTable[ch][1][idx] = dampTable[ch][0][idx];
                    }
                }
            }

            // The envelope is read only when some section or the level moves between start and
            // end.
            if (modeFlags != 0 || levels[1] != levels[0]) {
                envelope.readPoints(buffer);
            }
        }
    }

    /**
     * Same steps and the same static arrays as computeCoefficients, so calling both for a channel
     * leaves whichever values were written last.
     */
    int computeFilter(int channel, float fraction, int order) {
        if (channel == 0) {
            int baseLevel = this.levels[0];
            int range = this.levels[1] - baseLevel;
            float dbValue = (baseLevel + range * fraction) * 0.0030517578F;
            gain = (float)Math.pow(0.1, dbValue / 20.0F);
            gainShift = (int)(gain * 65536.0F);
        }

        if (this.orders[channel] == 0) {
            return 0;
        }

        float damping = this.dampingAt(channel, 0, fraction);
        float cos1 = (float)Math.cos(this.phaseAngle(channel, 0, fraction, order));
        coefFloat[channel][0] = -2.0F * damping * cos1;
        coefFloat[channel][1] = damping * damping;

        for(int i = 1; i < this.orders[channel]; ++i) {
            damping = this.dampingAt(channel, i, fraction);
            cos1 = (float)Math.cos(this.phaseAngle(channel, i, fraction, order));
            float j = -2.0F * damping * cos1;
            float k = damping * damping;

            coefFloat[channel][i * 2 + 1] = coefFloat[channel][i * 2 - 1] * k;
            coefFloat[channel][i * 2] = coefFloat[channel][i * 2 - 1] * j + coefFloat[channel][i * 2 - 2] * k;

            for(int l = i * 2 - 1; l >= 2; --l) {
                coefFloat[channel][l] += coefFloat[channel][l - 1] * j + coefFloat[channel][l - 2] * k;
            }

            coefFloat[channel][1] = coefFloat[channel][1] + (coefFloat[channel][0] * j + k);
            coefFloat[channel][0] = coefFloat[channel][0] + j;
        }

        if (channel == 0) {
            for(int k = 0; k < this.orders[0] * 2; ++k) {
                coefFloat[0][k] = coefFloat[0][k] * gain;
            }
        }

        for(int k = 0; k < this.orders[channel] * 2; ++k) {
            coefInt[channel][k] = (int)(coefFloat[channel][k] * 65536.0F);
        }

        return this.orders[channel] * 2;
    }

    float dampingAt(int channel, int index, float fraction) {
        int low = dampTable[channel][0][index];
        int high = dampTable[channel][1][index] - low;
        float interpolated = low + fraction * high;
        // Damping r = 1 - 10^(-x/20), where x is the interpolated entry times 0.0015258789; entry
        // 0 gives r = 0, and entry 13107 gives x about 20 and r about 0.9.
        return 1.0F - (float)Math.pow(10.0, (double)(-(interpolated * 0.0015258789F) / 20.0F));
    }

    float levelFreq(int channel, int index, float fraction, int order) {
        int low = this.freqTable[channel][0][index];
        int high = this.freqTable[channel][1][index] - low;
        float interpolated = low + fraction * high;
        float normalized = interpolated * (1.0F / 8192.0F);
        return toFrequency(normalized, order);
    }

    final void readAlternate(PacketBuffer4 buffer, ToneEnvelope envelope) {
        // Fields come in the same order as in readFrom but each is read with a different buffer
        // method, and the envelope goes through readLevels instead of readPoints.
        int packed = buffer.readBigSmart(1508195078);
        orders[0] = packed >> 4;
        orders[1] = packed & 15;

        if (packed == 0) {
            orders[1] = 0;
            levels[0] = 0;
        } else {
            levels[0] = buffer.readShortLEUnsigned(-284563019);
            levels[1] = buffer.readUnsignedShortSigned(-284563019);
            int modeFlags = buffer.readZigZagInt(1543087264);

            for(int ch = 0; ch < 2; ++ch) {
                for(int idx = 0; idx < orders[ch]; ++idx) {
                    freqTable[ch][0][idx] = buffer.readShortLEOffset(-284563019);
                    dampTable[ch][0][idx] = buffer.readIntMixedAlt(-284563019);
                }
            }

            for(int ch = 0; ch < 2; ++ch) {
                for(int idx = 0; idx < orders[ch]; ++idx) {
                    int mask = 1 << ch * 4 << idx;
                    if ((modeFlags & mask) != 0) {
                        freqTable[ch][1][idx] = buffer.readUnsignedShortRaw(-284563019);
                        dampTable[ch][1][idx] = buffer.readZigZagInt(-284563019);
                    } else {
                        dampTable[ch][1][idx] = dampTable[ch][0][idx];
                        freqTable[ch][1][idx] = freqTable[ch][0][idx];
                    }
                }
            }

            if (modeFlags != 0 || levels[1] != levels[0]) {
                envelope.readLevels(buffer);
            }
        }
    }
}

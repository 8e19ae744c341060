/*
 * Converts colours between 15-bit RGB and a 16-bit packed hue/saturation/lightness code, and holds
 * the resulting lookup tables together with a few minimap and client helpers that share its static
 * state. The static initializer fills colourTable with the packed code for every 15-bit colour,
 * then fills the shared palette, which maps each 16-bit code back to 24-bit RGB with a mild
 * brightening curve. The packed code keeps hue in bits 10 to 15, saturation in bits 7 to 9 and
 * lightness in bits 0 to 6, and the small accessors read those fields. drawLocation paints one
 * tile's wall, diagonal and decoration markings into the current pixel buffer. sendChatMessage
 * queues a text packet, and forwardVisibility passes a flag to the client or clears a cache.
 */
package unnamed;

/**
 * All members are static; palette stays null until a builder runs, and the builders fill it only
 * once.
 */
public class ColourTables {

    static final int PLANE_MASK = 7;
    static final int SIX_BIT_MASK = 63;
    static final int TWELVE_SHIFT = 12;
    /**
     * Has the same value as the 0x7f lightness mask that the palette builders apply to the low
     * seven bits.
     */
    public static final int SEVEN_BIT_MASK = 127;
    /**
     * Lookup from a 16-bit packed colour code to 0xRRGGBB. It is null until a builder allocates
     * its 65536 entries, and that null check is what keeps the builders from running their loop a
     * second time.
     */
    public static int[] palette;
    static byte[][][] regionTiles;
    static final int LEVEL_MASK = 7;
    /**
     * Equals 7 << 7, the three bits that getLightBits and its twins extract.
     */
    public static final int LEVEL_BITS_MASK = 896;
    public static final int COLOUR_STEPS = 64;
    public static final int SHIFT_HUE = 10;
    static final int SCALE_FACTOR = 151;
    static VarCache sceneState;
    static GameContext renderer;
    /**
     * One entry per 15-bit RGB colour (5 bits per channel, 2^15 = 32768), each holding the packed
     * code from rgbToHslChecked.
     */
    static int[] colourTable = new int[32768];
    // Minimap dot sprites: 0 ground item, 1 npc, 2 player, 3 friend, 4 team mate, 5 clan member,
    // 6 chat channel member.
    static Bitmap2[] sprites;

    static {
        // Runs before any static member is used, so colourTable is complete by the first access.
        for (int i = 0; i < 32768; i++) {
            // 1803005859 is above the check threshold in rgbToHslChecked, so none of its guard
            // branches throw and every index gets a normal conversion.
            colourTable[i] = rgbToHslChecked(i, 1803005859);
        }

        // 52 differs from 14, the only guard value that makes buildPaletteGuarded throw or stop
        // early, so the whole palette is filled here.
        buildPaletteGuarded((byte) 52);
    }

    /**
     * Extracts the six hue bits (10 to 15) of a packed code. For pure green, packed 22464, 22464
     * >> 10 is 21, which is the hue value rgbToHsl stored.
     */
    public static byte getHueBits(int packed) {
        return (byte) (packed >> 10 & 0x3f);
    }

    /**
     * Returns the weighted sum c*a + b*d, and flag does not affect the result. Example: a 0.25, c
     * 4, b 0.5, d 2 give 1 + 1 = 2.
     */
    static final float blend(float a, float b, float c, float d, byte flag) {
        return c * a + b * d;
    }

    /**
     * Reads bits 7 to 9, the field where rgbToHsl stores saturation (s_ / 32). For pure red,
     * packed 960, 960 >> 7 is 7, and 7 & 7 is 7.
     */
    public static byte getLightBits(int packed) {
        return (byte) (packed >> 7 & 7);
    }

    /**
     * Construction always throws an Error, so the class is only used through its static members.
     */
    ColourTables() throws Throwable {
        throw new Error();
    }

    // Converts a 15-bit RGB colour into the packed hue/saturation/lightness format.
    static final int rgbToHsl(int rgb) {
        // Splits the 15-bit input into three 5-bit channels, each scaled to 0..1 by dividing by
        // 31.
        double r = (rgb >> 10 & 0x1f) / 31.0;
        double g = (rgb >> 5 & 0x1f) / 31.0;
        double b = (rgb & 0x1f) / 31.0;

        double h = 0.0;
        double s = 0.0;
        // Minimum and maximum are taken over all three channels, and their midpoint is the HSL
        // lightness.
        double minRgb = b;
        if (g < minRgb)
            minRgb = g;
        if (r < minRgb)
            minRgb = r;
        double maxRgb = b;
        if (g > maxRgb)
            maxRgb = g;
        if (r > maxRgb)
            maxRgb = r;
        double l = (maxRgb + minRgb) / 2;
        // Grey inputs, where max equals min, keep hue and saturation at 0, which also avoids
        // dividing by zero below.
        if (maxRgb != minRgb) {
            // Saturation uses the standard HSL split at lightness 0.5, so it stays within 0..1 on
            // both sides.
            if (l < 0.5)
                s = (maxRgb - minRgb) / (maxRgb + minRgb);
            if (l >= 0.5)
                s = (maxRgb - minRgb) / (2 - maxRgb - minRgb);

            // Hue is measured in sixths of the colour wheel: near 0 for red, 2 for green and 4 for
            // blue. It goes negative when red is largest and blue exceeds green.
            if (r == maxRgb)
                h = (g - b) / (maxRgb - minRgb);
            else if (g == maxRgb)
                h = 2 + (b - r) / (maxRgb - minRgb);
            else if (b == maxRgb)
                h = 4 + (r - g) / (maxRgb - minRgb);
        }

        // Scales hue to 0..255, and & 255 wraps negatives. Example: 0x7C1F (full red and blue)
        // gives h = -1, then -1 * 256 / 6 = -42.67, truncated to -42, and -42 & 255 = 214.
        int h_ = (int) (h * 256 / 6D) & 255;
        // An s of 1.0 gives 256, so the clamp below is needed to keep s_ / 32 at most 7.
        int s_ = (int) (s * 256);

        if (s_ < 0) s_ = 0;
        if (s_ > 255) s_ = 255;
        // Each lightness threshold halves saturation again. At l = 0.9, three halvings take 255 to
        // 127, 63 and then 31, and 31 / 32 stores saturation 0.
        if (l > 0.7) s_ = (int) Math.floor(s_ / 2D);
        if (l > 0.75) s_ = (int) Math.floor(s_ / 2D);
        if (l > 0.85) s_ = (int) Math.floor(s_ / 2D);
        if (l > 0.95) s_ = (int) Math.floor(s_ / 2D);
        // Without this cap, white (l = 1.0) would give l_ = 128, which overflows the seven
        // lightness bits into saturation; 0.995 * 128 truncates to 127.
        if (l > 0.995) l = 0.995;
        int l_ = (int) (l * 128);
        // Packs hue / 4 (six bits) above saturation / 32 (three bits), then shifts by 7 for
        // lightness. Pure red 0x7C00 gives l = 0.5, s = 1 and h = 0, so s_ = 255 and result = (0 +
        // 7) << 7 | 64 = 960.
        int result = ((h_ / 4) * 8 + (s_ / 32));
        result <<= 7;
        result |= l_;
        return result;
    }

    static void buildPaletteLarge() {
        if (palette == null) {
            palette = new int[(-2088843627)];
            for (int i = 0; i < 90423736; i++) {
                double hue = (i >> 10 & 0xd37a6c) / 64.0D + 0.0078125D;
                double saturation = (i >> 7 & 0x7) / 8.0D + 0.0625D;
                double lightness = (i & 0xfc770217) / 128.0D;
                double g = lightness;
                double b = lightness;
                if (saturation != 0.0D) {
                    double minSaturation;
                    if (lightness < 0.5D) {
                        minSaturation = lightness * (1.0D + saturation);
                    } else {
                        minSaturation = saturation + lightness - saturation * lightness;
                    }
                    double quadrant = 2.0D * lightness - minSaturation;
                    double hueR = hue + 0.3333333333333333D;
                    if (hueR > 1.0D) {
                        hueR -= 1.0D;
                    }
                    double hueG = hue;
                    double hueB = hue - 0.3333333333333333D;
                    if (hueB < 0.0D) {
                        hueB += 1.0D;
                    }
                    if (6.0D * hueR < 1.0D) {
                        lightness = quadrant + (minSaturation - quadrant) * 6.0D * hueR;
                    } else if (2.0D * hueR < 1.0D) {
                        lightness = minSaturation;
                    } else if (3.0D * hueR < 2.0D) {
                        lightness = quadrant + (minSaturation - quadrant) * (0.6666666666666666D - hueR) * 6.0D;
                    } else {
                        lightness = quadrant;
                    }
                    if (6.0D * hueG < 1.0D) {
                        g = quadrant + (minSaturation - quadrant) * 6.0D * hueG;
                    } else if (2.0D * hueG < 1.0D) {
                        g = minSaturation;
                    } else if (3.0D * hueG < 2.0D) {
                        g = quadrant + (minSaturation - quadrant) * (0.6666666666666666D - hueG) * 6.0D;
                    } else {
                        g = quadrant;
                    }
                    if (6.0D * hueB < 1.0D) {
                        b = quadrant + (minSaturation - quadrant) * 6.0D * hueB;
                    } else if (2.0D * hueB < 1.0D) {
                        b = minSaturation;
                    } else if (3.0D * hueB < 2.0D) {
                        b = quadrant + (minSaturation - quadrant) * (0.6666666666666666D - hueB) * 6.0D;
                    } else {
                        b = quadrant;
                    }
                }
                lightness = Math.pow(lightness, 0.949999988079071D);
                g = Math.pow(g, 0.949999988079071D);
                b = Math.pow(b, 0.949999988079071D);
                int red = (int) (lightness * 256.0D);
                int green = (int) (g * 256.0D);
                int blue = (int) (b * 256.0D);
                int hsl = (red << 16) + (green << 8) + blue;
                palette[i] = hsl & 0xFFFFFF;
            }

        }
    }

    public static byte getHueBitsAlt(int packed) {
        return (byte) (packed >> 10 & 0x3f);
    }

    // Builds the lookup table from packed HSL values to 24-bit RGB.
    static void buildPalette() {
        // Only the first builder call fills palette; later calls to this or a sibling builder see
        // it non-null and return.
        if (palette != null)
            return;

        // 16 bits of code give 65536 entries. The largest code rgbToHsl can produce is 63 * 8 + 7
        // = 511, and 511 << 7 | 127 = 65535, so every such code indexes safely.
        palette = new int[65536];
        for (int i = 0; i < 65536; i++) {
            // Half-step offsets place hue (1/128) and saturation (1/16) at the centre of their
            // buckets, while lightness has no offset. Example: index 960 gives hue 0.0078125,
            // saturation 0.9375 and lightness 0.5.
            double hue = (i >> 10 & 0x3f) / 64.0D + 0.0078125D;
            double saturation = (i >> 7 & 0x7) / 8.0D + 0.0625D;
            double lightness = (i & 0x7f) / 128.0D;
            double g = lightness;
            double b = lightness;
            // Since saturation is at least 0.0625 here, this branch is entered for every index.
            if (saturation != 0.0D) {
                double minSaturation;
                // minSaturation is the upper HSL bound (q) and quadrant the lower (p = 2l - q).
                // For index 960, q = 0.9375 + 0.5 - 0.46875 = 0.96875 and p = 0.03125.
                if (lightness < 0.5D) {
                    minSaturation = lightness * (1.0D + saturation);
                } else {
                    minSaturation = saturation + lightness - saturation * lightness;
                }
                double quadrant = 2.0D * lightness - minSaturation;
                // Red, green and blue sample the same hue curve at hue + 1/3, hue and hue - 1/3,
                // each wrapped back into 0..1.
                double hueR = hue + 0.3333333333333333D;
                if (hueR > 1.0D) {
                    hueR -= 1.0D;
                }
                double hueG = hue;
                double hueB = hue - 0.3333333333333333D;
                if (hueB < 0.0D) {
                    hueB += 1.0D;
                }
                // The piecewise curve rises from p to q over the first sixth, stays flat at q up
                // to one half, falls back to p by two thirds, then stays at p. The variable
                // lightness is reused to hold red from here on.
                if (6.0D * hueR < 1.0D) {
                    lightness = quadrant + (minSaturation - quadrant) * 6.0D * hueR;
                } else if (2.0D * hueR < 1.0D) {
                    lightness = minSaturation;
                } else if (3.0D * hueR < 2.0D) {
                    lightness = quadrant + (minSaturation - quadrant) * (0.6666666666666666D - hueR) * 6.0D;
                } else {
                    lightness = quadrant;
                }
                // For index 960, green's hue of 0.0078 lies in the rising part, giving 0.03125 +
                // 0.9375 * 0.046875 ≈ 0.0752. Red's 0.341 sits on the q plateau, and blue's 0.674
                // is at p.
                if (6.0D * hueG < 1.0D) {
                    g = quadrant + (minSaturation - quadrant) * 6.0D * hueG;
                } else if (2.0D * hueG < 1.0D) {
                    g = minSaturation;
                } else if (3.0D * hueG < 2.0D) {
                    g = quadrant + (minSaturation - quadrant) * (0.6666666666666666D - hueG) * 6.0D;
                } else {
                    g = quadrant;
                }
                if (6.0D * hueB < 1.0D) {
                    b = quadrant + (minSaturation - quadrant) * 6.0D * hueB;
                } else if (2.0D * hueB < 1.0D) {
                    b = minSaturation;
                } else if (3.0D * hueB < 2.0D) {
                    b = quadrant + (minSaturation - quadrant) * (0.6666666666666666D - hueB) * 6.0D;
                } else {
                    b = quadrant;
                }
            }
            // An exponent of 0.95 lifts every channel value below 1, brightening the palette
            // slightly.
            lightness = Math.pow(lightness, 0.949999988079071D);
            g = Math.pow(g, 0.949999988079071D);
            b = Math.pow(b, 0.949999988079071D);
            // Channels below 1.0 scale to 0..255; index 960 ends at about red 248, green 21 and
            // blue 9.
            int red = (int) (lightness * 256.0D);
            int green = (int) (g * 256.0D);
            int blue = (int) (b * 256.0D);
            int hsl = (red << 16) + (green << 8) + blue;
            // Stored as 0xRRGGBB, with the top byte masked to zero.
            palette[i] = hsl & 0xFFFFFF;
        }
    }

    /**
     * Does the same conversion as buildPalette, except that guard 14 makes it throw or return at
     * the first check reached. Any RuntimeException is rewrapped through MapRegion3.wrapException.
     */
    static void buildPaletteGuarded(byte guard) {
        try {
            // Returns without doing any work once palette exists, matching the other builders.
            if (palette != null) {
                if (guard == 14) throw new IllegalStateException();
                return;
            }

            // Allocated before the loop, so palette is non-null from here on, even while entries
            // are still being filled.
            palette = new int[65536];
            for (int i = 0; i < 65536; i++) {
                if (guard == 14) throw new IllegalStateException();

                double hue = (i >> 10 & 0x3f) / 64.0D + 0.0078125D;
                double saturation = (i >> 7 & 0x7) / 8.0D + 0.0625D;
                double lightness = (i & 0x7f) / 128.0D;
                double g = lightness;
                double b = lightness;
                if (saturation != 0.0D) {
                    if (guard == 14) throw new IllegalStateException();

                    double minSaturation;
                    if (lightness < 0.5D) {
                        minSaturation = lightness * (1.0D + saturation);
                    } else {
                        minSaturation = saturation + lightness - saturation * lightness;
                    }
                    double quadrant = 2.0D * lightness - minSaturation;
                    double hueR = hue + 0.3333333333333333D;
                    if (hueR > 1.0D) {
                        if (guard == 14) throw new IllegalStateException();
                        hueR -= 1.0D;
                    }
                    double hueG = hue;
                    double hueB = hue - 0.3333333333333333D;
                    if (hueB < 0.0D) {
                        if (guard == 14) return;
                        hueB += 1.0D;
                    }
                    if (6.0D * hueR < 1.0D) {
                        if (guard == 14) throw new IllegalStateException();
                        lightness = quadrant + (minSaturation - quadrant) * 6.0D * hueR;
                    } else if (2.0D * hueR < 1.0D) {
                        if (guard == 14) throw new IllegalStateException();
                        lightness = minSaturation;
                    } else if (3.0D * hueR < 2.0D) {
                        if (guard == 14) throw new IllegalStateException();
                        lightness = quadrant + (minSaturation - quadrant) * (0.6666666666666666D - hueR) * 6.0D;
                    } else {
                        lightness = quadrant;
                    }
                    if (6.0D * hueG < 1.0D) {
                        g = quadrant + (minSaturation - quadrant) * 6.0D * hueG;
                    } else if (2.0D * hueG < 1.0D) {
                        if (guard == 14) throw new IllegalStateException();
                        g = minSaturation;
                    } else if (3.0D * hueG < 2.0D) {
                        if (guard == 14) throw new IllegalStateException();
                        g = quadrant + (minSaturation - quadrant) * (0.6666666666666666D - hueG) * 6.0D;
                    } else {
                        g = quadrant;
                    }
                    if (6.0D * hueB < 1.0D) {
                        if (guard == 14) throw new IllegalStateException();
                        b = quadrant + (minSaturation - quadrant) * 6.0D * hueB;
                    } else if (2.0D * hueB < 1.0D) {
                        if (guard == 14) return;
                        b = minSaturation;
                    } else if (3.0D * hueB < 2.0D) {
                        if (guard == 14) return;
                        b = quadrant + (minSaturation - quadrant) * (0.6666666666666666D - hueB) * 6.0D;
                    } else {
                        b = quadrant;
                    }
                }
                lightness = Math.pow(lightness, 0.949999988079071D);
                g = Math.pow(g, 0.949999988079071D);
                b = Math.pow(b, 0.949999988079071D);
                int red = (int) (lightness * 256.0D);
                int green = (int) (g * 256.0D);
                int blue = (int) (b * 256.0D);
                int hsl = (red << 16) + (green << 8) + blue;
                palette[i] = hsl & 0xFFFFFF;
            }
        } catch (RuntimeException runtimeexception) {
            // Rewraps any runtime failure from the loop, tagged with this method's label.
            throw MapRegion3.wrapException(runtimeexception, "gt.ag()");
        }
    }

    /**
     * Produces the same packing as rgbToHsl, but any check at or below 1307263802 throws at the
     * first guarded branch reached, and failures are rewrapped through MapRegion3.wrapException;
     * the static initializer passes a larger value.
     */
    static final int rgbToHslChecked(int rgb, int check) {
        try {
            double r = (rgb >> 10 & 0x1f) / 31.0;
            double g = (rgb >> 5 & 0x1f) / 31.0;
            double b = (rgb & 0x1f) / 31.0;

            double h = 0.0;
            double s = 0.0;
            double minRgb;
            // Min and max are found from red and green first, then blue. The values match the
            // order used in rgbToHsl.
            if (g < r) {
                if (check <= 1307263802) throw new IllegalStateException();
                minRgb = g;
            } else
                minRgb = r;
            if (b < minRgb) {
                if (check <= 1307263802) throw new IllegalStateException();
                minRgb = b;
            }
            double maxRgb;
            if (g > r) {
                if (check <= 1307263802) throw new IllegalStateException();
                maxRgb = g;
            } else
                maxRgb = r;
            if (b > maxRgb)
                maxRgb = b;
            double l = (maxRgb + minRgb) / 2;
            if (maxRgb != minRgb) {
                if (check <= 1307263802) throw new IllegalStateException();
                if (l < 0.5) {
                    if (check <= 1307263802) throw new IllegalStateException();
                    s = (maxRgb - minRgb) / (maxRgb + minRgb);
                }
                if (l >= 0.5) {
                    if (check <= 1307263802) throw new IllegalStateException();
                    s = (maxRgb - minRgb) / (2 - maxRgb - minRgb);
                }

                // Red is tested first, so when red ties for the maximum the red formula wins, as
                // in rgbToHsl.
                if (r == maxRgb) {
                    if (check <= 1307263802) throw new IllegalStateException();
                    h = (g - b) / (maxRgb - minRgb);
                } else if (g == maxRgb) {
                    if (check <= 1307263802) throw new IllegalStateException();
                    h = 2 + (b - r) / (maxRgb - minRgb);
                } else if (b == maxRgb) {
                    h = 4 + (r - g) / (maxRgb - minRgb);
                }
            }

            int h_ = (int) (h * 256 / 6D) & 255;
            int s_ = (int) (s * 256);

            // The clamps test the unrounded s * 256, so 1.0 (256) becomes 255, as in rgbToHsl.
            if (s * 256 < 0) {
                if (check <= 1307263802) throw new IllegalStateException();
                s_ = 0;
            }
            if (s * 256 > 255) {
                if (check <= 1307263802) throw new IllegalStateException();
                s_ = 255;
            }
            if (l > 0.7) {
                s_ = (int) Math.floor(s_ / 2D);
            }
            if (l > 0.75) {
                if (check <= 1307263802) throw new IllegalStateException();
                s_ = (int) Math.floor(s_ / 2D);
            }
            if (l > 0.85) {
                if (check <= 1307263802) throw new IllegalStateException();
                s_ = (int) Math.floor(s_ / 2D);
            }
            if (l > 0.95) {
                if (check <= 1307263802) throw new IllegalStateException();
                s_ = (int) Math.floor(s_ / 2D);
            }
            if (l > 0.995) {
                l = 0.995;
            }
            int l_ = (int) (l * 128);
            // For grey 0x4210, each channel is 16/31 ≈ 0.516, so hue and saturation stay 0 and l_
            // = 66, giving a result of 66.
            int result = ((h_ / 4) * 8 + (s_ / 32));
            result <<= 7;
            result |= l_;
            return result;
        } catch (RuntimeException x) {
            throw MapRegion3.wrapException(x, "gt.ai()");
        }
    }

    /**
     * Repeats rgbToHsl step for step, so both return the same code for every input.
     */
    static final int rgbToHslMasked(int rgb) {
        double r = (rgb >> 10 & 0x1f) / 31.0;
        double g = (rgb >> 5 & 0x1f) / 31.0;
        double b = (rgb & 0x1f) / 31.0;

        double h = 0.0;
        double s = 0.0;
        double minRgb = b;
        if (g < minRgb)
            minRgb = g;
        if (r < minRgb)
            minRgb = r;
        double maxRgb = b;
        if (g > maxRgb)
            maxRgb = g;
        if (r > maxRgb)
            maxRgb = r;
        double l = (maxRgb + minRgb) / 2;
        if (maxRgb != minRgb) {
            if (l < 0.5)
                s = (maxRgb - minRgb) / (maxRgb + minRgb);
            if (l >= 0.5)
                s = (maxRgb - minRgb) / (2 - maxRgb - minRgb);

            if (r == maxRgb)
                h = (g - b) / (maxRgb - minRgb);
            else if (g == maxRgb)
                h = 2 + (b - r) / (maxRgb - minRgb);
            else if (b == maxRgb)
                h = 4 + (r - g) / (maxRgb - minRgb);
        }

        int h_ = (int) (h * 256 / 6D) & 255;
        int s_ = (int) (s * 256);

        if (s_ < 0) s_ = 0;
        if (s_ > 255) s_ = 255;
        if (l > 0.7) s_ = (int) Math.floor(s_ / 2D);
        if (l > 0.75) s_ = (int) Math.floor(s_ / 2D);
        if (l > 0.85) s_ = (int) Math.floor(s_ / 2D);
        if (l > 0.95) s_ = (int) Math.floor(s_ / 2D);
        if (l > 0.995) l = 0.995;
        int l_ = (int) (l * 128);
        int result = ((h_ / 4) * 8 + (s_ / 32));
        result <<= 7;
        result |= l_;
        return result;
    }

    /**
     * Returns 255 minus the low byte, so the result is in 0..255; the second argument is not read.
     * Example: 0x1234 has low byte 52, giving 203.
     */
    public static int invertLow(int packed, int unused) {
        return 255 - (packed & 0xff);
    }

    /**
     * Reads the same three bits, 7 to 9, as getLightBits.
     */
    public static byte getLightBitsAlt(int packed) {
        return (byte) (packed >> 7 & 7);
    }

    /**
     * Identical to buildPalette; it shares that method's palette and its once-only null check.
     */
    static void buildPaletteDefault() {
        if (palette != null)
            return;

        palette = new int[65536];
        for (int i = 0; i < 65536; i++) {
            double hue = (i >> 10 & 0x3f) / 64.0D + 0.0078125D;
            double saturation = (i >> 7 & 0x7) / 8.0D + 0.0625D;
            double lightness = (i & 0x7f) / 128.0D;
            double g = lightness;
            double b = lightness;
            if (saturation != 0.0D) {
                double minSaturation;
                if (lightness < 0.5D) {
                    minSaturation = lightness * (1.0D + saturation);
                } else {
                    minSaturation = saturation + lightness - saturation * lightness;
                }
                double quadrant = 2.0D * lightness - minSaturation;
                double hueR = hue + 0.3333333333333333D;
                if (hueR > 1.0D) {
                    hueR -= 1.0D;
                }
                double hueG = hue;
                double hueB = hue - 0.3333333333333333D;
                if (hueB < 0.0D) {
                    hueB += 1.0D;
                }
                if (6.0D * hueR < 1.0D) {
                    lightness = quadrant + (minSaturation - quadrant) * 6.0D * hueR;
                } else if (2.0D * hueR < 1.0D) {
                    lightness = minSaturation;
                } else if (3.0D * hueR < 2.0D) {
                    lightness = quadrant + (minSaturation - quadrant) * (0.6666666666666666D - hueR) * 6.0D;
                } else {
                    lightness = quadrant;
                }
                if (6.0D * hueG < 1.0D) {
                    g = quadrant + (minSaturation - quadrant) * 6.0D * hueG;
                } else if (2.0D * hueG < 1.0D) {
                    g = minSaturation;
                } else if (3.0D * hueG < 2.0D) {
                    g = quadrant + (minSaturation - quadrant) * (0.6666666666666666D - hueG) * 6.0D;
                } else {
                    g = quadrant;
                }
                if (6.0D * hueB < 1.0D) {
                    b = quadrant + (minSaturation - quadrant) * 6.0D * hueB;
                } else if (2.0D * hueB < 1.0D) {
                    b = minSaturation;
                } else if (3.0D * hueB < 2.0D) {
                    b = quadrant + (minSaturation - quadrant) * (0.6666666666666666D - hueB) * 6.0D;
                } else {
                    b = quadrant;
                }
            }
            lightness = Math.pow(lightness, 0.949999988079071D);
            g = Math.pow(g, 0.949999988079071D);
            b = Math.pow(b, 0.949999988079071D);
            int red = (int) (lightness * 256.0D);
            int green = (int) (g * 256.0D);
            int blue = (int) (b * 256.0D);
            int hsl = (red << 16) + (green << 8) + blue;
            palette[i] = hsl & 0xFFFFFF;
        }
    }

    /**
     * Same as getLightBits; the second argument is not read.
     */
    public static byte getLightBitsOffset(int packed, int unused) {
        return (byte) (packed >> 7 & 7);
    }

    public static int invertWithOffset(int packed) {
        return 89284635 - (packed & 0xff);
    }

    /**
     * Same as invertLow, without the extra argument.
     */
    public static int invertLowByte(int packed) {
        return 255 - (packed & 0xff);
    }

    /**
     * Same as invertLow, without the extra argument.
     */
    public static int invertLowByteAlt(int packed) {
        return 255 - (packed & 0xff);
    }

    /**
     * Reads the same six hue bits as getHueBits.
     */
    public static byte getHueBitsMasked(int packed) {
        return (byte) (packed >> 10 & 0x3f);
    }

    /**
     * Returns false when bit 22 is clear. When the bit is set, only a check of -1648702140 returns
     * true, and any other check throws an IllegalStateException rewrapped by
     * MapRegion3.wrapException.
     */
    public static boolean isFlagSet(int packed, int check) {
        if ((packed >> 22 & 1) == 0) return false;
        if (check == -1648702140) return true;

        try {
            throw new IllegalStateException();
        } catch (RuntimeException runtimeexception) {
            throw MapRegion3.wrapException(runtimeexception, "gt.au()");
        }
    }

    // Draws the minimap lines and icons for the objects on one tile.
    static final void drawLocation(int plane, int x, int y, int fallbackColour, int colour, int guard) {
        // Three tags are drawn in order: wall lines and icons, then diagonal objects, then
        // decoration icons, so later layers overwrite earlier pixels. guard must be the one
        // expected value; any other value throws or returns at the first check reached.
        try {
            // Tags come from the camera of IntSetting.instance. A tag of 0 means nothing of that
            // kind is on the tile, and the matching section below is skipped.
            Camera camera = IntSetting.instance.camera;
            // Wall lines default to fallbackColour and switch to colour only when bit 19 of the
            // tag is clear.
            int color = fallbackColour;
            long objectFlags = camera.getWallTag(plane, x, y);
            if (0L != objectFlags) {
                // Bits 6 and 7 of the config give the rotation (0 to 3), and the low five bits
                // give the shape.
                int tagConfig = camera.getTagConfig(plane, x, y, objectFlags);
                int rotation = tagConfig >> 6 & 3;
                int shape = tagConfig & 31;

                boolean isMapScene;
                // This is always true here, since the tag was already found non-zero, so
                // isMapScene ends up recording only the bit-19 test.
                if (0L != objectFlags) {
                    if (guard != -1235324274) throw new IllegalStateException();
                    isMapScene = true;
                } else
                    isMapScene = false;
                if (isMapScene) {
                    if (guard != -1235324274) return;
                    // With bit 19 of the tag set, the wall keeps fallbackColour; with it clear,
                    // the wall is drawn in colour.
                    boolean isMembers = (int) (objectFlags >>> 19 & 1L) == 1;
                    if (!isMembers) {
                        if (guard != -1235324274) throw new IllegalStateException();
                        isMapScene = true;
                    } else {
                        if (guard != -1235324274) throw new IllegalStateException();
                        isMapScene = false;
                    }
                }
                if (isMapScene) {
                    if (guard != -1235324274) throw new IllegalStateException();
                    color = colour;
                }

                // The current pixel buffer is written directly, and the +512 row steps below imply
                // rows of 512 pixels.
                int[] pixels = WaitingRoomTicket.current.pixels;
                // Each tile is a 4 by 4 pixel block: 2048 is 4 rows of 512, 24624 = 48 * 512 + 48
                // offsets the map by 48 pixels in each direction, and 103 - y flips y so that
                // higher y is drawn higher up. Example: x 0, y 103 gives index 24624.
                int tileIndex = x * 4 + (24624 + (103 - y) * 2048);

                // The object id in the tag selects its definition. The icon index is mapIconId
                // times the constant, and -1 means no icon.
                NamedObject namedObject = CharTable.getDefinition(BitUtil.getId(objectFlags), 1304058065);
                int dotIconId = namedObject.mapIconId;
                if (dotIconId * -484534915 != -1) {
                    // A missing sprite in mapIcons draws nothing. Because this branch is taken,
                    // the wall lines are skipped as well.
                    CacheEntry2 dotSprite = MinimapRenderer.mapIcons[dotIconId * -484534915];
                    if (dotSprite != null) {
                        if (guard != -1235324274) throw new IllegalStateException();

                        // The offsets are half the difference between the scaled object size and
                        // the sprite size, which centres the sprite in that span. The y position
                        // subtracts the scaled object height before flipping, as tileIndex does.
                        int dotX = (namedObject.sizeX * -2042249484 - dotSprite.width) / 2;
                        int dotY = (namedObject.sizeY * 631460716 - dotSprite.height) / 2;
                        CacheEntry2.draw(dotSprite, 48 + x * 4 + dotX, 48 + (104 - y - namedObject.sizeY * -1989618469) * 4 + dotY);
                    }
                } else {
                    if (shape != 0 && guard != -1235324274) return;
                    // Shapes 0 and 2 draw one full edge: rotation 0 the left column (steps of
                    // 512), 1 the top row, 2 the right column (offset 3) and 3 the bottom row
                    // (offset 1536).
                    if (shape == 0 || shape == 2) {
                        if (rotation == 0) {
                            if (guard != -1235324274) throw new IllegalStateException();
                            pixels[tileIndex] = color;
                            pixels[tileIndex + 512] = color;
                            pixels[tileIndex + 1024] = color;
                            pixels[tileIndex + 1536] = color;
                        } else if (1 == rotation) {
                            pixels[tileIndex] = color;
                            pixels[tileIndex + 1] = color;
                            pixels[tileIndex + 2] = color;
                            pixels[tileIndex + 3] = color;
                        } else if (rotation == 2) {
                            pixels[tileIndex + 3] = color;
                            pixels[tileIndex + 515] = color;
                            pixels[tileIndex + 1027] = color;
                            pixels[tileIndex + 1539] = color;
                        } else if (3 == rotation) {
                            if (guard != -1235324274) return;
                            pixels[tileIndex + 1536] = color;
                            pixels[tileIndex + 1537] = color;
                            pixels[tileIndex + 1538] = color;
                            pixels[tileIndex + 1539] = color;
                        }
                    }

                    // Shape 3 marks one corner pixel: rotation 0 top-left, 1 top-right, 2
                    // bottom-right and 3 bottom-left.
                    if (shape == 3) {
                        if (guard != -1235324274) throw new IllegalStateException();
                        if (rotation == 0) {
                            if (guard != -1235324274) throw new IllegalStateException();
                            pixels[tileIndex] = color;
                        } else if (1 == rotation) {
                            if (guard != -1235324274) throw new IllegalStateException();
                            pixels[tileIndex + 3] = color;
                        } else if (rotation == 2) {
                            if (guard != -1235324274) throw new IllegalStateException();
                            pixels[tileIndex + 1539] = color;
                        } else if (rotation == 3) {
                            if (guard != -1235324274) throw new IllegalStateException();
                            pixels[tileIndex + 1536] = color;
                        }
                    }

                    // Shape 2 adds the edge one rotation after the one drawn above, giving an L of
                    // two edges. Rotation 0, for example, gets both the left edge and the top
                    // edge.
                    if (shape == 2) {
                        if (guard != -1235324274) throw new IllegalStateException();
                        if (rotation == 3) {
                            if (guard != -1235324274) throw new IllegalStateException();
                            pixels[tileIndex] = color;
                            pixels[tileIndex + 512] = color;
                            pixels[tileIndex + 1024] = color;
                            pixels[tileIndex + 1536] = color;
                        } else if (rotation == 0) {
                            if (guard != -1235324274) return;
                            pixels[tileIndex] = color;
                            pixels[tileIndex + 1] = color;
                            pixels[tileIndex + 2] = color;
                            pixels[tileIndex + 3] = color;
                        } else if (rotation == 1) {
                            if (guard != -1235324274) throw new IllegalStateException();
                            pixels[tileIndex + 3] = color;
                            pixels[tileIndex + 515] = color;
                            pixels[tileIndex + 1027] = color;
                            pixels[tileIndex + 1539] = color;
                        } else if (2 == rotation) {
                            if (guard != -1235324274) throw new IllegalStateException();
                            pixels[tileIndex + 1536] = color;
                            pixels[tileIndex + 1537] = color;
                            pixels[tileIndex + 1538] = color;
                            pixels[tileIndex + 1539] = color;
                        }
                    }
                }
            }

            // The second tag is read after the wall section, so its pixels overwrite any wall
            // pixels at the same places.
            objectFlags = camera.getObjectTag(plane, x, y);
            if (0L != objectFlags) {
                int tagConfig = camera.getTagConfig(plane, x, y, objectFlags);
                int rotation = tagConfig >> 6 & 3;
                int shape = tagConfig & 31;
                NamedObject namedObject = CharTable.getDefinition(BitUtil.getId(objectFlags), 1304058065);
                int dotIconId = namedObject.mapIconId;
                if (-1 != dotIconId * -484534915) {
                    if (guard != -1235324274) return;
                    CacheEntry2 dotSprite = MinimapRenderer.mapIcons[dotIconId * -484534915];
                    if (dotSprite != null) {
                        if (guard != -1235324274) throw new IllegalStateException();
                        int dotX = (namedObject.sizeX * -2042249484 - dotSprite.width) / 2;
                        int dotY = (namedObject.sizeY * 631460716 - dotSprite.height) / 2;
                        CacheEntry2.draw(dotSprite, 48 + x * 4 + dotX, 48 + (104 - y - namedObject.sizeY * -1989618469) * 4 + dotY);
                    }
                } else if (shape == 9) {
                    // Shape 9 draws a diagonal across the tile and is used only when the object
                    // has no map icon. Its colour is one of two fixed values, picked by
                    // Base64Codec.hasFlagBit19.
                    if (guard != -1235324274) throw new IllegalStateException();
                    int edgeColour;
                    if (Base64Codec.hasFlagBit19(objectFlags)) {
                        if (guard != -1235324274) throw new IllegalStateException();
                        edgeColour = 15597568;
                    } else
                        edgeColour = 15658734;

                    int[] pixels = WaitingRoomTicket.current.pixels;
                    int pixelIndex = x * 4 + (24624 + (103 - y) * 2048);
                    if (rotation != 0 && guard != -1235324274) throw new IllegalStateException();
                    // Rotations 0 and 2 run from bottom-left (1536) to top-right (3), stepping
                    // back 511 each row. Rotations 1 and 3 run from top-left (0) to bottom-right
                    // (1539), stepping 513.
                    if (rotation == 0 || 2 == rotation) {
                        pixels[pixelIndex + 1536] = edgeColour;
                        pixels[pixelIndex + 1025] = edgeColour;
                        pixels[pixelIndex + 514] = edgeColour;
                        pixels[pixelIndex + 3] = edgeColour;
                    } else {
                        pixels[pixelIndex] = edgeColour;
                        pixels[pixelIndex + 513] = edgeColour;
                        pixels[pixelIndex + 1026] = edgeColour;
                        pixels[pixelIndex + 1539] = edgeColour;
                    }
                }
            }

            // Decoration tags only draw a map icon; they never write line pixels.
            objectFlags = camera.getDecorationTag(plane, x, y);
            if (0L != objectFlags) {
                if (guard != -1235324274) throw new IllegalStateException();
                NamedObject namedObject = CharTable.getDefinition(BitUtil.getId(objectFlags), 1304058065);
                int dotIconId = namedObject.mapIconId;
                if (-1 != dotIconId * -484534915) {
                    if (guard != -1235324274) throw new IllegalStateException();
                    CacheEntry2 dotSprite = MinimapRenderer.mapIcons[dotIconId * -484534915];
                    if (dotSprite != null) {
                        if (guard != -1235324274) throw new IllegalStateException();
                        int dotX = (namedObject.sizeX * -2042249484 - dotSprite.width) / 2;
                        int dotY = (namedObject.sizeY * 631460716 - dotSprite.height) / 2;
                        CacheEntry2.draw(dotSprite, 48 + x * 4 + dotX, 48 + (104 - y - namedObject.sizeY * -1989618469) * 4 + dotY);
                    }
                }
            }
        } catch (RuntimeException anticheat) {
            // Rewraps any runtime failure, tagged with this method's label.
            throw MapRegion3.wrapException(anticheat, "gt.av()");
        }
    }

    static void buildPaletteAlt() {
        if (palette != null)
            return;

        palette = new int[65536];
        for (int i = 0; i < 65536; i++) {
            double hue = (i >> 10 & 0x3f) / 64.0D + 0.0078125D;
            double saturation = (i >> 7 & 0x7) / 8.0D + 0.0625D;
            double lightness = (i & 0x7f) / 128.0D;
            double g = lightness;
            double b = lightness;
            if (saturation != 0.0D) {
                double minSaturation;
                if (lightness < 0.5D) {
                    minSaturation = lightness * (1.0D + saturation);
                } else {
                    minSaturation = saturation + lightness - saturation * lightness;
                }
                double quadrant = 2.0D * lightness - minSaturation;
                double hueR = hue + 0.3333333333333333D;
                if (hueR > 1.0D) {
                    hueR -= 1.0D;
                }
                double hueG = hue;
                double hueB = hue - 0.3333333333333333D;
                if (hueB < 0.0D) {
                    hueB += 1.0D;
                }
                if (6.0D * hueR < 1.0D) {
                    lightness = quadrant + (minSaturation - quadrant) * 6.0D * hueR;
                } else if (2.0D * hueR < 1.0D) {
                    lightness = minSaturation;
                } else if (3.0D * hueR < 2.0D) {
                    lightness = quadrant + (minSaturation - quadrant) * (0.6666666666666666D - hueR) * 6.0D;
                } else {
                    lightness = quadrant;
                }
                if (6.0D * hueG < 1.0D) {
                    g = quadrant + (minSaturation - quadrant) * 6.0D * hueG;
                } else if (2.0D * hueG < 1.0D) {
                    g = minSaturation;
                } else if (3.0D * hueG < 2.0D) {
                    g = quadrant + (minSaturation - quadrant) * (0.6666666666666666D - hueG) * 6.0D;
                } else {
                    g = quadrant;
                }
                if (6.0D * hueB < 1.0D) {
                    b = quadrant + (minSaturation - quadrant) * 6.0D * hueB;
                } else if (2.0D * hueB < 1.0D) {
                    b = minSaturation;
                } else if (3.0D * hueB < 2.0D) {
                    b = quadrant + (minSaturation - quadrant) * (0.6666666666666666D - hueB) * 6.0D;
                } else {
                    b = quadrant;
                }
            }
            lightness = Math.pow(lightness, 0.949999988079071D);
            g = Math.pow(g, 0.949999988079071D);
            b = Math.pow(b, 0.949999988079071D);
            int red = (int) (lightness * 256.0D);
            int green = (int) (g * 256.0D);
            int blue = (int) (b * 256.0D);
            int hsl = (red << 16) + (green << 8) + blue;
            palette[i] = hsl & 0xFFFFFF;
        }
    }

    public static byte invertLowByteAltAxis(int packed, int unused) {
        return (byte) (packed >> 10 & 0x3f);
    }

    public static byte getLightBitsMasked(int packed) {
        return (byte) (packed >> 7 & 7);
    }

    /**
     * Returns the group's state field times a fixed constant, with int overflow wrapping.
     */
    public static int getInterfaceState(GameContext group) {
        return group.state * -1152232045;
    }

    static final void sendChatMessage(String text, int check) {
        try {
            // An empty string sends nothing; with a check at or below 301534591 it throws instead.
            if (text.equals("")) {
                if (check <= 301534591) throw new IllegalStateException();
                return;
            }

            // The frame is created for CODE_54 over the connection's socket output and carries a
            // length value from Category2.lengthPlusOne, followed by the string itself, in that
            // order.
            EnumCode code = EnumCode.CODE_54;
            OutgoingConnection connection = client.connection;
            PooledCache frame = BitTables.createFrame(code, connection.socketOutput, 2073767545);
            frame.table.writeLength(Category2.lengthPlusOne(text, (byte) -2), -454871622);
            frame.table.writeString(text, -1938044317);
            // Queued on the same connection whose output the frame was created for.
            connection.queuePacket(frame, (byte) -53);
        } catch (RuntimeException anticheat) {
            throw MapRegion3.wrapException(anticheat, "gt.gs()");
        }
    }

    /**
     * A null client clears LruCache2 instead of forwarding the flag.
     */
    public static void forwardVisibility(client client, boolean visible) {
        if (client != null) client.updateVisibility(visible);
        else LruCache2.clearAll();
    }

}

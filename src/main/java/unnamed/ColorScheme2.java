/*
 * The constructor decodes a color scheme from an opcode stream in which opcodes set a primary RGB
 * color, an auxiliary byte, a secondary RGB color and an enabled flag until opcode 0 ends it. The
 * primary color is converted into hue, saturation and lightness by rgbToHslChecked, and so is the
 * secondary color when one is present. Every value is stored multiplied by a constant, and each
 * getter multiplies a stored field by another constant. Static helpers point SceneUtil.sceneCache
 * at an archive, queue an outgoing packet and read a map area's name.
 */
package unnamed;

public class ColorScheme2 extends ListNode {

    /**
     * These values match the opcode literals handled in the constructor, which tests the numbers
     * directly rather than through these constants.
     */
    static final int OP_SET_PRIMARY = 1;
    static final int OP_SET_INDEX = 2;
    static final int OP_SKIP = 5;
    static final int OP_SET_SECONDARY = 7;
    static final int CODE_MARKER = 103;

    public static LruCache2 colorCache;
    public final int primaryIndex;

    public final int auxIndex;

    public final boolean enabled;

    public final int secondaryIndex;

    public final int secondaryHue;

    public final int secondarySaturation;

    public final int secondaryLightness;

    public final int baseHue;

    public final int baseSaturation;

    public final int baseLightness;

    static {
        // Built once at class load with argument 64 and shared by every instance through the
        // public static field.
        colorCache = new LruCache2(64);
    }

    /**
     * This method and resetActiveContext both assign the archive to SceneUtil.sceneCache, so
     * whichever runs last decides the value.
     */
    public static void setActiveContext(Archive archive) {
        SceneUtil.sceneCache = archive;

    }

    public static void resetActiveContext(Archive archive) {
        SceneUtil.sceneCache = archive;
    }

    /**
     * Builds a CODE_83 frame with the connection's socketOutput, queues it on that same
     * connection, then sets client.retryCount to 0. If any earlier step fails, the exception is
     * rewrapped and retryCount is left as it was.
     */
    static void flushPending(int unused) {
        try {
            OutgoingConnection connection = client.connection;
            SeededRandom cipher = connection.socketOutput;
            int guard = 1893324538;
            PooledCache packet = BitTables.createFrame(EnumCode.CODE_83, cipher, guard);
            connection.queuePacket(packet, (byte) -108);
            int retries = 0;
            client.retryCount = retries;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ou.hb(" + ')');
        }
    }

    /**
     * Reads the name field directly, so a null area throws NullPointerException.
     */
    public static String getName(WorldMapArea area) {
        return area.name;
    }

    // Masks the red, green and blue channels with 0xff
    ColorRgb rgbToHsl(int color) {
        double red = (double) (color >> 16 & 255) / 256.0D;
        double green = (double) (color >> 8 & 255) / 256.0D;
        double blue = (double) (color & 255) / 256.0D;
        double minColor = red;
        if (green < red) {
            minColor = green;
        }

        if (blue < minColor) {
            minColor = blue;
        }

        double maxColor = red;
        if (green > red) {
            maxColor = green;
        }

        if (blue > maxColor) {
            maxColor = blue;
        }

        double hue = 0.0D;
        double m1 = (maxColor + minColor) / 2.0D;
        double saturation = 0.0D;
        // When max equals min the color is a gray: hue and saturation stay 0, only lightness is
        // set, and the divisions by (max - min) below are never reached.
        if (maxColor != minColor) {
            if (m1 < 0.5D) {
                saturation = (maxColor - minColor) / (maxColor + minColor);
            }

            if (m1 >= 0.5D) {
                saturation = (maxColor - minColor) / (2.0D - maxColor - minColor);
            }

            // Red is tested first, so any tie where red is the maximum takes this branch. Hue here
            // ranges from -1 to 1 and is not wrapped, so 0xFF00FF gives -1, which scales to -42.
            if (maxColor == red) {
                hue = (green - blue) / (maxColor - minColor);
            } else if (maxColor == green) {
                hue = 2.0D + (blue - red) / (maxColor - minColor);
            } else if (maxColor == blue) {
                hue = 4.0D + (red - green) / (maxColor - minColor);
            }
        }

        return new ColorRgb(this, (int) (hue / 6.0D * 256.0D), (int) (256.0D * saturation), (int) (256.0D * m1));
    }

    /**
     * Performs the same conversion as rgbToHsl. When guard equals -964374028 it throws
     * IllegalStateException before updating the minimum, the maximum, the l >= 0.5 saturation or
     * any hue branch. The constructor passes other guard values, so the full conversion runs
     * there.
     */
    ColorRgb rgbToHslChecked(int color, int guard) {
        double red = (double) (color >> 16 & 255) / 256.0D;
        double green = (double) (color >> 8 & 255) / 256.0D;
        double blue = (double) (color & 255) / 256.0D;

        try {
            double minColor = red;
            if (green < red) {
                if (guard == -964374028) {
                    throw new IllegalStateException();
                }

                minColor = green;
            }

            if (blue < minColor) {
                if (-964374028 == guard) {
                    throw new IllegalStateException();
                }

                minColor = blue;
            }

            double maxColor = red;
            if (green > red) {
                if (guard == -964374028) {
                    throw new IllegalStateException();
                }

                maxColor = green;
            }

            if (blue > maxColor) {
                if (-964374028 == guard) {
                    throw new IllegalStateException();
                }

                maxColor = blue;
            }

            double saturation = 0.0D;
            double m1 = (maxColor + minColor) / 2.0D;
            double m2 = 0.0D;
            if (maxColor != minColor) {
                if (m1 < 0.5D) {
                    saturation = (maxColor - minColor) / (maxColor + minColor);
                }

                if (m1 >= 0.5D) {
                    if (-964374028 == guard) {
                        throw new IllegalStateException();
                    }

                    saturation = (maxColor - minColor) / (2.0D - maxColor - minColor);
                }

                if (maxColor == red) {
                    if (-964374028 == guard) {
                        throw new IllegalStateException();
                    }

                    m2 = (green - blue) / (maxColor - minColor);
                } else if (maxColor == green) {
                    if (guard == -964374028) {
                        throw new IllegalStateException();
                    }

                    m2 = 2.0D + (blue - red) / (maxColor - minColor);
                } else if (maxColor == blue) {
                    if (guard == -964374028) {
                        throw new IllegalStateException();
                    }

                    m2 = 4.0D + (red - green) / (maxColor - minColor);
                }
            }

            // m2 carries the hue in sixths and m1 the lightness, and they are passed in the same
            // hue, saturation, lightness order as rgbToHsl.
            return new ColorRgb(this, (int) (m2 / 6.0D * 256.0D), (int) (saturation * 256.0D), (int) (256.0D * m1));
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "ou.ao(" + ')');
        }
    }

    /**
     * Uses the same arithmetic as rgbToHsl with no guard. For example, pure green 0x00FF00 gives
     * hue 2 sixths, which scales to 85.
     */
    ColorRgb rgbToHslPlain(int rgb) {
        double red = (double) (rgb >> 16 & 255) / 256.0D;
        double green = (double) (rgb >> 8 & 255) / 256.0D;
        double blue = (double) (rgb & 255) / 256.0D;
        double minColor = red;
        if (green < red) {
            minColor = green;
        }

        if (blue < minColor) {
            minColor = blue;
        }

        double maxColor = red;
        if (green > red) {
            maxColor = green;
        }

        if (blue > maxColor) {
            maxColor = blue;
        }

        double hue = 0.0D;
        double m1 = (maxColor + minColor) / 2.0D;
        double saturation = 0.0D;
        if (maxColor != minColor) {
            if (m1 < 0.5D) {
                saturation = (maxColor - minColor) / (maxColor + minColor);
            }

            if (m1 >= 0.5D) {
                saturation = (maxColor - minColor) / (2.0D - maxColor - minColor);
            }

            if (maxColor == red) {
                hue = (green - blue) / (maxColor - minColor);
            } else if (maxColor == green) {
                hue = 2.0D + (blue - red) / (maxColor - minColor);
            } else if (maxColor == blue) {
                hue = 4.0D + (red - green) / (maxColor - minColor);
            }
        }

        return new ColorRgb(this, (int) (hue / 6.0D * 256.0D), (int) (256.0D * saturation), (int) (256.0D * m1));
    }

    /**
     * Each getter returns its stored field multiplied by a constant rather than the raw field.
     */
    public int getBaseLightness() {
        return baseLightness * 589968627;
    }

    public int getBaseSaturation() {
        return -366200207 * baseSaturation;
    }

    public int getSecondaryHue() {
        return secondaryHue * -1780243001;
    }

    public int getSecondaryIndex() {
        return 1487524755 * secondaryIndex;
    }

    public int getSecondaryLightness() {
        return secondaryLightness * 618788019;
    }

    /**
     * Returns the scaled baseHue field.
     */
    public int getSecondaryHueValue() {
        return baseHue * -1528023393;
    }

    public int getAuxIndex() {
        return 1754500907 * auxIndex;
    }

    public int getSecondarySaturation() {
        return -1682817187 * secondarySaturation;
    }

    public int getPrimaryIndex() {
        return 1580766277 * primaryIndex;
    }

    /**
     * A null buffer or null data leaves the defaults: primary 0, aux -1, secondary -1 and enabled
     * true. Opcode 9 reads one byte and discards it.
     */
    public ColorScheme2(PacketBuffer4 buffer, int unused) {
        int primary = 0;
        int aux = -1;
        int secondary = -1;
        boolean isEnabled = true;
        if (buffer != null && buffer.data != null) {
            while (true) {
                // The loop only ends when it reads opcode 0.
                int opcode = buffer.readUnsignedByteRaw(1877795905);
                if (opcode == 0) {
                    break;
                }

                if (opcode == 1) {
                    // Primary and secondary colors are read with readMediumLEStatic as packed RGB
                    // values, which the HSL conversion below takes apart by shifting.
                    primary = PacketBuffer4.readMediumLEStatic(buffer, -1881329049);
                } else if (opcode == 2) {
                    aux = buffer.readUnsignedByteRaw(1511655451);
                } else if (opcode == 5) {
                    isEnabled = false;
                } else if (opcode == 7) {
                    secondary = PacketBuffer4.readMediumLEStatic(buffer, -1881329049);
                } else if (opcode == 9) {
                    buffer.readUnsignedByteRaw(1967144959);
                }
            }
        }

        this.primaryIndex = primary * -1851695475;
        this.auxIndex = aux * -1066223741;
        this.enabled = isEnabled;
        this.secondaryIndex = secondary * 997933723;
        // A secondary of -1 means none was given, so its hue, saturation and lightness are 0.
        // secondaryIndex still stores -1 times its constant.
        if (-1 != secondary) {
            ColorRgb secondaryColor = this.rgbToHslChecked(secondary, -2087191713);
            this.secondaryHue = secondaryColor.red * -332649731;
            this.secondarySaturation = secondaryColor.green * -905456811;
            this.secondaryLightness = secondaryColor.blue * -937142169;
        } else {
            this.secondaryHue = 0;
            this.secondarySaturation = 0;
            this.secondaryLightness = 0;
        }

        // The primary color is always converted, even at the default 0, which gives hue,
        // saturation and lightness all 0.
        ColorRgb baseColor = this.rgbToHslChecked(primary, 1277335480);
        this.baseHue = baseColor.red * -188851339;
        this.baseSaturation = baseColor.green * -1092831887;
        this.baseLightness = baseColor.blue * 2064525607;
    }

}

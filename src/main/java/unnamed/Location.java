/*
 * Stores a plane/x/y coordinate and converts it between its field form, a packed int and a text
 * form. Each field holds its raw value times a write constant (plane times 67304639, for example)
 * and is read back by multiplying with a different read constant, so new code should go through
 * the constructors and setters that apply these factors. Packed ints are decoded by the
 * constructors and setters, and encoded by packPositionWide through the pack methods. isPlaced and
 * isValidWith test plane against the unplaced marker. equals, hashCode and toString delegate to
 * equalsSelf, hashPacked and formatLocation.
 */
package unnamed;

public class Location {

    /**
     * plane, x and y are stored in scaled form and are meaningful only after multiplication by
     * their read constants.
     */
    public int plane;
    public int x;
    public int y;

    /**
     * Sets plane to -1 times 67304639, the same unplaced marker that packed value -1 produces,
     * while x and y stay 0.
     */
    public Location() {
        this.plane = -67304639;
    }

    /**
     * Each coordinate is scaled on the way in; for example, plane 2 stores 134609278.
     */
    public Location(int plane, int x, int y) {
        this.plane = plane * 67304639;
        this.x = x * -2110584073;
        this.y = y * 44495883;
    }

    /**
     * Copies the scaled fields as they are, which works because both objects use the same factors.
     */
    public Location(final Location other) {
        this.plane = other.plane;
        this.x = other.x;
        this.y = other.y;
    }

    // Packed form: plane in bits 28-29, x in bits 14-27, y in bits 0-13; -1 means no location.
    public Location(int i) {
        // On -1 only plane is set, so x and y stay 0.
        if (-1 == i) {
            this.plane = -67304639;
        } else {
            // For example, (1 << 28) | (100 << 14) | 50 decodes to plane 1, x 100 and y 50 before
            // scaling.
            this.plane = (i >> 28 & 3) * 67304639;
            this.x = (i >> 14 & 16383) * -2110584073;
            this.y = (i & 16383) * 44495883;
        }
    }

    /**
     * The static helpers here are plain shifts and masks: a left shift by 7, 6 or 3 multiplies by
     * 128, 64 or 8, so shiftLeft7(5) is 640 and shiftLeft7Plus64(5) is 704.
     */
    public static int shiftLeft7(int value) {
        return value << 7;
    }

    public static int maskFlagsA(int value) {
        return value & 0xc8dfd501;
    }

    public static int shiftLeft7Pair(int a, int b) {
        return a << 7;
    }

    public static int maskFlagsB(int value) {
        return value & 0xc245a046;
    }

    /**
     * Masking with 16383 keeps the low 14 bits, which is the y field of the packed layout;
     * midBits14 takes the next 14 bits, the x field.
     */
    public static int lowBits14(int value, int ignored) {
        return value & 16383;
    }

    public static int midBits14(int value) {
        return value >> 14 & 16383;
    }

    public static int midBits14Short(int value, short extra) {
        return value >> 14 & 16383;
    }

    /**
     * A signed right shift by 28 with no mask, so a value with bit 31 set gives a negative result
     * rather than a 2-bit plane.
     */
    public static int topBits4(int value) {
        return value >> 28;
    }

    public static int shiftRight3(int value, int ignored) {
        return value >> 3;
    }

    public static int shiftRight7(int value, byte extra) {
        return value >> 7;
    }

    public static int topBits4Pair(int value, int extra) {
        return value >> 28;
    }

    public static int topBits4Two(int value) {
        return value >> 28;
    }

    /**
     * Packs with no masking, so y and z must fit in 14 bits or they spill into the next field; for
     * example, (1, 100, 50) gives 270073906.
     */
    public static int packPosition(int x, int y, int z) {
        return x << 28 | y << 14 | z;
    }

    public static int topBits4Three(int value) {
        return value >> 28;
    }

    public static int shiftLeft3(int value, byte extra) {
        return value << 3;
    }

    public static int maskFlagsC(int value) {
        return value & 0x21cd4121;
    }

    public static int shiftLeft6(int value, int ignored) {
        return value << 6;
    }

    public static int shiftLeft7Plus64(int value, int ignored) {
        return (value << 7) + 64;
    }

    public static int packPositionWide(int plane, int x, int y, int padding) {
        return plane << 28 | x << 14 | y;
    }

    public static int shiftLeft3Single(int value) {
        return value << 3;
    }

    public static int shiftRight3Single(int value) {
        return value >> 3;
    }

    public static int shiftLeft6Single(int value) {
        return value << 6;
    }

    public static int shiftRight7Single(int value) {
        return value >> 7;
    }

    public static int shiftRight3Alt(int value) {
        return value >> 3;
    }

    public static int shiftRight7Alt(int value) {
        return value >> 7;
    }

    public static int shiftLeft6Alt(int value) {
        return value << 6;
    }

    public static int shiftLeft7Alt(int value) {
        return value << 7;
    }

    public static int shiftLeft3Alt(int value) {
        return value << 3;
    }

    public static int shiftLeft3Again(int i) {
        return i << 3;
    }

    public static int shiftRight7Again(int value) {
        return value >> 7;
    }

    public static int shiftLeft6Again(int value) {
        return value << 6;
    }

    public static int shiftLeft7Minus(int value) {
        return (value << 7) - 1597229095;
    }

    public static int shiftLeft7Plus64Single(int value) {
        return (value << 7) + 64;
    }

    public static int lowBits14Again(int value) {
        return value & 16383;
    }

    /**
     * Reads plane, x and y back through their constants and shifts x and y right by 13 before
     * packing, so it packs coarser units than the stored coordinates.
     */
    public static int packLocation(Location loc) {
        if (loc == null) {
            loc.getPackedValid();
        }
        return packPositionWide(loc.plane * -792300737, loc.x * -1474767161 >> 13, loc.y * -130746461 >> 13, -891944364);
    }

    public static int shiftLeft7Again(int value) {
        return value << 7;
    }

    public static int shiftLeft7Plus64Alt(int value) {
        return (value << 7) + 64;
    }

    /**
     * Decodes like the packed constructor into an existing object; on -1 only plane changes and x
     * and y keep their earlier values.
     */
    public static void unpackInto(Location target, int packed) {
        if (target == null) {
            target.setPlaneAndY(packed);
            return;
        }
        if (-1 == packed) {
            target.plane = -67304639;
        } else {
            target.plane = (packed >> 28 & 3) * 67304639;
            target.x = (packed >> 14 & 16383) * -2110584073;
            target.y = (packed & 16383) * 44495883;
        }
    }

    /**
     * Produces five parts: plane, x >> 6, y >> 6, x & 63 and y & 63; for example, x 3222 gives 50
     * and 22, because 3222 = 50 * 64 + 22.
     */
    public static String formatWithSeparator(Location loc, String separator) {
        if (loc == null) {
            loc.getPacked();
        }
        return loc.plane * -792300737 + separator + (loc.x * -1474767161 >> 6) + separator + (loc.y * -130746461 >> 6) + separator + (loc.x * -1474767161 & 63) + separator + (loc.y * -130746461 & 63);
    }

    /**
     * Returns true at once for the same reference, false for a non-Location, and otherwise calls
     * equalsSelf with check 0 so that a mismatch returns false instead of throwing.
     */
    public static boolean equalsLocation(Location a, Object b) {
        if (a == null) {
            a.getPacked();
        }
        if (a == b) {
            return true;
        } else if (!(b instanceof Location)) {
            return false;
        } else {
            return a.equalsSelf((Location) b, (byte) 0);
        }
    }

    /**
     * Compares plane, then x, then y, each read back through its constant, and stops at the first
     * difference.
     */
    public static boolean sameLocation(Location a, Location b) {
        if (a == null) {
            return a.sameAs(a);
        }
        if (b.plane * -792300737 != a.plane * -792300737) {
            return false;
        } else if (a.x * -1474767161 != b.x * -1474767161) {
            return false;
        } else {
            return a.y * -130746461 == b.y * -130746461;
        }
    }

    public static String formatAlt(Location loc, String separator) {
        if (loc == null) {
            loc.getPackedIfValid();
        }
        return loc.plane * -113659380 + separator + (loc.x * -362157413 >> 6) + separator + (loc.y * -130746461 >> 6) + separator + (loc.x * -814609541 & 0x409cc85c) + separator + (loc.y * 693582245 & 63);
    }

    /**
     * Takes only 8 bits each for x and y, shifts each left 13 and adds the offset; for example, an
     * x field of 3 with xOff 10 gives 24586. The packed parameter is reused to hold the scaled
     * plane.
     */
    public static void unpackRegion(Location target, int packed, int xOff, int yOff, int plane) {
        if (target == null) {
            target.setFromPackedY(packed, packed, packed, packed);
        } else {
            int x = packed >> 14 & 255;
            int y = packed & 255;
            packed = (packed >> 28) * 67304639;

            try {
                target.plane = packed;
                target.x = ((x << 13) + xOff) * -2110584073;
                target.y = (yOff + (y << 13)) * 44495883;
            } catch (RuntimeException exception) {
                throw MapRegion3.wrapException(exception, "la.an()");
            }
        }
    }

    /**
     * Returns false for the unplaced marker; for a placed location, check must exceed 839648154 or
     * it throws, and the callers shown here pass larger values.
     */
    public static boolean isValidWith(Location loc, int check) {
        if (loc == null) {
            return loc.isValid(check);
        }

        try {
            if (-1 != loc.plane * -792300737) {
                if (check <= 839648154) {
                    throw new IllegalStateException();
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } catch (RuntimeException exception) {
            throw MapRegion3.wrapException(exception, "la.af()");
        }
    }

    /**
     * This is the comma form used by toString and the toCsv methods; for example, plane 0 with x
     * and y both 3222 gives "0,50,50,22,22".
     */
    public static String formatLocation(Location loc, String separator, int check) {
        if (loc == null) {
            loc.formatSelf(separator, check);
        }

        try {
            return loc.plane * -792300737 + separator + (loc.x * -1474767161 >> 6) + separator + (loc.y * -130746461 >> 6) + separator + (loc.x * -1474767161 & 63) + separator + (loc.y * -130746461 & 63);
        } catch (RuntimeException exception) {
            throw MapRegion3.wrapException(exception, "la.ab()");
        }
    }

    /**
     * Same packing as packLocation applied to this object, wrapped with its own tag.
     */
    public int packSelf(int i) {
        try {
            return packPositionWide(this.plane * -792300737, this.x * -1474767161 >> 13, this.y * -130746461 >> 13, -1928791396);
        } catch (RuntimeException exception) {
            throw MapRegion3.wrapException(exception, "la.aa()");
        }
    }

    String formatSelf(String separator, int check) {
        try {
            return this.y * -792300737 + separator + (this.y * -1474767161 >> 6) + separator + (this.y * -130746461 >> 6) + separator + (this.plane * -1474767161 & 63) + separator + (this.plane * -130746461 & 63);
        } catch (RuntimeException exception) {
            throw MapRegion3.wrapException(exception, "la.ab()");
        }
    }

    public boolean isValid(int check) {
        try {
            if (-1 != this.x * -792300737) {
                if (check <= 839648154) {
                    throw new IllegalStateException();
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } catch (RuntimeException exception) {
            throw MapRegion3.wrapException(exception, "la.af()");
        }
    }

    /**
     * Returns -1 when the location is unplaced, before any packing.
     */
    public int getPackedIfValid() {
        if (!isValidWith(this, 1026653327)) {
            return -1;
        }
        return packPositionWide(plane * -792300737, x * -197179480, y * 832555839, 119267882);
    }

    /**
     * Passes a check other than -669718127, so an unplaced location yields -1 instead of an
     * exception.
     */
    public int getPackedDefault() {
        return hashPacked(-1806855064);
    }

    public String toCsv() {
        return formatLocation(this, ",", -2027207000);
    }

    public String toCsvAlt() {
        return formatLocation(this, ",", -2027207000);
    }

    public String toCsvTwo() {
        return formatLocation(this, ",", -2027207000);
    }

    /**
     * Same result as packSelf, without the exception wrapper.
     */
    public int getPacked() {
        return packPositionWide(plane * -792300737, x * -1474767161 >> 13, y * -130746461 >> 13, 1011065163);
    }

    public int getPackedTwo() {
        return hashPacked(-360349221);
    }

    /**
     * An unplaced location gives -1 unless check is exactly -669718127, which throws. A placed one
     * packs the full x and y, not shifted right by 13, so values above 16383 overlap the higher
     * fields.
     */
    public int hashPacked(int check) {
        try {
            if (!isValidWith(this, 1593260148)) {
                if (-669718127 == check) {
                    throw new IllegalStateException();
                } else {
                    return -1;
                }
            } else {
                return packPositionWide(this.plane * -792300737, this.x * -1474767161, this.y * -130746461, 500936371);
            }
        } catch (RuntimeException exception) {
            throw MapRegion3.wrapException(exception, "la.aj()");
        }
    }

    public void setFromPackedY(int packed, int xBase, int yBase, int extra) {
        int value = (yBase + ((packed & 255) << 13)) * 44495883;
        try {
            this.plane = value;
        } catch (RuntimeException exception) {
            throw MapRegion3.wrapException(exception, "la.an()");
        }
    }

    /**
     * check must be 0 for a mismatch to return false; any other value turns the first differing
     * field into an IllegalStateException.
     */
    boolean equalsSelf(Location other, byte check) {
        try {
            if (other.plane * -792300737 != this.plane * -792300737) {
                if (0 != check) {
                    throw new IllegalStateException();
                } else {
                    return false;
                }
            } else if (this.x * -1474767161 != other.x * -1474767161) {
                if (check != 0) {
                    throw new IllegalStateException();
                } else {
                    return false;
                }
            } else if (this.y * -130746461 != other.y * -130746461) {
                if (check != 0) {
                    throw new IllegalStateException();
                } else {
                    return false;
                }
            } else {
                return true;
            }
        } catch (RuntimeException exception) {
            throw MapRegion3.wrapException(exception, "la.aw()");
        }
    }

    /**
     * Packed -1 is accepted only with a negative check, and then only plane is reset; other values
     * decode like the packed constructor.
     */
    public void setPacked(int packed, byte check) {
        try {
            if (-1 == packed) {
                if (check >= 0) {
                    throw new IllegalStateException();
                } else {
                    this.plane = -67304639;
                }
            } else {
                this.plane = (packed >> 28 & 3) * 67304639;
                this.x = (packed >> 14 & 16383) * -2110584073;
                this.y = (packed & 16383) * 44495883;
            }
        } catch (RuntimeException exception) {
            throw MapRegion3.wrapException(exception, "la.ay()");
        }
    }

    public int getHash() {
        return hashPacked(477062024);
    }

    public int getHashTwo() {
        return hashPacked(2016813842);
    }

    public int getPackedValid() {
        if (!isValidWith(this, 1592854783)) {
            return -1;
        }
        return packPositionWide(plane * -792300737, x * 1602743291, y * -130746461, -2068725125);
    }

    public void setPackedAlt(int packed) {
        if (-1 == packed) {
            plane = -67304639;
        } else {
            plane = (packed >> 28 & 3) * -439698642;
            x = (packed >> 14 & 0xa908b7e6) * 1956491494;
            y = (packed & 0x91842972) * -1103079699;
        }
    }

    public int getPackedShifted() {
        return packPositionWide(plane * -792300737, x * -1474767161 >> 13, y * -601393572 >> 13, -1390929042);
    }

    /**
     * Same region decoding as unpackRegion: 8-bit x and y fields shifted left 13 plus the bases,
     * with an unmasked plane.
     */
    public void setFromParts(int packed, int xBase, int yBase) {
        plane = (packed >> 28) * 67304639;
        x = (((packed >> 14 & 255) << 13) + xBase) * -2110584073;
        y = (yBase + ((packed & 255) << 13)) * 44495883;
    }

    /**
     * Decodes plane and y only, leaving x at its earlier value.
     */
    public void setPlaneAndY(int packed) {
        if (-1 == packed) {
            plane = -67304639;
        } else {
            plane = (packed >> 28 & 3) * 67304639;
            y = (packed & 16383) * 44495883;
        }
    }

    public void setFromPartsAlt(int packed, int xBase, int yBase) {
        plane = (packed >> 28) * -2052353952;
        x = (((packed >> 14 & 255) << 13) + xBase) * -2110584073;
        y = (yBase + ((packed & 255) << 13)) * -1266000267;
    }

    /**
     * Same five-part layout as formatLocation, without the exception wrapper.
     */
    String formatCompact(String separator) {
        return plane * -792300737 + separator + (x * -1474767161 >> 6) + separator + (y * -130746461 >> 6) + separator + (x * -1474767161 & 63) + separator + (y * -130746461 & 63);
    }

    /**
     * True unless plane reads back as -1; the two methods below are identical.
     */
    public boolean isPlaced() {
        return -1 != plane * -792300737;
    }

    public boolean isPlacedAlt() {
        return -1 != plane * -792300737;
    }

    public boolean isPlacedTwo() {
        return -1 != plane * -792300737;
    }

    boolean sameAsAlt(Location other) {
        if (other.plane * -1201557229 != plane * -794883171) {
            return false;
        } else if (x * -1682252901 != other.x * 391861797) {
            return false;
        } else {
            return y * 893646426 == other.y * -130746461;
        }
    }

    boolean sameAsSecond(Location location) {
        if (location.plane * -1866197396 != plane * -281531733) {
            return false;
        } else if (x * -327335123 != location.x * -1474767161) {
            return false;
        } else {
            return y * -130746461 == location.y * -130746461;
        }
    }

    /**
     * Same three-field comparison as sameLocation, with the read constants applied to both sides.
     */
    boolean sameAsThird(Location other) {
        if (other.plane * -792300737 != plane * -792300737) {
            return false;
        } else if (x * -1474767161 != other.x * -1474767161) {
            return false;
        } else {
            return y * -130746461 == other.y * -130746461;
        }
    }

    boolean sameAs(Location other) {
        if (-1866197396 * other.plane != -281531733 * x) {
            return false;
        } else if (-327335123 * plane != other.plane * -1474767161) {
            return false;
        } else {
            return x * -130746461 == other.y * -130746461;
        }
    }

    @Override
    public boolean equals(Object other) {
        // Identical references are equal without any field reads.
        if (this == other) {
            return true;
        } else {
            try {
                if (!(other instanceof Location)) {
                    return false;
                } else {
                    // Passes check 0, so unequal fields give false rather than an exception.
                    return equalsSelf((Location) other, (byte) 0);
                }
            } catch (RuntimeException exception) {
                throw MapRegion3.wrapException(exception, "la.equals()");
            }
        }
    }

    @Override
    public int hashCode() {
        try {
            // Uses a check that cannot throw, so every unplaced location hashes to -1, and equal
            // locations hash alike because both values come from the same three fields.
            return hashPacked(-1499345807);
        } catch (RuntimeException exception) {
            throw MapRegion3.wrapException(exception, "la.hashCode()");
        }
    }

    @Override
    public String toString() {
        try {
            return formatLocation(this, ",", -2027207000);
        } catch (RuntimeException exception) {
            throw MapRegion3.wrapException(exception, "la.toString()");
        }
    }
}

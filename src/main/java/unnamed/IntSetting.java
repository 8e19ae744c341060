/*
 * Holds one 16-bit value read from a packet buffer and hands it to an ArrayUtil target through
 * applyValue. All four read overrides decode the same unsigned short, so the wire format is the
 * same whichever one the caller uses, and applyTo and resetTo forward the same value. Two static
 * helpers sit alongside: one zeroes shared BitTables slot arrays and flags, the other loads
 * Overlay2 definitions through an LRU cache.
 */
package unnamed;

import java.util.Arrays;

public class IntSetting extends NameCodec {

    static final String WORLD_FLAG = "w";
    public static final int BUFFER_SIZE = 2048;
    public static WorldView2 instance;
    /**
     * Stored multiplied by one constant; applyTo and resetTo multiply by a second constant before
     * passing it on.
     */
    int value;
    static final String DISABLE_BOUNCY_CASTLE_KEY = "jagex.disableBouncyCastle";
    public static final int NONE = 0;
    /**
     * PacketRouter this setting was created with; nothing here reads it.
     */
    final PacketRouter outer;
    static short[] table;

    @Override
    void readValues(PacketBuffer4 buf) {
        this.value = buf.readUnsignedShortRaw(-284563019) * 234733217;
    }

    @Override
    void readState(PacketBuffer4 buf, byte mode) {
        try {
            this.value = buf.readUnsignedShortRaw(-284563019) * 234733217;

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "iv.ax(" + ')');
        }
    }

    IntSetting(PacketRouter router) {
        super();
        this.value = -234733217;
        this.outer = router;
    }

    /**
     * Resets the four numeric slot arrays to zero and every enabled flag to false; check is not
     * read.
     */
    public static void clearCaches(int check) {
        try {
            Arrays.fill(BitTables.intSlotsB, 0);
            Arrays.fill(BitTables.intSlots, 0);
            Arrays.fill(BitTables.longSlotsB, 0L);
            Arrays.fill(BitTables.longSlotsA, 0L);
            Arrays.fill(Constants3.enabledFlags, false);

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "iv.ai(" + ')');
        }
    }

    /**
     * Same cache-or-read pattern as the CachedResource loader. On a miss it reads file id via
     * readFile(72, id) from ModelLoader.modelRegistry and builds the Overlay2 from both the bytes
     * and id. Failures are rethrown wrapped.
     */
    public static Overlay2 loadDefinition(int id, int check) {
        try {
            final LruCache2 cache = Overlay2.cache;
            final long key = id;
            Overlay2 overlay = (Overlay2) cache.get(key);

            if (overlay != null) {
                if (check != 210542743) {
                    throw new IllegalStateException();
                }

                return overlay;
            } else {
                final byte[] data = ModelLoader.modelRegistry.readFile(72, id, 2075609066);
                overlay = new Overlay2(new PacketBuffer4(data), id);
                CacheUtil.put(Overlay2.cache, overlay, key);
                return overlay;
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "iv.ax(" + ')');
        }
    }

    @Override
    void readFlags(PacketBuffer4 buf) {
        this.value = buf.readUnsignedShortRaw(-284563019) * 234733217;
    }

    @Override
    void readHeader(PacketBuffer4 buf) {
        this.value = buf.readUnsignedShortRaw(-284563019) * 234733217;
    }

    /**
     * Differs from resetTo only by the ignored check byte and by wrapping failures.
     */
    @Override
    void applyTo(ArrayUtil target, byte check) {
        try {
            target.applyValue(this.value * -690117279, 1779401637);

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "iv.ao(" + ')');
        }
    }

    @Override
    void resetTo(ArrayUtil target) {
        target.applyValue(value * -690117279, 1428447377);
    }

}

/*
 * Groups static helpers for type lookup, vector merging and 64-bit key packing with a small holder
 * that pairs a VorbisDecoder2 config and a SampleData source under a ReentrantLock of its own.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public class ConfigHolder {
    static final int defaultSize = 10;
    public static final int pageSize = 12;
    public static final int maxValue = 99;

    VorbisDecoder2 config;
    SampleData source;
    ReentrantLock lock;

    ConfigHolder(VorbisDecoder2 config, SampleData source) {
        this.config = config;
        this.source = source;
        this.lock = new ReentrantLock();
    }

    public static FieldType2 typeOf(int key, int extra) {
        // Bits 16-17 pick the type, so key 0x20000 gives base 2 and STRING; the mask keeps base
        // within 0..3.
        int base = key >> 16 & 3;
        try {
            switch (base) {
            case 0:
                return FieldType2.INTEGER;
            case 1:
                return FieldType2.LONG;
            case 2:
                return FieldType2.STRING;
            case 3:
                return FieldType2.TF;
            default:
                throw new IllegalArgumentException("invalid base type");
            }
        } catch (RuntimeException e) {
            // Runtime failures are rethrown through MapRegion3.wrapException, tagged with the
            // method label.
            throw MapRegion3.wrapException(e, "dt.ai()");
        }
    }

    public static final Vector3 merge(Vector3 first, Vector3 second, int flags) {
        try {
            // The result comes from TextCodec's pool, seeded with first; second is then added into
            // it.
            Vector3 result = TextCodec.obtainPooled(first, -1660593396);
            result.add(second, -1968804330);
            return result;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "dt.al()");
        }
    }

    // Bit layout: id 0-6, slot 7-13, type 14-15, kind 16-18, wide flag 19, index 20-51, group 52-63.
    public static long packKey(int type, int id, int slot, int kind, boolean wide, int index, int group, int tail) {
        // Masking index after widening keeps a negative value from sign-extending into the group
        // bits; for example type 1, slot 2 and id 5 give 16384 + 256 + 5 = 16645.
        long key = (type & 3) << 14
                | (slot & 127) << 7
                | (kind & 7) << 16
                | (long)(id & 127)
                | ((long)index & 4294967295L) << 20
                | ((long)group & 4095L) << 52;
        // 524288 is bit 19, the wide flag.
        return wide ? key | 524288L : key;
    }

    public static int hashOf(AnimationRegistry registry) {
        return registry.hashValue * -1842441621;
    }

    public static void assign(OutgoingConnection connection, SocketStream writer) {
        if(connection == null) {
            connection.clearQueue();
        } else {
            connection.currentWriter = writer;
        }
    }
}

/*
 * Encodes and decodes String values over a PacketBuffer4. Every read variant returns
 * buf.readCStringRaw with a zero byte argument. Every instance write variant casts to String and
 * goes through writeString to writeStringStripped. The static writeKey calls writeStringStripped
 * directly. readSized, writeValue and writeString rethrow any RuntimeException as the result of
 * MapRegion3.wrapException with a location tag. The class also holds markBlocked, which sets a
 * flag bit in a CollisionMap2 grid cell.
 */
package unnamed;

final class StringSerializer implements ValueCodec {

    public static final int TYPE_ID = 51;

    @Override
    public Object readCompact(PacketBuffer4 buf) {
        return buf.readCStringRaw((byte) 0);
    }

    @Override
    public Object readPacked(PacketBuffer4 buf) {
        return buf.readCStringRaw((byte) 0);
    }

    @Override
    public Object readRaw(PacketBuffer4 buf) {
        return buf.readCStringRaw((byte) 0);
    }

    /**
     * The int argument is ignored, so the result matches readValue apart from the exception
     * wrapping.
     */
    @Override
    public Object readSized(PacketBuffer4 buf, int unused) {
        try {
            return buf.readCStringRaw((byte) 0);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "za.ao()");
        }
    }

    /**
     * Writes through writeStringStripped directly, bypassing writeString, so no exception wrapping
     * happens here.
     */
    public static void writeKey(StringSerializer serializer, String value, PacketBuffer4 buf) {
        if (serializer == null) {
            serializer.readPacked(buf);
        }
        buf.writeStringStripped(value, -1292057342);
    }

    /**
     * A non-String value throws ClassCastException; being a RuntimeException, it is wrapped like
     * buffer failures.
     */
    @Override
    public void writeValue(Object value, PacketBuffer4 buf, int unused) {
        try {
            writeString((String) value, buf, 1939778419);
            return;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "za.ai()");
        }
    }

    void writeString(String value, PacketBuffer4 buf, int unused) {
        try {
            buf.writeStringStripped(value, 1551023069);
            return;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "za.ax()");
        }
    }

    @Override
    public Object readValue(PacketBuffer4 buf) {
        return buf.readCStringRaw((byte) 0);
    }

    /**
     * The cast sits outside any try block here, so a ClassCastException escapes unwrapped; only
     * buffer failures inside writeString get wrapped.
     */
    @Override
    public void writeCompact(Object value, PacketBuffer4 buf) {
        writeString((String) value, buf, 1964166341);
    }

    @Override
    public void writeValueDefault(Object value, PacketBuffer4 buf) {
        writeString((String) value, buf, 2114752345);
    }

    /**
     * ORs bit 21 into one cell and leaves that cell's other flags unchanged. For example, a
     * decoded base X of 100 and x of 105 give localX 5. Points outside the grid throw
     * ArrayIndexOutOfBoundsException.
     */
    public static void markBlocked(CollisionMap2 collisionMap, int x, int y) {
        if (collisionMap == null) {
            collisionMap.markOpenTile(x, x);
            return;
        }

        // base coordinates are stored scaled; the multipliers decode them
        int localX = x - collisionMap.baseX * 399221579;
        int localY = y - collisionMap.baseY * 84837121;
        collisionMap.flags[localX][localY] |= 2097152;
    }
}

/*
 * Holds static client helpers and the base for rate-limiting strategies that subclasses complete
 * by filling in reset, getIndex, setState, getValue and computeValue. The helpers queue a text
 * command packet, compute a progress value out of 10000 from weighted entries, clear the item
 * definition cache, check whether twelve appearance slots have their models and bindings ready,
 * and read a one- or two-byte value from a buffer. create picks which concrete subclass to build.
 */
package unnamed;

public abstract class ClientUtil2 {

    static final int BUFFER_LIMIT = 95;
    static final int MAX_BUFFER = 128;

    ClientUtil2() {
    }

    /**
     * Builds a CODE_48 frame on the connection's output, writes a byte from
     * Category2.lengthPlusOne ahead of the stripped text, then queues the packet on that same
     * connection.
     */
    final static void sendCommand(String text, int dummy) {
        try {
            EnumCode code = EnumCode.CODE_48;
            OutgoingConnection connection = client.connection;
            PooledCache packet = BitTables.createFrame(code, connection.socketOutput, 1979852680);
            packet.table.writeByteRaw(Category2.lengthPlusOne(text, (byte) -40), -1045989264);
            packet.table.writeStringStripped(text, 2039322010);
            connection.queuePacket(packet, (byte) -5);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "md.ag(" + ')');
        }
    }

    /**
     * Returns 10000 when there are no entries or the current index is past the end; otherwise the
     * summed weights are scaled by 10000 and divided by the scaled entry count.
     */
    static int getCompletionPermille(int dummy) {
        try {
            if (client.entries != null) {
                if (dummy >= 1181941863) {
                    throw new IllegalStateException();
                } else if (client.entryIndex * -1328113473 < client.entries.size()) {
                    int total = 0;

                    // Uses <= so the entry at the current index counts as done.
                    for (int index = 0; index <= client.entryIndex * -1328113473; ++index) {
                        total += ((ProgressEntry) client.entries.get(index)).weight * -728890375;
                    }

                    return total * 10000 / (2017346009 * client.entryCount);
                } else if (dummy >= 1181941863) {
                    throw new IllegalStateException();
                }
            }
            return 10000;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "md.am(" + ')');
        }
    }

    /**
     * Forwards to computeValue with a fixed third argument.
     */
    public int applyDefault(int first, int second) {
        return this.computeValue(first, second, 1781888033);
    }

    public abstract void reset();

    public abstract int getIndex(int first, int second);

    public abstract void setState(int state);

    public abstract int getValue(int first, int second);

    public abstract int computeValue(int first, int second, int dummy);

    public static void flush(int dummy) {
        try {
            ItemDefinition.cache.clear();
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "md.ao(" + ')');
        }
    }

    /**
     * True only when no slot failed a check; appearanceIds needs at least 12 elements.
     */
    public static boolean isAppearanceReady(Caches caches, int[] appearanceIds) {
        if (caches == null) {
            caches.getTransformedNpcId();
        }
        boolean notReady = false;
        // Does not stop at the first failing slot, so every slot is checked.
        for (int equipIndex = 0; equipIndex < 12; equipIndex++) {
            int equipId = appearanceIds[equipIndex];

            if (caches.isLoaded(equipId, 1978562294)) {
                ObjectDefinition2 def = caches.getObjectDefinition(equipId, 2096946759);
                if (def != null && !def.allModelsPresent(-986208026)) {
                    notReady = true;
                }
            }

            if (caches.hasBindings(equipId, -16711936)) {
                Lookup2[] bindings = caches.bindings;
                // Colour data is picked by slot position, not by id, and is null when the cache
                // has no bindings array.
                Lookup2 colourData = bindings == null ? null : bindings[equipIndex];
                if (!caches.getBindingSet(equipId, -513133575).matches(caches.bindingBase * -966168519, colourData, 82127851)) {
                    notReady = true;
                }
            }
        }

        return !notReady;
    }

    /**
     * Any Throwable while constructing ThrottleTimer, errors included, falls back to
     * AdaptiveRateLimiter.
     */
    public static ClientUtil2 create() {
        try {
            return new ThrottleTimer();
        } catch (Throwable e) {
            return new AdaptiveRateLimiter();
        }
    }

    public static int readSmart(PacketBuffer4 buffer) {
        if (buffer == null)

            return buffer.readSmartSignedAlt3();

        int peek = buffer.readUnsignedByteRaw(1596611391);

        // First bytes 0 to 251 are the value itself.
        if (peek < 252)
            return peek;

        // For example, bytes 253 then 10 give (1 << 8) + 10 = 266, so two-byte values reach at
        // most 3 * 256 + 255 = 1023.
        return ((peek - 252) << 8) + buffer.readUnsignedByteRaw(1788507871);
    }
}

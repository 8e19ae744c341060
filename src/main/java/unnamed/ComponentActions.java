package unnamed;

/**
 * Messages a component sends back to the server.
 */
public class ComponentActions {

    /**
     * Tells the server that the paused component (its packed id and child index) was resumed. The
     * tree does not show this message's code: it uses the unused 6-byte code 36 (int id, short
     * child index).
     */
    static void resume(int id, int childIndex, int guard) {
        OutgoingConnection stream = client.connection;
        PooledCache frame = BitTables.createFrame(EnumCode.CODE_36, stream.socketOutput, 2088467611);
        PacketBuffer4.writeIntBE(frame.table, id, -1556921175);
        frame.table.writeShortBE(childIndex, 531277348);
        stream.queuePacket(frame, (byte) -1);
    }
}

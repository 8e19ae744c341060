package unnamed;

/**
 * Script opcode 3107: option number and the name it is for, sent to the server.
 */
public class PageDecoder {

    /**
     * Sends one frame: the length, the option byte, then the stripped name. The tree shows no
     * packet id for this message: CODE_57, a variable-size code no other frame uses.
     */
    static void loadPage(int option, String name, byte guard) {
        OutgoingConnection connection = client.connection;
        PooledCache frame = BitTables.createFrame(EnumCode.CODE_57, connection.socketOutput, 1974630941);
        frame.table.writeByteRaw(Category2.lengthPlusOne(name, guard) + 1, 829774883);
        frame.table.writeByteRaw(option, 829774883);
        frame.table.writeStringStripped(name, -467268615);
        connection.queuePacket(frame, guard);
    }
}

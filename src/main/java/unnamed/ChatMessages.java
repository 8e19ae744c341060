package unnamed;

/**
 * The friends-chat message that carries one name (script opcode 3617).
 */
public class ChatMessages {

    /**
     * Sends the name as one frame: a length byte taken from the name, then the stripped name. The
     * tree shows no packet id for this message: CODE_89, a variable-size code no other frame uses.
     */
    static final void sendMessage(String name, byte guard) {
        EnumCode code = EnumCode.CODE_89;
        OutgoingConnection connection = client.connection;
        PooledCache frame = BitTables.createFrame(code, connection.socketOutput, 1979852680);
        frame.table.writeByteRaw(Category2.lengthPlusOne(name, guard), -1045989264);
        frame.table.writeStringStripped(name, 2039322010);
        connection.queuePacket(frame, guard);
    }
}

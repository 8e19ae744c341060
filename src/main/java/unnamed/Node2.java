package unnamed;

/**
 * One entry of a trade history list: the world it happened on, its age, the offer and the item
 * name it sorts under. Read by NodeList2, count entries after its header.
 */
public class Node2 {
    /**
     * The region x the current map was loaded for, stored multiplied; read times 382990115.
     */
    static int sequenceCounter;
    /**
     * The world, read times 556013429.
     */
    int id;
    /**
     * How long ago the trade was, stored multiplied; read times 6275581480537516061.
     */
    long age;
    InventorySlot key;
    String name;
    String previousName;

    /**
     * flag 1 makes the offer parse its trailing block instead of skipping it.
     */
    Node2(PacketBuffer4 buffer, byte flag, int header, int value) {
        this.id = buffer.readUnsignedShortRaw(-284563019) * 21020893;
        this.age = PacketBuffer4.readLongUnsigned(buffer, -1619623081) * -3698023581657032139L;
        this.key = new InventorySlot(buffer, flag == 1);
        this.name = buffer.readCStringRaw((byte) 0);
        this.previousName = buffer.readCStringRaw((byte) 0);
    }

    static String sortKey(Node2 node, int guard) {
        return node.name;
    }
}

package unnamed;

/**
 * Per-frame palette indices of the sprite set decoded last by EntityDef, and the list of packet
 * kinds that scripts look options up in.
 */
public class BitFields2 {
    static byte[][] tables;

    static PacketType[] allKinds(byte guard) {
        return PacketType.values();
    }
}

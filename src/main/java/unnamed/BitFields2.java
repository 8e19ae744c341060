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

    /**
     * Shows the login screen's three-line notice (menu state 14) in the given mode, 0 to 2; the
     * mode picks the lines drawn there.
     */
    static void applySetting(int mode, int guard) {
        ScriptParams.modeIndex = mode * -1329313937;
        TileComparator.setCycle(14, (byte) 0);
    }
}

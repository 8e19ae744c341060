package unnamed;

/**
 * Constant holder; the constructor throws, so it is never instantiated.
 */
public class ClientFlags {
    public static final int FLAG_16 = 16;
    public static final int FLAG_32 = 32;
    public static final int FLAG_1_ALT = 1;
    public static final int FLAG_2 = 2;
    public static final int FLAG_64 = 64;
    public static final int FLAG_1 = 1;
    public static final int FLAG_512 = 512;
    static final int FLAG_NEGATIVE_10 = -10;
    public static final int FLAG_8192 = 8192;
    public static final int FLAG_131072 = 131072;
    static final int FLAG_14 = 14;
    public static final int FLAG_16384 = 16384;
    public static final int FLAG_51 = 0x33;

    ClientFlags() throws Throwable {
        throw new Error();
    }

    /**
     * An index outside AngleTable.sineF throws, and the exception is wrapped. The second argument
     * is ignored.
     */
    static float lookupFloat(int index, int unused) {
        try {
            return AngleTable.sineF[index];
        } catch (RuntimeException runtimeexception) {
            throw MapRegion3.wrapException(runtimeexception, "mj.ao()");
        }
    }

    /**
     * Whether names of friends are highlighted over their heads (bit 1 of client.nameHighlightFlags;
     * 2 is clan members, 4 all players, 8 the secondary player).
     */
    static boolean isFlagSet(int guard) {
        return (client.nameHighlightFlags * -580671735 & 1) != 0;
    }

    /**
     * Clears hitmarks and view, resets rotation and empties actors in place.
     */
    public static void resetBuffer(ActorGroup group) {
        if (group == null)
            group.clearAllActors();
        group.hitmarks = null;
        group.rotation.reset();
        group.view = null;
        group.actors.clear();
    }
}

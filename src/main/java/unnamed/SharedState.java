package unnamed;

/**
 * Static home of the second timing target of PacketHelper.resetClientState (kept times the inverse of -1539334517).
 */
public final class SharedState {

    static int sharedCount;
}

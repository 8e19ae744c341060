package unnamed;

/**
 * Static home of the timing target that PacketHelper.resetClientState steps toward (kept times the inverse of 12938167).
 */
public final class PoolTracker {

    static int poolCount;
}

package unnamed;

/**
 * An object placed in the scene (a wall decoration, ground decoration or overhead entry): its
 * position, owner, flags, model, tag key and a second model. Also the static home of the fill
 * levels of BufferPool.extraPools. Ints and the key are stored times their multipliers.
 */
public class PoolState {
    // Fill level of each row of BufferPool.extraPools.
    static int[] counts;
    int x;
    int y;
    int z;
    Object owner;
    int flags;
    Renderable renderable;
    Renderable secondary;
    long key;

    // The object id packed in the tag key.
    int getId() {
        return BitUtil.pack(this.key * 6160484667272310131L);
    }
}

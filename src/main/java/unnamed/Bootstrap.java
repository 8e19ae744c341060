package unnamed;

/**
 * Static home of the set-up of BufferPool's extra pools.
 */
public class Bootstrap {

    // Gives BufferPool one stack per configured pool size (NamedObject.poolSizes), 10 buffers deep.
    static void init(int guard) {
        int[] sizes = NamedObject.poolSizes;
        if (sizes == null || BufferPool.extraPools != null) {
            return;
        }
        BufferPool.extraPools = new byte[sizes.length][10][];
        PoolState.counts = new int[sizes.length];
    }
}

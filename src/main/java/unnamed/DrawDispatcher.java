package unnamed;

/**
 * Hands draw calls to a DrawTargets.
 */
public class DrawDispatcher {

    /**
     * Queues on target a draw of the area (x, y, width, height) at offset, with the key and value
     * tables to map from and to, index, flag and mode, as one call in argument order.
     */
    static void dispatch(DrawTargets target, int x, int y, int width, int height, int offset, short[] keysFrom,
            int[] valuesFrom, short[] keysTo, int[] valuesTo, int index, boolean flag, short mode, byte guard) {
        target.calls.add(new Object[] {x, y, width, height, offset, keysFrom, valuesFrom, keysTo, valuesTo, index, flag, mode});
    }
}

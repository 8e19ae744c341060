/*
 * Abstract LinkedNode3 subtype: subclasses supply begin, end, reset, flush and per-DelayedSink
 * queries, and a static helper brings an ActionState back in line with its bounds.
 */
package unnamed;

public abstract class Codec extends LinkedNode3 {
    int mode;

    Codec() throws Throwable {
        throw new Error();
    }

    public static void syncState(ActionState state) {
        if(state == null) {
            state.reset();
        } else {
            Rect rect = ActionState.boundsOf(state, (byte)-52);
            // Refresh runs on a size mismatch or a set dirty flag; clearing dirty afterwards stops
            // repeat refreshes until something changes again.
            if(rect.width * 412705113 != state.width * -305506639 || state.height * 1532192521 != rect.height * -1745375453 || state.dirty) {
                state.refresh(1008130759);
                state.dirty = false;
            }
        }
    }

    abstract void begin();
    abstract void end();
    abstract void reset();
    abstract int indexOfTarget(DelayedSink sink);
    abstract int countFor(DelayedSink sink);
    abstract int lengthOf(DelayedSink sink);
    abstract void flush();
}

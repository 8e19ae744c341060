package unnamed;

/**
 * Flight data of a projectile (Actor2.motion): its type, the source and target points with their
 * actor indexes, heights and offsets, the start and end game cycles and the ids of the three curves
 * that bend the path sideways, up and forward. The int fields hold multiplied values, as their
 * readers expect.
 */
public class MotionState {

    int typeId;
    /** Read by IntRange2.getCount. */
    int count;
    int sourceIndex;
    int sourceX;
    int sourceZ;
    int sourceHeight;
    int sourceOffsetX;
    int sourceOffsetY;
    int sourceOffsetZ;
    int targetIndex;
    int targetX;
    int targetZ;
    int targetHeight;
    int targetOffsetX;
    int targetOffsetY;
    int targetOffsetZ;
    int startCycle;
    int endCycle;
    int curveX;
    int curveY;
    int curveZ;

    MotionState() {
    }

    /**
     * Called by ControlRecord.cont only on a null state, to fail with a NullPointerException; the
     * code shows nothing else it does.
     */
    void update() {
    }

    /**
     * The flight time in game cycles, end cycle less start cycle (decoded as Actor2 reads them
     * for the flight progress).
     */
    int length() {
        return this.endCycle * 480544999 - this.startCycle * -1009669983;
    }
}

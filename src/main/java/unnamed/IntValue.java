package unnamed;

/**
 * LinkedNode3 list entry carrying a long key that is separate from the inherited hash.
 */
public class IntValue extends LinkedNode3 {
    public long key;

    public IntValue(long key) {
        this.key = key;
    }

    public static void scale(Vector3 vector, float factor) {
        if (vector == null) {
            vector.setTo(factor, factor, factor);
        }

        vector.x *= factor;
        vector.y *= factor;
        vector.z *= factor;
    }

    public static void setState(PathState state, int steps) {
        if (state == null) {
            state.randomizeStep();
        }

        state.steps = steps * -46541429;
    }
}

package unnamed;

/**
 * LinkedNode3 list entry carrying an int value (an int parameter), separate from the inherited
 * hash that keys it.
 */
public class IntValue extends LinkedNode3 {
    public int value;

    public IntValue(int value) {
        this.value = value;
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

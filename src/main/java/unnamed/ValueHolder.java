/*
 * Holds one int in scaled form: the constructor multiplies its argument by one constant and each
 * getter multiplies the field by another before returning it. Two static helpers read a field from
 * other objects.
 */
package unnamed;

public class ValueHolder {
    int value;
    static GameContext sharedCache;

    ValueHolder(int raw, boolean flag) {
        this.value = raw * -1929634567;
    }

    public static boolean isEnabled(final HighlightState state) {
        return state.hit;
    }

    public static String getLabel(ObjectSlots slots) {
        return slots.label;
    }

    public static int getValueOf(ValueHolder instance, final short code) {
        if (instance == null) {
            instance.getValueChecked(code);
        }
        // Any RuntimeException from the read is rethrown through MapRegion3.wrapException with a
        // tag.
        try {
            return -654711479 * instance.value;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "aad.ax()");
        }
    }

    public int getValue() {
        return this.value * -654711479;
    }

    public int getValueChecked(final short code) {
        try {
            return -654711479 * this.value;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "aad.ax()");
        }
    }
}

/*
 * Holds an active flag and a long stamp that is stored scaled. Setters multiply the given value by
 * -3682599842568662707L, and getters multiply the stored stamp by -6960288538149482619L, both with
 * 64-bit wraparound. Many methods repeat one of these two operations or a plain flag read or
 * write. Several of them route any RuntimeException through MapRegion3.wrapException with a fixed
 * tag string.
 */
package unnamed;

public class ControlRecord extends ObjectSlots {
    static final int DEFAULT_BUFFER_SIZE = 8192;
    static final String TAG = "d";
    // 是否激活
    boolean active = false;
    /**
     * Raw stored value; getters return it multiplied by their constant, not this number itself.
     */
    long stamp = 3682599842568662707L;

    /**
     * Ignores its argument and returns 8192 * 2 - 1 = 16383, not DEFAULT_BUFFER_SIZE.
     */
    public static int getDefaultBufferSize(int unused) {
        return 8192 * 2 - 1;
    }

    public static int cont(MotionState motionState){
        if (motionState == null) motionState.update();
        return 0;
    }

    /**
     * On a non-null record this writes the flag straight into the field, and the short argument is
     * unused.
     */
    public static void his(ControlRecord controlRecord,boolean active,short flag){
        if (controlRecord == null) controlRecord.setActive(active,flag);
        try{
            controlRecord.active = active;
        }catch (RuntimeException e) {throw MapRegion3.wrapException(e, "qi.ax()");}
    }

    // get mark
    public long getMark() {
        // Overflow wraps silently, so the result is the low 64 bits of the product.
        return stamp * -6960288538149482619L;
    }
    // set mark
    public void setMask(long mark) {
        this.stamp = mark * -3682599842568662707L;
    }

    // get mark
    public long getAmass() {
        return stamp * -6960288538149482619L;
    }
    // get mark
    public long setMaxLong(int num) {
        try {
           return stamp * -6960288538149482619L;

        } catch (RuntimeException e){
            throw MapRegion3.wrapException(e, "qi.ag()");
        }
    }
    // get is active
    public boolean getActiveAm(int num) {
        try {
            return active;

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "qi.ai()");
        }
    }
    // get mark
    public long getMarkVal() {
        return stamp * -6960288538149482619L;
    }

    // set is active
    public void settle(boolean active) {
        this.active = active;
    }

    // set mark
    public void setAll(long size) {
        this.stamp = size * -3682599842568662707L;
    }

    // get mark
    public long getMarkTake() {
        return stamp * -6960288538149482619L;
    }

    // set mark
    public void setAddEntity(long size) {
        // The product is computed before the try, so only the field write falls inside the wrapped
        // section.
        long encoded = size * -3682599842568662707L;
        try {
            this.stamp = encoded;

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "qi.ao()");
        }
    }

    // set mark
    public void setAdd(long mark) {
        this.stamp = mark * -3682599842568662707L;
    }

    // set is active
    public void InActive(boolean active) {
        this.active = active;
    }

    // set mark
    public void setVal(long mark) {
        this.stamp = mark * -3682599842568662707L;
    }

    // set is active
    public void setActive(boolean active, short flag) {
        try {
            this.active = active;

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "qi.ax()");
        }
    }
    // get is active
    public boolean getActiveInactive() {
        return active;
    }

}

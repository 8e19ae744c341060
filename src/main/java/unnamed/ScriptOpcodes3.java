package unnamed;

/**
 * A timed motion: it starts at a client cycle and runs for a number of cycles; the subclass
 * gives its coordinates and extents at the current point of the motion (Interpolation2.fraction).
 */
public abstract class ScriptOpcodes3 {
    final int startCycle;
    final int duration;

    ScriptOpcodes3(int startCycle, int duration) {
        this.startCycle = startCycle;
        this.duration = duration;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract int getValueAt(int index);

    public abstract int getCount();

    public abstract int getCapacity();

    public abstract int getIndexOf(int index);

    public abstract int getOffset();

    public abstract int getLength();

    public abstract int getLimit(int index);
}

/*
 * Immutable description of how lines are drawn: width, end cap, line join, miter limit and an
 * optional dash pattern with its phase. The shorter constructors chain to the six-argument one
 * with defaults, so BasicStroke() yields width 1, square caps, miter joins, limit 10 and no
 * dashes.
 */
package java.awt;

public class BasicStroke implements Stroke{

    public final static int CAP_BUTT = 0;
    public final static int CAP_ROUND = 1;
    public final static int CAP_SQUARE = 2;

    private final float width;
    private final int cap;
    private final int join;
    private final float miterLimit;
    private final float dash[];
    private final float dashPhase;
    public final static int JOIN_MITER = 0;
    public final static int JOIN_ROUND = 1;
    public final static int JOIN_BEVEL = 2;

    public BasicStroke(float width) {
        this(width, CAP_SQUARE, JOIN_MITER, 10f, null, 0f);
    }

    public BasicStroke(float width, int cap, int join) {
        this(width, cap, join, 10f, null, 0f);
    }

    public BasicStroke(float width, int cap, int join, float miterLimit) {
        this(width, cap, join, miterLimit, null, 0f);
    }

    public BasicStroke() {
        this(1.0f);
    }

    /**
     * Stores width, cap, join and limit unchecked; cap and join are expected to be one of the 0-2
     * constants above.
     */
    public BasicStroke(float width, int cap, int join, float miterLimit,
                       float[] dash, float dash_phase) {

        this.width = width;
        this.cap = cap;
        this.join = join;
        this.miterLimit = miterLimit;

        // Copied on entry and again in getDashArray, so later edits to the caller's array or the
        // returned one leave the stored pattern unchanged.
        this.dash = (dash != null) ? dash.clone() : null;
        this.dashPhase = dash_phase;
    }

    @Override
    public Shape createStrokedShape(Shape shape) {
        return shape;
    }

    public float[] getDashArray() {
        return (dash != null) ? dash.clone() : null;
    }

    public float getDashPhase() {
        return dashPhase;
    }

    public int getEndCap() {
        return cap;
    }

    public int getLineJoin() {
        return join;
    }

    public float getLineWidth() {
        return width;
    }

    public float getMiterLimit() {
        return miterLimit;
    }
}

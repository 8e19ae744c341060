/*
 * Rectangle geometry written once against the abstract getters, with Float and Double supplying
 * the storage at two precisions. Point containment is half-open: a point on the left or top edge
 * is inside, one on the right or bottom edge is not. getPathIterator yields the four corners, a
 * return to the start and a close, and equals and hashCode both work on the four values read as
 * doubles.
 */
package java.awt.geom;

import java.io.Serializable;

public abstract class Rectangle2D extends RectangularShape {
    protected Rectangle2D() {
    }

    public abstract void setRect(double x, double y, double w, double h);

    /**
     * Copies through the double getters, so a Float target rounds the other rectangle's values to
     * float.
     */
    public void setRect(Rectangle2D r) {
        setRect(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    @Override
    public void setFrame(double x, double y, double w, double h) {
        setRect(x, y, w, h);
    }

    @Override
    public Rectangle2D getBounds2D() {
        // The result is a Double whatever the subclass, filled with the current values.
        return new Double(getX(), getY(), getWidth(), getHeight());
    }

    @Override
    public boolean contains(double x, double y) {
        double x0 = getX();
        double y0 = getY();
        // E.g. for x0 0 and width 10, x 0 is inside and x 10 is outside; a negative width makes
        // every point fail the right-edge test.
        return x >= x0 && y >= y0 && x < x0 + getWidth() && y < y0 + getHeight();
    }

    @Override
    public boolean contains(double x, double y, double w, double h) {
        // An empty rectangle, or a box with no area, contains nothing; the far edges are closed
        // here, so a box equal to this rectangle is contained.
        if (isEmpty() || w <= 0 || h <= 0) return false;
        double x0 = getX();
        double y0 = getY();
        return x >= x0 && y >= y0 && (x + w) <= x0 + getWidth() && (y + h) <= y0 + getHeight();
    }

    @Override
    public boolean intersects(double x, double y, double w, double h) {
        // Both sides need positive area; boxes that only touch, such as x + w equal to x0, do not
        // intersect.
        if (isEmpty() || w <= 0 || h <= 0) return false;
        double x0 = getX();
        double y0 = getY();
        return x + w > x0 && y + h > y0 && x < x0 + getWidth() && y < y0 + getHeight();
    }

    /**
     * The outline as a closed path of four corners, clockwise from the top left.
     */
    @Override
    public PathIterator getPathIterator(AffineTransform at) {
        double x = getX();
        double y = getY();
        double w = getWidth();
        double h = getHeight();
        double[] pts = {x, y, x + w, y, x + w, y + h, x, y + h};
        return new PathIterator() {
            // Starting at 6 makes isDone true at once, so a negative width or height yields an
            // empty path, while a zero size still yields the full outline.
            int index = (w < 0 || h < 0) ? 6 : 0;

            @Override public int getWindingRule() { return WIND_NON_ZERO; }

            // Indices 0 to 3 are the corners, 4 returns to the first corner and 5 is the close,
            // six steps in all.
            @Override public boolean isDone() { return index > 5; }

            @Override public void next() { index++; }

            @Override
            public int currentSegment(double[] coords) {
                // SEG_CLOSE leaves coords untouched.
                if (index == 5) return SEG_CLOSE;
                // Index 4 reuses point 0 to draw the closing edge before SEG_CLOSE; e.g. index 2
                // reads pts[4] and pts[5], the bottom right corner.
                int p = index == 4 ? 0 : index * 2;
                coords[0] = pts[p];
                coords[1] = pts[p + 1];
                if (at != null) at.transform(coords, 0, coords, 0, 1);
                return index == 0 ? SEG_MOVETO : SEG_LINETO;
            }

            @Override
            public int currentSegment(float[] coords) {
                // Works in doubles and narrows afterwards, so both overloads share one code path.
                double[] d = new double[2];
                int type = currentSegment(d);
                coords[0] = (float) d[0];
                coords[1] = (float) d[1];
                return type;
            }
        };
    }

    @Override
    public int hashCode() {
        // Weights the bit patterns of the four values with different multipliers, then folds the
        // 64 bits to 32 by XOR of the two halves.
        long bits = java.lang.Double.doubleToLongBits(getX());
        bits += java.lang.Double.doubleToLongBits(getY()) * 37;
        bits += java.lang.Double.doubleToLongBits(getWidth()) * 43;
        bits += java.lang.Double.doubleToLongBits(getHeight()) * 47;
        return (((int) bits) ^ ((int) (bits >> 32)));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj instanceof Rectangle2D) {
            Rectangle2D r = (Rectangle2D) obj;
            // Compares through the getters, so a Float and a Double holding the same numbers are
            // equal.
            return getX() == r.getX() && getY() == r.getY() && getWidth() == r.getWidth() && getHeight() == r.getHeight();
        }
        return false;
    }

    public static class Float extends Rectangle2D implements Serializable {
        private static final long serialVersionUID = 3798716824173675777L;

        /**
         * Public and unchecked: a negative size can be stored, and isEmpty then reports true.
         */
        public float x;
        public float y;
        public float width;
        public float height;

        public Float() {
        }

        public Float(float x, float y, float w, float h) {
            setRect(x, y, w, h);
        }

        @Override public double getX() { return x; }

        @Override public double getY() { return y; }

        @Override public double getWidth() { return width; }

        @Override public double getHeight() { return height; }

        /**
         * A zero or negative width or height is empty; NaN is not, since both comparisons are
         * false for it.
         */
        @Override public boolean isEmpty() { return width <= 0.0f || height <= 0.0f; }

        public void setRect(float x, float y, float w, float h) {
            this.x = x;
            this.y = y;
            this.width = w;
            this.height = h;
        }

        @Override
        public void setRect(double x, double y, double w, double h) {
            // Narrowing to float loses precision for values that float cannot hold exactly.
            this.x = (float) x;
            this.y = (float) y;
            this.width = (float) w;
            this.height = (float) h;
        }

        @Override
        public String toString() {
            return getClass().getName() + "[x=" + x + ",y=" + y + ",w=" + width + ",h=" + height + "]";
        }
    }

    public static class Double extends Rectangle2D implements Serializable {
        private static final long serialVersionUID = 7771313791441850493L;

        public double x;
        public double y;
        public double width;
        public double height;

        public Double() {
        }

        public Double(double x, double y, double w, double h) {
            setRect(x, y, w, h);
        }

        @Override public double getX() { return x; }

        @Override public double getY() { return y; }

        @Override public double getWidth() { return width; }

        @Override public double getHeight() { return height; }

        @Override public boolean isEmpty() { return width <= 0.0 || height <= 0.0; }

        @Override
        public void setRect(double x, double y, double w, double h) {
            this.x = x;
            this.y = y;
            this.width = w;
            this.height = h;
        }

        @Override
        public String toString() {
            return getClass().getName() + "[x=" + x + ",y=" + y + ",w=" + width + ",h=" + height + "]";
        }
    }
}

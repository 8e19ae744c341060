/*
 * Base for shapes framed by a rectangle: subclasses supply the four frame values, emptiness,
 * setFrame and the path, and the derived edges, centre, integer bounds and cloning are built on
 * those.
 */
package java.awt.geom;

import java.awt.Rectangle;
import java.awt.Shape;

/**
 * A shape defined by its framing rectangle; subclasses supply the frame and the outline.
 */
public abstract class RectangularShape implements Shape, Cloneable {
    protected RectangularShape() {
    }

    public abstract double getX();

    public abstract double getY();

    public abstract double getWidth();

    public abstract double getHeight();

    public abstract boolean isEmpty();

    public abstract void setFrame(double x, double y, double w, double h);

    public double getMinX() { return getX(); }

    public double getMinY() { return getY(); }

    public double getMaxX() { return getX() + getWidth(); }

    public double getMaxY() { return getY() + getHeight(); }

    /**
     * The centre is the midpoint, e.g. x 2 and width 5 give 4.5.
     */
    public double getCenterX() { return getX() + getWidth() / 2.0; }

    public double getCenterY() { return getY() + getHeight() / 2.0; }

    /**
     * Integer bounds that enclose the frame: the corners are floored and ceiled.
     */
    @Override
    public Rectangle getBounds() {
        double w = getWidth();
        double h = getHeight();
        // A negative width or height returns a new default Rectangle instead of a box.
        if (w < 0 || h < 0) return new Rectangle();
        double x = Math.floor(getX());
        double y = Math.floor(getY());
        double x2 = Math.ceil(getX() + w);
        double y2 = Math.ceil(getY() + h);
        // E.g. x 1.5 and width 2 floor to 1 and ceil 3.5 to 4, giving x 1 and width 3, one pixel
        // wider than the frame.
        return new Rectangle((int) x, (int) y, (int) (x2 - x), (int) (y2 - y));
    }

    @Override
    public PathIterator getPathIterator(AffineTransform at, double flatness) {
        // flatness is ignored; the path is returned exactly as the subclass builds it.
        return getPathIterator(at);
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable while the class implements Cloneable, so the checked exception is
            // rethrown unchecked.
            throw new InternalError(e);
        }
    }
}

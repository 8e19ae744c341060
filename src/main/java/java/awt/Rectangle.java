/*
 * An integer rectangle with public x, y, width and height fields that also serves as a Rectangle2D
 * and Shape through double getters. Most of its int tests widen sums to long, so x + width beyond
 * the int range does not wrap. A rectangle whose width or height is zero or negative is empty: it
 * contains nothing and intersects nothing.
 */
package java.awt;

import java.awt.geom.Rectangle2D;
import java.io.Serializable;

public class Rectangle extends Rectangle2D implements Shape, Serializable {
    private static final long serialVersionUID = -4345857070255674764L;

    public int x;
    public int y;
    public int width;
    public int height;

    public Rectangle() {
    }

    public Rectangle(Rectangle r) {
        this(r.x, r.y, r.width, r.height);
    }

    public Rectangle(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override public double getX() { return x; }

    @Override public double getY() { return y; }

    @Override public double getWidth() { return width; }

    @Override public double getHeight() { return height; }

    @Override
    public Rectangle getBounds() {
        return new Rectangle(x, y, width, height);
    }

    @Override
    public Rectangle2D getBounds2D() {
        // Returns a new Rectangle, so callers can change the result without touching this one.
        return new Rectangle(x, y, width, height);
    }

    public void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * The corners are floored and ceiled, so the integer rectangle encloses the given one.
     */
    @Override
    public void setRect(double x, double y, double width, double height) {
        // Example: x = 1.5 and width = 2 give nx = 1 and ceil(3.5) = 4, so nw = 3, covering 1 to
        // 4.
        int nx = (int) Math.floor(x);
        int ny = (int) Math.floor(y);
        int nw = (int) (Math.ceil(x + width) - nx);
        int nh = (int) (Math.ceil(y + height) - ny);
        setBounds(nx, ny, nw, nh);
    }

    public boolean contains(int px, int py) {
        return width > 0 && height > 0 && px >= x && py >= y && px < x + width && py < y + height;
    }

    public boolean contains(Rectangle r) {
        return contains(r.x, r.y, r.width, r.height);
    }

    public boolean contains(int rx, int ry, int rw, int rh) {
        // An empty receiver or argument makes the answer false even when the corners fall inside.
        if (width <= 0 || height <= 0 || rw <= 0 || rh <= 0) return false;
        // The far edges are summed as long, so a large x plus width cannot wrap negative and pass
        // the test.
        return rx >= x && ry >= y && (long) rx + rw <= (long) x + width && (long) ry + rh <= (long) y + height;
    }

    public boolean intersects(Rectangle r) {
        // Empty on either side means no overlap; edges that only touch do not count, since the
        // tests are strict.
        if (r.width <= 0 || r.height <= 0 || width <= 0 || height <= 0) return false;
        return (long) r.x + r.width > x && (long) r.y + r.height > y
                && (long) x + width > r.x && (long) y + height > r.y;
    }

    /**
     * An empty result has a zero or negative width or height.
     */
    public Rectangle intersection(Rectangle r) {
        int x1 = Math.max(x, r.x);
        int y1 = Math.max(y, r.y);
        // When the rectangles do not overlap, x2 - x1 goes negative: [0,10) and [20,25) give x1 =
        // 20, x2 = 10, width -10.
        long x2 = Math.min((long) x + width, (long) r.x + r.width);
        long y2 = Math.min((long) y + height, (long) r.y + r.height);
        // The clamp at Integer.MIN_VALUE keeps a very negative long difference from wrapping to a
        // positive int in the cast.
        return new Rectangle(x1, y1, (int) Math.max(x2 - x1, Integer.MIN_VALUE),
                (int) Math.max(y2 - y1, Integer.MIN_VALUE));
    }

    public Rectangle union(Rectangle r) {
        // A negative width or height drops that rectangle and copies the other; a zero-sized one
        // is still joined.
        if (width < 0 || height < 0) return new Rectangle(r);
        if (r.width < 0 || r.height < 0) return new Rectangle(this);
        int x1 = Math.min(x, r.x);
        int y1 = Math.min(y, r.y);
        long x2 = Math.max((long) x + width, (long) r.x + r.width);
        long y2 = Math.max((long) y + height, (long) r.y + r.height);
        // Sizes above Integer.MAX_VALUE are capped there. Example: x = 0, width 10 joined with x =
        // 5, width 10 gives x1 = 0, x2 = 15, width 15.
        return new Rectangle(x1, y1, (int) Math.min(x2 - x1, Integer.MAX_VALUE),
                (int) Math.min(y2 - y1, Integer.MAX_VALUE));
    }

    @Override
    public boolean isEmpty() {
        return width <= 0 || height <= 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Rectangle) {
            Rectangle r = (Rectangle) obj;
            return x == r.x && y == r.y && width == r.width && height == r.height;
        }
        // Anything other than a Rectangle is compared by the superclass's equals.
        return super.equals(obj);
    }

    @Override
    public String toString() {
        return getClass().getName() + "[x=" + x + ",y=" + y + ",width=" + width + ",height=" + height + "]";
    }
}

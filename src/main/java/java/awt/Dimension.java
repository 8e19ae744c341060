/*
 * A mutable pair of int width and height with value equality; the copy constructor copies both
 * fields and the getters widen them to double.
 */
package java.awt;

import java.io.Serializable;

public class Dimension implements Serializable {
    private static final long serialVersionUID = 4723952579491349524L;

    public int width;
    public int height;

    public Dimension() {
    }

    public Dimension(Dimension d) {
        this(d.width, d.height);
    }

    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public double getWidth() { return width; }

    public double getHeight() { return height; }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Dimension) {
            Dimension d = (Dimension) obj;
            return width == d.width && height == d.height;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Cantor pairing of width and height: for 3 by 4, sum 7 gives 7*8/2 + 3 = 31; large values
        // wrap in int arithmetic.
        int sum = width + height;
        return sum * (sum + 1) / 2 + width;
    }

    @Override
    public String toString() {
        return getClass().getName() + "[width=" + width + ",height=" + height + "]";
    }
}

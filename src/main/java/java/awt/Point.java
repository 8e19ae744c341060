/*
 * A mutable int x and y pair with value equality; the copy constructor copies both fields and the
 * getters widen them to double.
 */
package java.awt;

import java.io.Serializable;

public class Point implements Serializable {
    private static final long serialVersionUID = -5276940640259749850L;

    public int x;
    public int y;

    public Point() {
    }

    public Point(Point p) {
        this(p.x, p.y);
    }

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public double getX() { return x; }

    public double getY() { return y; }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Point) {
            Point p = (Point) obj;
            return x == p.x && y == p.y;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For (2, 3): 2*31 + 3 = 65. Distinct points can share a hash, such as (0, 31) and (1, 0).
        return x * 31 + y;
    }

    @Override
    public String toString() {
        return getClass().getName() + "[x=" + x + ",y=" + y + "]";
    }
}

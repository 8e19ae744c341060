/*
 * Four public mutable int margins with value equality; set overwrites all four at once.
 */
package java.awt;

import java.io.Serializable;

public class Insets implements Serializable {
    private static final long serialVersionUID = -2272572637695466749L;

    public int top;
    public int left;
    public int bottom;
    public int right;

    public Insets(int top, int left, int bottom, int right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    public void set(int top, int left, int bottom, int right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Insets) {
            Insets i = (Insets) obj;
            return top == i.top && left == i.left && bottom == i.bottom && right == i.right;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Nested Cantor pairings: (left, bottom) and (right, top) each pair to one number, then
        // those two pair again. For top 1, left 2, bottom 3, right 4: sum1 5 gives 15 + 2 = 17,
        // sum2 5 gives 15 + 1 = 16, sum3 33 gives 561 + 16 = 577. Large values wrap.
        int sum1 = left + bottom;
        int sum2 = right + top;
        int val1 = sum1 * (sum1 + 1) / 2 + left;
        int val2 = sum2 * (sum2 + 1) / 2 + top;
        int sum3 = val1 + val2;
        return sum3 * (sum3 + 1) / 2 + val2;
    }

    @Override
    public String toString() {
        return getClass().getName() + "[top=" + top + ",left=" + left + ",bottom=" + bottom + ",right=" + right + "]";
    }
}

/*
 * Swing empty UI-resource border whose four insets can be replaced after construction.
 * replaceInsets takes the current insets through getBaseInsets, copies each side from the
 * argument, and returns the earlier insets; the no-argument constructor starts with every side at
 * zero.
 */
package unnamed;

import java.awt.Insets;

import javax.swing.plaf.BorderUIResource;

public class MutableEmptyBorder extends BorderUIResource.EmptyBorderUIResource {
    public MutableEmptyBorder(int top, int left, int bottom, int right) {
        super(top, left, bottom, right);
    }
    public MutableEmptyBorder(Insets insets) {
        super(insets);
    }
    public MutableEmptyBorder() {
        super(0, 0, 0, 0);
    }
    public Object replaceInsets(Insets insets) {
        Insets result = getBaseInsets();
        this.top = insets.top;
        this.left = insets.left;
        this.bottom = insets.bottom;
        this.right = insets.right;
        return result;
    }
    public Insets getBaseInsets() {
        return super.getBorderInsets();
    }
}

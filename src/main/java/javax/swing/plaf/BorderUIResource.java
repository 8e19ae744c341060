/*
 * Holds border subclasses marked UIResource; the private constructor blocks making instances of
 * the holder itself.
 */
package javax.swing.plaf;

import java.awt.Insets;

import javax.swing.border.EmptyBorder;

public class BorderUIResource {
    private BorderUIResource() {
    }

    /**
     * An EmptyBorder that also carries the UIResource mark; its sizing and painting come unchanged
     * from EmptyBorder.
     */
    public static class EmptyBorderUIResource extends EmptyBorder implements UIResource {
        private static final long serialVersionUID = 1L;

        public EmptyBorderUIResource(int top, int left, int bottom, int right) {
            super(top, left, bottom, right);
        }

        public EmptyBorderUIResource(Insets insets) {
            super(insets);
        }
    }
}

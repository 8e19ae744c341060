/*
 * Groups border classes for the basic look and feel; MarginBorder's insets follow whatever margin
 * its component reports at the time of each call.
 */
package javax.swing.plaf.basic;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.plaf.UIResource;
import javax.swing.border.AbstractBorder;
import javax.swing.text.JTextComponent;

public class BasicBorders {
    /**
     * Border whose insets are the component's margin: a button's or text component's margin, or
     * zero for other components.
     */
    public static class MarginBorder extends AbstractBorder implements UIResource {
        private static final long serialVersionUID = 1L;

        public MarginBorder() {
        }

        @Override
        public Insets getBorderInsets(Component c) {
            return getBorderInsets(c, new Insets(0, 0, 0, 0));
        }

        /**
         * Writes into the given Insets, overwriting every field, so the caller can reuse one
         * object.
         */
        @Override
        public Insets getBorderInsets(Component c, Insets insets) {
            // A component of another type, or one whose margin is null, gives zero on every side.
            Insets margin = null;
            if (c instanceof AbstractButton) {
                margin = ((AbstractButton) c).getMargin();
            } else if (c instanceof JTextComponent) {
                margin = ((JTextComponent) c).getMargin();
            }
            insets.top = margin != null ? margin.top : 0;
            insets.left = margin != null ? margin.left : 0;
            insets.bottom = margin != null ? margin.bottom : 0;
            insets.right = margin != null ? margin.right : 0;
            return insets;
        }
    }
}

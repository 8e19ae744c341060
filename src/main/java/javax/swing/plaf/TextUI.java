package javax.swing.plaf;

import javax.swing.text.JTextComponent;

public abstract class TextUI extends ComponentUI {
    /**
     * Repaints the part of the component that shows the text between the two offsets.
     */
    public abstract void damageRange(JTextComponent t, int p0, int p1);
}

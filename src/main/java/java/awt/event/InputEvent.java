/*
 * Base for input events, holding a timestamp and one int of modifier bits that can mix the older
 * low masks with the extended DOWN masks. The isXxxDown tests accept either form, while
 * getModifiersEx keeps only the extended bits.
 */
package java.awt.event;

import java.awt.Component;

public abstract class InputEvent extends ComponentEvent {
    private static final long serialVersionUID = -2482525981698309786L;

    /**
     * Some old masks share bits: BUTTON2_MASK equals ALT_MASK (8) and BUTTON3_MASK equals
     * META_MASK (4), so those button bits also read as Alt or Meta down.
     */
    public static final int SHIFT_MASK = 1;
    public static final int CTRL_MASK = 2;
    public static final int META_MASK = 4;
    public static final int ALT_MASK = 8;
    public static final int ALT_GRAPH_MASK = 32;
    public static final int BUTTON1_MASK = 16;
    public static final int BUTTON2_MASK = 8;
    public static final int BUTTON3_MASK = 4;

    /**
     * The extended masks start at bit 6, above the six low bits that the old masks use.
     */
    public static final int SHIFT_DOWN_MASK = 1 << 6;
    public static final int CTRL_DOWN_MASK = 1 << 7;
    public static final int META_DOWN_MASK = 1 << 8;
    public static final int ALT_DOWN_MASK = 1 << 9;
    public static final int BUTTON1_DOWN_MASK = 1 << 10;
    public static final int BUTTON2_DOWN_MASK = 1 << 11;
    public static final int BUTTON3_DOWN_MASK = 1 << 12;
    public static final int ALT_GRAPH_DOWN_MASK = 1 << 13;

    long when;
    int modifiers;

    /**
     * Package-private, so only classes in this package can extend it.
     */
    InputEvent(Component source, int id, long when, int modifiers) {
        super(source, id);
        this.when = when;
        this.modifiers = modifiers;
    }

    /**
     * Old and extended masks are both accepted: a key counts as down if either of its bits is set.
     */
    public boolean isShiftDown() { return (modifiers & (SHIFT_MASK | SHIFT_DOWN_MASK)) != 0; }

    public boolean isControlDown() { return (modifiers & (CTRL_MASK | CTRL_DOWN_MASK)) != 0; }

    public boolean isMetaDown() { return (modifiers & (META_MASK | META_DOWN_MASK)) != 0; }

    public boolean isAltDown() { return (modifiers & (ALT_MASK | ALT_DOWN_MASK)) != 0; }

    public long getWhen() { return when; }

    public int getModifiers() { return modifiers; }

    /**
     * Clears the low six bits: SHIFT_MASK | SHIFT_DOWN_MASK = 65 becomes 64. ALT_GRAPH_MASK (32)
     * and BUTTON1_MASK (16) lie in those bits and are dropped too.
     */
    public int getModifiersEx() { return modifiers & ~0x3F; }

    @Override
    public void consume() { consumed = true; }

    @Override
    public boolean isConsumed() { return consumed; }
}

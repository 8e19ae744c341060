package unnamed;

/**
 * Keeps the interface component whose text field has the keyboard focus (none while null).
 */
public class FocusManager {
    ByteStream focused;

    FocusManager() {
    }

    /** Drops the focus, whichever component held it. */
    void clearFocus(int guard) {
        this.focused = null;
    }

    /** Gives the focus to the component. */
    static void setFocused(FocusManager manager, ByteStream component, int guard) {
        manager.focused = component;
    }

    /** The focused component, or null. */
    ByteStream getFocused(byte guard) {
        return this.focused;
    }
}

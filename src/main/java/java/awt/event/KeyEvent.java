/*
 * A key event with an id for typed, pressed or released, plus the key code and character given at
 * construction.
 */
package java.awt.event;

import java.awt.Component;

public class KeyEvent extends InputEvent {
    private static final long serialVersionUID = -2352130953028126954L;

    public static final int KEY_FIRST = 400;
    public static final int KEY_LAST = 402;
    public static final int KEY_TYPED = 400;
    public static final int KEY_PRESSED = 401;
    public static final int KEY_RELEASED = 402;

    private final int keyCode;
    private final char keyChar;

    public KeyEvent(Component source, int id, long when, int modifiers, int keyCode, char keyChar) {
        super(source, id, when, modifiers);
        this.keyCode = keyCode;
        this.keyChar = keyChar;
    }

    public int getKeyCode() { return keyCode; }

    public char getKeyChar() { return keyChar; }

    @Override
    public String paramString() {
        // The character is printed as its int code, so 'A' appears as 65.
        return "id=" + id + ",keyCode=" + keyCode + ",keyChar=" + (int) keyChar + ",modifiers=" + modifiers;
    }
}

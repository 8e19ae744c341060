/*
 * Value type for a key stroke: character, key code, modifiers and a press-or-release flag. The
 * protected constructor and init let subclasses fill the fields afterwards, and equals and
 * hashCode both read all four.
 */
package java.awt;

import java.io.Serializable;

public class AWTKeyStroke implements Serializable{
    private static final long serialVersionUID = -6430539691155161871L;

    private char keyChar;
    private int keyCode;
    private int modifiers;
    private boolean onKeyRelease;

    protected AWTKeyStroke() {
        // undefined key character
        keyChar = '\uffff';
    }

    public boolean equals(Object anObject) {
        // Also handles null, since instanceof is false for it.
        if (!(anObject instanceof AWTKeyStroke)) {
            return false;
        }
        AWTKeyStroke stroke = (AWTKeyStroke) anObject;
        return keyChar == stroke.keyChar && keyCode == stroke.keyCode && modifiers == stroke.modifiers
                && onKeyRelease == stroke.onKeyRelease;
    }

    public char getKeyChar() {return keyChar;}

    public int getKeyCode() {return keyCode;}

    public int getKeyEventType() {
        // 402 = key released, 401 = key pressed
        return onKeyRelease ? 402 :
                401;
    }

    public int getModifiers() {return modifiers;}

    /**
     * Sums the three ints, so 'a' (97) with code 65 and no modifiers gives 162*31 = 5022, plus 1
     * on release; strokes with equal sums share a hash.
     */
    public int hashCode() {return (keyChar + keyCode + modifiers) * 31 + (onKeyRelease ? 1 : 0);}

    /**
     * Overwrites every field, so a stroke should not change after it is used as a map key.
     */
    protected void init(char keyChar, int keyCode, int modifiers, boolean onKeyRelease) {
        this.keyChar = keyChar;
        this.keyCode = keyCode;
        this.modifiers = modifiers;
        this.onKeyRelease = onKeyRelease;
    }

    public boolean isOnKeyRelease() {return onKeyRelease;}
}

/*
 * Keeps two private int fields and returns their bitwise OR; the constructor ignores its ViewGroup
 * and sets neither field.
 */
package unnamed;

import android.view.ViewGroup;

public class LayoutFlags {
    private int flagsA;
    private int flagsB;

    public LayoutFlags(ViewGroup group) {
    }

    public int getFlags() {
        return (flagsA | flagsB);
    }
}

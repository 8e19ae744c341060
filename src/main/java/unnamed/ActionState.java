package unnamed;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.datatransfer.Clipboard;
import java.awt.event.WindowEvent;

/**
 * The window the game draws in: the frame (when it has its own), the canvas and its size, the
 * drawn area's offset inside it, and the flags that ask for a resize. Sizes and offsets are kept
 * multiplied: width by -104058287 (read back times -305506639), height by 1603950393 (read times
 * 1532192521), offsetX by 887052929 and offsetY by 2131012505.
 */
public class ActionState {

    /** The running instance. */
    static ActionState current;

    /** While set, the clock is not reset. */
    static boolean frozen;

    static long clock;

    /** Set once any instance has seen a focus event. */
    static boolean focusEventSeen;

    Frame frame;

    Canvas canvas;

    Dimension canvasSize;

    Clipboard clipboard;

    int width;

    int height;

    int cachedWidth;

    int cachedHeight;

    int offsetX;

    int offsetY;

    boolean dirty;

    boolean forceRedraw;

    boolean focusHandled;

    /** The component drawn on: the frame when there is one, else the canvas. */
    Component getComponent(short flag) {
        return this.frame != null ? this.frame : this.canvas;
    }

    /** The drawable size of the component: the frame less its insets, or the canvas. */
    public static Rect boundsOf(ActionState state, byte flag) {
        Component component = state.getComponent((short) 0);
        if (component == null) {
            return Rect.obtain(0, 0, 0, 0);
        } else if (component == state.frame) {
            java.awt.Insets insets = state.frame.getInsets();
            return Rect.obtain(0, 0, state.frame.getWidth() - insets.left - insets.right, state.frame.getHeight() - insets.top - insets.bottom);
        } else {
            return Rect.obtain(0, 0, component.getWidth(), component.getHeight());
        }
    }

    public static Rect getBounds(ActionState state, byte flag) {
        return boundsOf(state, flag);
    }

    /** Takes the component's size as the game's size and sizes the canvas to it. */
    void refresh(int flag) {
        Rect bounds = boundsOf(this, (byte) 0);
        int w = bounds.width;
        int h = bounds.height;
        this.width = w * -104058287;
        this.height = h * 1603950393;
        if (this.canvas != null) {
            this.canvas.setSize(w, h);
            this.canvasSize = this.canvas.getSize();
        }
    }

    /** As refresh, for the cached size that validateState compares against. */
    void markDirty(int flag) {
        Rect bounds = boundsOf(this, (byte) 0);
        this.cachedWidth = bounds.width * -104058287;
        this.cachedHeight = bounds.height * 1603950393;
        this.refresh(flag);
    }

    /** Refreshes when the component's size changed or dirty is set, then clears dirty. */
    void reset() {
        Rect bounds = boundsOf(this, (byte) 0);
        if (bounds.width != this.width * -305506639 || bounds.height != this.height * 1532192521 || this.dirty) {
            this.refresh(0);
            this.dirty = false;
        }
    }

    /** Marks the cached size anew when it changed or forceRedraw is set, then clears the flag. */
    void validateState() {
        Rect bounds = boundsOf(this, (byte) 0);
        if (bounds.width != this.cachedWidth * -305506639 || bounds.height != this.cachedHeight * 1532192521 || this.forceRedraw) {
            this.markDirty(0);
            this.forceRedraw = false;
        }
    }

    /** Records a focus event, for all instances and for this one. */
    void release() {
        focusEventSeen = true;
        this.focusHandled = true;
    }

    /** Resets the clock when this is the running instance and it is not frozen. */
    void initialize() {
        if (current == this && !frozen) {
            clock = 0L;
        }
    }

    /** Window events carry nothing the game reads. */
    void handleWindowEvent(WindowEvent event) {
    }

    void rejectNull() {
    }

    void close() {
    }
}

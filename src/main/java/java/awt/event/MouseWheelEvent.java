/*
 * Mouse event that carries wheel data; both constructors pass NOBUTTON as the button. The shorter
 * one copies the position into the screen position and the integer rotation into the precise
 * rotation. getUnitsToScroll multiplies the stored amount by the stored rotation.
 */
package java.awt.event;

import java.awt.Component;

public class MouseWheelEvent extends MouseEvent {
    private static final long serialVersionUID = 6459879390515399677L;

    /**
     * Values meant for scrollType; the constructor stores whatever it is given without checking.
     */
    public static final int WHEEL_UNIT_SCROLL = 0;
    public static final int WHEEL_BLOCK_SCROLL = 1;

    private final int scrollType;
    private final int scrollAmount;
    /**
     * Notch count with its sign; with scrollAmount 3, a rotation of -2 makes getUnitsToScroll
     * return -6.
     */
    private final int wheelRotation;
    /**
     * Equal to wheelRotation widened to double when the event is built through the shorter
     * constructor.
     */
    private final double preciseWheelRotation;

    public MouseWheelEvent(Component source, int id, long when, int modifiers, int x, int y, int clickCount,
                           boolean popupTrigger, int scrollType, int scrollAmount, int wheelRotation) {
        this(source, id, when, modifiers, x, y, x, y, clickCount, popupTrigger, scrollType, scrollAmount,
                wheelRotation, wheelRotation);
    }

    public MouseWheelEvent(Component source, int id, long when, int modifiers, int x, int y, int xAbs, int yAbs,
                           int clickCount, boolean popupTrigger, int scrollType, int scrollAmount,
                           int wheelRotation, double preciseWheelRotation) {
        super(source, id, when, modifiers, x, y, xAbs, yAbs, clickCount, popupTrigger, NOBUTTON);
        this.scrollType = scrollType;
        this.scrollAmount = scrollAmount;
        this.wheelRotation = wheelRotation;
        this.preciseWheelRotation = preciseWheelRotation;
    }

    public int getScrollType() { return scrollType; }

    public int getScrollAmount() { return scrollAmount; }

    public int getWheelRotation() { return wheelRotation; }

    public double getPreciseWheelRotation() { return preciseWheelRotation; }

    /**
     * Only meaningful for unit scrolling: notches times the units per notch.
     */
    public int getUnitsToScroll() { return scrollAmount * wheelRotation; }
}

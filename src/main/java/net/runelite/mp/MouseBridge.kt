/*
 * Turns a mouse's Compose pointer events into AWT mouse events on the main frame. Each call to
 * handle maps the box position onto the frame, finds the component under it and builds AWT key and
 * button masks. It then posts a press, release and click, a drag or move, or wheel notches through
 * the shared posting helpers. The held mask and pressTarget persist between calls, so a Press must
 * come before its drags and Release for them to reach the component that took the press.
 */
package net.runelite.mp

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerButtons
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerKeyboardModifiers
import androidx.compose.ui.input.pointer.isAltPressed
import androidx.compose.ui.input.pointer.isCtrlPressed
import androidx.compose.ui.input.pointer.isMetaPressed
import androidx.compose.ui.input.pointer.isPrimaryPressed
import androidx.compose.ui.input.pointer.isSecondaryPressed
import androidx.compose.ui.input.pointer.isShiftPressed
import androidx.compose.ui.input.pointer.isTertiaryPressed
import androidx.compose.ui.unit.IntSize
import java.awt.Component
import java.awt.Window
import java.awt.event.InputEvent
import java.awt.event.MouseEvent
import net.runelite.mp.input.MouseWheelSteps

/**
 * Turns a mouse's Compose events into AWT mouse events for the main frame's component under the pointer:
 * presses and releases (a click when the release lands on the pressed component), moves, drags, and
 * wheel notches. As in AWT, drags and the release go to the component that took the press.
 */
internal class MouseBridge {
    /**
     * Lives as long as the bridge, so whatever add keeps spans Scroll events; a wheel event is
     * posted only when add returns a nonzero count.
     */
    private val wheel = MouseWheelSteps()

    /** The AWT BUTTONn_DOWN_MASK bits of the buttons held. */
    private var held = 0
    /**
     * Set by the first press and reused by every later press while a button stays held; cleared
     * only once held drops to zero.
     */
    private var pressTarget: Component? = null

    /**
     * Returns without posting when there is no primary frame or composeToWindow gives null; x and
     * y are window points from then on.
     */
    fun handle(event: PointerEvent, position: Offset, scrollDelta: Float, boxSize: IntSize?) {
        val frame = Window.primaryFrame() ?: return
        val (x, y) = composeToWindow(position, boxSize, frame) ?: return
        val under = componentAt(frame, x, y)
        val keys = keyMask(event.keyboardModifiers)
        val now = buttonMask(event.buttons)
        when (event.type) {
            PointerEventType.Press -> {
                // The new button is the bit set now but not yet held, e.g. held BUTTON1_DOWN_MASK
                // with buttons 1 and 3 down gives BUTTON3; no new bit falls back to BUTTON1.
                val button = button(now and held.inv())
                // ORing in the button's own mask keeps it held even when the event's buttons did
                // not report it.
                held = now or buttonDownMask(button)
                // A second button pressed while one is held goes to the first press's component,
                // not the one under the pointer.
                val target = pressTarget ?: under
                pressTarget = target
                postMouse(target, MouseEvent.MOUSE_PRESSED, keys or held, x, y, 1, button)
            }
            PointerEventType.Release -> {
                // The released button is the bit held but no longer set now.
                val button = button(held and now.inv())
                // Masking out the released button clears it even if the event still reports it
                // down.
                held = now and buttonDownMask(button).inv()
                val target = pressTarget ?: under
                postMouse(target, MouseEvent.MOUSE_RELEASED, keys or held, x, y, 1, button)
                // Identity check: a click follows only when the release lands on the very
                // component that took the press.
                if (target === under) {
                    postMouse(target, MouseEvent.MOUSE_CLICKED, keys or held, x, y, 1, button)
                }
                // While other buttons stay held, pressTarget is kept so their drags and releases
                // reach the same component.
                if (held == 0) pressTarget = null
            }
            PointerEventType.Move -> {
                val target = pressTarget
                // A drag needs both a held button and a press target; otherwise it is a plain move
                // to the component under the pointer, with key bits only.
                if (held != 0 && target != null) {
                    postMouse(target, MouseEvent.MOUSE_DRAGGED, keys or held, x, y, 0, MouseEvent.NOBUTTON)
                } else {
                    postMouse(under, MouseEvent.MOUSE_MOVED, keys, x, y, 0, MouseEvent.NOBUTTON)
                }
            }
            PointerEventType.Scroll -> {
                val notches = wheel.add(scrollDelta.toDouble(), under)
                if (notches != 0) {
                    // dispatchWheel maps the raw position again itself, so x and y from above are
                    // not passed.
                    dispatchWheel(position, boxSize, notches)
                }
            }
        }
    }

    private companion object {
        /**
         * Compose's tertiary button becomes AWT button 2 and its secondary button becomes AWT
         * button 3.
         */
        fun buttonMask(buttons: PointerButtons): Int =
            (if (buttons.isPrimaryPressed) InputEvent.BUTTON1_DOWN_MASK else 0) or
                (if (buttons.isTertiaryPressed) InputEvent.BUTTON2_DOWN_MASK else 0) or
                (if (buttons.isSecondaryPressed) InputEvent.BUTTON3_DOWN_MASK else 0)

        /** The AWT button of a change in the held mask; the first button when the event names none. */
        fun button(changed: Int): Int = when {
            // Button 3 is checked first and button 2 next, so when several bits change at once the
            // higher one is reported.
            changed and InputEvent.BUTTON3_DOWN_MASK != 0 -> MouseEvent.BUTTON3
            changed and InputEvent.BUTTON2_DOWN_MASK != 0 -> MouseEvent.BUTTON2
            else -> MouseEvent.BUTTON1
        }

        /**
         * Inverse of button for a single AWT button; any other value yields the first button's
         * mask.
         */
        fun buttonDownMask(button: Int): Int = when (button) {
            MouseEvent.BUTTON3 -> InputEvent.BUTTON3_DOWN_MASK
            MouseEvent.BUTTON2 -> InputEvent.BUTTON2_DOWN_MASK
            else -> InputEvent.BUTTON1_DOWN_MASK
        }

        /**
         * Extended modifier masks, ORed with the held button bits in each posted event.
         */
        fun keyMask(keys: PointerKeyboardModifiers): Int =
            (if (keys.isShiftPressed) InputEvent.SHIFT_DOWN_MASK else 0) or
                (if (keys.isCtrlPressed) InputEvent.CTRL_DOWN_MASK else 0) or
                (if (keys.isAltPressed) InputEvent.ALT_DOWN_MASK else 0) or
                (if (keys.isMetaPressed) InputEvent.META_DOWN_MASK else 0)
    }
}

package net.runelite.mp

import android.os.Build
import android.view.InputDevice
import android.view.MotionEvent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import java.awt.AWTEvent
import java.awt.Component
import java.awt.EventQueue
import java.awt.Window
import java.awt.event.InputEvent
import java.awt.event.MouseEvent
import java.awt.event.MouseWheelEvent
import net.runelite.client.plugins.mobile.MobileInventoryOverlay
import net.runelite.client.plugins.mobile.MobileScrollbars

/**
 * The Android event behind a Compose pointer event; null for events Compose made itself. Compose keeps
 * its own motionEvent internal.
 */
internal fun motionEventOf(event: PointerEvent): MotionEvent? = PointerEventMotion.of(event)

/**
 * Tells the pointer stream apart by its MotionEvent: from API 34 a touchpad pinch or swipe by its
 * classification, then a mouse by source or tool type, and everything else as touch. Events without a
 * MotionEvent go by the pointer type Compose gives them.
 */
internal fun pointerKind(event: PointerEvent): PointerKind {
    val motion = motionEventOf(event)
        ?: return if (event.changes.firstOrNull()?.type == PointerType.Mouse) PointerKind.Mouse else PointerKind.Touch
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        when (motion.classification) {
            MotionEvent.CLASSIFICATION_PINCH -> return PointerKind.TouchpadPinch
            MotionEvent.CLASSIFICATION_TWO_FINGER_SWIPE -> return PointerKind.TouchpadSwipe
        }
    }
    return if (motion.isFromSource(InputDevice.SOURCE_MOUSE) || motion.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE) {
        PointerKind.Mouse
    } else {
        PointerKind.Touch
    }
}

/** The mean position of the pressed pointers, or of all pointers once none is pressed. */
internal fun centroid(event: PointerEvent): Offset {
    val changes = event.changes.filter { it.pressed }.ifEmpty { event.changes }
    if (changes.isEmpty()) return Offset.Zero
    var x = 0f
    var y = 0f
    for (change in changes) {
        x += change.position.x
        y += change.position.y
    }
    return Offset(x / changes.size, y / changes.size)
}

/**
 * Maps a point of the Compose box onto the frame, which is stretched over the whole box: first through
 * the mobile plugin's scaled panels, from where a panel is drawn to where its widgets are. Null until both
 * have a size, and for a point the panels cancel.
 */
internal fun composeToWindow(pos: Offset, boxSize: IntSize?, frame: Window): IntOffset? {
    if (boxSize == null || boxSize.width <= 0 || boxSize.height <= 0 || frame.width <= 0 || frame.height <= 0) {
        return null
    }
    val (x, y) = MobileInventoryOverlay.mapInput(pos.x.toInt(), pos.y.toInt(), boxSize.width, boxSize.height)
    if (x == -1 && y == -1) return null
    return IntOffset(x * frame.width / boxSize.width, y * frame.height / boxSize.height)
}

/** A finger's position as a mouse move over the main frame's component under it. */
internal fun dispatchMove(pos: Offset, boxSize: IntSize?) {
    val frame = Window.primaryFrame() ?: return
    val (x, y) = composeToWindow(pos, boxSize, frame) ?: return
    val target = componentAt(frame, x, y)
    postMouse(target, MouseEvent.MOUSE_MOVED, 0, x, y, 0, MouseEvent.NOBUTTON)
}

/** Wheel notches at a point of the box; positive notches scroll down, as in AWT. */
internal fun dispatchWheel(pos: Offset, boxSize: IntSize?, notches: Int) {
    val frame = Window.primaryFrame() ?: return
    val (x, y) = composeToWindow(pos, boxSize, frame) ?: return
    val target = componentAt(frame, x, y)
    val origin = windowOffset(target)
    post(
        MouseWheelEvent(
            target,
            MouseEvent.MOUSE_WHEEL,
            System.currentTimeMillis(),
            0,
            x - origin.x,
            y - origin.y,
            0,
            false,
            MouseWheelEvent.WHEEL_UNIT_SCROLL,
            1,
            notches,
        ),
    )
}

/**
 * Starts resizing the interface panel under [mid] (box pixels, the screen the mobile overlay maps from),
 * or null when no scaled panel is there.
 */
internal fun beginInterfaceResize(mid: Offset, boxSize: IntSize): MobileInventoryOverlay.Resize? =
    MobileInventoryOverlay.beginResize(mid.x.toInt(), mid.y.toInt(), boxSize.width, boxSize.height)

/** The deepest visible component of the frame at window point (x, y), or the frame itself. */
internal fun componentAt(frame: Window, x: Int, y: Int): Component = frame.findComponentAt(x, y) ?: frame

/** Where [component] sits in its window: the sum of the offsets up to, not including, the window. */
internal fun windowOffset(component: Component): IntOffset {
    var x = 0
    var y = 0
    var c: Component? = component
    while (c != null && c !is Window) {
        x += c.x
        y += c.y
        c = c.parent
    }
    return IntOffset(x, y)
}

/**
 * Posts a mouse event to [target] at window point (x, y), turned into the target's coordinates. A press
 * of the third button is the popup trigger.
 */
internal fun postMouse(target: Component, id: Int, modifiers: Int, x: Int, y: Int, clickCount: Int, button: Int) {
    val origin = windowOffset(target)
    val popup = id == MouseEvent.MOUSE_PRESSED && button == MouseEvent.BUTTON3
    post(MouseEvent(target, id, System.currentTimeMillis(), modifiers, x - origin.x, y - origin.y, clickCount, popup, button))
}

/**
 * A tap: taken by a scrollbar target of the mobile plugin when one is there (in the frame's pixels, which
 * the game canvas fills), else a press, release and click of the first button on the component under it.
 */
internal fun dispatchTap(pos: Offset, boxSize: IntSize?) {
    val frame = Window.primaryFrame() ?: return
    val (x, y) = composeToWindow(pos, boxSize, frame) ?: return
    if (MobileScrollbars.tap(x, y)) return
    val target = componentAt(frame, x, y)
    postMouse(target, MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, MouseEvent.BUTTON1)
    postMouse(target, MouseEvent.MOUSE_RELEASED, 0, x, y, 1, MouseEvent.BUTTON1)
    postMouse(target, MouseEvent.MOUSE_CLICKED, 0, x, y, 1, MouseEvent.BUTTON1)
}

/** Delivers the event to its source component on the event dispatch thread. */
internal fun post(event: AWTEvent) {
    EventQueue.invokeLater { (event.source as Component).dispatchEvent(event) }
}

package net.runelite.mp

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.unit.IntSize
import java.awt.Component
import java.awt.Window
import java.awt.event.InputEvent
import java.awt.event.MouseEvent
import javax.swing.JScrollPane

/**
 * Main-pass touch gestures, the touch that pointerInputLoop passes through unconsumed. Two fingers run a
 * [PinchSession] until fewer than two are down; one finger moved past the touch slop runs a [DragSession]
 * (a [ScrollDragSession] over a Swing scroll pane, else a held first button); one finger lifted before
 * that is a tap. A gesture lasts until every finger is up.
 */
internal suspend fun AwaitPointerEventScope.touchGestureLoop(boxSize: State<IntSize?>) {
    while (true) {
        val down = awaitMainEvent()
        if (down.type != PointerEventType.Press || pointerKind(down) != PointerKind.Touch) continue
        // A touch that a screen above the frame has taken (consumed) is not a gesture.
        if (down.changes.any { it.isConsumed }) continue
        val start = down.changes.firstOrNull { it.pressed }?.position ?: continue
        var last = start
        var tap = true
        var drag: DragSession? = null
        var pinch: PinchSession? = null
        while (true) {
            val event = awaitMainEvent()
            val size = boxSize.value
            val pressed = event.changes.filter { it.pressed }
            if (pressed.isEmpty()) {
                drag?.end()
                pinch?.end()
                if (tap) dispatchTap(last, size)
                break
            }
            if (pressed.size >= 2) {
                tap = false
                drag?.end()
                drag = null
                if (size == null) continue
                val current = pinch
                if (current == null) {
                    pinch = PinchSession(pressed[0].position, pressed[1].position, size)
                } else {
                    current.update(pressed[0].position, pressed[1].position, size)
                }
                continue
            }
            // One finger down: after a pinch it waits for the lift; otherwise it taps or drags.
            if (pinch != null) {
                pinch.end()
                continue
            }
            last = pressed[0].position
            if (drag == null && tap && (last - start).getDistance() > viewConfiguration.touchSlop && size != null) {
                tap = false
                drag = beginDrag(start, size)
            }
            if (drag != null && size != null) drag.update(last, size)
        }
    }
}

/** The drag that starts at [start]: the scroll pane under it scrolls, anything else gets a button-1 drag. */
private fun beginDrag(start: Offset, boxSize: IntSize): DragSession? {
    val frame = Window.primaryFrame() ?: return null
    val (x, y) = composeToWindow(start, boxSize, frame) ?: return null
    val target = componentAt(frame, x, y)
    var c: Component? = target
    while (c != null && c !is JScrollPane) c = c.parent
    if (c is JScrollPane) return ScrollDragSession(c, x, y)
    postMouse(target, MouseEvent.MOUSE_PRESSED, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, MouseEvent.BUTTON1)
    return MouseDragSession(target, x, y)
}

/** A finger drag as the first mouse button held: pressed where it began, dragged, released where it ends. */
private class MouseDragSession(private val target: Component, private var winX: Int, private var winY: Int) :
    DragSession {
    override fun update(pos: Offset, boxSize: IntSize) {
        val frame = Window.primaryFrame() ?: return
        val (x, y) = composeToWindow(pos, boxSize, frame) ?: return
        winX = x
        winY = y
        postMouse(target, MouseEvent.MOUSE_DRAGGED, InputEvent.BUTTON1_DOWN_MASK, x, y, 0, MouseEvent.NOBUTTON)
    }

    override fun end() {
        postMouse(target, MouseEvent.MOUSE_RELEASED, 0, winX, winY, 1, MouseEvent.BUTTON1)
    }
}

package net.runelite.mp

import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.unit.IntSize

/**
 * Initial-pass loop: while at most one pointer is pressed, forwards the position of finger touches to dispatchMove.
 * Every other pointer kind is ignored.
 */
internal suspend fun AwaitPointerEventScope.pointerTouchLoop(boxSize: State<IntSize?>) {
    while (true) {
        // Initial pass runs before Main-pass handlers, and nothing here consumes the change, so
        // the same event still reaches the Main-pass loop.
        val event = awaitPointerEvent(PointerEventPass.Initial)
        val changes = event.changes
        val pressed = changes.count { it.pressed }
        // With two or more pointers pressed the event is skipped, so multi-finger gestures never
        // dispatch a position.
        if (pressed <= 1) {
            val change = changes.firstOrNull()
            if (change != null && pointerKind(event) == PointerKind.Touch) {
                val type = event.type
                if (type == PointerEventType.Press || type == PointerEventType.Move || type == PointerEventType.Release) {
                    dispatchMove(change.position, boxSize.value)
                }
            }
        }
    }
}

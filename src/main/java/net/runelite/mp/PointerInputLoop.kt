/*
 * Loops forever on Main-pass events, classifying each one and sending it with the current box size
 * to the pinch tracker, swipe tracker or mouse bridge. Trackers not matching the kind are reset
 * first, so a gesture broken by other input starts over.
 */
package net.runelite.mp

import android.view.MotionEvent
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.unit.IntSize

/**
 * Main-pass input router:
 *
 *   Mouse         -> MouseBridge.handle
 *   TouchpadPinch -> TouchpadPinch.update
 *   TouchpadSwipe -> TouchpadSwipe.update
 *   Touch         -> passed through unconsumed
 */
internal suspend fun AwaitPointerEventScope.pointerInputLoop(
    pinch: TouchpadPinch,
    swipe: TouchpadSwipe,
    mouse: MouseBridge,
    boxSize: State<IntSize?>
) {
    while (true) {
        val event = awaitPointerEvent(PointerEventPass.Main)
        val kind = pointerKind(event)
        PointerLog.note(kind, event)
        // reset the trackers that don't handle this kind
        if (kind != PointerKind.TouchpadPinch) {
            pinch.reset()
        }
        if (kind != PointerKind.TouchpadSwipe) {
            swipe.reset()
        }
        when (kind) {
            // Continue skips the consume step, so touch changes stay available to other handlers.
            PointerKind.Touch -> continue
            PointerKind.Mouse -> {
                val change = event.changes.firstOrNull() ?: continue
                // Prefers the raw vertical scroll axis, negated, so a raw 1 becomes -1; otherwise
                // uses the change's scroll delta.
                val scrollDelta = motionEventOf(event)?.getAxisValue(MotionEvent.AXIS_VSCROLL)?.let { -it } ?: change.scrollDelta.y
                mouse.handle(event, change.position, scrollDelta, boxSize.value)
            }
            PointerKind.TouchpadPinch -> pinch.update(event, boxSize.value)
            PointerKind.TouchpadSwipe -> swipe.update(event, boxSize.value)
        }
        // consume all pointer changes of handled events
        event.changes.forEach { it.consume() }
    }
}

package net.runelite.mp

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass

/** Waits for the next Main-pass pointer event. */
internal suspend fun AwaitPointerEventScope.awaitMainEvent(): PointerEvent {
    // The Main pass delivers the event only after Initial-pass handlers, such as pointerTouchLoop,
    // have seen it.
    return awaitPointerEvent(PointerEventPass.Main)
}

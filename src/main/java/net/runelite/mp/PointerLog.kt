package net.runelite.mp

import android.os.Build
import android.util.Log
import android.view.InputDevice
import android.view.MotionEvent
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventType

/**
 * Pointer diagnostic. Logs when the classified [PointerKind] changes or on selected
 * event types, and skips raw touchscreen fingers, to avoid flooding logcat with the
 * same label on every move.
 */
object PointerLog {
    private var lastKind: PointerKind? = null

    fun note(kind: PointerKind, event: PointerEvent) {
        // Events without a MotionEvent return early and leave the last kind unchanged.
        val motion = motionEventOf(event) ?: return
        val action = motion.actionMasked
        // Touch, mouse and pinch event types log even when the kind repeats.
        val changed = (kind != lastKind) ||
            event.type == PointerEventType.Press ||
            event.type == PointerEventType.Release ||
            event.type == PointerEventType.Scroll
        // Recorded before the skip check, so suppressed events still set the last kind.
        lastKind = kind
        val rawFinger = (kind == PointerKind.Touch) &&
            motion.isFromSource(InputDevice.SOURCE_TOUCHSCREEN)
        if (!changed || rawFinger) return
        // Classification exists only from API 34; older releases log -1.
        val cls = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            motion.classification
        } else {
            -1
        }
        Log.i(
            "MobileInput",
            "pointer kind=$kind type=${event.type} action=${MotionEvent.actionToString(action)} " +
                "src=0x${Integer.toHexString(motion.source)} tool=${motion.getToolType(0)} " +
                "cls=$cls buttons=0x${Integer.toHexString(motion.buttonState)} pointers=${motion.pointerCount}",
        )
    }
}

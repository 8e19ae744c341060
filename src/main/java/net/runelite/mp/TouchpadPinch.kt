package net.runelite.mp

import android.view.MotionEvent

import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.unit.IntSize

import kotlin.math.ln

/**
 * Converts the pinch scale axis ([MotionEvent.AXIS_GESTURE_PINCH_SCALE_FACTOR]) into discrete wheel notches.
 * Scale 1.0 = no change; the log of the scale is accumulated so that spreading and pinching by the same
 * factor move the same number of notches in opposite directions.
 */
internal class TouchpadPinch {
    private var accumulated = 0f

    fun reset() {
        accumulated = 0f
    }

    fun update(
        event: PointerEvent,
        boxSize: IntSize?,
    ) {
        val motion = motionEventOf(event) ?: return
        val scale = motion.getAxisValue(MotionEvent.AXIS_GESTURE_PINCH_SCALE_FACTOR)
        // ln is undefined for zero or negative scales, so such events are ignored.
        if (scale <= 0f) return
        // Per-event scales multiply, so their logs add. Example: scale 0.5 gives ln -0.693, or
        // +8.66, so 8 notches.
        accumulated += -ln(scale.toDouble()).toFloat() / LN_SCALE_PER_NOTCH
        val notches = accumulated.toInt()
        if (notches == 0) return
        accumulated -= notches
        dispatchWheel(centroid(event), boxSize, notches)
    }

    companion object {
        private const val LN_SCALE_PER_NOTCH = 0.08f
    }
}

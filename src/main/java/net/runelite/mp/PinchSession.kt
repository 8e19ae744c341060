package net.runelite.mp

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import net.runelite.client.plugins.mobile.MobileInventoryOverlay
import net.runelite.mp.ui.bridge.ModifierState

/**
 * One in-progress two-finger pinch. The mode is chosen once at construction from the
 * Alt modifier and held for the whole gesture: with Alt the pinch resizes the interface
 * under the fingers, otherwise the change in spread drives the wheel.
 */
internal class PinchSession(first: Offset, second: Offset, boxSize: IntSize) {
    /**
     * Read once, so pressing or releasing Alt mid-gesture never switches modes.
     */
    private val editInterface: Boolean = ModifierState.altActive.value

    /** Alt mode: live resize of the interface under the fingers. Null outside Alt mode
     * or when nothing resizes. */
    private val resize: MobileInventoryOverlay.Resize? =
        if (editInterface) beginInterfaceResize((first + second) / 2f, boxSize) else null
    /**
     * Floored at 1 so fingers starting together cannot divide by zero; spread 200 to 300 px gives
     * scale 1.5.
     */
    private val initialDistance: Float = distance(first, second).coerceAtLeast(1f)

    /** Zoom mode accumulator, reduced in whole notches as the spread crosses thresholds. */
    private var accumulated = 0f
    /**
     * Not floored, so the first step is measured from the real spread.
     */
    private var lastDistance: Float = distance(first, second)

    /** True once [end] has run. */
    private var ended = false

    fun update(a: Offset, b: Offset, boxSize: IntSize) {
        // Moves after end are ignored, so a committed resize is never updated again.
        if (ended) return
        val distance = distance(a, b)
        if (editInterface) {
            // Cumulative scale relative to the spread at the start of the gesture.
            resize?.update(distance / initialDistance)
        } else {
            // Wheel notches at the midpoint, one per PINCH_NOTCH_PX of spread change;
            // spreading gives negative notches. The remainder carries over to the next move.
            val step = distance - lastDistance
            lastDistance = distance
            accumulated += -step / PINCH_NOTCH_PX
            // toInt truncates toward zero, so the remainder keeps its sign: spreading 100 px gives
            // -2.5, two notches out, -0.5 carried.
            val notches = accumulated.toInt()
            if (notches != 0) {
                accumulated -= notches
                dispatchWheel(
                    (a + b) / 2f,
                    boxSize,
                    notches,
                )
            }
        }
    }

    /** Finishes the gesture and commits any interface resize. Idempotent. */
    fun end() {
        // Guard ensures resize.end runs at most once.
        if (ended) return
        ended = true
        resize?.end()
    }

    companion object {
        /** Spread change in pixels per wheel notch. */
        private const val PINCH_NOTCH_PX = 40f

        /** Pixel distance between two points. */
        private fun distance(a: Offset, b: Offset): Float = (a - b).getDistance()
    }
}

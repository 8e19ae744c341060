package net.runelite.mp

import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.unit.IntSize

/**
 * Turns vertical swipes into mouse-wheel notches.
 */
internal class TouchpadSwipe {
  private var lastY = Float.NaN
  private var accumulated = 0f

  /** Forget any in-progress swipe. */
  fun reset() {
    lastY = Float.NaN
    accumulated = 0f
  }

  /** Feed in a pointer event; may dispatch wheel scrolls as a side effect. */
  fun update(event: PointerEvent, boxSize: IntSize?) {
    val centroid = centroid(event)
    // A new press starts a fresh swipe from where it lands.
    if (event.type == PointerEventType.Press || lastY.isNaN()) {
      lastY = centroid.y
      return
    }
    // Screen y grows downward, so an upward swipe counts as positive. At 40 px per notch, moving
    // 100 px up adds 2.5.
    accumulated += -(centroid.y - lastY) / SWIPE_PX_PER_NOTCH
    lastY = centroid.y
    val notches = accumulated.toInt()
    if (notches != 0) {
      // toInt() truncates toward zero, so the leftover fraction (0.5 above) carries into the next
      // event in either direction.
      accumulated -= notches
      dispatchWheel(centroid, boxSize, notches)
    }
    // Once no pointer is down any more, the swipe is over.
    if (event.changes.none { it.pressed }) {
      reset()
    }
  }

  companion object {
    private const val SWIPE_PX_PER_NOTCH = 40f
  }
}

package net.runelite.mp

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

import java.awt.Component
import java.awt.Window
import java.awt.event.MouseEvent
import java.awt.event.MouseWheelEvent

import javax.swing.JScrollPane

/**
 * Turns a vertical drag into scroll wheel notches over [scrollPane]. Positions arrive via [update] and are
 * mapped to window coordinates. The accumulator is kept in floats so that pixel deltas smaller than one step
 * aren't dropped by integer truncation.
 */
internal class ScrollDragSession(
    val scrollPane: JScrollPane,
    var lastWinX: Int,
    var lastWinY: Int,
) : DragSession {
    private var accumulated = 0f

    override fun update(pos: Offset, boxSize: IntSize) {
        val frame = Window.primaryFrame() ?: return
        // If the position can't be mapped, the last position stays unchanged and the next delta
        // spans the gap.
        val (x, y) = composeToWindow(pos, boxSize, frame) ?: return
        val deltaY = y - lastWinY
        lastWinX = x
        lastWinY = y
        // Dragging down gives a positive deltaY and negative notches. Example: a 40 px downward
        // drag adds -1.25, which emits -1 and keeps -0.25.
        accumulated += (-deltaY / NOTCH_PX)
        val notches = accumulated.toInt()
        if (notches == 0) return
        // toInt truncates toward zero, so the remainder keeps its sign and sub-notch movement
        // carries into the next update.
        accumulated -= notches
        scrollPane.dispatchMouseEvent(
            MouseWheelEvent(
                scrollPane,
                MouseEvent.MOUSE_WHEEL,
                System.currentTimeMillis(),
                0,
                x - scrollPaneAbsX(),
                y - scrollPaneAbsY(),
                0,
                false,
                MouseWheelEvent.WHEEL_UNIT_SCROLL,
                1,
                notches,
            ),
        )
    }

    override fun end() {}

    /**
     * Sums offsets up to but not including the Window, matching the window coordinates from
     * composeToWindow.
     */
    private fun scrollPaneAbsX(): Int {
        var x = 0
        var c: Component? = scrollPane
        while (c != null && c !is Window) {
            x += c.x
            c = c.parent
        }
        return x
    }

    private fun scrollPaneAbsY(): Int {
        var y = 0
        var c: Component? = scrollPane
        while (c != null && c !is Window) {
            y += c.y
            c = c.parent
        }
        return y
    }

    companion object {
        private const val NOTCH_PX = 32f
    }
}

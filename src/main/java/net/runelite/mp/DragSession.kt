package net.runelite.mp

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

/** One finger drag in progress: fed each new position of the finger, ended when it lifts. */
internal interface DragSession {
    fun update(pos: Offset, boxSize: IntSize)

    fun end()
}

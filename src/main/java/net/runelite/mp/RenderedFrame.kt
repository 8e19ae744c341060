package net.runelite.mp

/** Rendered frame dimensions, shared across threads. */
object RenderedFrame {
    /** 0 until set. */
    @Volatile var width: Int = 0

    /**
     * Written separately from width, so readers may briefly see mismatched dimensions.
     */
    @Volatile var height: Int = 0
}

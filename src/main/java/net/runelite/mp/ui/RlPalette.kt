package net.runelite.mp.ui

import androidx.compose.ui.graphics.Color

/** Colours of the sidebar and its screens. */
object RlPalette {
    val background = Color(0xFF282828)
    val bar = Color(0xFF1E1E1E)
    val textPrimary = Color(0xFFE6E6E6)
    val textSecondary = Color(0xFFA5A5A5)
    val accent = Color(0xFFDC8A00)
}

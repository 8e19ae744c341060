package net.runelite.mp.ui

import net.runelite.mp.ui.bridge.ExternalPluginEntry
import androidx.compose.ui.graphics.ImageBitmap

/** Stores a row's loaded icon under the row's internal name. */
internal class RowIconCallback(
    private val icons: MutableMap<String, ImageBitmap>,
    private val row: ExternalPluginEntry,
) : (ImageBitmap) -> Unit {
    /**
     * Rows sharing one internal name share and overwrite a single entry.
     */
    override fun invoke(it: ImageBitmap) {
        icons[row.internalName] = it
    }
}

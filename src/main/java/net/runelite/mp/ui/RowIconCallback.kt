package net.runelite.mp.ui

import net.runelite.mp.ui.bridge.ExternalPluginEntry
import unnamed.el2

/** Stores a row's loaded icon under the row's internal name. */
internal class RowIconCallback(
    private val icons: MutableMap<String, el2>,
    private val row: ExternalPluginEntry,
) : (el2) -> Unit {
    /**
     * Rows sharing one internal name share and overwrite a single entry.
     */
    override fun invoke(it: el2) {
        icons[row.internalName] = it
    }
}

/*
 * Builds one Plugins tab row from the item at the index. Its favorite flag is read from shared
 * state, and it hands the toggles plus onConfigure to PluginRowItem.
 */
package net.runelite.mp.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import net.runelite.mp.ui.bridge.PluginRow

/** Content of one row in the Plugins tab's lazy list. */
@Composable
internal fun LazyItemScope.PluginsTabItemContent(
    items: List<PluginRow>,
    index: Int,
    onConfigure: (PluginRow) -> Unit,
    favorites: MutableState<Set<String>>,
) {
    val row = items[index]
    val favorite = row.rowKey in favorites.value
    // Remembered per row only, so the favorites state captured first stays in use.
    val onFavoriteToggle = remember(row) { PluginFavoriteToggle(row, favorites) }
    val onEnabledChange = remember(row) { PluginEnabledToggle(row) }
    PluginRowItem(
        row,
        favorite,
        onFavoriteToggle,
        onEnabledChange,
        onConfigure,
    )
}

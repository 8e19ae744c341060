/*
 * Builds one External tab row. The entry at the index takes its installed flag from the live set
 * and any cached icon, then goes to ExternalRowItem with enable, disable and icon-store callbacks.
 */
package net.runelite.mp.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import net.runelite.mp.ui.bridge.ExternalPluginEntry
import androidx.compose.ui.graphics.ImageBitmap

/** Content of one row in the External tab's lazy list. */
@Composable
internal fun LazyItemScope.ExternalTabItemContent(
    items: List<ExternalPluginEntry>,
    index: Int,
    live: Set<String>,
    icons: MutableMap<String, ImageBitmap>,
    change: (
        String,
        Boolean,
    ) -> Unit,
) {
    val item = items[index]
    // If live holds the entry's internalName, installed is true whatever the catalog said; the
    // list itself stays unchanged.
    val row = item.copy(installed = live.contains(item.internalName))
    val bitmap = icons[item.internalName]
    val onEnable = remember(change, item) { EnableRowAction(change, item) }
    val onDisable = remember(change, item) { DisableRowAction(change, item) }
    val onDownload = remember(item) { RowIconCallback(icons, item) }
    ExternalRowItem(
        row,
        bitmap,
        onEnable,
        onDisable,
        onDownload,
    )
}

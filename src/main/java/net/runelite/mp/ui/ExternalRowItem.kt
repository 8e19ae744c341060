/*
 * Draws one row of the plugin hub: an icon or a same-sized blank, the name, author and optional
 * description, and a Remove or Install button chosen by row.installed. With no bitmap given and an
 * icon hash known, it fetches and decodes the icon in a LaunchedEffect. It hands the result to
 * onDownload, so the caller can store it and pass it back as bitmap.
 */
package net.runelite.mp.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import net.runelite.mp.ui.bridge.ExternalPluginEntry

/** One plugin of the hub: icon, name, author and description, and install or remove. */
@Composable
internal fun ExternalRowItem(
    row: ExternalPluginEntry,
    bitmap: ImageBitmap?,
    onEnable: () -> Unit,
    onDisable: () -> Unit,
    onDownload: (ImageBitmap) -> Unit,
) {
    // A local copy lets the null check smart-cast it inside the effect.
    val iconHash = row.iconHash
    if (bitmap == null && iconHash != null) {
        // Keyed on name and hash, so it restarts if either changes; once a bitmap arrives the
        // branch leaves composition and the effect is cancelled.
        LaunchedEffect(row.internalName, iconHash) {
            // A null from loading or decoding ends the effect without calling onDownload.
            loadExternalRowIcon(row, iconHash)
                ?.let(::decodeExternalRowBitmap)
                ?.let { onDownload(it.asImageBitmap()) }
        }
    }
    Row(
        modifier = Modifier.fillMaxWidth().padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (bitmap != null) {
            Image(bitmap, contentDescription = null, modifier = Modifier.size(48.dp))
        } else {
            // The blank square keeps the text column at the same indent whether or not an icon has
            // loaded.
            Spacer(Modifier.size(48.dp))
        }
        // Weight 1 takes the width left over, which pushes the button to the row's end.
        Column(modifier = Modifier.weight(1f).padding(start = 8.dp)) {
            Text(row.displayName, color = RlPalette.textPrimary)
            Text(row.author, color = RlPalette.textSecondary)
            if (row.description.isNotBlank()) {
                Text(row.description, color = RlPalette.textSecondary)
            }
        }
        // The button follows the entry's own flag; the tab passes its own installed set to the
        // item content separately.
        if (row.installed) {
            TextButton(onClick = onDisable) { Text("Remove", color = RlPalette.accent) }
        } else {
            TextButton(onClick = onEnable) { Text("Install", color = RlPalette.accent) }
        }
    }
}

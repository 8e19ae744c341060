/*
 * Draws one plugin row without holding any state: every tap goes out through the callbacks, and
 * the caller decides how the favourite and enabled states are stored. The star, configure button
 * and switch each carry a description that names the plugin, so accessibility services can tell
 * the rows apart.
 */
package net.runelite.mp.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import net.runelite.mp.ui.bridge.PluginRow

/** One plugin: favourite star, name and description, configure button and enable switch. */
@Composable
internal fun PluginRowItem(
    row: PluginRow,
    favorite: Boolean,
    onFavoriteToggle: () -> Unit,
    onEnabledChange: (Boolean) -> Unit,
    onConfigure: (PluginRow) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The star is always drawn, and only its tint and description change, so onFavoriteToggle
        // must flip the caller's state for the row to look different.
        IconButton(onClick = onFavoriteToggle) {
            Icon(
                Icons.Filled.Star,
                contentDescription = if (favorite) "Unfavorite ${row.name}" else "Favorite ${row.name}",
                tint = if (favorite) RlPalette.accent else RlPalette.textSecondary,
            )
        }
        // Weight 1f gives the text all the width the fixed-size buttons leave, which keeps the
        // configure button and switch at the right edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(row.name, color = RlPalette.textPrimary)
            // A blank description adds no second line, so such a row is one line high.
            if (row.description.isNotBlank()) {
                Text(row.description, color = RlPalette.textSecondary)
            }
        }
        if (row.configurable) {
            IconButton(onClick = { onConfigure(row) }) {
                Icon(Icons.Filled.Settings, contentDescription = "Configure ${row.name}", tint = RlPalette.textPrimary)
            }
        }
        // Rows without a plugin are always on.
        if (row.plugin != null) {
            // The switch only shows row.enabled, so it moves only once the caller passes in a new
            // row after onEnabledChange.
            Switch(
                checked = row.enabled,
                onCheckedChange = onEnabledChange,
                modifier = Modifier.semantics { contentDescription = "Enable ${row.name}" },
            )
        }
    }
}

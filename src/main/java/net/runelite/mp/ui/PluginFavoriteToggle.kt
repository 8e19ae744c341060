/*
 * Flips a row's favorite. It checks for the row's key in the favorites state, sends the opposite
 * flag to FavoritesBridge, then updates the local set to match.
 */
package net.runelite.mp.ui

import androidx.compose.runtime.MutableState
import net.runelite.mp.ui.bridge.FavoritesBridge
import net.runelite.mp.ui.bridge.PluginRow

internal class PluginFavoriteToggle(
    private val row: PluginRow,
    private val favorites: MutableState<Set<String>>,
) : () -> Unit {
    override fun invoke() {
        val was = row.rowKey in favorites.value

        FavoritesBridge.setFavorite(row.rowKey, !was)
        // Assigning a new set lets readers of the state recompose.
        favorites.value =
            if (!was) {
                favorites.value + row.rowKey
            } else {
                favorites.value - row.rowKey
            }
    }
}

/*
 * Sends a row's new enabled state to PluginBridge, and does nothing when the row has no plugin.
 */
package net.runelite.mp.ui

import net.runelite.mp.ui.bridge.PluginBridge
import net.runelite.mp.ui.bridge.PluginRow

internal class PluginEnabledToggle(private val row: PluginRow) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        row.plugin?.let { PluginBridge.setEnabled(it, enabled) }
    }
}

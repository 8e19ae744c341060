package net.runelite.mp.ui.bridge

import net.runelite.client.plugins.Plugin

/**
 * One row of the Plugins tab. [plugin] is null for the row of settings registered without a
 * plugin to switch (the mobile settings); [rowKey] names the row for favourites and panels;
 * [enabled] is whether the plugin runs.
 */
data class PluginRow(
    val rowKey: String,
    val plugin: Plugin?,
    val name: String,
    val description: String,
    val enabled: Boolean,
    val configurable: Boolean,
)

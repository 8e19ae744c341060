package net.runelite.mp.ui.bridge

/** One plugin of the plugin hub's catalog; [installed] tells whether it is in the data folder. */
data class ExternalPluginEntry(
    val internalName: String,
    val displayName: String,
    val description: String,
    val author: String,
    val version: String,
    /** Hash of the plugin's icon on the hub, or null when it has none. */
    val iconHash: String?,
    val installed: Boolean,
)

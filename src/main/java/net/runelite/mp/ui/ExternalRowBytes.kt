/*
 * Fetches a row's icon bytes through the bridge by internal name and icon hash; the result may be
 * null.
 */
package net.runelite.mp.ui

import net.runelite.mp.ui.bridge.ExternalPluginBridge
import net.runelite.mp.ui.bridge.ExternalPluginEntry

internal suspend fun loadExternalRowIcon(row: ExternalPluginEntry, iconHash: String): ByteArray? =
    ExternalPluginBridge.downloadIcon(row.internalName, iconHash)

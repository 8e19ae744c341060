package net.runelite.mp.ui

import net.runelite.mp.ui.bridge.ExternalPluginBridge
import net.runelite.mp.ui.bridge.ExternalPluginEntry

/** Loads the External plugin catalog. */
internal suspend fun fetchExternalPlugins(): List<ExternalPluginEntry> = ExternalPluginBridge.available()

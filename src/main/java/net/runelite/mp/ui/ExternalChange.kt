package net.runelite.mp.ui

import androidx.compose.runtime.MutableState
import net.runelite.mp.ui.bridge.ExternalPluginBridge

/** Applies an install/uninstall through the bridge then replaces the local installed set with the one read back, if any. */
internal suspend fun applyExternalChange(
    install: Boolean,
    name: String,
    readInstalled: suspend () -> Set<String>?,
    installed: MutableState<Set<String>>,
) {
    if (install) ExternalPluginBridge.install(name) else ExternalPluginBridge.remove(name)

    // A null read-back leaves the local set unchanged; otherwise it is replaced wholesale, not
    // merged.
    readInstalled()?.let { installed.value = it }
}

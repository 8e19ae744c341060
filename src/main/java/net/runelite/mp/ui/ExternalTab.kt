/*
 * Shows the plugin hub catalog, which it fetches once with fetchExternalPlugins. It seeds a set of
 * installed names from the fetched list and keeps loaded icons in a state map. Install and remove
 * run in coroutines through applyExternalChange, which gets the installed State plus a reader that
 * asks ExternalPluginBridge for the current set. The view shows a fetch error, a loading line, or
 * the list with any failure notice above it.
 */
package net.runelite.mp.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.dp
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.launch
import net.runelite.mp.ui.bridge.ExternalPluginBridge
import net.runelite.mp.ui.bridge.ExternalPluginEntry

/**
 * The plugin hub's catalog with install and remove. A hub that cannot be reached leaves the list
 * out and shows why.
 */
@Composable
internal fun ExternalTab() {
    // Null means the fetch has not finished, which shows the loading line.
    var entries by remember { mutableStateOf<List<ExternalPluginEntry>?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    var notice by remember { mutableStateOf<String?>(null) }
    // Passed as a State object so applyExternalChange can replace the set; the items read
    // installed.value on each recomposition.
    val installed = remember { mutableStateOf(emptySet<String>()) }
    // A state map, so adding an icon recomposes the items that read it.
    val icons = remember { mutableStateMapOf<String, ImageBitmap>() }
    val scope = rememberCoroutineScope()
    // The Unit key runs the fetch once for as long as the tab stays composed.
    LaunchedEffect(Unit) {
        try {
            val list = fetchExternalPlugins()
            installed.value = list.filter { it.installed }.map { it.internalName }.toSet()
            entries = list
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Falls back to the exception's class name when it has no message.
            error = "The plugin hub could not be reached: ${e.message ?: e.javaClass.simpleName}"
        }
    }
    // Remembered without keys, so the same lambda survives recomposition; what it captures is
    // remembered too.
    val change: (String, Boolean) -> Unit = remember {
        { name, install ->
            scope.launch {
                try {
                    // If the bridge throws, runCatching turns the read into null instead of
                    // failing the change.
                    applyExternalChange(
                        install,
                        name,
                        { runCatching { ExternalPluginBridge.installed() }.getOrNull() },
                        installed,
                    )
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // A failed change goes to notice rather than error, so the list stays on
                    // screen.
                    notice = "Could not ${if (install) "install" else "remove"} $name: ${e.message ?: e.javaClass.simpleName}"
                }
            }
        }
    }
    val list = entries
    val message = error
    // A fetch error wins over everything else, so it is shown instead of the loading line.
    when {
        message != null -> Text(message, color = RlPalette.textSecondary, modifier = Modifier.padding(12.dp))
        list == null -> Text("Loading the plugin hub…", color = RlPalette.textSecondary, modifier = Modifier.padding(12.dp))
        else -> Column(Modifier.fillMaxSize()) {
            notice?.let { Text(it, color = RlPalette.accent, modifier = Modifier.padding(12.dp)) }
            LazyColumn(Modifier.fillMaxSize()) {
                // Items are keyed by internalName, so rows keep their state when the list changes.
                items(
                    count = list.size,
                    key = ExternalTabItemKey({ (it as ExternalPluginEntry).internalName }, list),
                    contentType = ExternalTabItemContentType(ExternalTabNullKey, list),
                ) { index ->
                    ExternalTabItemContent(list, index, installed.value, icons, change)
                }
            }
        }
    }
}

package net.runelite.mp.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import net.runelite.client.config.ConfigManager
import net.runelite.client.eventbus.EventBus
import net.runelite.client.eventbus.Subscribe
import net.runelite.client.events.ConfigChanged
import net.runelite.client.plugins.mobile.MobileConfig
import net.runelite.mp.RuneLiteLauncher
import net.runelite.mp.ui.bridge.FavoritesBridge
import net.runelite.mp.ui.bridge.PluginBridge
import net.runelite.mp.ui.bridge.PluginRow
import net.runelite.mp.ui.panels.PluginPanelHost
import net.runelite.mp.ui.panels.SwingPanelView

/**
 * The sidebar at the right edge: a strip with a button per tab; tapping one opens its panel beside
 * the strip, tapping it again closes it. Below the tabs, "Sign out" calls [onSignOut].
 */
@Composable
fun Sidebar(onSignOut: () -> Unit = {}) {
    var open by remember { mutableStateOf<SidebarTab?>(null) }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopEnd) {
        Row(Modifier.fillMaxHeight()) {
            // The strip is measured first, so an open panel takes at most what is left of the width.
            val panel = Modifier.weight(1f, fill = false).widthIn(max = 320.dp).fillMaxHeight().background(RlPalette.background)
            // Panels are drawn at the mobile settings' sidebar scale: a smaller density draws them smaller.
            val density = LocalDensity.current
            CompositionLocalProvider(LocalDensity provides Density(density.density * sidebarScale(), density.fontScale)) {
                when (open) {
                    SidebarTab.PLUGINS -> Box(panel) { PluginsTab() }
                    SidebarTab.PROFILES -> Box(panel)
                    null -> {}
                }
            }
            Column(Modifier.fillMaxHeight().background(RlPalette.bar)) {
                SidebarTab.entries.forEach { tab ->
                    Text(
                        tab.label,
                        color = if (open == tab) RlPalette.accent else RlPalette.textPrimary,
                        modifier = Modifier
                            .clickable { open = if (open == tab) null else tab }
                            .padding(horizontal = 8.dp, vertical = 12.dp),
                    )
                }
                Text(
                    "Sign out",
                    color = RlPalette.textPrimary,
                    modifier = Modifier.clickable(onClick = onSignOut).padding(horizontal = 8.dp, vertical = 12.dp),
                )
            }
        }
    }
}

/** The sidebar scale of the mobile settings, read by its key; it follows each change of that setting. */
@Composable
private fun sidebarScale(): Float {
    val core = RuneLiteLauncher.injector ?: return 1f
    val manager = core.getInstance(ConfigManager::class.java)
    fun read() = manager.getConfiguration<MobileConfig.SidebarScale?>(
        MobileConfig.GROUP, MobileConfig.SIDEBAR_SCALE, MobileConfig.SidebarScale::class.java,
    )?.scale ?: 1f
    var scale by remember(core) { mutableStateOf(read()) }
    DisposableEffect(core) {
        val listener = object {
            @Subscribe
            fun onConfigChanged(event: ConfigChanged) {
                if (event.group == MobileConfig.GROUP && event.key == MobileConfig.SIDEBAR_SCALE) scale = read()
            }
        }
        val events = core.getInstance(EventBus::class.java)
        events.register(listener)
        onDispose { events.unregister(listener) }
    }
    return scale
}

/** The Plugins tab: the installed plugins or the plugin hub's catalog, and a plugin's settings. */
@Composable
internal fun PluginsTab() {
    var configuring by remember { mutableStateOf<PluginRow?>(null) }
    var hub by remember { mutableStateOf(false) }
    val row = configuring
    if (row != null) {
        PluginSettings(row) { configuring = null }
        return
    }
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth()) {
            TextButton(onClick = { hub = false }) {
                Text("Installed", color = if (hub) RlPalette.textSecondary else RlPalette.accent)
            }
            TextButton(onClick = { hub = true }) {
                Text("Plugin Hub", color = if (hub) RlPalette.accent else RlPalette.textSecondary)
            }
        }
        if (hub) {
            ExternalTab()
        } else {
            // The plugin manager tells no one of changes: its rows are read again while the list shows.
            val rows by produceState(PluginBridge.rows()) {
                while (true) {
                    delay(250)
                    value = PluginBridge.rows()
                }
            }
            PluginList(rows) { configuring = it }
        }
    }
}

/** The installed plugins, favourites first. */
@Composable
internal fun PluginList(rows: List<PluginRow>, onConfigure: (PluginRow) -> Unit) {
    val favorites = remember { mutableStateOf(FavoritesBridge.favorites()) }
    val items = rows.sortedByDescending { it.rowKey in favorites.value }
    LazyColumn(Modifier.fillMaxSize()) {
        items(
            count = items.size,
            key = PluginsTabItemKey({ (it as PluginRow).rowKey }, items),
            contentType = PluginsTabItemContentType(PluginsTabNullKey, items),
        ) { index ->
            PluginsTabItemContent(items, index, onConfigure, favorites)
        }
    }
}

/** A plugin's Swing panel when it registered one under its row key, else its settings form. */
@Composable
private fun PluginSettings(row: PluginRow, onBack: () -> Unit) {
    Column(Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBack) { Text("Back", color = RlPalette.accent) }
            Text(row.name, color = RlPalette.textPrimary)
        }
        if (SwingPanelView.panels.containsKey(row.rowKey)) {
            PluginPanelHost(row.rowKey)
        } else {
            val bridge = remember(row) { PluginBridge.config(row) }
            if (bridge != null) {
                SettingsScreen(bridge)
            } else {
                Text("No settings", color = RlPalette.textSecondary, modifier = Modifier.padding(12.dp))
            }
        }
    }
}

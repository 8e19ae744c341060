/*
 * Fills the available space with a SwingPanelView that AndroidView's factory builds once from the
 * Android context and storageKey.
 */
package net.runelite.mp.ui.panels

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun PluginPanelHost(storageKey: String) {
    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = { ctx -> SwingPanelView(ctx, storageKey) },
    )
}

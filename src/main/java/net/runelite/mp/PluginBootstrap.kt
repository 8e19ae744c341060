package net.runelite.mp

import android.util.Log
import net.runelite.client.plugins.PluginManager
import net.runelite.client.plugins.gpugles.GpuPlugin
import net.runelite.client.plugins.mobile.MobilePlugin
import rs117.hd.HdPlugin

/** Log tag for plugin bootstrap. */
private const val TAG = "PluginBootstrap"

/** Hands the built-in plugins to the client core's plugin manager and starts the enabled ones. */
object PluginBootstrap {
    fun register(pluginManager: PluginManager) {
        // 117 HD starts before the GPU plugin, which then leaves it the Vulkan library.
        val builtIn = listOf(MobilePlugin::class.java, HdPlugin::class.java, GpuPlugin::class.java)
        val loaded = pluginManager.loadPlugins(builtIn)
        pluginManager.startPlugins()
        Log.i(TAG, "built-in plugins loaded: ${loaded.size} of ${builtIn.size}")
    }
}

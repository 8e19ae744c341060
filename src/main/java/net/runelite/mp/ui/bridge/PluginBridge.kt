package net.runelite.mp.ui.bridge

import com.google.inject.Provides
import net.runelite.client.config.Config
import net.runelite.client.config.ConfigManager
import net.runelite.client.plugins.Plugin
import net.runelite.client.plugins.PluginDescriptor
import net.runelite.client.plugins.PluginManager
import net.runelite.client.plugins.config.MobileSettingsEntry
import net.runelite.mp.RuneLiteLauncher

/** The Plugins tab's view of the core's plugin manager. */
object PluginBridge {
    /**
     * The plugins the user may switch, by name, plus the hidden plugin whose settings are
     * registered as the mobile settings (as a row without a plugin). Empty before the core starts.
     */
    fun rows(): List<PluginRow> {
        val injector = RuneLiteLauncher.injector ?: return emptyList()
        val manager = injector.getInstance(PluginManager::class.java)
        val mobile = MobileSettingsEntry.get()?.config?.javaClass?.interfaces?.firstOrNull()
        return manager.plugins.mapNotNull { plugin ->
            val descriptor = plugin.javaClass.getAnnotation(PluginDescriptor::class.java)
            val config = configType(plugin)
            when {
                !descriptor.hidden -> PluginRow(
                    plugin.javaClass.name, plugin, descriptor.name, descriptor.description,
                    manager.isPluginActive(plugin), config != null,
                )
                // A hidden plugin is always on: its row only opens its settings.
                mobile != null && config == mobile -> PluginRow(
                    plugin.javaClass.name, null, descriptor.name, descriptor.description, true, true,
                )
                else -> null
            }
        }.sortedBy { it.name.lowercase() }
    }

    /** Stores the plugin's enabled state, then starts or stops it. */
    fun setEnabled(plugin: Plugin, enabled: Boolean) {
        val manager = RuneLiteLauncher.injector?.getInstance(PluginManager::class.java) ?: return
        manager.setPluginEnabled(plugin, enabled)
        if (enabled) manager.startPlugin(plugin) else manager.stopPlugin(plugin)
    }

    /** The settings of a row, or null when it has none. */
    fun config(row: PluginRow): ConfigBridge? {
        val plugin = row.plugin
        if (plugin == null) {
            val entry = MobileSettingsEntry.get() ?: return null
            return ConfigBridge(entry.configManager, entry.config)
        }
        val type = configType(plugin) ?: return null
        val manager = RuneLiteLauncher.injector?.getInstance(ConfigManager::class.java) ?: return null
        return ConfigBridge(manager, manager.getConfig(type))
    }

    /** The configuration interface a plugin provides through a `@Provides` method, if any. */
    @Suppress("UNCHECKED_CAST")
    private fun configType(plugin: Plugin): Class<out Config>? =
        plugin.javaClass.declaredMethods.firstOrNull {
            it.isAnnotationPresent(Provides::class.java) && Config::class.java.isAssignableFrom(it.returnType)
        }?.returnType as Class<out Config>?
}

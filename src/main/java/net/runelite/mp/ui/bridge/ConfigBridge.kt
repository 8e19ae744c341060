package net.runelite.mp.ui.bridge

import java.lang.reflect.InvocationHandler
import net.runelite.client.config.Config
import net.runelite.client.config.ConfigDescriptor
import net.runelite.client.config.ConfigItem
import net.runelite.client.config.ConfigItemDescriptor
import net.runelite.client.config.ConfigManager

/** One configuration group as the settings screen reads and writes it through the config manager. */
class ConfigBridge(private val manager: ConfigManager, private val config: Config) {
    private val descriptor = manager.getConfigDescriptor(config)

    fun getDescriptor(): ConfigDescriptor = descriptor

    fun getGroupKey(): String = descriptor.group.value

    /** The stored value decoded as the item's type; null when unset. */
    fun getValue(item: ConfigItemDescriptor): Any? =
        manager.getConfiguration<Any?>(getGroupKey(), item.key(), item.type)

    /** The value the interface's default body gives; throws when the item has no default body. */
    fun defaultValue(item: ConfigItemDescriptor): Any? {
        val method = config.javaClass.interfaces[0].methods.first {
            it.parameterCount == 0 && it.getAnnotation(ConfigItem::class.java)?.keyName == item.key()
        }
        return InvocationHandler.invokeDefault(config, method)
    }

    /** Stores a value in the text form [ConfigForm] values use. */
    fun setValue(key: String, value: String) {
        manager.setConfiguration(getGroupKey(), key, value)
    }
}

/*
 * Keeps the favourite row keys as one JSON array of strings under a single config key. setFavorite
 * reads the whole set, changes it and writes it back.
 */
package net.runelite.mp.ui.bridge

import net.runelite.client.config.ConfigManager
import net.runelite.mp.RuneLiteLauncher
import org.json.JSONArray

/** The favourite rows of the Plugins tab, kept by row key in the config manager. */
object FavoritesBridge {
    private const val GROUP = "sidebar"
    private const val KEY = "favorites"

    private fun manager(): ConfigManager? = RuneLiteLauncher.injector?.getInstance(ConfigManager::class.java)

    fun favorites(): Set<String> {
        val stored = manager()?.getConfiguration(GROUP, KEY) ?: return emptySet()
        val array = JSONArray(stored)
        return (0 until array.length()).map { array.getString(it) }.toSet()
    }

    /**
     * Serialized, so two toggles cannot both read the old set and lose one of the changes.
     */
    @Synchronized
    fun setFavorite(rowKey: String, favorite: Boolean) {
        val manager = manager() ?: return
        val next = if (favorite) favorites() + rowKey else favorites() - rowKey
        manager.setConfiguration(GROUP, KEY, JSONArray(next.toList()).toString())
    }
}

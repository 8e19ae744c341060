/*
 * Checks that a setting changed through its row in the plugin settings screen is stored by
 * ConfigManager and read back through the typed config. LayoutPlugin provides MobileConfig so its
 * settings can be opened from the plugin list. PluginListTest also uses it to get the sidebar
 * scale applied. The core is started in a temporary folder and cleared from the launcher
 * afterwards.
 */
package net.runelite.mp.ui

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.inject.Provides
import net.runelite.client.config.ConfigManager
import net.runelite.client.plugins.Plugin
import net.runelite.client.plugins.PluginDescriptor
import net.runelite.client.plugins.PluginManager
import net.runelite.client.plugins.mobile.MobileConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val folder = TemporaryFolder()

    @PluginDescriptor(name = "Layout")
    class LayoutPlugin : Plugin() {
        @Provides
        fun provideConfig(manager: ConfigManager): MobileConfig = manager.getConfig(MobileConfig::class.java)
    }

    @After
    fun tearDown() = setLauncherCore(null)

    @Test
    fun settingChangedThroughItsRowIsStored() {
        val core = startCore(folder.root)
        val manager = core.getInstance(PluginManager::class.java)
        manager.loadPlugins(listOf(LayoutPlugin::class.java))
        val configManager = core.getInstance(ConfigManager::class.java)

        compose.setContent { Sidebar() }
        compose.onNodeWithText("Plugins").performClick()
        compose.onNodeWithContentDescription("Configure Layout").performClick()
        // Asserted off first so the click is known to turn the setting on rather than off.
        compose.onNodeWithContentDescription("Force vertical").assertIsOff().performClick()
        compose.waitForIdle()

        // Stored as the string "true" under the key forceVertical in the MobileConfig group.
        assertEquals("true", configManager.getConfiguration(MobileConfig.GROUP, "forceVertical"))
        // The typed config reads the same stored value.
        assertTrue(configManager.getConfig(MobileConfig::class.java).forceVertical())
        compose.onNodeWithContentDescription("Force vertical").assertIsOn()
    }
}

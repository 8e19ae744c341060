/*
 * Runs the Compose sidebar against a started client core and checks the plugin list end to end.
 * Plugins come from nested classes annotated with PluginDescriptor and are loaded, and usually
 * started, through the core's PluginManager. Clicks on the list's switches and stars must reach
 * the manager and FavoritesBridge. The sidebar scale stored in settings.properties must resize the
 * list once the core that reads it has started. Each test clears the launcher core afterwards so
 * the next starts from none.
 */
package net.runelite.mp.ui

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.io.File
import net.runelite.client.plugins.Plugin
import net.runelite.client.plugins.PluginDescriptor
import net.runelite.client.plugins.PluginManager
import net.runelite.client.plugins.mobile.MobileConfig
import net.runelite.mp.ui.bridge.FavoritesBridge
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class PluginListTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * The description given here is what the list shows under the plugin's name.
     */
    @PluginDescriptor(name = "Alpha", description = "First plugin")
    class AlphaPlugin : Plugin()

    @PluginDescriptor(name = "Beta")
    class BetaPlugin : Plugin()

    @PluginDescriptor(name = "Broken")
    class BrokenPlugin : Plugin() {
        // Every start of this plugin throws, so it never becomes active.
        override fun startUp(): Unit = throw IllegalStateException("no device")
    }

    @After
    fun tearDown() = setLauncherCore(null)

    @Test
    fun listShowsEachPluginAndTogglesAndFavourites() {
        val core = startCore(folder.root)
        val manager = core.getInstance(PluginManager::class.java)
        // loadPlugins returns the loaded instances in the order given; only Alpha's is kept.
        val (alpha, _) = manager.loadPlugins(listOf(AlphaPlugin::class.java, BetaPlugin::class.java))
        manager.startPlugins()

        compose.setContent { Sidebar() }
        compose.onNodeWithText("Plugins").performClick()
        compose.onNodeWithText("Alpha").assertIsDisplayed()
        compose.onNodeWithText("First plugin").assertIsDisplayed()
        compose.onNodeWithText("Beta").assertIsDisplayed()

        // Alpha is on after startPlugins, so this click turns it off, both stopping it and
        // disabling it.
        compose.onNodeWithContentDescription("Enable Alpha").performClick()
        compose.waitForIdle()
        assertFalse(manager.isPluginActive(alpha))
        assertFalse(manager.isPluginEnabled(alpha))

        compose.onNodeWithContentDescription("Favorite Beta").performClick()
        compose.waitForIdle()
        // Favourites are kept by fully qualified class name.
        assertEquals(setOf(BetaPlugin::class.java.name), FavoritesBridge.favorites())
        // The star's description flips once Beta is a favourite.
        compose.onNodeWithContentDescription("Unfavorite Beta").assertIsDisplayed()
    }

    @Test
    @Config(qualifiers = "w1000dp-h600dp")
    fun sidebarScaleIsAppliedWhenTheCoreStartsAndFollowsATabOpenedBefore() {
        // A run before stored 60%; the Plugins tab is opened before this run's core has started.
        File(folder.root, "settings.properties").writeText("${MobileConfig.GROUP}.${MobileConfig.SIDEBAR_SCALE}=P60\n")
        compose.setContent { Sidebar() }
        compose.onNodeWithText("Plugins").performClick()
        // The list fills the open panel: 320 dp wide at full scale, 320 pixels at this screen's density.
        assertEquals(320, compose.onNode(hasScrollToIndexAction()).fetchSemanticsNode().size.width)

        // Loading the layout plugin makes MobileConfig available, so the stored 60% now applies:
        // 320 × 0.6 = 192.
        startCore(folder.root).getInstance(PluginManager::class.java)
            .loadPlugins(listOf(SettingsScreenTest.LayoutPlugin::class.java))
        compose.waitForIdle()
        assertEquals(192, compose.onNode(hasScrollToIndexAction()).fetchSemanticsNode().size.width)

        compose.mainClock.advanceTimeBy(250) // the list reads the plugin manager again
        compose.onNodeWithContentDescription("Configure Layout").performClick()
        // The scale is chosen through the same settings rows the user sees.
        compose.onNodeWithText("Sidebar scale").performClick()
        compose.onNodeWithText("80%").performClick()
        compose.waitForIdle()
        // 320 × 0.8 = 256.
        assertEquals(256, compose.onNode(hasScrollToIndexAction()).fetchSemanticsNode().size.width)
    }

    @Test
    fun pluginWhoseStartFailsShowsOff() {
        val manager = startCore(folder.root).getInstance(PluginManager::class.java)
        manager.loadPlugins(listOf(BrokenPlugin::class.java))
        manager.startPlugins()

        compose.setContent { Sidebar() }
        compose.onNodeWithText("Plugins").performClick()
        // The failed start leaves the plugin inactive, so its switch reads off.
        compose.onNodeWithContentDescription("Enable Broken").assertIsOff()
        compose.onNodeWithContentDescription("Enable Broken").performClick()
        compose.waitForIdle()
        // Switching it on starts it again, which throws again, so the switch stays off.
        compose.onNodeWithContentDescription("Enable Broken").assertIsOff()
    }
}

/*
 * Opens the plugin hub from the sidebar with the hub address pointed at a host that never
 * resolves, and waits for the error text to show. A core is started first and handed to the
 * screens. Both the launcher core and the system property are reset afterwards, because each is
 * global and later tests would see them.
 */
package net.runelite.mp.ui

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExternalTabTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun tearDown() {
        setLauncherCore(null)
        System.clearProperty("blst.pluginhub")
    }

    @Test
    fun unreachableHubIsShown() {
        startCore(folder.root)
        // The launcher's hub URL: the .invalid domain never resolves.
        System.setProperty("blst.pluginhub", "https://blst-disabled.invalid/plugins")

        compose.setContent { Sidebar() }
        compose.onNodeWithText("Plugins").performClick()
        compose.onNodeWithText("Plugin Hub").performClick()
        // Up to 30 seconds, since the failure comes from a real name lookup rather than the
        // virtual clock.
        compose.waitUntil(30_000) {
            compose.onAllNodes(hasText("The plugin hub could not be reached", substring = true))
                .fetchSemanticsNodes().isNotEmpty()
        }
    }
}

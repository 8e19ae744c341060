/*
 * Checks that blocking Swing dialogs called from a background thread are shown as Android dialogs
 * and pickers, and that the user's answer returns to the caller. Each test starts the dialog on
 * its own thread, since the call blocks until answered. Meanwhile the test thread runs the main
 * looper with idleUntil until the Android side appears. It then answers through Robolectric
 * shadows and waits for the caller thread to end with its result.
 */
package net.runelite.mp.ui.bridge

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import java.util.concurrent.atomic.AtomicInteger
import javax.swing.JFileChooser
import javax.swing.JOptionPane
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class SwingDialogsTest {
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var controller: ActivityController<ComponentActivity>
    private lateinit var dialogs: SwingDialogs

    @Before
    fun setUp() {
        // SwingDialogs is given the activity after create and before start and resume.
        controller = Robolectric.buildActivity(ComponentActivity::class.java).create()
        dialogs = SwingDialogs(controller.get())
        controller.start().resume()
    }

    @After
    fun tearDown() {
        // Closed before the activity is torn down.
        dialogs.close()
        controller.pause().stop().destroy()
    }

    /** Runs the main looper until the condition holds. */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun optionDialogIsAnswered() {
        // Int.MIN_VALUE is a sentinel that none of the dialog result codes checked here can take.
        val answer = AtomicInteger(Int.MIN_VALUE)
        val caller = Thread {
            answer.set(JOptionPane.showConfirmDialog(null, "Remove it?", "Confirm", JOptionPane.YES_NO_OPTION))
        }
        caller.start()
        idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Remove it?", shadowOf(dialog).message.toString())

        // The negative button of a yes/no dialog maps to NO_OPTION.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idleUntil { !caller.isAlive }
        assertEquals(JOptionPane.NO_OPTION, answer.get())
    }

    @Test
    fun optionDialogShowsItsOptions() {
        val answer = AtomicInteger(Int.MIN_VALUE)
        val caller = Thread {
            answer.set(JOptionPane.showOptionDialog(null, "Which one?", "Choose", JOptionPane.DEFAULT_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, arrayOf<Any>("First", "Second"), null))
        }
        caller.start()
        idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // Custom options are shown as a list rather than as buttons.
        assertTrue(dialog.listView.isShown)

        shadowOf(dialog).clickOnItem(1)
        idleUntil { !caller.isAlive }
        // The answer is the index of the clicked option, here 1 for "Second".
        assertEquals(1, answer.get())
    }

    @Test
    fun fileIsChosenThroughThePicker() {
        // Known content, so the chosen file can be proved to be this one.
        val document = folder.newFile("picked.properties").apply { writeText("volume=7") }
        val chooser = JFileChooser()
        val result = AtomicInteger(Int.MIN_VALUE)
        val caller = Thread { result.set(chooser.showOpenDialog(null)) }
        caller.start()

        val activity = shadowOf(controller.get())
        idleUntil { activity.peekNextStartedActivityForResult() != null }
        val started = activity.nextStartedActivityForResult
        // The open dialog becomes an ACTION_OPEN_DOCUMENT request started for a result.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, started.intent.action)

        // Hands back a file Uri as if picked by the user.
        activity.receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(document)))
        idleUntil { !caller.isAlive }
        assertEquals(JFileChooser.APPROVE_OPTION, result.get())
        // The selected file reads back the same text as the picked document.
        assertEquals("volume=7", chooser.selectedFile.readText())
    }
}

/*
 * Routes Swing file-chooser and option-pane requests to Android UI. The calling thread blocks on a
 * Completion while the main thread either launches the system document picker or shows an
 * AlertDialog. A picked document is copied into a fresh cache directory and handed to the chooser
 * as its selected file. For saves, the chooser gets an empty path, and a FileObserver copies
 * whatever Swing writes there to the chosen document. AndroidX requires result launchers to be
 * registered before the activity is started, so this object must be built during activity
 * creation.
 */
package net.runelite.mp.ui.bridge

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.net.Uri
import android.os.FileObserver
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts.CreateDocument
import androidx.activity.result.contract.ActivityResultContracts.OpenDocument
import java.awt.EventQueue
import java.awt.SecondaryLoop
import java.awt.Toolkit
import java.io.File
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import javax.swing.JFileChooser
import javax.swing.JOptionPane

@SuppressLint("InvalidFragmentVersionForActivityResult")
class SwingDialogs(private val activity: ComponentActivity) {
  /**
   * State changes and dialogs are posted here so they run on the main thread.
   */
  private val main = Handler(Looper.getMainLooper())

  /**
   * A single thread runs stream copies one at a time, off the main thread.
   */
  private val io: ExecutorService = Executors.newSingleThreadExecutor()

  private val directory = File(activity.cacheDir, "swing-files").apply { mkdirs() }

  /**
   * Only one pick may be in flight; a second request made while this is set returns CANCEL_OPTION
   * at once.
   */
  private var pending: Pick? = null

  /**
   * Showing a new dialog dismisses this one, which releases its caller with the answer it had so
   * far.
   */
  private var confirmation: AlertDialog? = null

  /**
   * Watchers are kept here so close can stop them. Each is removed after its export finishes or
   * after its timeout.
   */
  private val watchers = mutableSetOf<FileObserver>()

  private var closed = false

  /**
   * The callback receives null when the user backs out of the picker.
   */
  private val open =
    activity.registerForActivityResult(OpenDocument()) { uri ->
      finishPick(uri)
    }

  /**
   * The launch argument is the suggested document name.
   */
  private val save =
    activity.registerForActivityResult(
      CreateDocument("application/octet-stream"),
    ) { uri ->
      finishPick(uri)
    }

  /**
   * The cutoff is 24*60*60*1000 = 86,400,000 ms, so token directories untouched for a day are
   * removed with their contents.
   */
  init {
    // Drop temporary selections older than a day
    directory.listFiles()
      ?.filter { it.lastModified() < System.currentTimeMillis() - 24 * 60 * 60 * 1000L }
      ?.forEach { it.deleteRecursively() }
    JFileChooser.setDialogHandler { chooser, saveMode ->
      showFileChooser(chooser, saveMode)
    }
    JOptionPane.setDialogHandler { message, title, type, options ->
      showOptionDialog(message, title, type, options)
    }
  }

  private fun showFileChooser(chooser: JFileChooser, saveMode: Boolean): Int {
    // The caller blocks until main-thread work runs, so waiting here on the main thread would
    // never return.
    if (Looper.myLooper() == Looper.getMainLooper()) return JFileChooser.CANCEL_OPTION
    val pick = Pick(chooser, saveMode)
    main.post {
      // Finishing without setting a result leaves CANCEL_OPTION for the caller.
      if (closed || pending != null) {
        pick.done.finish()
        return@post
      }
      pending = pick
      try {
        if (saveMode) {
          save.launch(chooser.selectedFile?.name ?: "export.properties")
        } else {
          open.launch(arrayOf("*/*"))
        }
      } catch (error: Exception) {
        fail(error)
        pending = null
        pick.done.finish()
      }
    }
    // If interrupted, the flag is restored and the result is returned as it stands.
    try {
      pick.done.await()
    } catch (_: InterruptedException) {
      Thread.currentThread().interrupt()
    }
    return pick.result
  }

  /**
   * A null uri means the user cancelled, so the caller is released with CANCEL_OPTION.
   */
  private fun finishPick(uri: Uri?) {
    val pick = pending ?: return
    if (uri == null) {
      pending = null
      pick.done.finish()
      return
    }
    io.execute {
      copySelection(pick, uri)
    }
  }

  private fun copySelection(
    pick: Pick,
    uri: Uri,
  ) {
    try {
      // A random directory per pick keeps selections apart. The file name inside it is always
      // selection.properties.
      val token = File(directory, UUID.randomUUID().toString()).apply { mkdirs() }
      val file = File(token, "selection.properties")
      if (!pick.save) {
        val input =
          activity.contentResolver.openInputStream(uri)
            ?: throw IllegalStateException("Could not open selected file")
        input.use { source -> file.outputStream().use { target -> source.copyTo(target) } }
        // The result is set before finish, so the released caller reads APPROVE_OPTION.
        main.post {
          if (!closed) {
            pick.chooser.selectedFile = file
            pick.result = JFileChooser.APPROVE_OPTION
          }
          pending = null
          pick.done.finish()
        }
        return
      }

      // Once the Swing side has written the file, copy it to the chosen document
      val observer =
        object : FileObserver(
          token.absolutePath,
          CLOSE_WRITE or MOVED_TO,
        ) {
          // The flag ensures only one copy runs, even if both CLOSE_WRITE and MOVED_TO report the
          // file.
          private val sent = AtomicBoolean()

          override fun onEvent(
            event: Int,
            path: String?,
          ) {
            // The path argument is relative to the watched directory, so it is compared with the
            // bare file name.
            if (path != file.name || !sent.compareAndSet(false, true)) return
            stopWatching()
            io.execute {
              try {
                val stream =
                  activity.contentResolver.openOutputStream(uri, "wt")
                    ?: throw IllegalStateException("Could not open export destination")
                stream.use { output ->
                  file.inputStream().use { input -> input.copyTo(output) }
                }
                file.delete()
                token.delete()
                main.post { Toast.makeText(activity, "File exported", Toast.LENGTH_SHORT).show() }
              } catch (error: Exception) {
                fail(error)
              } finally {
                // Here this is the observer, which is dropped once the export ends either way.
                main.post { watchers.remove(this) }
              }
            }
          }
        }
      // Watching starts before the caller is released, so a write made right after the chooser
      // returns is not missed.
      main.post {
        if (!closed) {
          watchers.add(observer)
          observer.startWatching()
          pick.chooser.selectedFile = file
          pick.result = JFileChooser.APPROVE_OPTION
          // 5*60*1000 = 300,000 ms; if nothing is written within five minutes, the export is
          // abandoned.
          main.postDelayed({
            observer.stopWatching()
            watchers.remove(observer)
          }, 5 * 60 * 1000L)
        }
        pending = null
        pick.done.finish()
      }
    } catch (error: Exception) {
      fail(error)
      main.post {
        pending = null
        pick.done.finish()
      }
    }
  }

  private fun fail(error: Exception) {
    Log.e("SwingDialogs", "File operation failed", error)
    main.post {
      if (!closed) Toast.makeText(activity, "File operation failed: ${error.message}", Toast.LENGTH_LONG).show()
    }
  }

  private fun showOptionDialog(
    message: String?,
    title: String?,
    type: Int,
    options: Array<Any>?,
  ): Int {
    // This has the same main-thread guard as the file chooser; it returns CLOSED_OPTION.
    if (Looper.myLooper() == Looper.getMainLooper()) return JOptionPane.CLOSED_OPTION
    val completion = Completion()
    // CLOSED_OPTION remains if the dialog is dismissed without a choice, by back press, an outside
    // tap or replacement.
    var answer = JOptionPane.CLOSED_OPTION
    main.post {
      if (closed) {
        completion.finish()
        return@post
      }
      confirmation?.dismiss()
      val builder =
        AlertDialog.Builder(activity)
          .setTitle(title)
          .setMessage(if (options == null) message else null)
      if (options != null) {
        // The answer is the index of the chosen option.
        builder.setItems(options.map { it.toString() }.toTypedArray()) { _, which -> answer = which }
      } else {
        // YES_NO shows Yes/No and YES_NO_CANCEL adds a neutral Cancel. OK_CANCEL shows OK/Cancel;
        // any other type shows only OK.
        val yesNo = type == JOptionPane.YES_NO_OPTION || type == JOptionPane.YES_NO_CANCEL_OPTION
        builder.setPositiveButton(if (yesNo) "Yes" else "OK") { _, _ ->
          answer = JOptionPane.YES_OPTION
        }
        if (yesNo) {
          builder.setNegativeButton("No") { _, _ ->
            answer = JOptionPane.NO_OPTION
          }
        }
        if (type == JOptionPane.OK_CANCEL_OPTION) {
          builder.setNegativeButton("Cancel") { _, _ ->
            answer = JOptionPane.CANCEL_OPTION
          }
        }
        if (type == JOptionPane.YES_NO_CANCEL_OPTION) {
          builder.setNeutralButton("Cancel") { _, _ ->
            answer = JOptionPane.CANCEL_OPTION
          }
        }
      }
      val dialog = builder.create()
      // Buttons and list items dismiss the dialog after their click handler runs, so answer is set
      // before completion.
      dialog.setOnDismissListener { completion.finish() }
      dialog.show()
      confirmation = dialog
    }
    try {
      completion.await()
    } catch (_: InterruptedException) {
      Thread.currentThread().interrupt()
    }
    return answer
  }

  /**
   * Releases a waiting chooser with CANCEL_OPTION and dismisses any dialog, whose listener
   * releases its caller. Then stops watchers; shutdown still lets queued copies run.
   */
  fun close() {
    closed = true
    pending?.done?.finish()
    pending = null
    confirmation?.dismiss()
    confirmation = null
    watchers.forEach(FileObserver::stopWatching)
    watchers.clear()
    io.shutdown()
  }

  private class Pick(val chooser: JFileChooser, val save: Boolean) {
    val done = Completion()

    /**
     * It is volatile because it is written on the main thread and read by the waiting caller.
     */
    @Volatile var result = JFileChooser.CANCEL_OPTION
  }

  /**
   * A one-shot signal. When created on the AWT dispatch thread, await pumps events through a
   * secondary loop instead of blocking that thread.
   */
  private class Completion {
    private val latch = CountDownLatch(1)
    private val loop: SecondaryLoop? =
      if (java.awt.EventQueue.isDispatchThread()) {
        Toolkit.getDefaultToolkit().systemEventQueue.createSecondaryLoop()
      } else {
        null
      }

    fun await() {
      loop?.let {
        // Entering is skipped if the latch has already been released. The exit is posted with
        // invokeLater, so the loop still ends if finish lands just before enter.
        if (latch.count > 0) it.enter()
      } ?: latch.await()
    }

    fun finish() {
      latch.countDown()
      loop?.let { java.awt.EventQueue.invokeLater(it::exit) }
    }
  }
}

package net.runelite.mp

import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import kotlinx.coroutines.delay
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.lifecycleScope
import java.awt.Desktop
import java.awt.Toolkit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.runelite.client.plugins.gpugles.GlesHost
import net.runelite.client.plugins.mobile.MobileDisplaySettings
import net.runelite.mp.account.BlstAccount
import net.runelite.mp.account.BlstUpdate
import net.runelite.mp.ui.Sidebar
import net.runelite.mp.ui.bridge.ModifierState
import net.runelite.mp.ui.bridge.SwingDialogs
import rs117.hd.AndroidSupport

/**
 * The launcher activity: the program's start. It checks for an update and resumes the stored session
 * (both off the main thread), or shows the sign-in; a session starts the client through the launcher,
 * and the Compose root shows the game client's frame and turns input over it into AWT events.
 */
class MainActivity : ComponentActivity() {
    private val frameSize: MutableState<IntSize?> = mutableStateOf(null)

    /** True while the stored session is being checked. */
    private val resuming = mutableStateOf(true)
    private val session = mutableStateOf<BlstAccount.Session?>(null)
    private val update = mutableStateOf<BlstUpdate.Available?>(null)

    private val touchpadPinch = TouchpadPinch()
    private val touchpadSwipe = TouchpadSwipe()
    private val mouse = MouseBridge()
    private lateinit var dialogs: SwingDialogs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i(TAG, "starting")
        dialogs = SwingDialogs(this)
        // Links the game opens go to the browser, as the update's download does; the AWT clipboard is
        // Android's.
        Desktop.setBrowseHandler { uri -> runOnUiThread { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()))) } }
        Toolkit.setSystemClipboard(ClipboardBridge(applicationContext.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager))
        AndroidSupport.host = GlesHost.get()
        MobileDisplaySettings.attach { portrait ->
            runOnUiThread {
                requestedOrientation = if (portrait) {
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                }
            }
        }
        lifecycleScope.launch {
            val found = withContext(Dispatchers.IO) { BlstUpdate.check(this@MainActivity) }
            if (found != null) {
                Log.i(TAG, "update ${found.versionName} offered: ${found.url}")
            }
            update.value = found
        }
        lifecycleScope.launch {
            val resumed = withContext(Dispatchers.IO) { BlstAccount.resume(this@MainActivity) }
            resuming.value = false
            if (resumed != null) {
                Log.i(TAG, "session resumed for ${resumed.displayName}")
                signedIn(resumed)
            } else {
                Log.i(TAG, "no stored session: sign-in shown")
            }
        }
        setContent {
            MaterialTheme(colorScheme = darkColorScheme()) {
                Box(
                    Modifier
                        .fillMaxSize()
                        .background(Color.Black)
                        .onSizeChanged { size ->
                            frameSize.value = size
                            RenderedFrame.width = size.width
                            RenderedFrame.height = size.height
                        }
                ) {
                    if (session.value != null) {
                        Box(
                            Modifier
                                .fillMaxSize()
                                .pointerInput(Unit) { awaitPointerEventScope { pointerTouchLoop(frameSize) } }
                                .pointerInput(Unit) {
                                    awaitPointerEventScope { pointerInputLoop(touchpadPinch, touchpadSwipe, mouse, frameSize) }
                                }
                                .pointerInput(Unit) { awaitPointerEventScope { touchGestureLoop(frameSize) } }
                        ) {
                            AndroidView({ SurfaceView(it).apply { holder.addCallback(WindowSurface) } }, Modifier.fillMaxSize())
                            GameFrame()
                            Sidebar(::signOut)
                        }
                    } else if (!resuming.value) {
                        SignInScreen(::signedIn)
                    }
                    update.value?.let { UpdatePrompt(it) { update.value = null } }
                }
            }
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        ModifierState.altActive.value = event.isAltPressed
        // A key no screen of the app takes (a focused text field keeps its keys) goes to the game.
        return super.dispatchKeyEvent(event) || KeyBridge.handle(event)
    }

    override fun onDestroy() {
        MobileDisplaySettings.detach()
        Desktop.setBrowseHandler(null)
        dialogs.close()
        super.onDestroy()
    }

    private fun signedIn(signed: BlstAccount.Session) {
        Log.i(TAG, "signed in as ${signed.displayName}")
        session.value = signed
        RuneLiteLauncher.launch(applicationContext, signed)
    }

    /** Logs the game client out, ends the session on the account API and clears the stored one, then shows the sign-in. */
    private fun signOut() {
        RuneLiteLauncher.logout()
        lifecycleScope.launch {
            withContext(Dispatchers.IO) { BlstAccount.logout(this@MainActivity) }
            Log.i(TAG, "signed out")
            session.value = null
        }
    }

    private companion object {
        const val TAG = "MainActivity"
    }
}

/** Hands the SurfaceView's surface and its size to the renderers' host; null once it is destroyed. */
private object WindowSurface : SurfaceHolder.Callback {
    override fun surfaceCreated(holder: SurfaceHolder) {}

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) =
        GlesHost.get().setSurface(holder.surface, width, height)

    override fun surfaceDestroyed(holder: SurfaceHolder) = GlesHost.get().setSurface(null, 0, 0)
}

/** Made opaque: the game client's pixels carry no alpha (0xFF000000). */
private const val OPAQUE = -0x1000000

/**
 * The game client's frame buffer, stretched over the whole box as the pointer loops map the box onto
 * the client's frame: every 16 ms (about 60 frames a second) its pixels are copied, made opaque, into the bitmap drawn
 * here. Nothing is drawn until the client has made its buffer, nor while a renderer presents on the surface below.
 */
@Composable
private fun GameFrame() {
    var image by remember { mutableStateOf<ImageBitmap?>(null, neverEqualPolicy()) }
    LaunchedEffect(Unit) {
        var bitmap: Bitmap? = null
        var argb = IntArray(0)
        while (true) {
            delay(16)
            if (GlesHost.get().isPresenting()) {
                if (image != null) image = null
                continue
            }
            val buffer = RuneLiteLauncher.game?.bufferProvider ?: continue
            var target = bitmap
            if (target == null || target.width != buffer.width || target.height != buffer.height) {
                target = Bitmap.createBitmap(buffer.width, buffer.height, Bitmap.Config.ARGB_8888)
                bitmap = target
                argb = IntArray(buffer.width * buffer.height)
            }
            val pixels = buffer.pixels
            // The client draws and presents each frame under the buffer's lock, so no frame half drawn is copied; the copy
            // waits for it off the main thread, which the client may wait for while it holds the lock.
            withContext(Dispatchers.Default) { synchronized(buffer) { for (i in argb.indices) argb[i] = pixels[i] or OPAQUE } }
            target.setPixels(argb, 0, buffer.width, 0, 0, buffer.width, buffer.height)
            image = target.asImageBitmap()
        }
    }
    Canvas(Modifier.fillMaxSize()) {
        image?.let { drawImage(it, dstSize = IntSize(size.width.toInt(), size.height.toInt())) }
    }
}

/** Offers the download the update check found; the download itself opens in the browser. */
@Composable
private fun UpdatePrompt(update: BlstUpdate.Available, onDismiss: () -> Unit) {
    val context = LocalContext.current
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Update available") },
        text = { Text("Version ${update.versionName} can be downloaded.") },
        confirmButton = {
            TextButton(onClick = {
                onDismiss()
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(update.url)))
            }) { Text("Download") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Later") } },
    )
}

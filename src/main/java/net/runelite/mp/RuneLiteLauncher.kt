package net.runelite.mp

import android.content.Context
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.google.inject.Injector
import java.io.File
import net.runelite.api.Client
import net.runelite.api.GameState
import net.runelite.client.RuneLite
import net.runelite.client.callback.ClientThread
import net.runelite.client.plugins.PluginManager
import net.runelite.mp.account.BlstAccount
import unnamed.ObjectCache
import unnamed.client

/**
 * The .invalid top-level domain is reserved and never resolves, so this URL reaches no host.
 */
private const val ANDROID_PLUGIN_HUB_URL = "https://blst-disabled.invalid/plugins"

private const val TAG = "RuneLiteLauncher"

/**
 * Starts the client behind the shell, once per process: each sign-in's credentials go to the client as
 * system properties under their JX_ keys, the plugin-hub URL under blst.pluginhub, and the client core
 * starts on a thread of its own with its data in the app's files, the game client and the built-in
 * plugins; the game client's main loop then runs on a thread of its own.
 */
object RuneLiteLauncher {
    /** The client core's injector, null until the core has started; the screens that read it are drawn again then. */
    var injector: Injector? by mutableStateOf(null)
        private set

    /** The game client, the core's and the plugins' [Client]; null until it has started. */
    @Volatile
    var game: Client? = null
        private set

    private var started = false

    @Synchronized
    fun launch(context: Context, session: BlstAccount.Session) {
        for ((key, value) in BlstAccount.credentials(session)) {
            System.setProperty(key, value)
        }
        if (started) {
            // The game client logs in once with each session handed over.
            client.sessionLoginTried = false
            return
        }
        started = true
        System.setProperty("blst.pluginhub", ANDROID_PLUGIN_HUB_URL)
        val dataDir = File(context.filesDir, ".blst")
        Thread({
            try {
                val gameClient = client()
                val core = RuneLite.start(dataDir, gameClient)
                injector = core
                Log.i(TAG, "client core started in $dataDir")
                gameClient.start()
                game = gameClient
                Thread(gameClient::run, "game client").start()
                PluginBootstrap.register(core.getInstance(PluginManager::class.java))
            } catch (t: Throwable) {
                Log.e(TAG, "client start failed", t)
            }
        }, "client").start()
    }

    /** Logs the game client out, when in game or logging in again after a lost connection, on its own thread through its logout code: its connection closes and its login screen shows. */
    fun logout() {
        injector?.getInstance(ClientThread::class.java)?.invokeLater {
            if (game?.gameState == GameState.LOGGED_IN || game?.gameState == GameState.CONNECTION_LOST) ObjectCache.resetState(0)
        }
    }
}

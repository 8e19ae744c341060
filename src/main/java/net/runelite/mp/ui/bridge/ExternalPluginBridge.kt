package net.runelite.mp.ui.bridge

import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.runelite.client.RuneLite
import org.json.JSONArray

/**
 * The plugin hub: its catalog (`manifest.json`, a JSON array of plugins), icons and plugin files
 * under the URL the launcher puts in the system property `blst.pluginhub`. Installed plugins are
 * the files kept in the data folder's `externalplugins`.
 */
object ExternalPluginBridge {
    private const val TIMEOUT_MILLIS = 15_000

    private fun folder() = File(RuneLite.RUNELITE_DIR, "externalplugins")

    private fun file(name: String) = File(folder(), "$name.jar")

    /** The catalog; throws IOException when the hub cannot be reached or answers with an error. */
    suspend fun available(): List<ExternalPluginEntry> = withContext(Dispatchers.IO) {
        val array = JSONArray(String(get("manifest.json"), Charsets.UTF_8))
        val installed = installed()
        (0 until array.length()).map { array.getJSONObject(it) }.map { o ->
            val name = o.getString("internalName")
            ExternalPluginEntry(
                internalName = name,
                displayName = o.optString("displayName", name),
                description = o.optString("description"),
                author = o.optString("author"),
                version = o.getString("version"),
                iconHash = if (o.isNull("iconHash")) null else o.getString("iconHash"),
                installed = name in installed,
            )
        }
    }

    /** Downloads the plugin's file of the catalog's version into the data folder. */
    suspend fun install(name: String) = withContext(Dispatchers.IO) {
        val entry = available().firstOrNull { it.internalName == name }
            ?: throw IOException("$name is not in the plugin hub")
        val bytes = get("$name/${entry.version}.jar")
        folder().mkdirs()
        val tmp = File(folder(), "$name.jar.tmp")
        tmp.writeBytes(bytes)
        if (!tmp.renameTo(file(name))) throw IOException("Could not store $name")
    }

    suspend fun remove(name: String) = withContext(Dispatchers.IO) {
        val file = file(name)
        if (file.exists() && !file.delete()) throw IOException("Could not remove $name")
    }

    /** The icon's bytes, or null when the hub has none or cannot be reached. */
    suspend fun downloadIcon(name: String, iconHash: String): ByteArray? = withContext(Dispatchers.IO) {
        try {
            get("$name/$iconHash.png")
        } catch (e: IOException) {
            null
        }
    }

    /** The internal names of the installed plugins. */
    fun installed(): Set<String> =
        folder().listFiles { f -> f.isFile && f.name.endsWith(".jar") }
            ?.map { it.name.removeSuffix(".jar") }?.toSet() ?: emptySet()

    private fun get(path: String): ByteArray {
        val base = System.getProperty("blst.pluginhub") ?: throw IOException("No plugin hub is set")
        val connection = URL("${base.trimEnd('/')}/$path").openConnection() as HttpURLConnection
        connection.connectTimeout = TIMEOUT_MILLIS
        connection.readTimeout = TIMEOUT_MILLIS
        try {
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("Plugin hub answered ${connection.responseCode} for $path")
            }
            return connection.inputStream.use { it.readBytes() }
        } finally {
            connection.disconnect()
        }
    }
}

package net.runelite.mp.account

import android.content.Context
import android.os.Build
import android.util.Log
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/**
 * Checks the published launcher info for a newer APK. Failures are logged
 * and treated as no update.
 */
object BlstUpdate {
  private val INFO: String
    get() = "${BlstAccount.API}/launcher/android.json"
  private const val TAG = "BlstUpdate"

  data class Available(val versionName: String, val url: String)

  /**
   * @return the newer build, or null when the installed one is current or the
   *   check could not be made.
   */
  fun check(context: Context): Available? {
    return try {
      val connection = (URL(INFO).openConnection() as HttpURLConnection).apply {
        connectTimeout = 10_000
        readTimeout = 10_000
      }
      try {
        if (connection.responseCode != HttpURLConnection.HTTP_OK) return null
        val json = JSONObject(connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) })
        val published = json.getLong("versionCode")

        val info =
          context.packageManager.getPackageInfo(context.packageName, 0)
        // longVersionCode exists from API 28 onward. Older releases only have the int versionCode.
        val installed =
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode
          else @Suppress("DEPRECATION") info.versionCode.toLong()

        val file = json.getString("file")
        // The file must be a single name ending in .apk and starting with a letter or digit, so no
        // '/' or leading dot can move the URL out of /launcher/. For example, "app-1.2.apk"
        // passes.
        if (published <= installed || !file.matches(Regex("[A-Za-z0-9][A-Za-z0-9._-]*\\.apk"))) return null
        Available(
          versionName = json.optString("versionName", "?"),
          url = "${BlstAccount.API}/launcher/$file",
        )
      } finally {
        connection.disconnect()
      }
    } catch (t: Throwable) {
      Log.w(TAG, "update check failed: ${t.message}")
      null
    }
  }
}

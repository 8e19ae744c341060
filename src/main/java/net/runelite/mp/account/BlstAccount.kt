package net.runelite.mp.account

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import android.util.Log
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import java.security.KeyStore
import org.json.JSONObject

/**
 * Signs in against the account API and keeps the session id, encrypted with
 * a key store key, in private preferences. Character choice and display name
 * are stored beside it.
 */
object BlstAccount {
  /** Base address of the account API; the system property blst.api points a run elsewhere. */
  val API: String
    get() = System.getProperty("blst.api") ?: "https://api.server.example"

  /** The website. */
  const val WEBSITE = "https://www.server.example"

  private const val PREFS = "blst-account"
  private const val KEY_SESSION = "session"
  private const val KEY_CHARACTER = "characterId"
  private const val KEY_NAME = "displayName"
  private const val KEYSTORE_ALIAS = "blst-session"
  private const val TAG = "BlstAccount"

  /** A signed-in session. [id] is the session secret. */
  data class Session(val id: String, val characterId: String, val displayName: String)

  /** The session's fields under the keys the client reads. */
  fun credentials(session: Session): Map<String, String> = mapOf(
    "JX_SESSION_ID" to session.id,
    "JX_CHARACTER_ID" to session.characterId,
    "JX_DISPLAY_NAME" to session.displayName,
  )

  /** A request the server refused, with its status and message. */
  class Refused(val status: Int, message: String) : IOException(message)

  /**
   * Signs in with a website account and stores the session.
   *
   * @throws Refused when the server says no.
   * @throws IOException when it cannot be reached.
   */
  @Throws(IOException::class)
  fun login(context: Context, username: String, password: String): Session {
    val body = JSONObject()
      .put("username", username)
      .put("password", password)
      .toString()

    val json = request("POST", "/api/account/login", null, body)
    val session = Session(
      id = json.getString("session"),
      characterId = json.get("characterId").toString(),
      displayName = json.getString("displayName"),
    )
    save(context, session)
    return session
  }

  /**
   * Verifies a stored session. A session the server refuses is cleared and
   * null comes back. Only a failure to reach the server keeps the stored
   * session as it is.
   */
  fun resume(context: Context): Session? {
    val stored = load(context) ?: return null
    return try {
      val json = request("GET", "/api/account/me", stored.id, null)
      val fresh = stored.copy(
        characterId = json.get("characterId").toString(),
        displayName = json.getString("displayName"),
      )
      // Preferences are rewritten only when the server's character or name differ from those
      // stored.
      if (fresh != stored) {
        save(context, fresh)
      }
      fresh
    } catch (refused: Refused) {
      Log.i(TAG, "stored session refused (${refused.status}); logged out")
      clear(context)
      null
    } catch (e: IOException) {
      Log.w(TAG, "could not check the session (${e.message}); using it as is")
      stored
    }
  }

  /** The stored session, without asking the server. */
  fun stored(context: Context): Session? = load(context)

  /** Ends the session. Local credentials are removed even when the server cannot be reached. */
  fun logout(context: Context) {
    // Read before clearing, because clear() removes the session id the logout request needs.
    val session = load(context)
    clear(context)
    if (session != null) {
      try {
        request("POST", "/api/account/logout", session.id, "{}")
      } catch (e: IOException) {
        Log.w(TAG, "logout request failed: ${e.message}")
      }
    }
  }

  private fun prefs(context: Context) =
    context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

  private fun save(context: Context, session: Session) {
    // commit() writes synchronously, so the session is on disk before login returns.
    prefs(context).edit().putString(KEY_SESSION, encrypt(session.id))
      .putString(KEY_CHARACTER, session.characterId)
      .putString(KEY_NAME, session.displayName)
      .commit()
  }

  private fun load(context: Context): Session? {
    val prefs = prefs(context)
    val encrypted = prefs.getString(KEY_SESSION, null) ?: return null
    // Any failure here, such as a lost key store key or a malformed value, drops the stored
    // session instead of throwing.
    val id = try {
      decrypt(encrypted)
    } catch (t: Throwable) {
      Log.w(TAG, "stored session unreadable; forgetting it", t)
      clear(context)
      return null
    }
    return Session(
      id = id,
      characterId = prefs.getString(KEY_CHARACTER, "") ?: "",
      displayName = prefs.getString(KEY_NAME, "") ?: "",
    )
  }

  private fun clear(context: Context) {
    prefs(context).edit().clear().commit()
  }

  private fun encrypt(value: String): String {
    val cipher = Cipher.getInstance("AES/GCM/NoPadding")
    cipher.init(Cipher.ENCRYPT_MODE, key())
    val encrypted = cipher.doFinal(value.toByteArray(Charsets.UTF_8))
    // Stored as "iv:ciphertext", both Base64 without line breaks. The cipher picks a fresh IV each
    // time it is initialised for encryption.
    return Base64.encodeToString(cipher.iv, Base64.NO_WRAP) + ":" +
      Base64.encodeToString(encrypted, Base64.NO_WRAP)
  }

  private fun decrypt(value: String): String {
    // Base64 never contains ':', so the first one separates the IV from the ciphertext. A value
    // without one fails on iv[1] and is then cleared by load().
    val parts = value.split(":", limit = 2)
    val iv = parts.map { Base64.decode(it, Base64.NO_WRAP) }
    val cipher = Cipher.getInstance("AES/GCM/NoPadding")
    cipher.init(
      Cipher.DECRYPT_MODE,
      key(),
      GCMParameterSpec(128, iv[0]),
    )
    return cipher.doFinal(iv[1]).toString(Charsets.UTF_8)
  }

  private fun key(): SecretKey {
    // The key stays in the Android key store and is created on first use under KEYSTORE_ALIAS.
    val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
    (keyStore.getKey(KEYSTORE_ALIAS, null) as? SecretKey)?.let { return it }

    val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
    generator.init(
      KeyGenParameterSpec.Builder(
        KEYSTORE_ALIAS,
        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
      )
        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
        .setKeySize(256)
        .build(),
    )
    return generator.generateKey()
  }

  /**
   * One request/response round trip. A status outside 2xx is thrown as
   * [Refused], carrying the server's error message when it sent one.
   */
  private fun request(method: String, path: String, session: String?, body: String?): JSONObject {
    val connection = (URL(API + path).openConnection() as HttpURLConnection)
    try {
      connection.requestMethod = method
      connection.connectTimeout = 10_000
      connection.readTimeout = 15_000
      connection.setRequestProperty("Accept", "application/json")
      if (session != null) {
        connection.setRequestProperty("Authorization", "Bearer $session")
      }
      if (body != null) {
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
      }

      val status = connection.responseCode
      // errorStream can be null, in which case the body reads as an empty string.
      val answer = (if (status in 200..299) connection.inputStream else connection.errorStream)
        ?.use { it.readBytes().toString(Charsets.UTF_8) }
        .orEmpty()
      // Checked before parsing, because a 204 has no body and JSONObject("") throws.
      if (status == HttpURLConnection.HTTP_NO_CONTENT) {
        return JSONObject()
      }
      if (status !in 200..299) {
        // An error body that is not JSON, or that has no "error" field, falls back to "Server
        // answered <status>".
        val message = try {
          JSONObject(answer).optString("error")
        } catch (_: Throwable) {
          null
        }
        throw Refused(status, message?.takeIf { it.isNotBlank() } ?: "Server answered $status")
      }
      return JSONObject(answer)
    } finally {
      connection.disconnect()
    }
  }
}

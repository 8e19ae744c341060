/*
 * Shows a Compose sign-in form that collects a name and password and runs BlstAccount.login on the
 * IO dispatcher when the button is tapped. A successful login hands the session to onSignedIn. A
 * refusal or an IOException instead sets an error line under the fields. The busy flag disables
 * the button from the tap until the request ends, whatever its outcome.
 */
package net.runelite.mp

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.runelite.mp.account.BlstAccount

/**
 * The sign-in: name and password sent to the account API through [BlstAccount.login]; a refusal shows the
 * server's message, an unreachable server says so.
 */
@Composable
internal fun SignInScreen(onSignedIn: (BlstAccount.Session) -> Unit) {
    // The Android context captured during composition is passed to login.
    val context = LocalContext.current
    // This scope is tied to the composition, so leaving the screen cancels a login in flight.
    val scope = rememberCoroutineScope()
    // Held with remember rather than rememberSaveable, so the typed values last only while the
    // screen stays composed.
    var name by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    // True from the tap until the coroutine's finally, which blocks a second request meanwhile.
    var busy by remember { mutableStateOf(false) }
    // Null hides the message line; each new attempt clears it before the request starts.
    var error by remember { mutableStateOf<String?>(null) }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Both images are decorative: a null contentDescription leaves them out of accessibility
        // services.
        Image(painterResource(R.drawable.runelite_logo), contentDescription = null, Modifier.height(72.dp))
        Image(painterResource(R.drawable.blst_shield), contentDescription = null, Modifier.height(96.dp))
        OutlinedTextField(
            value = name,
            onValueChange = { name = it },
            label = { Text("Name") },
            singleLine = true,
            modifier = Modifier.width(320.dp),
        )
        OutlinedTextField(
            value = password,
            onValueChange = { password = it },
            label = { Text("Password") },
            singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            modifier = Modifier.width(320.dp),
        )
        // The error sits between the fields and the button and shows only while non-null.
        error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // The name needs a non-blank character, while the password only needs to be non-empty, so
        // a password of spaces is accepted.
        Button(
            enabled = !busy && name.isNotBlank() && password.isNotEmpty(),
            onClick = {
                busy = true
                error = null
                scope.launch {
                    // Only Refused and IOException are caught here; finally resets busy on every
                    // path, cancellation included.
                    try {
                        // The name is trimmed before sending but the password is sent as typed;
                        // the blocking call runs on IO and the callback resumes on the scope's
                        // dispatcher.
                        val session = withContext(Dispatchers.IO) { BlstAccount.login(context, name.trim(), password) }
                        onSignedIn(session)
                    } catch (refused: BlstAccount.Refused) {
                        // Shows the text that the refusal carries.
                        error = refused.message
                    } catch (e: IOException) {
                        // The warning is logged with its stack trace under the SignIn tag, while
                        // the user sees only the exception's message.
                        Log.w("SignIn", "sign-in failed", e)
                        error = "Could not reach the server (${e.message})"
                    } finally {
                        // Runs after onSignedIn has returned as well as after a failure.
                        busy = false
                    }
                }
            },
        ) {
            Text("Sign in")
        }
    }
}

/*
 * Shows a tappable settings row whose dialog edits config values that don't fit a single inline
 * control: doubles, "WxH" dimensions, fonts, notifications, plain or secret strings, and
 * multi-select lists. When the dialog opens, the stored string is decoded once into per-kind draft
 * state. Each recomposition re-parses and validates those drafts into an `enabled` flag, and
 * Submit encodes the drafts back into a string for `onChange`. Check, Choice and EnumChoice are
 * the small controls the dialog is built from, and `read` decodes values through ConfigUiCodec
 * with a fallback.
 */
package net.runelite.mp.ui.widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import java.awt.Color
import net.runelite.client.config.ConfigUiCodec
import net.runelite.client.config.FlashNotification
import net.runelite.client.config.FontType
import net.runelite.client.config.Notification
import net.runelite.client.config.NotificationSound
import net.runelite.client.config.RequestFocusType
import net.runelite.mp.ui.RlPalette
import net.runelite.mp.ui.bridge.ConfigForm
import org.json.JSONArray

/**
 * Row for config-form kinds that need a dialog editor (double, dimension, font, notification,
 * string and multi-select). Tapping the row opens a dialog that edits a decoded working state
 * and, on confirm, encodes it back to the stored string handed to [onChange].
 */
@Composable
fun ExtendedSettingRow(field: ConfigForm.Field, value: String?, onChange: (String) -> Unit) {
    // Remembered across recompositions, so the dialog stays open until Submit, Dismiss or an
    // outside tap clears it.
    var open by remember { mutableStateOf(false) }
    val p = RlPalette
    Column(
        modifier = Modifier.fillMaxWidth().clickable { open = true }.padding(12.dp),
    ) {
        Text(field.name, color = p.textPrimary)
        field.description?.let { Text(it, color = p.textSecondary) }
        Text("Edit", color = p.accent)
    }

    // Returning here skips every `remember` below while the dialog is closed, so Compose drops the
    // drafts. The next open therefore starts again from the current `value` instead of an edit
    // that was dismissed.
    if (!open) return
    var draft by remember { mutableStateOf(value ?: "") }
    // Decoded working state for the structured kinds. Each is derived from the current
    // stored value once (when the dialog opens), then mutated as the user interacts; the
    // confirm button just encodes that state.
    val parts = (value ?: "").split('x')
    var width by remember { mutableStateOf(parts.getOrNull(0) ?: "") }
    var height by remember { mutableStateOf(parts.getOrNull(1) ?: "") }
    // Any failure while parsing the JSON array or its elements yields an empty selection instead
    // of an error.
    var multi by remember {
        mutableStateOf(
            runCatching {
                val array = JSONArray(value ?: "[]")
                (0 until array.length()).map { array.getString(it) }.toSet()
            }.getOrDefault(emptySet())
        )
    }
    // Every kind decodes all of these states, so for a non-font value this simply falls back to
    // FontType.REGULAR and is never used.
    var font by remember { mutableStateOf(read(value, FontType::class.java, FontType.REGULAR)) }
    var fontSize by remember { mutableStateOf(font.size.toString()) }
    var notif by remember { mutableStateOf(read(value, Notification::class.java, Notification.OFF)) }
    var timeout by remember { mutableStateOf(notif.timeout.toString()) }

    // These are re-parsed from the text drafts on every recomposition, so validation follows each
    // keystroke.
    val number = draft.toDoubleOrNull()
    val widthValue = width.toIntOrNull()
    val heightValue = height.toIntOrNull()
    val sizeValue = fontSize.toIntOrNull()

    // The flag gates Submit and drives the error display. For DOUBLE, a null min means 0, so
    // negatives are rejected unless a min is set. With max 10, "10" passes and "10.5" fails, and
    // isFinite rejects NaN and infinities. NOTIFICATION checks the timeout only when custom
    // settings are on.
    val enabled = when (field.kind) {
        ConfigForm.Kind.DOUBLE -> number != null && number.isFinite() &&
            number >= (field.min ?: 0) && (field.max?.let { number <= it } ?: true)
        ConfigForm.Kind.DIMENSION -> widthValue != null && heightValue != null && widthValue >= 0 && heightValue >= 0
        ConfigForm.Kind.FONT -> sizeValue != null && sizeValue in 1..512 && font.family.isNotBlank()
        ConfigForm.Kind.NOTIFICATION -> !notif.isOverride || timeout.toIntOrNull()?.let { it >= 0 } == true
        else -> true
    }

    AlertDialog(
        onDismissRequest = { open = false },
        confirmButton = {
            TextButton(
                onClick = {
                    val encoded = when (field.kind) {
                        // Submit is enabled for DOUBLE only when `number` parsed, so the string is
                        // a plain double such as "3.0" for input "3".
                        ConfigForm.Kind.DOUBLE -> number.toString()
                        // Produces the same "WxH" form that `parts` splits on when the dialog
                        // reopens.
                        ConfigForm.Kind.DIMENSION -> "${widthValue}x${heightValue}"
                        // `sizeValue` is non-null here because FONT enables Submit only when the
                        // size text parses and lies in 1..512.
                        ConfigForm.Kind.FONT -> ConfigUiCodec.encode(font.withSize(sizeValue!!))
                        ConfigForm.Kind.NOTIFICATION -> ConfigUiCodec.encode(
                            if (notif.isOverride) notif.withTimeout(timeout.toInt()) else notif
                        )
                        // Strings are stored as typed, with no validation, because STRING falls
                        // under the `else -> true` branch.
                        ConfigForm.Kind.STRING -> draft
                        // Written as a JSON array of the option keys in the set, not their display
                        // labels.
                        ConfigForm.Kind.MULTI -> JSONArray(multi.toList()).toString()
                        else -> value ?: ""
                    }
                    onChange(encoded)
                    open = false
                },
                enabled = enabled,
            ) { Text("Submit") }
        },
        dismissButton = {
            TextButton(onClick = { open = false }) { Text("Dismiss") }
        },
        title = { Text(field.name) },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                // Each kind gets its own editor and writes only its own draft state.
                when (field.kind) {
                    ConfigForm.Kind.DOUBLE -> OutlinedTextField(
                        value = draft,
                        onValueChange = { draft = it },
                        label = { Text(field.units ?: "Value") },
                        isError = !enabled,
                        singleLine = true,
                    )
                    ConfigForm.Kind.DIMENSION -> {
                        OutlinedTextField(
                            value = width,
                            onValueChange = { width = it },
                            label = { Text("Width") },
                            isError = widthValue == null || widthValue < 0,
                            singleLine = true,
                        )
                        OutlinedTextField(
                            value = height,
                            onValueChange = { height = it },
                            label = { Text("Height") },
                            isError = heightValue == null || heightValue < 0,
                            singleLine = true,
                        )
                    }
                    ConfigForm.Kind.FONT -> {
                        // The current family is appended and the list de-duplicated, so a stored
                        // family missing from `field.options` still shows and can be re-chosen.
                        Choice("Font family", (field.options + font.family).distinct(), font.family) {
                            font = font.withFamily(it)
                        }
                        OutlinedTextField(
                            value = fontSize,
                            onValueChange = { fontSize = it },
                            label = { Text("Size") },
                            isError = !enabled,
                            singleLine = true,
                        )
                        // Each toggle replaces `font` with a copy from its `with…` method rather
                        // than mutating it.
                        Check("Bold", font.isBold) { font = font.withBold(it) }
                        Check("Italic", font.isItalic) { font = font.withItalic(it) }
                    }
                    ConfigForm.Kind.NOTIFICATION -> {
                        Check("Enabled", notif.isEnabled) { notif = notif.withEnabled(it) }
                        Check("Use custom settings", notif.isOverride) { on ->
                            // First switch to custom settings starts from the field's defaults.
                            notif = if (on && !notif.isInitialized) {
                                // If the field has no readable defaults, this falls back to
                                // Notification.ON, while the user's current enabled flag is kept.
                                read(field.notificationDefaults, Notification::class.java, Notification.ON)
                                    .withEnabled(notif.isEnabled)
                                    .withOverride(true)
                            } else {
                                notif.withOverride(on)
                            }
                            // The timeout text is resynced because switching the override on may
                            // have loaded a different timeout.
                            timeout = notif.timeout.toString()
                        }
                        if (notif.isOverride) {
                            // The detailed controls appear only under custom settings.
                            Check("System notification", notif.isTray) { notif = notif.withTray(it) }
                            EnumChoice("Request focus", RequestFocusType.values(), notif.requestFocus) {
                                notif = notif.withRequestFocus(it)
                            }
                            EnumChoice("Sound", NotificationSound.values(), notif.sound) {
                                notif = notif.withSound(it)
                            }
                            // The file-name box appears only for CUSTOM sound, and a blank entry
                            // is stored as null.
                            if (notif.sound == NotificationSound.CUSTOM) {
                                OutlinedTextField(
                                    value = notif.soundName ?: "",
                                    onValueChange = { notif = notif.withSoundName(if (it.isBlank()) null else it) },
                                    label = { Text("Sound file") },
                                    singleLine = true,
                                )
                            }
                            // Shows the integer percentage currently held in `notif`.
                            Text("Volume: ${notif.volume}%")
                            // The slider reports floats that `toInt` truncates, so 42.9 becomes
                            // 42.
                            Slider(
                                value = notif.volume.toFloat(),
                                onValueChange = { notif = notif.withVolume(it.toInt()) },
                                valueRange = 0f..100f,
                            )
                            // Flagged as an error when the text is not an integer or is negative,
                            // matching the NOTIFICATION rule in `enabled`.
                            OutlinedTextField(
                                value = timeout,
                                onValueChange = { timeout = it },
                                label = { Text("Timeout") },
                                isError = timeout.toIntOrNull()?.let { it < 0 } ?: true,
                                singleLine = true,
                            )
                            Check("Chat message", notif.isGameMessage) { notif = notif.withGameMessage(it) }
                            EnumChoice("Flash", FlashNotification.values(), notif.flash) {
                                notif = notif.withFlash(it)
                            }
                            // The colour travels as a decimal ARGB integer string and defaults to
                            // red when no flash colour is set. The callback parses it back with
                            // alpha kept.
                            ColorSettingRow(
                                "Flash color",
                                null,
                                (notif.flashColor?.rgb ?: Color.RED.rgb).toString(),
                                true,
                            ) { notif = notif.withFlashColor(Color(it.toInt(), true)) }
                            Check("Send while focused", notif.isSendWhenFocused) {
                                notif = notif.withSendWhenFocused(it)
                            }
                        } else {
                            // Without the override, no per-field notification controls are shown.
                            Text("Uses your global RuneLite notification settings.")
                        }
                    }
                    // Secret fields mask the text and request a password keyboard, but the draft
                    // and stored value stay plain text.
                    ConfigForm.Kind.STRING -> OutlinedTextField(
                        value = draft,
                        onValueChange = { draft = it },
                        visualTransformation = if (field.secret) PasswordVisualTransformation() else VisualTransformation.None,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = if (field.secret) KeyboardType.Password else KeyboardType.Text
                        ),
                        singleLine = true,
                    )
                    ConfigForm.Kind.MULTI -> {
                        // When `optionLabels` is shorter than `options`, the raw option key is
                        // shown as the label.
                        field.options.forEachIndexed { index, opt ->
                            val label = field.optionLabels.getOrElse(index) { opt }
                            Check(label, opt in multi) { checked ->
                                multi = if (checked) multi + opt else multi - opt
                            }
                        }
                    }
                    else -> {}
                }
                // STRING, MULTI and any other kind are always enabled, so only the validated kinds
                // can show this message.
                if (!enabled) {
                    Text("Enter a valid value within the allowed range.", color = MaterialTheme.colorScheme.error)
                }
            }
        },
    )
}

/**
 * The whole row toggles the checkbox, and the checkbox also reports its own clicks, so both paths
 * call `onChange` with the new state.
 */
@Composable
private fun Check(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable { onChange(!checked) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Checkbox(checked, onChange)
        Text(label, Modifier.padding(top = 12.dp))
    }
}

/**
 * A dropdown opened by a text button that shows the label and current selection. Picking an entry
 * reports it and closes the menu.
 */
@Composable
private fun Choice(label: String, options: List<String>, selected: String, onSelect: (String) -> Unit) {
    var expanded by remember { mutableStateOf(false) }
    Box {
        TextButton(onClick = { expanded = true }) { Text("$label: $selected") }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            options.forEach { opt ->
                DropdownMenuItem(
                    text = { Text(opt) },
                    onClick = {
                        onSelect(opt)
                        expanded = false
                    },
                )
            }
        }
    }
}

@Composable
private fun <T : Enum<T>> EnumChoice(label: String, values: Array<T>, selected: T?, onSelect: (T) -> Unit) {
    // Options are matched back to constants by `toString`, so if two constants share a string the
    // first one wins. A null selection shows "Select".
    Choice(label, values.map { it.toString() }, selected?.toString() ?: "Select") { name ->
        values.firstOrNull { it.toString() == name }?.let { onSelect(it) }
    }
}

/** Decodes a stored value via [ConfigUiCodec], falling back when it's missing or can't be decoded. */
private fun <T> read(raw: String?, type: Class<T>, fallback: T): T =
    runCatching { type.cast(ConfigUiCodec.decode(raw ?: "", type)) ?: fallback }.getOrDefault(fallback)

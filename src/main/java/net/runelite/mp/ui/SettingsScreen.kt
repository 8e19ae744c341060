/*
 * Shows a config group's form as a lazy list and writes each edit straight back. SettingsScreen
 * builds the list and tracks which sections are open. It hands each field, with its stored text,
 * to SettingRow, which picks an editor by the field's kind. Every edit goes through one change
 * lambda that stores the text and rebuilds the whole form from the bridge, so the list shows what
 * the bridge holds rather than what was typed.
 */
package net.runelite.mp.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import net.runelite.mp.ui.bridge.ConfigBridge
import net.runelite.mp.ui.bridge.ConfigForm
import net.runelite.mp.ui.widgets.ColorSettingRow
import net.runelite.mp.ui.widgets.ExtendedSettingRow

/**
 * The settings of one config group: items without a known section first, then each section under
 * a header that opens and closes it. A change is stored through the bridge and the form is read
 * again.
 */
@Composable
internal fun SettingsScreen(bridge: ConfigBridge) {
    // Keyed on the bridge: a new bridge starts with a fresh form and a fresh set of open sections,
    // and within one bridge only change replaces the form.
    var form by remember(bridge) { mutableStateOf(ConfigForm.fromBridge(bridge)) }
    val opened = remember(bridge) {
        // The set is seeded once from the first form, so a section that first appears after a
        // rebuild starts closed whatever its closedByDefault says.
        mutableStateOf(form.sections.filter { !it.closedByDefault }.map { it.key }.toSet())
    }
    val change = { key: String, value: String ->
        bridge.setValue(key, value)
        form = ConfigForm.fromBridge(bridge)
    }
    // A field whose section matches no section key would otherwise never show, so it joins the
    // unsectioned fields at the top.
    val sectionKeys = form.sections.map { it.key }.toSet()
    LazyColumn(Modifier.fillMaxSize()) {
        items(form.fields.filter { it.section !in sectionKeys }, key = { it.key }) { field ->
            SettingRow(field, form.values[field.key], change)
        }
        form.sections.forEach { section ->
            val open = section.key in opened.value
            // The prefix keeps a header's key apart from a field key of the same text, since lazy
            // list keys must be unique.
            item(key = "section:" + section.key) {
                Text(
                    (if (open) "▾ " else "▸ ") + section.name,
                    color = RlPalette.accent,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // A new set is assigned so the state change is seen; for example, with
                            // {a} open, tapping section a leaves {}.
                            opened.value = if (open) opened.value - section.key else opened.value + section.key
                        }
                        .padding(12.dp),
                )
            }
            if (open) {
                items(form.fields.filter { it.section == section.key }, key = { it.key }) { field ->
                    SettingRow(field, form.values[field.key], change)
                }
            }
        }
    }
}

/** The editor of one field; an unset value shows the default. */
@Composable
private fun SettingRow(field: ConfigForm.Field, stored: String?, onChange: (String, String) -> Unit) {
    // An unset value falls back to the default: a BOOL with nothing stored and default "true"
    // shows as on.
    val value = stored ?: field.defaultValue
    when (field.kind) {
        ConfigForm.Kind.BOOL -> Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Described(field, Modifier.weight(1f))
            // toBoolean is true only for "true", ignoring case, so any other stored text shows as
            // off.
            Switch(
                checked = value.toBoolean(),
                onCheckedChange = { onChange(field.key, it.toString()) },
                modifier = Modifier.semantics { contentDescription = field.name },
            )
        }
        ConfigForm.Kind.INT -> IntRow(field, value) { onChange(field.key, it) }
        ConfigForm.Kind.ENUM -> EnumRow(field, value) { onChange(field.key, it) }
        ConfigForm.Kind.COLOR -> ColorSettingRow(field.name, field.description, value, field.alpha) {
            onChange(field.key, it)
        }
        // Kinds with no editor get a read-only row that names the type.
        ConfigForm.Kind.OTHER -> Column(Modifier.fillMaxWidth().padding(12.dp)) {
            Described(field, Modifier)
            Text("Not editable here (${field.typeName})", color = RlPalette.textSecondary)
        }
        else -> ExtendedSettingRow(field, value) { onChange(field.key, it) }
    }
}

@Composable
private fun Described(field: ConfigForm.Field, modifier: Modifier) {
    Column(modifier) {
        Text(field.name, color = RlPalette.textPrimary)
        field.description?.let { Text(it, color = RlPalette.textSecondary) }
    }
}

/** A number kept while it is one within the field's range. */
@Composable
private fun IntRow(field: ConfigForm.Field, value: String?, onChange: (String) -> Unit) {
    // Keyed on the stored value, so the text resets when a store changes it: typing "007" stores
    // "7", and the field then shows "7".
    var text by remember(value) { mutableStateOf(value ?: "") }
    val parsed = text.toIntOrNull()
    // The same range check as in onValueChange. With min 1 and max 10, "5" is valid while "0",
    // "11" and "" are not. Invalid text stays in the field, marked as an error, but is never
    // stored.
    val valid = parsed != null && (field.min?.let { parsed >= it } ?: true) && (field.max?.let { parsed <= it } ?: true)
    Column(Modifier.fillMaxWidth().padding(12.dp)) {
        Described(field, Modifier)
        OutlinedTextField(
            value = text,
            onValueChange = {
                text = it
                val number = it.toIntOrNull()
                if (number != null && (field.min?.let { m -> number >= m } ?: true) &&
                    (field.max?.let { m -> number <= m } ?: true)
                ) {
                    onChange(number.toString())
                }
            },
            label = { Text(field.units ?: "Value") },
            isError = !valid,
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        )
    }
}

/** A choice of the enum's constants, shown by label and stored by name. */
@Composable
private fun EnumRow(field: ConfigForm.Field, value: String?, onChange: (String) -> Unit) {
    var expanded by remember { mutableStateOf(false) }
    // The index is -1 when the value is null or not among the options, and getOrNull(-1) then
    // yields null, so the label falls back to the raw value.
    val index = field.options.indexOf(value)
    Box {
        Column(Modifier.fillMaxWidth().clickable { expanded = true }.padding(12.dp)) {
            Described(field, Modifier)
            Text(field.optionLabels.getOrNull(index) ?: value ?: "", color = RlPalette.accent)
        }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Labels pair with options by position, so an option with no label at its index shows
            // its name.
            field.options.forEachIndexed { i, option ->
                DropdownMenuItem(
                    text = { Text(field.optionLabels.getOrElse(i) { option }) },
                    onClick = {
                        onChange(option)
                        expanded = false
                    },
                )
            }
        }
    }
}

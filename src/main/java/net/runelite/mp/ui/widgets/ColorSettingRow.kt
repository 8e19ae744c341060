/*
 * Shows a colour setting as a clickable row with its title, an optional description, hex text and
 * a swatch, and opens an editing dialog when tapped. The dialog keeps two linked pieces of state,
 * the packed ARGB Int and the hex text. Typing updates the Int when the text parses, and each
 * channel slider changes the Int and rewrites the text. Apply is enabled only while the text
 * parses, and it returns the parsed value through onColorChanged as a decimal string. ColorPreview
 * paints a swatch over a checkerboard so that alpha is visible.
 */
package net.runelite.mp.ui.widgets

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlin.math.min
import kotlin.math.roundToInt
import net.runelite.mp.input.ConfigColors
import net.runelite.mp.ui.RlPalette

@Composable
fun ColorSettingRow(
    title: String,
    description: String?,
    currentValue: String?,
    supportsAlpha: Boolean,
    onColorChanged: (String) -> Unit,
) {
    // A missing or non-numeric value falls back to -1, whose bits are all set, so it packs as
    // 0xFFFFFFFF, which is fully opaque white.
    val colorValue = currentValue?.toIntOrNull() ?: -1
    var expanded by remember { mutableStateOf(false) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { expanded = true }
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(title, color = RlPalette.textPrimary)
            if (!description.isNullOrBlank()) {
                Text(description, color = RlPalette.textSecondary)
            }
            Text("#" + ConfigColors.hex(colorValue, supportsAlpha), color = RlPalette.textSecondary)
        }
        ColorPreview(colorValue, modifier = Modifier.size(32.dp))
    }

    if (expanded) {
        // These remembered values live inside the if block, so closing the dialog drops them and
        // the next opening starts again from the stored colorValue rather than from unapplied
        // edits.
        var editedValue by remember { mutableStateOf(colorValue) }
        var hexInput by remember { mutableStateOf(ConfigColors.hex(editedValue, supportsAlpha)) }

        // Recomputed on each recomposition from the current text; null disables Apply and marks
        // the field as an error.
        val parsed = ConfigColors.parseHex(hexInput, supportsAlpha)

        AlertDialog(
            onDismissRequest = { expanded = false },
            confirmButton = {
                Button(
                    onClick = {
                        if (parsed != null) {
                            // Written in decimal so that it reads back through the toIntOrNull
                            // call above.
                            onColorChanged(parsed.toString())
                            expanded = false
                        }
                    },
                    enabled = parsed != null,
                ) {
                    Text("Apply")
                }
            },
            dismissButton = {
                Button(onClick = { expanded = false }) { Text("Dismiss") }
            },
            title = { Text(title) },
            text = {
                Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                    ColorPreview(editedValue, modifier = Modifier.fillMaxWidth().height(40.dp))
                    TextField(
                        value = hexInput,
                        onValueChange = { text ->
                            hexInput = text
                            ConfigColors.parseHex(text, supportsAlpha)?.let { editedValue = it }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(if (supportsAlpha) "Hex AARRGGBB" else "Hex RRGGBB") },
                        isError = parsed == null,
                        singleLine = true,
                    )
                    // Channel name to its bit offset within the packed ARGB value.
                    val argb = mutableListOf("Red" to 16, "Green" to 8, "Blue" to 0).apply {
                        if (supportsAlpha) add("Opacity" to 24)
                    }
                    // Each channel is the byte at its shift; for 0xFF336699, Green gives
                    // (0xFF336699 ushr 8) and 0xFF = 0x66 = 102.
                    argb.forEach { (labelText, shift) ->
                        val channelValue = (editedValue ushr shift) and 0xFF
                        Text("$labelText: $channelValue")
                        // Moving the slider clears that channel's byte and ORs in the rounded
                        // value: setting Green to 200 turns 0xFF336699 into 0xFF330099 and then
                        // 0xFF33C899. The hex text is rewritten as well, so the field and sliders
                        // stay in agreement.
                        Slider(
                            value = channelValue.toFloat(),
                            onValueChange = {
                                val next = editedValue and (0xFF shl shift).inv()
                                editedValue = next or (it.roundToInt() shl shift)
                                hexInput = ConfigColors.hex(editedValue, supportsAlpha)
                            },
                            valueRange = 0f..255f,
                        )
                    }
                }
            },
        )
    }
}

@Composable
private fun ColorPreview(color: Int, modifier: Modifier) {
    Canvas(modifier) {
        // Checkerboard backdrop so translucent colours stay visible.
        val size = 8.dp.toPx()
        // These are counts of whole cells, and the loops run one past them to cover any leftover
        // strip; for example, a 44 px width with 8 px cells gives xCount 5 and six columns.
        val xCount = (this.size.width / size).toInt()
        val yCount = (this.size.height / size).toInt()
        for (x in 0..xCount) {
            for (y in 0..yCount) {
                val offset = x * size
                val offsetY = y * size
                // Clips the last cell to the canvas edge: in that example the sixth column is 4 px
                // wide, and when the width is an exact multiple it is 0 px wide.
                val drawWidth = min(size, this.size.width - offset)
                val drawHeight = min(size, this.size.height - offsetY)
                drawRect(
                    color = if ((x + y) % 2 == 0) Color.White else Color.LightGray,
                    topLeft = Offset(offset, offsetY),
                    size = Size(drawWidth, drawHeight),
                )
            }
        }
        // With no topLeft or size this fills the whole canvas, painted over the checkerboard so
        // that a translucent colour lets the pattern show through.
        drawRect(color = Color(color))
    }
}

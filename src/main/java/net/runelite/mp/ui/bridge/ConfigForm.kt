package net.runelite.mp.ui.bridge

import java.awt.Color
import java.awt.Dimension
import java.awt.GraphicsEnvironment
import java.lang.reflect.ParameterizedType
import net.runelite.client.config.ConfigItemDescriptor
import net.runelite.client.config.ConfigUiCodec
import net.runelite.client.config.FontType
import net.runelite.client.config.Notification
import org.json.JSONArray
import org.json.JSONObject

/**
 * Plain-data description of a config group's settings form: its sections, its fields and the
 * current value of every field. It can be built from a [ConfigBridge] and converted to and from
 * JSON. Values hold the text produced by [ConfigUiCodec.encode], and [Kind] tells which kind of
 * editor a field needs.
 */
data class ConfigForm(
    val group: String,
    val sections: List<Section>,
    val fields: List<Field>,
    /** field key → current value; absent or null = unset. */
    val values: Map<String, String?>,
) {
    data class Section(val key: String, val name: String, val closedByDefault: Boolean)

    /**
     * One configurable item. [alpha] marks colour items whose colours carry transparency;
     * [secret] marks a value the item declares as secret; [hasDefault] tells whether the item's
     * default value could be obtained and encoded, in which case it is held in [defaultValue].
     */
    data class Field(
        val key: String,
        val name: String,
        val description: String?,
        val section: String,
        val kind: Kind,
        val min: Int? = null,
        val max: Int? = null,
        val units: String? = null,
        /** Enum constant names for [Kind.ENUM] and [Kind.MULTI]; font family names for [Kind.FONT]. */
        val options: List<String> = emptyList(),
        /** Display labels for the enum constants, parallel to [options]. */
        val optionLabels: List<String> = emptyList(),
        /** Simple name of the item's type, or the full type name when it is not a plain class. */
        val typeName: String = "",
        val alpha: Boolean = false,
        val secret: Boolean = false,
        /** Warning text from the item's `warning` attribute, or empty. */
        val warning: String = "",
        val hasDefault: Boolean = false,
        val defaultValue: String? = null,
        /** Encoded default notification settings; set only for [Notification] items. */
        val notificationDefaults: String? = null,
    )

    /**
     * Kinds are written by name in toJson, and fromJson maps an unknown name to OTHER, so renaming
     * a constant turns fields saved under the old name into OTHER.
     */
    enum class Kind { BOOL, INT, STRING, ENUM, COLOR, DOUBLE, DIMENSION, MULTI, NOTIFICATION, FONT, OTHER }

    /** Serializes the form; [fromJson] reads it back. */
    fun toJson(): JSONObject {
        val secs = JSONArray()
        sections.forEach { s ->
            secs.put(JSONObject().put("key", s.key).put("name", s.name).put("closed", s.closedByDefault))
        }
        val flds = JSONArray()
        fields.forEach { f ->
            flds.put(
                JSONObject()
                    .put("key", f.key).put("name", f.name).put("desc", f.description)
                    .put("section", f.section).put("kind", f.kind.name)
                    .put("min", f.min).put("max", f.max).put("units", f.units)
                    .put("options", JSONArray(f.options))
                    .put("labels", JSONArray(f.optionLabels))
                    .put("type", f.typeName)
                    .put("alpha", f.alpha).put("secret", f.secret).put("warning", f.warning)
                    .put("hasDefault", f.hasDefault).put("defaultValue", f.defaultValue)
                    .put("notificationDefaults", f.notificationDefaults)
                    .put("value", values[f.key])
            )
        }
        return JSONObject().put("group", group).put("sections", secs).put("fields", flds)
    }

    companion object {
        /** Builds the form from a bridge's descriptor, skipping hidden and unnamed items. */
        fun fromBridge(bridge: ConfigBridge): ConfigForm {
            val visible = bridge.getDescriptor().getItems().filter {
                !it.getItem().hidden && it.name().isNotBlank()
            }
            val values = HashMap<String, String?>()
            // Values are collected while fields are mapped, so only visible items get a value. If
            // two items share a key, the later one's value wins.
            val fields = visible.map { item ->
                values[item.key()] = encode(bridge.getValue(item))
                // Obtaining or encoding the default may throw; the field then has no default.
                val default = runCatching { encode(bridge.defaultValue(item)) }
                // The current value is encoded first and outside runCatching, so a failure there
                // aborts the whole form. Only the default is allowed to fail.
                field(item).copy(
                    hasDefault = default.isSuccess,
                    defaultValue = default.getOrNull(),
                    // Notification items also carry the encoded default notification settings.
                    notificationDefaults = if (item.type == Notification::class.java)
                        encode(ConfigUiCodec.notificationDefaults()) else null,
                )
            }
            val sections = bridge.getDescriptor().getSections().map {
                Section(key = it.key(), name = it.name(), closedByDefault = it.section.closedByDefault)
            }
            return ConfigForm(bridge.getGroupKey(), sections, fields, values)
        }

        private fun field(item: ConfigItemDescriptor): Field {
            val c = item.type as? Class<*>
            var f = Field(
                key = item.key(),
                name = item.name(),
                description = item.item.description.ifBlank { null },
                section = item.item.section,
                kind = Kind.OTHER,
                secret = item.item.secret,
                warning = item.item.warning,
                typeName = c?.simpleName ?: item.type.toString(),
            )
            // `Set<Enum>` items become a multi-select over the enum's constants.
            (item.type as? ParameterizedType)?.let { generic ->
                val element = generic.actualTypeArguments.singleOrNull() as? Class<*>
                // Only a Set with exactly one enum type argument becomes MULTI. Every other
                // parameterized type has no Class here, so it ends as OTHER with its full type
                // name.
                if (generic.rawType == Set::class.java && element != null && element.isEnum) {
                    // Multi-select labels are the constants' toString() unchanged, while
                    // single-enum labels below also turn underscores into spaces.
                    val constants = element.enumConstants?.map { it as Enum<*> } ?: emptyList()
                    return f.copy(
                        kind = Kind.MULTI,
                        options = constants.map { it.name },
                        optionLabels = constants.map { it.toString() },
                    )
                }
            }
            // Both the primitive and the boxed class are checked because an item's declared type
            // may be either.
            return when {
                // Unlike INT, a DOUBLE field without a range gets a minimum of 0 rather than null;
                // the maximum stays null.
                c == Double::class.java || c == java.lang.Double::class.java -> f.copy(
                    kind = Kind.DOUBLE, min = item.range?.min ?: 0, max = item.range?.max, units = item.units?.value,
                )
                c == Dimension::class.java -> f.copy(kind = Kind.DIMENSION)
                c == Notification::class.java -> f.copy(kind = Kind.NOTIFICATION)
                // The three built-in families come first, and distinct keeps the first occurrence,
                // so a system font with the same name is not listed twice.
                c == FontType::class.java -> f.copy(
                    kind = Kind.FONT,
                    options = (listOf(FontType.REGULAR.family, FontType.BOLD.family, FontType.SMALL.family) +
                        GraphicsEnvironment.getLocalGraphicsEnvironment().availableFontFamilyNames).distinct(),
                )
                c == Boolean::class.java || c == java.lang.Boolean::class.java -> f.copy(kind = Kind.BOOL)
                c == Int::class.java || c == Integer::class.java -> f.copy(
                    kind = Kind.INT, min = item.range?.min, max = item.range?.max, units = item.units?.value,
                )
                c == String::class.java -> f.copy(kind = Kind.STRING)
                c == Color::class.java -> f.copy(
                    kind = Kind.COLOR, alpha = item.alpha != null,
                )
                c != null && c.isEnum -> {
                    val constants = c.enumConstants?.map { it as Enum<*> } ?: emptyList()
                    f.copy(
                        kind = Kind.ENUM,
                        options = constants.map { it.name },
                        optionLabels = constants.map { it.toString().replace('_', ' ') },
                    )
                }
                else -> f
            }
        }

        /** Rebuilds the form from the JSON written by [toJson]. */
        fun fromJson(j: JSONObject): ConfigForm {
            val sections = j.getJSONArray("sections").objects().map {
                Section(it.getString("key"), it.getString("name"), it.optBoolean("closed"))
            }
            val values = HashMap<String, String?>()
            // Each field's "value" fills the values map. A null or absent value is stored as null,
            // which the form treats as unset.
            val fields = j.getJSONArray("fields").objects().map { o ->
                values[o.getString("key")] = o.optStringOrNull("value")
                // Missing "min" and "max" stay null. Missing booleans read as false and missing
                // strings as empty, matching the Field defaults.
                Field(
                    key = o.getString("key"),
                    name = o.getString("name"),
                    description = o.optStringOrNull("desc"),
                    section = o.optString("section"),
                    kind = runCatching { Kind.valueOf(o.getString("kind")) }.getOrDefault(Kind.OTHER),
                    min = if (o.has("min")) o.getInt("min") else null,
                    max = if (o.has("max")) o.getInt("max") else null,
                    units = o.optStringOrNull("units"),
                    options = o.optJSONArray("options")?.strings() ?: emptyList(),
                    optionLabels = o.optJSONArray("labels")?.strings() ?: emptyList(),
                    typeName = o.optString("type"),
                    alpha = o.optBoolean("alpha", false),
                    secret = o.optBoolean("secret", false),
                    warning = o.optString("warning", ""),
                    hasDefault = o.optBoolean("hasDefault", false),
                    defaultValue = o.optStringOrNull("defaultValue"),
                    notificationDefaults = o.optStringOrNull("notificationDefaults"),
                )
            }
            return ConfigForm(j.getString("group"), sections, fields, values)
        }

        /**
         * getJSONObject throws if any element is not an object, so one malformed entry fails the
         * whole parse.
         */
        private fun JSONArray.objects(): List<JSONObject> = (0 until length()).map { getJSONObject(it) }
        private fun JSONArray.strings(): List<String> = (0 until length()).map { getString(it) }
        /**
         * isNull is true both for a JSON null and for a missing key. Because org.json drops a key
         * when it is put with a null value, this is how the absent "desc", "units", "value" and
         * default entries written by toJson come back as null.
         */
        private fun JSONObject.optStringOrNull(key: String): String? = if (isNull(key)) null else optString(key)

        fun encode(value: Any?): String? = ConfigUiCodec.encode(value)
    }
}

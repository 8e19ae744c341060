/*
 * Binds a row to a change callback so that invoking it reports the row's internal name with true.
 */
package net.runelite.mp.ui

import net.runelite.mp.ui.bridge.ExternalPluginEntry

internal class EnableRowAction(
    private val change: (
        String,
        Boolean,
    ) -> Unit,
    private val row: ExternalPluginEntry,
) : () -> Unit {
    override fun invoke() {
        change(row.internalName, true)
    }
}

package net.runelite.mp.ui

/** Default content type of the Plugins tab's lazy items: none. */
object PluginsTabNullKey : (Any?) -> Nothing? {
    /**
     * Null is a valid content type; all such items count as compatible.
     */
    override fun invoke(item: Any?): Nothing? = null
}

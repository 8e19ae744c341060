package net.runelite.mp.ui

/** Maps a lazy list index to the content type of the item at that index. */
class PluginsTabItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * An index outside items throws rather than yielding a null type.
     */
    override fun invoke(index: Int) = contentType(items[index])
}

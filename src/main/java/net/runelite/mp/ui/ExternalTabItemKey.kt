package net.runelite.mp.ui

/** Maps a lazy list index to the key of the item at that index. */
class ExternalTabItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    /**
     * An index outside items makes the list lookup throw.
     */
    override fun invoke(index: Int) = key(items[index])
}

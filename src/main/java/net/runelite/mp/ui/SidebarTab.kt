package net.runelite.mp.ui

/** Top-level sidebar tabs. */
enum class SidebarTab(val label: String) {
    /**
     * Declaration order fixes each tab's ordinal and its position in entries.
     */
    PLUGINS("Plugins"),
    PROFILES("Profiles"),
    ;
}

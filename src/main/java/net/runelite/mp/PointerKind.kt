package net.runelite.mp

/** Classification of an incoming pointer stream. */
enum class PointerKind {
    /**
     * Touchscreen-sourced Touch events are never logged by PointerLog.
     */
    Touch,

    Mouse,

    TouchpadPinch,

    TouchpadSwipe,
}

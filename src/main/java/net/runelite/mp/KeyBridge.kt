package net.runelite.mp

import android.view.KeyEvent
import java.awt.Canvas
import java.awt.Component
import java.awt.Container
import java.awt.Window
import java.awt.event.InputEvent
import java.awt.event.KeyEvent as AwtKeyEvent

/**
 * Turns the keys of a keyboard attached to the device into AWT key events for the main frame's focus owner,
 * its canvas while no component holds the focus: pressed (again with each repeat) and released with the AWT
 * key code, and the key's character as a typed key after each press where the key gives one. Only the keys
 * the game's key table reads have a code; the others, and all keys while there is no frame, are not taken.
 */
internal object KeyBridge {
    /** Posts the key to the frame; false when it is not taken. */
    fun handle(event: KeyEvent): Boolean {
        val code = awtKeyCode(event.keyCode)
        val frame = Window.primaryFrame()
        if (code == 0 || frame == null) return false
        val id = when (event.action) {
            KeyEvent.ACTION_DOWN -> AwtKeyEvent.KEY_PRESSED
            KeyEvent.ACTION_UP -> AwtKeyEvent.KEY_RELEASED
            else -> return false
        }
        val target = find(frame) { it.hasFocus() } ?: find(frame) { it is Canvas } ?: frame
        val modifiers = (if (event.isShiftPressed) InputEvent.SHIFT_DOWN_MASK else 0) or
            (if (event.isCtrlPressed) InputEvent.CTRL_DOWN_MASK else 0) or
            (if (event.isAltPressed) InputEvent.ALT_DOWN_MASK else 0) or
            (if (event.isMetaPressed) InputEvent.META_DOWN_MASK else 0)
        val char = event.unicodeChar
        val now = System.currentTimeMillis()
        post(AwtKeyEvent(target, id, now, modifiers, code, if (char in 1..0xFFFF) char.toChar() else CHAR_UNDEFINED))
        if (id == AwtKeyEvent.KEY_PRESSED && char in 1..0xFFFF) {
            post(AwtKeyEvent(target, AwtKeyEvent.KEY_TYPED, now, modifiers, 0, char.toChar()))
        }
        return true
    }

    private const val CHAR_UNDEFINED = '\uFFFF'

    /** The first component inside [container], depth first, that [match] accepts. */
    private fun find(container: Container, match: (Component) -> Boolean): Component? {
        for (child in container.components) {
            if (match(child)) return child
            if (child is Container) find(child, match)?.let { return it }
        }
        return null
    }

    /** The AWT key code of the keys the game's key table reads; 0 (undefined) for the others. */
    private fun awtKeyCode(keyCode: Int): Int = when (keyCode) {
        in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> '0'.code + keyCode - KeyEvent.KEYCODE_0
        in KeyEvent.KEYCODE_A..KeyEvent.KEYCODE_Z -> 'A'.code + keyCode - KeyEvent.KEYCODE_A
        KeyEvent.KEYCODE_ESCAPE -> 27
        KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_SHIFT_RIGHT -> 16
        KeyEvent.KEYCODE_CTRL_LEFT, KeyEvent.KEYCODE_CTRL_RIGHT -> 17
        KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_NUMPAD_ENTER -> 10
        KeyEvent.KEYCODE_DEL -> 8
        KeyEvent.KEYCODE_ALT_LEFT, KeyEvent.KEYCODE_ALT_RIGHT -> 18
        KeyEvent.KEYCODE_DPAD_LEFT -> 37
        KeyEvent.KEYCODE_DPAD_UP -> 38
        KeyEvent.KEYCODE_DPAD_RIGHT -> 39
        KeyEvent.KEYCODE_DPAD_DOWN -> 40
        KeyEvent.KEYCODE_FORWARD_DEL -> 127
        KeyEvent.KEYCODE_MOVE_HOME -> 36
        KeyEvent.KEYCODE_MOVE_END -> 35
        KeyEvent.KEYCODE_PAGE_UP -> 33
        KeyEvent.KEYCODE_PAGE_DOWN -> 34
        else -> 0
    }
}

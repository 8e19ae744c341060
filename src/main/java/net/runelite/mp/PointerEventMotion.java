package net.runelite.mp;

import android.view.MotionEvent;
import androidx.compose.ui.input.pointer.PointerEvent;

/**
 * Reads the MotionEvent behind a Compose PointerEvent. Compose keeps its own accessor internal to its
 * module; its getter is a public method under the module-mangled name, which Java can call.
 */
final class PointerEventMotion {
	private PointerEventMotion() {
	}

	/** The Android event the pointer event was made from, or null for events Compose made itself. */
	static MotionEvent of(PointerEvent event) {
		return event.getMotionEvent$ui_release();
	}
}

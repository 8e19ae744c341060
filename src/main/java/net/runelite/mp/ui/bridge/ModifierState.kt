package net.runelite.mp.ui.bridge

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** Modifier keys held on a keyboard attached to the device, as the activity last saw them. */
object ModifierState {
    /** True while an Alt key is held. */
    val altActive: MutableState<Boolean> = mutableStateOf(false)
}

package net.runelite.mp.ui

import androidx.compose.runtime.MutableState
import com.google.inject.Injector
import java.io.File
import net.runelite.client.RuneLite
import net.runelite.mp.RuneLiteLauncher

/** Starts a client core with its data in dir and hands it to the screens, as the launcher does. */
fun startCore(dir: File): Injector {
    val core = RuneLite.start(dir, null)
    setLauncherCore(core)
    return core
}

fun setLauncherCore(core: Injector?) {
    val field = RuneLiteLauncher::class.java.getDeclaredField("injector\$delegate")
    field.isAccessible = true
    @Suppress("UNCHECKED_CAST")
    (field.get(null) as MutableState<Injector?>).value = core
}

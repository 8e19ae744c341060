package net.runelite.mp.ui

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
    val field = RuneLiteLauncher::class.java.getDeclaredField("injector")
    field.isAccessible = true
    field.set(null, core)
}
